package dorterix.mailaccount;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the event to the panel's handler for editing an entry.
 */
class EditEntryListener implements ActionListener {

	final CameraDialogDict panel;

	EditEntryListener(
		CameraDialogDict panel
	) {
		this .panel = panel;
	}

	@Override
	public void actionPerformed(
		ActionEvent e
	) {
		// Delegates to a static handler on the panel class, passing the panel explicitly.
		CameraDialogDict.handleEdit(panel, e);
	}
}
