/*
 * Routes clicks on the camera settings save button to CameraSettingsPanel.onSave.
 */
package dorterix.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener implements ActionListener {

    final CameraSettingsPanel panel;

    SaveButtonListener(CameraSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onSave(evt);
    }

}
