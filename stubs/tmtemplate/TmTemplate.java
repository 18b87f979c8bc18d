// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate;

import java.io.File;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import tmtemplate.tmUtils.TmLog;

/** Program start: arguments, data folder, look and feel, language. */
public class TmTemplate {

    public static String DEMO_PRO = "";
    public static String ARGS_LANG = "en";

    private static String dataVerz = null;

    /** -data DIR sets the data folder (default user.home/dataSubdir), -lang CODE the language. */
    public static void parseArgs(String[] args, String dataSubdir) {
        ARGS_LANG = "en";
        dataVerz = System.getProperty("user.home") + File.separator + dataSubdir;
        for (int i = 0; args != null && i + 1 < args.length; i++) {
            if ("-data".equals(args[i])) {
                dataVerz = new File(args[++i]).getAbsolutePath();
            } else if ("-lang".equals(args[i])) {
                ARGS_LANG = args[++i];
            }
        }
    }

    /** The data folder, without trailing separator. */
    public static String getDataVerz() {
        if (dataVerz == null) {
            dataVerz = System.getProperty("user.home") + File.separator + "tmtemplate";
        }
        return dataVerz;
    }

    /** Creates the data folder and sets the system look and feel. */
    public static void initStandard(String programm) {
        new File(getDataVerz()).mkdirs();
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            TmLog.log("Look and feel: " + ex);
        }
        TmLog.log(programm + ": data folder " + getDataVerz());
    }

    /** No Windows store start here. */
    public static boolean isUwpStart() {
        return false;
    }

    /** Asks for one of the languages and sets ARGS_LANG. */
    public static void selectLang(List langs) {
        if (langs == null || langs.isEmpty()) {
            return;
        }
        Object wahl = JOptionPane.showInputDialog(null, "Language / Sprache", "Language",
                JOptionPane.QUESTION_MESSAGE, null, langs.toArray(), ARGS_LANG);
        if (wahl != null) {
            ARGS_LANG = wahl.toString();
        }
    }

    /** True while DEMO_PRO is "demo". */
    public static boolean istTestVersion(Controller controller) {
        return "demo".equals(DEMO_PRO);
    }
}
