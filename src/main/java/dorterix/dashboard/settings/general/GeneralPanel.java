package dorterix.dashboard.settings.general;

import dorterix.camera.CameraDialog;
import dorterix.dashboard.DashboardFrame;
import dorterix.mailaccount.CameraDialogDict;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

/**
 * Einstellungen "Allgemein": die Kameras (Tabelle 3600) zum Ändern und Löschen.
 */
public class GeneralPanel extends CameraDialogDict {

    public GeneralPanel(Controller controller, int typNr) {
        super(controller, 3600, typNr, 5, false);
    }

    /** Kamera im CameraDialog ändern */
    @Override
    protected void showRowDialog(DataboxZeile row, IListener listener) {
        new CameraDialog(controller, row, listener).setVisible(true);
    }

    /** Dashboard und Kamera-Reiter neu aufbauen; lädt auch diese Tabelle neu */
    @Override
    protected void reloadRows() {
        ((DashboardFrame) controller.getGui()).refreshAll();
    }

    /** Tabelle neu laden */
    public void refresh(Object o) {
        refreshForm();
    }

    @Override
    public String toString() {
        return controller.s("kameras");
    }
}
