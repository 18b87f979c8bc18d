/*
 * Forwards clicks on the add button to AddCameraPanel.onAddClicked, which opens the camera dialog
 * for a new camera.
 */
package dorterix.camera;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddButtonListener implements ActionListener {

    final AddCameraPanel panel;

    AddButtonListener(AddCameraPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.onAddClicked(e);
    }
}
