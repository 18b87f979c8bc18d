package dorterix.mailaccount;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the dialog of a row on a double click.
 */
class TableDoubleClickListener extends MouseAdapter {

	final CameraDialogDict panel;

	TableDoubleClickListener(
		CameraDialogDict panel
	) {
		this .panel = panel;
	}

	@Override
	public void mouseClicked(
		MouseEvent e
	) {
		// Any mouse button counts. The edit action receives a null event.
		if (e.getClickCount() == 2) {
			CameraDialogDict.handleEdit(panel, null);
		}
	}
}
