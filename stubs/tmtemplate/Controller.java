// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmLog;

/** The program's controller: data, texts, settings, main window. */
public class Controller {

    private static final Map<String, Properties> TEXTE = new HashMap<>();

    private final String modulName;
    private final String version;
    private final Data data;
    private JFrame gui;

    /** Reads the Data of the data folder and counts this start. */
    public Controller(String modulName, String version) {
        this.modulName = modulName;
        this.version = version;
        this.data = Data.laden(new File(TmTemplate.getDataVerz()));
        this.data.zaehleStart();
    }

    public String getModulName() {
        return modulName;
    }

    public String getVersion() {
        return version;
    }

    /** The text for key in ARGS_LANG, else in English, else the key itself. */
    public String s(String key) {
        String text = texte(TmTemplate.ARGS_LANG).getProperty(key);
        if (text == null) {
            text = texte("en").getProperty(key);
        }
        return text == null ? key : text;
    }

    private static synchronized Properties texte(String lang) {
        Properties p = TEXTE.get(lang);
        if (p == null) {
            p = new Properties();
            try (InputStream in = Controller.class.getResourceAsStream("/strings/strings_" + lang + ".properties")) {
                if (in != null) {
                    p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
            } catch (Exception ex) {
                TmLog.log("strings " + lang + ": " + ex);
            }
            TEXTE.put(lang, p);
        }
        return p;
    }

    public Data getData() {
        return data;
    }

    /** A new row with the next id. */
    public DataboxZeile newDto() {
        DataboxZeile zeile = new DataboxZeile();
        zeile.setId(data.naechsteId());
        return zeile;
    }

    public JFrame getGui() {
        return gui;
    }

    public void setGui(JFrame gui) {
        this.gui = gui;
    }

    public void showFehler(Exception ex) {
        TmLog.log("Fehler: " + ex);
        String text = ex.getMessage() == null ? ex.toString() : ex.getMessage();
        JOptionPane.showMessageDialog(gui, text, s("fehler"), JOptionPane.ERROR_MESSAGE);
    }

    public void showBestaetigung(String text) {
        JOptionPane.showMessageDialog(gui, text, s("bestaetigung"), JOptionPane.INFORMATION_MESSAGE);
    }

    /** A saved setting, null when unset. */
    public String getDBEinstellung(String key) {
        return data.getEinstellungen().getEinstellung(key);
    }

    public void setDBEinstellung(String key, String value) {
        data.getEinstellungen().setEinstellung(key, value);
    }

    /** The date pattern (setting format.datum). */
    public String getFormatTmDatum() {
        String f = getDBEinstellung("format.datum");
        return f == null || f.isEmpty() ? "dd.MM.yyyy" : f;
    }

    /** The time pattern (setting format.zeit). */
    public String getFormatTmZeitLang() {
        String f = getDBEinstellung("format.zeit");
        return f == null || f.isEmpty() ? "HH:mm:ss" : f;
    }

    /** data/images, created; without trailing separator. */
    public String getImageVerz() {
        File verz = new File(TmTemplate.getDataVerz(), "images");
        verz.mkdirs();
        return verz.getPath();
    }

    public static boolean isMacOs() {
        return System.getProperty("os.name", "").toLowerCase().contains("mac");
    }

    /** Plugins are not rebuilt here: adds none. */
    public void loadPlugins(JTabbedPane tabs) {
        TmLog.log("loadPlugins: none");
    }

    /** Saves, closes the main window and ends the program. */
    public void programmBeenden() {
        data.save();
        if (gui != null) {
            gui.dispose();
        }
        System.exit(0);
    }

    /** The panels of the first-start wizard; none here. */
    public List getWizardPanels(boolean enWizard) {
        return new ArrayList();
    }
}
