/*
 * Hands presses of the save button to CameraDialog.onSaveClicked, which validates, stores and
 * closes.
 */
package dorterix.camera;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener implements ActionListener {

    final CameraDialog dialog;

    SaveListener(CameraDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onSaveClicked(e);
    }
}
