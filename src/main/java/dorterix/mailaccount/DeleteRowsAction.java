/*
 * Deletes the rows selected in the account table after the user confirms a list of their names,
 * then refreshes the panel.
 */
package dorterix.mailaccount;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import tmtemplate.databox.DataboxZeile;

/**
 * Deletes the selected table rows after a confirmation.
 */
class DeleteRowsAction implements ActionListener {

	final JTable table;
	final int tableNr;
	final CameraDialogDict panel;

	DeleteRowsAction(
		CameraDialogDict panel,
		JTable table,
		int tableNr
	) {
		this .panel = panel;
		this .table = table;
		this .tableNr = tableNr;
	}

	@Override
	public void actionPerformed(
		ActionEvent e
	) {
		// Selected indexes are mapped to rows through the panel's row source; an index without a
		// row is skipped, so it neither appears in the message nor gets removed.
		int[] controlListe = table.getSelectedRows();
		List<DataboxZeile> deletingList = new ArrayList<>();
		String totalMessage = "";
		for (int i = 0; i < controlListe.length; i++) {
			int lokalRowIndex = controlListe[i];
			DataboxZeile objNeu = panel.rowSource.getObjNachIndex(lokalRowIndex);
			if (objNeu == null) continue;

			deletingList.add(objNeu);
			totalMessage += "\n"
				+ objNeu.get(panel.nameColumn);
		}

		String message = panel.controller.s("wollen_sie_wirklich_folgende_objekte_loeschen");
		int i = JOptionPane.showConfirmDialog(
			null,
			message + "\n" + totalMessage,
			panel.controller.s("bestaetigung"),
			JOptionPane.YES_NO_OPTION);
		// Any answer except yes, including closing the dialog, cancels without removing anything.
		if (i != JOptionPane.YES_OPTION) return;

		for (DataboxZeile zeile : deletingList) {
			panel.controller.getData() .remove(tableNr, zeile);
		}

		CameraDialogDict.refreshTable(panel, null);
	}
}
