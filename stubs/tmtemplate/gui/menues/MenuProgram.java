// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.gui.menues;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import tmtemplate.Controller;

/** The program menu: an item per tab, and an info item. */
public class MenuProgram {

    public static JMenu getMenu(Controller controller, JTabbedPane tabs) {
        JMenu menu = new JMenu(controller.s("programm"));
        menu.setName("programm");
        fuellen(controller, tabs, menu);
        menu.addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent e) {
                fuellen(controller, tabs, menu);
            }

            @Override
            public void menuDeselected(MenuEvent e) {
            }

            @Override
            public void menuCanceled(MenuEvent e) {
            }
        });
        return menu;
    }

    /** Rebuilds the items from the current tabs. */
    private static void fuellen(Controller controller, JTabbedPane tabs, JMenu menu) {
        menu.removeAll();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            final int nr = i;
            JMenuItem item = new JMenuItem(tabs.getTitleAt(i));
            item.addActionListener(e -> {
                if (nr < tabs.getTabCount()) {
                    tabs.setSelectedIndex(nr);
                }
            });
            menu.add(item);
        }
        menu.addSeparator();
        JMenuItem info = new JMenuItem(controller.s("info"));
        info.setName("info");
        info.addActionListener(e -> JOptionPane.showMessageDialog(controller.getGui(),
                controller.s(controller.getModulName()) + "\n" + controller.getVersion(), controller.s("info"),
                JOptionPane.INFORMATION_MESSAGE));
        menu.add(info);
    }
}
