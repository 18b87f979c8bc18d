// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.databox;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The rows of one table number, in stored order. */
public class DataboxTabelle implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int tabNr;
    private final List<DataboxZeile> zeilen = new CopyOnWriteArrayList<>();

    public DataboxTabelle(int tabNr) {
        this.tabNr = tabNr;
    }

    /** The live list (safe to read while camera threads add rows); after changing it call Data.updateTabelle to save. */
    public List<DataboxZeile> getZeilen() {
        return zeilen;
    }

    /** The row with that id (as text), else null. */
    public DataboxZeile getObjById(String id) {
        for (DataboxZeile z : zeilen) {
            if (String.valueOf(z.getId()).equals(id == null ? null : id.trim())) {
                return z;
            }
        }
        return null;
    }

    /** The first row whose column equals the value, else null. */
    public DataboxZeile suchen(int spalte, String wert) {
        for (DataboxZeile z : zeilen) {
            if (z.get(spalte).equals(wert)) {
                return z;
            }
        }
        return null;
    }
}
