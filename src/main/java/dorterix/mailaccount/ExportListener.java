package dorterix.mailaccount;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to the panel's export handler.
 */
class ExportListener implements ActionListener {

	final CameraDialogDict panel;

	ExportListener(
		CameraDialogDict panel
	) {
		this .panel = panel;
	}

	@Override
	public void actionPerformed(
		ActionEvent e
	) {
		// Holds no logic of its own; exporting is decided by the panel.
		panel.exportEntries(e);
	}
}
