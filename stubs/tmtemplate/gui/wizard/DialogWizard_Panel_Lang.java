// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.gui.wizard;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import tmtemplate.Controller;
import tmtemplate.TmTemplate;

/** Wizard page: choose the language; the choice is saved as setting "lang". */
public class DialogWizard_Panel_Lang extends JPanel {

    public DialogWizard_Panel_Lang(Controller controller) {
        super(new FlowLayout(FlowLayout.LEFT));
        JComboBox<String> combo = new JComboBox<>(new String[] { "en", "de", "ru", "fr", "es", "it" });
        combo.setName("sprache");
        String lang = controller.getDBEinstellung("lang");
        combo.setSelectedItem(lang != null ? lang : TmTemplate.ARGS_LANG);
        combo.addActionListener(e -> controller.setDBEinstellung("lang", (String) combo.getSelectedItem()));
        add(new JLabel(controller.s("sprache") + ":"));
        add(combo);
    }
}
