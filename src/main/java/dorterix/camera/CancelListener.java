/*
 * Closes the camera dialog through hideDialog when the cancel button is pressed, discarding any
 * unsaved input.
 */
package dorterix.camera;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {

    final CameraDialog dialog;

    CancelListener(CameraDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.hideDialog(e);
    }
}
