/*
 * Delegates the action to the owner panel's openImageFolder method, passing the event unchanged.
 */
package dorterix.motion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenRecordFolderListener implements ActionListener {

    final MotionSettingsPanel owner;

    OpenRecordFolderListener(MotionSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.openImageFolder(e);
    }

}
