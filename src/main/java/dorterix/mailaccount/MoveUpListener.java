package dorterix.mailaccount;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to the panel's move-up handler.
 */
class MoveUpListener implements ActionListener {

	final CameraDialogDict panel;

	MoveUpListener(
		CameraDialogDict panel
	) {
		this .panel = panel;
	}

	@Override
	public void actionPerformed(
		ActionEvent e
	) {
		// Holds no logic of its own; moving up is decided by the panel.
		panel.moveEntryUp(e);
	}
}
