/*
 * Hands each action event to MotionSettingsPanel.chooseCopyDirectory, so the panel does the
 * directory choosing; this listener only stores the panel reference.
 */
package dorterix.motion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyFolderButtonListener implements ActionListener {

    final MotionSettingsPanel owner;

    CopyFolderButtonListener(MotionSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.chooseCopyDirectory(e);
    }

}
