package dorterix.mailaccount;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to the panel's copy handler.
 */
class CopyEntryListener implements ActionListener {

	final CameraDialogDict panel;

	CopyEntryListener(
		CameraDialogDict panel
	) {
		this .panel = panel;
	}

	@Override
	public void actionPerformed(
		ActionEvent e
	) {
		// Holds no logic of its own; copying is decided by the panel.
		panel.copyEntry(e);
	}
}
