package dorterix.mailaccount;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

/**
 * Listener invoked by the account settings dialog after an account was saved.
 */
class EditResultListener implements IListener {

	final EditRowAction editAction;

	EditResultListener(
		EditRowAction editAction
	) {
		this .editAction = editAction;
	}

	@Override
	public void updateListener(
		Object objNeu
	) {
		// The cast holds because the settings dialog passes the DataboxZeile it just stored.
		CameraDialogDict.refreshTable(editAction.panel, (DataboxZeile) objNeu);

		// Return the focus to the table for keyboard work.
		editAction.table.requestFocus();
	}
}
