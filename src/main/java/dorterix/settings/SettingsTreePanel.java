/*
 * Builds the settings tree that DashboardFrame shows as a tab. The root holds a general group with
 * the general panel, the camera settings panel, two dictionary dialogs and the formats panel, and
 * a plugins group with the plugin panel. createNodes overrides a method of P, and it sets
 * topTreeNode to the root it returns.
 */
package dorterix.settings;

import de.temia.plugins.einstellungen.PanelPlugins;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import dorterix.SecuController;
import dorterix.dashboard.settings.general.GeneralPanel;
import dorterix.mailaccount.CameraDialogDict;
import dorterix.gui.dict.ftpserver.MotionDialogDict;

import tmtemplate.einstellungen.InterfaceOpenEinstellungenTab;
import tmtemplate.einstellungen.MyTreeNode;
import tmtemplate.einstellungen.P;
import tmtemplate.einstellungen.PanelEinstellungenFormate;

/**
 * Einstellungsbaum mit den allgemeinen Einstellungen und den Plugins
 */
public class SettingsTreePanel extends P {

    private GeneralPanel generalPanel;

    @Override
    protected DefaultMutableTreeNode createNodes() {
        MyTreeNode top1 = new MyTreeNode(controller.s("einstellungen"));
        // topTreeNode is set before any child group is added below the root.
        this.topTreeNode = top1;

        //  Allgemeine Einstellungen
        MyTreeNode Allgemeins = addEinstellungenPanelGroup(top1, controller.s("allgemein"));
        // Kept in a field so refreshGeneralPanel can reach it; it stays null until createNodes has
        // run.
        generalPanel = new GeneralPanel(controller,1);
        addEinstellungenPanelGroup(Allgemeins, generalPanel);
        addEinstellungenPanelGroup(Allgemeins, new CameraSettingsPanel(controller));
        addEinstellungenPanelGroup(Allgemeins, new CameraDialogDict(controller, 0));
      addEinstellungenPanelGroup(Allgemeins, new MotionDialogDict(controller, 0));
        addEinstellungenPanelGroup(Allgemeins, new PanelEinstellungenFormate(controller));

        MyTreeNode plugins = addEinstellungenPanelGroup(top1, controller.s("plugins"));
        addEinstellungenPanelGroup(plugins, new PanelPlugins(controller));

        return top1;
    }

    public SettingsTreePanel(SecuController _controller,
            InterfaceOpenEinstellungenTab tabOpener,
            List langList) {
        super(_controller, tabOpener, langList);
    }

    public void refreshGeneralPanel() {
        // Called from DashboardFrame.refreshAll, so it relies on createNodes having already set
        // generalPanel.
        generalPanel.refresh(null);
    }
}
