package dorterix.mailaccount;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to the panel's add handler.
 */
class AddEntryListener implements ActionListener {

	final CameraDialogDict panel;

	AddEntryListener(
		CameraDialogDict panel
	) {
		this .panel = panel;
	}

	@Override
	public void actionPerformed(
		ActionEvent e
	) {
		// Holds no logic of its own; adding is decided by the panel.
		panel.addEntry(e);
	}
}
