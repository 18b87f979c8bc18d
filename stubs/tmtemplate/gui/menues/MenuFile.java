// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.gui.menues;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JMenuItem;

import tmtemplate.Controller;
import tmtemplate.Data;
import tmtemplate.gui.fileDialogs.TmFileDialog;

/** Items of the file menu. */
public class MenuFile {

    /** Chooses a folder and copies the data file into it. */
    public static JMenuItem getMenuSicherung(Controller controller) {
        JMenuItem item = new JMenuItem(controller.s("sicherung"));
        item.setName("sicherung");
        item.addActionListener(e -> {
            File verz = TmFileDialog.dialogVerz(controller, 0, 1, controller.getDBEinstellung("verz.sicherung"), "",
                    false, false, false);
            if (verz == null) {
                return;
            }
            try {
                File kopie = sicherung(controller, verz);
                controller.setDBEinstellung("verz.sicherung", verz.getPath());
                controller.showBestaetigung(controller.s("sicherung") + ":\n" + kopie.getPath());
            } catch (IOException ex) {
                controller.showFehler(ex);
            }
        });
        return item;
    }

    /** Saves the data and copies data/tmdata.ser into the folder; returns the copy. */
    public static File sicherung(Controller controller, File verz) throws IOException {
        Data data = controller.getData();
        data.save();
        verz.mkdirs();
        File ziel = new File(verz, Data.DATEINAME);
        Files.copy(data.getDatei().toPath(), ziel.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return ziel;
    }

    /** Ends the program. */
    public static JMenuItem getMenuBeenden(Controller controller) {
        JMenuItem item = new JMenuItem(controller.s("beenden"));
        item.setName("beenden");
        item.addActionListener(e -> controller.programmBeenden());
        return item;
    }
}
