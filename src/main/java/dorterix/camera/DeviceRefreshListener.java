/*
 * Passes each action event unchanged to CameraDialog.refreshDevices, so the dialog does the work;
 * the listener keeps only the dialog reference.
 */
package dorterix.camera;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeviceRefreshListener implements ActionListener {

    final CameraDialog dialog;

    DeviceRefreshListener(CameraDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.refreshDevices(e);
    }
}
