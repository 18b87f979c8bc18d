/*
 * Forwards a button action to the owner panel's copyImageToClipboard, passing the event through
 * unchanged.
 */
package dorterix.motion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyRecordListener implements ActionListener {

    final MotionSettingsPanel owner;

    CopyRecordListener(MotionSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.copyImageToClipboard(e);
    }

}
