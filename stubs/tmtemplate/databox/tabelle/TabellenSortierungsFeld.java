// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.databox.tabelle;

import java.io.Serializable;

/** One field of a sorting: the column and its kind. */
public class TabellenSortierungsFeld implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int spalte;
    private final int art;

    public TabellenSortierungsFeld(int spalte, int art) {
        this.spalte = spalte;
        this.art = art;
    }
}
