// Stand-in for the maker's PanelPlugins (de.temia plugins), written for this project.
package de.temia.plugins.einstellungen;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import tmtemplate.Controller;
import tmtemplate.TmTemplate;
import tmtemplate.einstellungen.InterfaceEinstellungPanel;
import tmtemplate.einstellungen.miListe.DialogEinstellungenDict;

/** Settings panel listing the jar files in data/plugins (none are loaded). */
public class PanelPlugins extends JPanel implements InterfaceEinstellungPanel {

    private final Controller controller;
    private final DefaultListModel<String> jars = new DefaultListModel<>();
    private final JList<String> liste = new JList<>(jars);

    public PanelPlugins(Controller controller) {
        super(new BorderLayout());
        this.controller = controller;
        liste.setName("plugins");
        setBorder(BorderFactory.createTitledBorder(controller.s("plugins")));
        add(new JScrollPane(liste), BorderLayout.CENTER);
    }

    /** The plugin folder, data/plugins. */
    public File getPluginVerz() {
        return new File(TmTemplate.getDataVerz(), "plugins");
    }

    /** Re-reads the jar files of the plugin folder. */
    @Override
    public void refreshForm() {
        jars.clear();
        File[] dateien = getPluginVerz().listFiles((d, n) -> n.toLowerCase().endsWith(".jar"));
        if (dateien != null) {
            Arrays.sort(dateien);
            for (File f : dateien) {
                jars.addElement(f.getName());
            }
        }
    }

    @Override
    public String getPanelIconName() {
        return "";
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public JPanel getDetailPanel() {
        return this;
    }

    /** The selected jar name, null when none. */
    @Override
    public Object getCurrentEintrag() {
        return liste.getSelectedValue();
    }

    @Override
    public String getTitle() {
        return controller.s("plugins");
    }

    @Override
    public void setFocusToFilter() {
        liste.requestFocusInWindow();
    }

    @Override
    public int save() {
        return 0;
    }

    @Override
    public Dimension getDialogSize() {
        return new Dimension(400, 300);
    }

    @Override
    public void setmDialog(DialogEinstellungenDict mDialog) {
    }

    @Override
    public String toString() {
        return controller.s("plugins");
    }
}
