package dorterix.mailaccount;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Saves the edited account when the save button is activated.
 */
class SaveButtonListener implements ActionListener {

	final AccountSettingsDialog dialog;

	SaveButtonListener(
		AccountSettingsDialog dialog
	) {
		this .dialog = dialog;
	}

	@Override
	public void actionPerformed(
		ActionEvent e
	) {
		// A failed validation keeps the dialog open; only a successful save closes it.
		dialog.onSave(e);
	}
}
