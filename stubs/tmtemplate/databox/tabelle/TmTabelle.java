// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.databox.tabelle;

import javax.swing.JTable;

/** Common look and selection of tables. */
public class TmTabelle {

    public static void setStyle(JTable table) {
        table.setRowHeight(22);
        table.getTableHeader().setReorderingAllowed(false);
        table.setFillsViewportHeight(true);
    }

    /** Selects that row when it exists and scrolls to it. */
    public static void selectFirstRow(JTable table, int row) {
        if (row >= 0 && row < table.getRowCount()) {
            table.setRowSelectionInterval(row, row);
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
        }
    }
}
