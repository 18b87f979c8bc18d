/*
 * Delegates the action to the owner panel's toggleSound method, passing the event unchanged.
 */
package dorterix.motion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SenaryActionListener implements ActionListener {

    final MotionSettingsPanel owner;

    SenaryActionListener(MotionSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.toggleSound(e);
    }

}
