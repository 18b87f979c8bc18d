package dorterix.mailaccount;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to the panel's import handler.
 */
class ImportListener implements ActionListener {

	final CameraDialogDict panel;

	ImportListener(
		CameraDialogDict panel
	) {
		this .panel = panel;
	}

	@Override
	public void actionPerformed(
		ActionEvent e
	) {
		// Holds no logic of its own; importing is decided by the panel.
		panel.importEntries(e);
	}
}
