/*
 * Forwards each mouse click it receives to CameraDialog.onDeviceListClicked, so the click handling
 * stays in the dialog rather than here.
 */
package dorterix.camera;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DeviceListMouseListener extends MouseAdapter {

    final CameraDialog dialog;

    DeviceListMouseListener(CameraDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        dialog.onDeviceListClicked(e);
    }
}
