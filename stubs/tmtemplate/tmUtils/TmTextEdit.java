// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.tmUtils;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

import tmtemplate.Controller;

/** Text field helpers. */
public class TmTextEdit {

    /** A context menu with cut, copy and paste. */
    public static void addKontextmenu(Controller controller, JTextComponent feld) {
        JPopupMenu menu = new JPopupMenu();
        JMenuItem ausschneiden = new JMenuItem(controller.s("ausschneiden"));
        ausschneiden.addActionListener(e -> feld.cut());
        JMenuItem kopieren = new JMenuItem(controller.s("kopieren"));
        kopieren.addActionListener(e -> feld.copy());
        JMenuItem einfuegen = new JMenuItem(controller.s("einfuegen"));
        einfuegen.addActionListener(e -> feld.paste());
        menu.add(ausschneiden);
        menu.add(kopieren);
        menu.add(einfuegen);
        feld.setComponentPopupMenu(menu);
    }

    public static void setEnabled(JTextComponent feld, boolean an) {
        feld.setEnabled(an);
    }
}
