package dorterix.mailaccount;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import tmtemplate.databox.DataboxZeile;

/**
 * Opens the account dialog for the selected table row.
 */
class EditRowAction implements ActionListener {

	final JTable table;
	final CameraDialogDict panel;

	EditRowAction(
		CameraDialogDict panel,
		JTable table
	) {
		this .panel = panel;
		this .table = table;
	}

	@Override
	public void actionPerformed(
		ActionEvent e
	) {
		// Editing works only for a unique selection.
		int[] controlListe = table.getSelectedRows();
		// With no selection or several selected rows, nothing happens.
		if (controlListe.length != 1) return;
		int lokalRowIndex = controlListe[0];

		DataboxZeile row = panel.rowSource.getObjNachIndex(lokalRowIndex);
		// After a save, the listener refreshes the table and returns focus to this table.
		panel.showRowDialog(row, new EditResultListener(this));
	}
}
