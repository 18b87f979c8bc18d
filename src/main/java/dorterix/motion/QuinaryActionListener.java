/*
 * Delegates the action to the owner panel's stopRecording method, passing the triggering event
 * along.
 */
package dorterix.motion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QuinaryActionListener implements ActionListener {

    final MotionSettingsPanel owner;

    QuinaryActionListener(MotionSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.stopRecording(e);
    }

}
