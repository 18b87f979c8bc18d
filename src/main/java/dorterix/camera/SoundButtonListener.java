/*
 * Forwards clicks on a tile's sound button to CameraItemPanel.onSoundClicked, which asks the
 * module to toggle sound.
 */
package dorterix.camera;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SoundButtonListener implements ActionListener {

    final CameraItemPanel panel;

    SoundButtonListener(CameraItemPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.onSoundClicked(e);
    }
}
