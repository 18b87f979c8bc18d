// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.databox.tabelle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The column layout of a table (tab, typ): which row column shows where. */
public class TabellenColumns implements Serializable {

    private static final long serialVersionUID = 1L;

    /** One column of the layout. */
    public static class Spalte implements Serializable {
        private static final long serialVersionUID = 1L;
        public final int col, position, width, align, format;
        public final String name;

        Spalte(int col, String name, int position, int width, int align, int format) {
            this.col = col;
            this.name = name;
            this.position = position;
            this.width = width;
            this.align = align;
            this.format = format;
        }
    }

    private final int tabNr, typNr;
    private final String version;
    private final List<Spalte> spalten = new ArrayList<>();

    public TabellenColumns(int tabNr, int typNr, String version) {
        this.tabNr = tabNr;
        this.typNr = typNr;
        this.version = version;
    }

    /** format 1: date of a timestamp, 2: its time, else the raw text; position < 0 hides it. */
    public void addColumn(int col, String name, int position, int width, int align, int format) {
        spalten.add(new Spalte(col, name, position, width, align, format));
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

    /** The shown columns (position >= 0), ordered by position. */
    public List<Spalte> getSichtbareSpalten() {
        List<Spalte> liste = new ArrayList<>();
        for (Spalte s : spalten) {
            if (s.position >= 0) {
                liste.add(s);
            }
        }
        liste.sort(Comparator.comparingInt(s -> s.position));
        return liste;
    }
}
