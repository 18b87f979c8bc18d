// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.gui.fileDialogs;

import java.io.File;

import javax.swing.JFileChooser;

import tmtemplate.Controller;

/** File dialogs. */
public class TmFileDialog {

    /** A folder chooser starting at start; the chosen folder, null when cancelled. */
    public static File dialogVerz(Controller controller, int art, int modus, String start, String titel,
            boolean a, boolean b, boolean c) {
        JFileChooser chooser = new JFileChooser(start == null || start.isEmpty() ? null : start);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setDialogTitle(titel == null || titel.isEmpty() ? controller.s("verzeichnis") : titel);
        if (chooser.showOpenDialog(controller.getGui()) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        return chooser.getSelectedFile();
    }
}
