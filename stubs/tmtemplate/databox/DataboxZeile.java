// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.databox;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** One row of a table: an id and text columns by number. */
public class DataboxZeile implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private final Map<Integer, String> werte = new HashMap<>();

    /** The column's text, "" when unset. */
    public String get(int spalte) {
        String w = werte.get(spalte);
        return w == null ? "" : w;
    }

    public void set(int spalte, String wert) {
        if (wert == null) {
            werte.remove(spalte);
        } else {
            werte.put(spalte, wert);
        }
    }

    public void set(int spalte, int wert) {
        werte.put(spalte, String.valueOf(wert));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "DataboxZeile " + id + " " + werte;
    }
}
