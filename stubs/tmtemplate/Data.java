// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tmtemplate.databox.DataboxTabelle;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.databox.tabelle.TabellenSortierung;
import tmtemplate.tmUtils.TmLog;
import tmtemplate.tmUtils.TmString;

/** All state of the program, saved to data/tmdata.ser after every change. */
public class Data implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String DATEINAME = "tmdata.ser";

    private final Map<String, String> einstellungen = new HashMap<>();
    private final Map<String, TabellenColumns> spalten = new HashMap<>();
    private final Map<String, TabellenSortierung> sortierungen = new HashMap<>();
    private final Map<Integer, DataboxTabelle> tabellen = new HashMap<>();
    private int letzteId = 0;
    private int startZaehler = 0;

    private transient File verz;
    private transient int starts = -1;

    /** Reads the Data of the folder, a new one when there is none (or it is unreadable). */
    static Data laden(File verz) {
        verz.mkdirs();
        File datei = new File(verz, DATEINAME);
        Data data = null;
        if (datei.isFile()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(datei))) {
                data = (Data) in.readObject();
            } catch (Exception ex) {
                TmLog.log("Data not readable, starting empty: " + ex);
            }
        }
        if (data == null) {
            data = new Data();
        }
        data.verz = verz;
        return data;
    }

    /** Counts this start: -1 on a new data folder, else the number of earlier starts. */
    synchronized void zaehleStart() {
        starts = startZaehler == 0 ? -1 : startZaehler;
        startZaehler++;
        save();
    }

    /** The saved file. */
    public File getDatei() {
        return new File(verz, DATEINAME);
    }

    /** Writes the whole state to data/tmdata.ser. */
    public synchronized void save() {
        File datei = getDatei();
        File tmp = new File(verz, DATEINAME + ".tmp");
        try {
            verz.mkdirs();
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
                out.writeObject(this);
            }
            Files.move(tmp.toPath(), datei.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception ex) {
            TmLog.log("Data not saved: " + ex);
        }
    }

    synchronized int naechsteId() {
        letzteId++;
        save();
        return letzteId;
    }

    /** Copies the classpath resource resDir+name into the data folder when not there. */
    public static void kopieDatei_nach_DataVerz(Class c, String resDir, String name) {
        File ziel = new File(TmTemplate.getDataVerz(), name);
        if (ziel.exists()) {
            return;
        }
        try (InputStream in = c.getResourceAsStream(resDir + name)) {
            if (in == null) {
                TmLog.log("Resource missing: " + resDir + name);
                return;
            }
            ziel.getParentFile().mkdirs();
            Files.copy(in, ziel.toPath());
        } catch (Exception ex) {
            TmLog.log("Copy " + name + ": " + ex);
        }
    }

    // ---- tables ----

    /** The table of that number (rows live under it whatever the typ). */
    public synchronized DataboxTabelle getTabelle(int tab, int typ) {
        DataboxTabelle t = tabellen.get(tab);
        if (t == null) {
            t = new DataboxTabelle(tab);
            tabellen.put(tab, t);
        }
        return t;
    }

    public synchronized void add(int tab, DataboxZeile zeile) {
        getTabelle(tab, 0).getZeilen().add(zeile);
        save();
    }

    /** Replaces the row with the same id (adds it when missing) and saves. */
    public synchronized void updateTabelle(int tab, DataboxZeile zeile) {
        List<DataboxZeile> zeilen = getTabelle(tab, 0).getZeilen();
        boolean gefunden = false;
        for (int i = 0; i < zeilen.size(); i++) {
            if (zeilen.get(i).getId() == zeile.getId()) {
                zeilen.set(i, zeile);
                gefunden = true;
                break;
            }
        }
        if (!gefunden) {
            zeilen.add(zeile);
        }
        save();
    }

    public synchronized void remove(int tab, DataboxZeile zeile) {
        getTabelle(tab, 0).getZeilen().removeIf(z -> z.getId() == zeile.getId());
        save();
    }

    // ---- views on the saved state ----

    public Einstellungen getEinstellungen() {
        return new Einstellungen();
    }

    public TabellenSpalten getTabellenSpalten() {
        return new TabellenSpalten();
    }

    public TabellenSortierungen getTabellenSortierungen() {
        return new TabellenSortierungen();
    }

    public InstallationsDaten getInstallation() {
        return new InstallationsDaten();
    }

    public DataVorlagen getDataVorlagen() {
        return new DataVorlagen();
    }

    private static String key(int tab, int typ) {
        return tab + "_" + typ;
    }

    public class Einstellungen {
        /** null when unset. */
        public String getEinstellung(String key) {
            synchronized (Data.this) {
                return einstellungen.get(key);
            }
        }

        public void setEinstellung(String key, String value) {
            synchronized (Data.this) {
                einstellungen.put(key, value);
                save();
            }
        }
    }

    public class TabellenSpalten {
        public TabellenColumns getTabellenColumnNachTabNr(int tab, int typ) {
            synchronized (Data.this) {
                return spalten.get(key(tab, typ));
            }
        }

        public void set(TabellenColumns columns) {
            synchronized (Data.this) {
                spalten.put(key(columns.getTabNr(), columns.getTypNr()), columns);
                save();
            }
        }
    }

    public class TabellenSortierungen {
        public TabellenSortierung getTabellenSortierungNachTabNr(int tab, int typ) {
            synchronized (Data.this) {
                return sortierungen.get(key(tab, typ));
            }
        }

        public void set(TabellenSortierung sortierung) {
            synchronized (Data.this) {
                sortierungen.put(key(sortierung.getTabNr(), sortierung.getTypNr()), sortierung);
                save();
            }
        }
    }

    public class InstallationsDaten {
        public Installation getInstallation() {
            return new Installation();
        }
    }

    public class Installation {
        /** -1 on a new data folder, else the number of earlier starts. */
        public int getStarts() {
            return starts;
        }
    }

    public class DataVorlagen {
        /** Writes each template to data/vorlagen/name when absent. */
        public void initVorlagen(Controller controller, List<TmString> vorlagen) {
            File vorlVerz = new File(verz, "vorlagen");
            vorlVerz.mkdirs();
            for (TmString v : vorlagen) {
                File datei = new File(vorlVerz, v.getName());
                if (datei.exists()) {
                    continue;
                }
                try {
                    Files.write(datei.toPath(), v.getText().getBytes(StandardCharsets.UTF_8));
                } catch (Exception ex) {
                    TmLog.log("Vorlage " + v.getName() + ": " + ex);
                }
            }
        }
    }
}
