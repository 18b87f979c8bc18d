package dorterix.mailaccount;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to the panel's move-down handler.
 */
class MoveDownListener implements ActionListener {

	final CameraDialogDict panel;

	MoveDownListener(
		CameraDialogDict panel
	) {
		this .panel = panel;
	}

	@Override
	public void actionPerformed(
		ActionEvent e
	) {
		// Holds no logic of its own; moving down is decided by the panel.
		panel.moveEntryDown(e);
	}
}
