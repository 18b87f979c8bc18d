// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.databox;

import java.util.List;

import javax.swing.JComboBox;

import tmtemplate.Controller;
import tmtemplate.Data;

/** Tables of plain values for combo boxes. */
public class Databox_Combobox {

    /** The column that holds the value in tables made by initTabelleCombo. */
    public static final int WERT_SPALTE = 4;

    /** Stores the values as rows of the table (value in column 4) when its version changed. */
    public static void initTabelleCombo(Controller controller, int tab, int typ, String version, List<String> werte) {
        Data data = controller.getData();
        String key = "combo.version." + tab + "." + typ;
        if (version.equals(controller.getDBEinstellung(key))) {
            return;
        }
        List<DataboxZeile> zeilen = data.getTabelle(tab, 0).getZeilen();
        synchronized (data) {
            zeilen.clear();
            for (String wert : werte) {
                DataboxZeile z = controller.newDto();
                z.set(WERT_SPALTE, wert);
                zeilen.add(z);
            }
        }
        controller.setDBEinstellung(key, version);
    }

    /** An empty first item, then column col of every row of the table. */
    public static void fillComboAusDatabox(Controller controller, JComboBox combo, int tab, int typ, int col) {
        combo.removeAllItems();
        combo.addItem("");
        for (DataboxZeile z : controller.getData().getTabelle(tab, 0).getZeilen()) {
            combo.addItem(z.get(col));
        }
    }
}
