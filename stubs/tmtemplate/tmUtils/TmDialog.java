// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.tmUtils;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/** Dialog helpers. */
public class TmDialog {

    /** Escape closes the dialog. */
    public static void setEscListener(JDialog dialog) {
        dialog.getRootPane().registerKeyboardAction(e -> dialog.dispose(),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /** Centres the dialog on its owner (or the screen). */
    public static void setDialogPosition(JDialog dialog) {
        dialog.setLocationRelativeTo(dialog.getOwner());
    }
}
