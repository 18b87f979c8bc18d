package dorterix;


import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextField;

import dorterix.camera.AddCameraPanel;
import dorterix.camera.CameraDialog;
import dorterix.dashboard.DashboardFrame;
import dorterix.image.DeviceGrabber;
import tmtemplate.databox.DataboxZeile;

/** Test helper: cameras added as a user adds them. */
public final class Cameras {

    private Cameras() {
    }

    /** Add tile, pick the device, give the name, save. */
    public static void add(DashboardFrame frame, String device, String name) {
        SecuController controller = Ui.controller(frame);
        // Set up before the click so the dialog is handled whenever it opens. If no list entry
        // equals device nothing is selected; with duplicates the last match wins.
        Ui.onWindow(w -> w instanceof CameraDialog, w -> {
            JList<?> list = Ui.find(w, JList.class, l -> true);
            for (int i = 0; i < list.getModel().getSize(); i++) {
                if (list.getModel().getElementAt(i).equals(device)) {
                    list.setSelectedIndex(i);
                }
            }
            Ui.find(w, JTextField.class, t -> true).setText(name);
            Ui.button(w, controller.s("speichern")).doClick();
        });
        AbstractButton add = Ui.button(Ui.find(frame, AddCameraPanel.class, p -> true), controller.s("kamera_hinzufuegen"));
        Ui.click(add);
    }

    /**
     * Finds the row whose column 5 equals name, the name given in add.
     */
    public static DataboxZeile row(SecuController controller, String name) {
        return controller.getData().getTabelle(3600, 0).suchen(5, name);
    }

    /** The grabber of the named camera, once CameraMonitor has set it up. */
    public static DeviceGrabber grabber(SecuController controller, String name) {
        DeviceGrabber[] found = new DeviceGrabber[1];
        // One-element array because the lambda cannot assign a local; polls until a grabber exists
        // for the row.
        Ui.waitFor(() -> (found[0] = controller.getModule().findGrabberFor(row(controller, name))) != null);
        return found[0];
    }

    /** Waits until the grabber is closed. */
    public static void closed(DeviceGrabber grabber) {
        // Reads the grabber's private running flag by name and waits for it to turn false.
        Ui.waitFor(() -> !(Boolean) Ui.field(grabber, "running"));
    }
}
