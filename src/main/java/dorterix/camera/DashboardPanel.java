package dorterix.camera;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import dorterix.SecuController;

import tmtemplate.databox.DataboxZeile;

/**
 * Dashboard mit der Übersicht der einzelnen Kameras.
 *
 * Jede Kamera wird durch ein CameraItemPanel repräsentiert.
 *
 * Mit dem "AddCameraPanel" kann eine neue Kamera hinzugefügt werden.
 *
 * Das "EmptyPanel" füllt freie Kacheln des GridLayouts auf.
 */
public class DashboardPanel extends JPanel {

    /**
     * Static, so each new panel overwrites the title shared by all instances.
     */
    public static String title;
    protected SecuController controller;
    private boolean initialized = false;
    private List cameraPanels;

    public DashboardPanel(SecuController controller) {
        initLayout();

        this.controller = controller;

        loadTitle();

        reload();

        initialized = true;
    }

    private void loadTitle() {
        title = controller.s("dashboard");
    }

    /**
     * Dashboard neu laden.
     *
     * 1. Kamera-Panel anzeigen für jede bestehende Kamera
     * 2. bei weniger als 4 Kameras ein "AddCameraPanel" anzeigen und mit
     *    "EmptyPanel" auf 4 Kacheln auffüllen
     * 3. bei einer ungeraden Anzahl von mehr als 4 Kameras ein "EmptyPanel"
     *    anhängen
     *
     * Die Liste "cameraPanels" enthält alle angelegten CameraItemPanel, um
     * immer direkt darauf zwecks Aktualisierung zugreifen zu können.
     */
    public void reload() {
        // Removes all tiles first so that repeated reloads do not add duplicates.
        removeAll();

        // Rebuilt on each reload, so findPanel only finds panels from the latest reload.
        cameraPanels = new ArrayList();

        // Kamera-Panel hinzufügen
        for (DataboxZeile row : controller.getData().getTabelle(3600, 0).getZeilen()) {
            CameraItemPanel panel = new CameraItemPanel(controller, row);
            add(panel);

            // Liste aktualisieren
            cameraPanels.add(panel);
        }

        // Mit "EmptyPanel" auffüllen, wenn weniger als 4 Kameras vorhanden sind
        int cameraCount = controller.getData().getTabelle(3600, 0).getZeilen().size();
        // With 0 to 3 cameras, one add tile plus empty tiles make exactly four tiles, e.g. 1
        // camera, the add tile and 2 empty tiles. From 4 cameras on, no add tile appears. An odd
        // count above 4 gets one empty tile, e.g. 5 cameras make 6 tiles.
        if (cameraCount == 0) {
            add(new AddCameraPanel(controller));
            add(new EmptyPanel(controller));
            add(new EmptyPanel(controller));
            add(new EmptyPanel(controller));
        } else if (cameraCount == 1) {
            add(new AddCameraPanel(controller));
            add(new EmptyPanel(controller));
            add(new EmptyPanel(controller));
        } else if (cameraCount == 2) {
            add(new AddCameraPanel(controller));
            add(new EmptyPanel(controller));
        } else if (cameraCount == 3) {
            add(new AddCameraPanel(controller));
        } else if (cameraCount > 4 && (cameraCount % 2) != 0) {
            // Ungerade Anzahl Kamera-Panels (mehr als 4):
            add(new EmptyPanel(controller));
        }
    }

    /**
     * Matches by identity, so entry must be the same row object given to the panel. Returns null
     * otherwise.
     */
    public CameraItemPanel findPanel(DataboxZeile entry) {
        for (Object o : cameraPanels) {
            CameraItemPanel panel = (CameraItemPanel) o;
            if (panel.getEntry() == entry) {
                return panel;
            }
        }
        return null;
    }

    private void initLayout() {
        // With 2 fixed rows, GridLayout ignores the column count and adds columns as needed, e.g.
        // 6 tiles give 2 rows of 3.
        setLayout(new GridLayout(2, 2));
    }
}
