/*
 * Delegates the action to the owner panel's startRecording method, passing the triggering event
 * along.
 */
package dorterix.motion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QuaternaryActionListener implements ActionListener {

    final MotionSettingsPanel owner;

    QuaternaryActionListener(MotionSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.startRecording(e);
    }

}
