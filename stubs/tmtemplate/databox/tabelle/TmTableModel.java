// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.databox.tabelle;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmZeit;

/** A table model over the rows of a table, shown in the layout of (tabNr, typNr). */
public class TmTableModel extends AbstractTableModel {

    private final Controller controller;
    private final int tabNr;
    private final List<TabellenColumns.Spalte> spalten;
    private List<DataboxZeile> zeilen;

    public TmTableModel(Controller controller, int tabNr, int typNr) {
        this.controller = controller;
        this.tabNr = tabNr;
        TabellenColumns layout = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tabNr, typNr);
        this.spalten = layout == null ? new ArrayList<>() : layout.getSichtbareSpalten();
        this.zeilen = new ArrayList<>(controller.getData().getTabelle(tabNr, 0).getZeilen());
    }

    /** Re-reads the rows. */
    public void reload() {
        zeilen = new ArrayList<>(controller.getData().getTabelle(tabNr, 0).getZeilen());
        fireTableDataChanged();
    }

    /** The row at that index, null when out of range. */
    public DataboxZeile getObjNachIndex(int index) {
        return index >= 0 && index < zeilen.size() ? zeilen.get(index) : null;
    }

    @Override
    public int getRowCount() {
        return zeilen.size();
    }

    @Override
    public int getColumnCount() {
        return spalten.size();
    }

    @Override
    public String getColumnName(int column) {
        return controller.s(spalten.get(column).name);
    }

    @Override
    public Object getValueAt(int row, int column) {
        TabellenColumns.Spalte sp = spalten.get(column);
        String wert = zeilen.get(row).get(sp.col);
        if (sp.format == 1) {
            return TmDatum.getGuiDatumAusTS(controller, wert);
        } else if (sp.format == 2) {
            return TmZeit.getGuiZeitAusTS(controller.getFormatTmZeitLang(), wert);
        }
        return wert;
    }
}
