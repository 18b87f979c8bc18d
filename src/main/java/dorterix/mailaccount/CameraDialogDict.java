package dorterix.mailaccount;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTable;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.databox.tabelle.TmTableModel;
import tmtemplate.einstellungen.IListener;
import tmtemplate.einstellungen.miListe.DialogEinstellungenDict;
import tmtemplate.tmUtils.TmTimestamp;
import tmtemplate.vorlagen.listeDia.interfaces.DialogSelectAusDict;
import tmtemplate.vorlagen.listeDia.interfaces.InterfaceFuerDict;

/**
 * List of the mail accounts (table 3601): in the settings (type 0) and in the
 * selection dialog of the camera tab (type 1).
 */
public class CameraDialogDict implements InterfaceFuerDict {

	public static final int NAME_COLUMN = 4;
	public static final int TABLE_NR = 3601;
	/**
	 * Columns that are copied, exported and imported.
	 */
	private static final int FIRST_COLUMN = 4;
	/**
	 * Columns 4 to 10 make seven values, in this order both in export and in import lines.
	 */
	private static final int LAST_COLUMN = 10;

	protected Controller controller;
	protected TmTableModel rowSource;
	protected final int tableNr;
	final int nameColumn;
	final JTable table;
	final FormPanel formPanel;
	private final EditRowAction editAction;

	public CameraDialogDict(
		Controller controller,
		int typNr
	) {
		this(controller, TABLE_NR, typNr, NAME_COLUMN, true);
	}

	/**
	 * @param allButtons
	 *      {@code false}: only the edit and delete buttons.
	 */
	protected CameraDialogDict(
		Controller controller,
		int tableNr,
		int typNr,
		int nameColumn,
		boolean allButtons
	) {
		this .controller = controller;
		this .tableNr = tableNr;
		this .nameColumn = nameColumn;
		// controller and tableNr are assigned first because FormPanel reads both while it builds
		// its buttons.
		rowSource = new TmTableModel(controller, tableNr, typNr);
		table = new JTable(rowSource);
		TmTabelle.setStyle(table);
		editAction = new EditRowAction(this, table);
		formPanel = new FormPanel(this, table, allButtons);
	}

	/**
	 * Opens the dialog of a row ({@code null}: new row).
	 */
	protected void showRowDialog(
		DataboxZeile row,
		IListener listener
	) {
		new AccountSettingsDialog(controller, row, listener) .setVisible(true);
	}

	/**
	 * Reloads the table after a change.
	 */
	protected void reloadRows() {
		rowSource.reload();
	}

	public static void handleNew(
		CameraDialogDict panel,
		ActionEvent e
	) {
		panel.showRowDialog(null, new RowRefreshListener(panel.formPanel));
	}

	public static void handleEdit(
		CameraDialogDict panel,
		ActionEvent e
	) {
		panel.editAction.actionPerformed(e);
	}

	/**
	 * Reloads the table, then selects the given row.
	 */
	public static void refreshTable(
		CameraDialogDict panel,
		DataboxZeile row
	) {
		panel.reloadRows();
		// Reloading first makes the indexes match the reloaded rows. With null, only the reload
		// happens.
		for (int i = 0; row != null && i < panel.rowSource.getRowCount(); i++) {
			if (panel.rowSource.getObjNachIndex(i) .getId() == row .getId()) {
				TmTabelle.selectFirstRow(panel.table, i);
			}
		}
	}

	void addEntry(
		ActionEvent e
	) {
		handleNew(this, e);
	}

	private List<DataboxZeile> rows() {
		return controller .getData() .getTabelle(tableNr, 0) .getZeilen();
	}

	/**
	 * New row with the values of the selected row and a name not yet taken.
	 */
	void copyEntry(
		ActionEvent e
	) {
		DataboxZeile source = (DataboxZeile) getCurrentEintrag();
		if (source == null) return;

		DataboxZeile row = controller .newDto();
		// The copy gets fresh create and change times, not those of the source.
		String timestamp = TmTimestamp .getCurTimeStamp();
		row .set(0, timestamp);
		row .set(2, timestamp);
		for (int col = FIRST_COLUMN; col <= LAST_COLUMN; col++) {
			row .set(col, source .get(col));
		}
		// Takes the first number from 2 upward whose numbered name is still free.
		int counter = 2;
		while (controller .getData() .getTabelle(tableNr, 0)
			.suchen(nameColumn, AccountSettingsDialog.numberedName(source .get(nameColumn), counter)) != null) {
			counter++;
		}
		row .set(nameColumn, AccountSettingsDialog.numberedName(source .get(nameColumn), counter));
		controller .getData() .add(tableNr, row);
		refreshTable(this, row);
	}

	void moveEntryUp(
		ActionEvent e
	) {
		moveEntry(-1);
	}

	void moveEntryDown(
		ActionEvent e
	) {
		moveEntry(+1);
	}

	/**
	 * Moves the selected row in the stored order of the table.
	 */
	private void moveEntry(
		int step
	) {
		DataboxZeile row = (DataboxZeile) getCurrentEintrag();
		if (row == null) return;
		int index = rows() .indexOf(row);
		// The first row cannot move up and the last cannot move down; nothing happens then.
		if (index + step < 0 || index + step >= rows() .size()) return;

		// The swap changes the stored order; the table then reloads with the moved row selected.
		Collections.swap(rows(), index, index + step);
		controller .getData() .updateTabelle(tableNr, row);
		refreshTable(this, row);
	}

	private File chooseFile(
		boolean save
	) {
		JFileChooser chooser = new JFileChooser();
		int result = save
			? chooser .showSaveDialog(controller .getGui())
			: chooser .showOpenDialog(controller .getGui());
		return result == JFileChooser.APPROVE_OPTION ? chooser .getSelectedFile() : null;
	}

	/**
	 * Writes the rows into a chosen file, one line a row, tab-separated.
	 */
	void exportEntries(
		ActionEvent e
	) {
		File file = chooseFile(true);
		if (file == null) return;

		List<String> lines = new ArrayList<>();
		for (DataboxZeile row : rows()) {
			List<String> values = new ArrayList<>();
			for (int col = FIRST_COLUMN; col <= LAST_COLUMN; col++) {
				values .add(row .get(col));
			}
			lines .add(String.join("\t", values));
		}
		try {
			Files.write(file .toPath(), lines, StandardCharsets.UTF_8);
		}
		catch (IOException ex) {
			controller .showFehler(ex);
		}
	}

	/**
	 * Adds the rows of an exported file.
	 */
	void importEntries(
		ActionEvent e
	) {
		File file = chooseFile(false);
		if (file == null) return;

		try {
			for (String line : Files.readAllLines(file .toPath(), StandardCharsets.UTF_8)) {
				// The limit -1 keeps trailing empty fields, so a line ending in tabs still fills
				// all seven columns.
				String[] values = line .split("\t", -1);
				DataboxZeile row = controller .newDto();
				String timestamp = TmTimestamp .getCurTimeStamp();
				row .set(0, timestamp);
				row .set(2, timestamp);
				// Values past the seventh are ignored; a short line leaves the remaining columns
				// unset.
				for (int i = 0; i < values.length && FIRST_COLUMN + i <= LAST_COLUMN; i++) {
					row .set(FIRST_COLUMN + i, values[i]);
				}
				controller .getData() .add(tableNr, row);
			}
		}
		catch (IOException ex) {
			controller .showFehler(ex);
		}
		// This runs also after a read error, so rows added before it show up.
		refreshTable(this, null);
	}

	@Override
	public void setSelectionMode(
		int mode
	) {
		table .setSelectionMode(mode);
	}

	@Override
	public void setParentDialog(
		DialogSelectAusDict dialog
	) {
	}

	@Override
	public void refreshForm() {
		rowSource .reload();
	}

	@Override
	public String getPanelIconName() {
		return "16_16/zoom16.png";
	}

	@Override
	public String toString() {
		return controller .s("e-mail_accounts");
	}

	@Override
	public JPanel getPanel() {
		return formPanel;
	}

	@Override
	public JPanel getDetailPanel() {
		return null;
	}

	/**
	 * The selected row, {@code null} unless exactly one row is selected.
	 */
	@Override
	public Object getCurrentEintrag() {
		// With several rows selected, copy and move get null and do nothing.
		int[] selected = table .getSelectedRows();
		return selected.length == 1 ? rowSource .getObjNachIndex(selected[0]) : null;
	}

	@Override
	public String getTitle() {
		return toString();
	}

	@Override
	public void setFocusToFilter() {
		table .requestFocus();
	}

	@Override
	public int save() {
		return 0;
	}

	@Override
	public Dimension getDialogSize() {
		return new Dimension(600, 700);
	}

	@Override
	public void setmDialog(
		DialogEinstellungenDict mDialog
	) {
	}
}
