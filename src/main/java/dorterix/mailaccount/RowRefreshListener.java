package dorterix.mailaccount;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

/**
 * Listener that refreshes the table after a row was saved.
 */
class RowRefreshListener implements IListener {

	final FormPanel formPanel;

	RowRefreshListener(
		FormPanel formPanel
	) {
		this .formPanel = formPanel;
	}

	@Override
	public void updateListener(
		Object objNeu
	) {
		// The cast holds because the settings dialog passes the DataboxZeile it just stored.
		CameraDialogDict.refreshTable(formPanel.panel, (DataboxZeile) objNeu);

		// Move the keyboard focus back.
		formPanel.focusTarget.requestFocus();
	}
}
