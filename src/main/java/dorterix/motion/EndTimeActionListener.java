/*
 * Delegates the action to the owner panel's setBeginPlusTwo, which receives the original event.
 */
package dorterix.motion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EndTimeActionListener implements ActionListener {

    final MotionSettingsPanel owner;

    EndTimeActionListener(MotionSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.setBeginPlusTwo(e);
    }

}
