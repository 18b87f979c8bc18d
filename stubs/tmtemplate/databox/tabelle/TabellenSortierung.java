// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.databox.tabelle;

import java.io.Serializable;

/** The saved sorting of a table (tab, typ). */
public class TabellenSortierung implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int tabNr, typNr;
    private final String version;
    private final boolean aufsteigend;
    private final TabellenSortierungsFeld[] felder;

    public TabellenSortierung(int tabNr, int typNr, String version, boolean aufsteigend, TabellenSortierungsFeld[] felder) {
        this.tabNr = tabNr;
        this.typNr = typNr;
        this.version = version;
        this.aufsteigend = aufsteigend;
        this.felder = felder;
    }

    public String getVersion() {
        return version;
    }

    public int getTabNr() {
        return tabNr;
    }

    public int getTypNr() {
        return typNr;
    }
}
