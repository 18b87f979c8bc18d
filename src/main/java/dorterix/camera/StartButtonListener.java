/*
 * Forwards clicks on a tile's start button to CameraItemPanel.onStartClicked, which asks the
 * module to toggle recording.
 */
package dorterix.camera;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StartButtonListener implements ActionListener {

    final CameraItemPanel panel;

    StartButtonListener(CameraItemPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.onStartClicked(e);
    }
}
