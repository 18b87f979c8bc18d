package dorterix.mailaccount;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends a test mail when the test button is pressed.
 */
class TestButtonListener implements ActionListener {

	final AccountSettingsDialog dialog;

	TestButtonListener(
		AccountSettingsDialog dialog
	) {
		this .dialog = dialog;
	}

	@Override
	public void actionPerformed(
		ActionEvent e
	) {
		// Sends with the unsaved field values; the test itself stores nothing.
		dialog.testConnection(e);
	}
}
