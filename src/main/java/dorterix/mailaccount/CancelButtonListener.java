package dorterix.mailaccount;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hides the settings dialog when the cancel button is activated.
 */
class CancelButtonListener implements ActionListener {

	final AccountSettingsDialog dialog;

	CancelButtonListener(
		AccountSettingsDialog dialog
	) {
		this .dialog = dialog;
	}

	@Override
	public void actionPerformed(
		ActionEvent e
	) {
		// Closes without saving; field edits are lost because only save writes the row.
		dialog.hideDialog(e);
	}
}
