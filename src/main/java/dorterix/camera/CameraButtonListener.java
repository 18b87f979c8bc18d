/*
 * Forwards clicks on a tile's camera button to CameraItemPanel.onCameraClicked, which opens a tab
 * for that camera.
 */
package dorterix.camera;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CameraButtonListener implements ActionListener {

    final CameraItemPanel panel;

    CameraButtonListener(CameraItemPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.onCameraClicked(e);
    }
}
