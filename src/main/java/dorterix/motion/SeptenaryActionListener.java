/*
 * Delegates the action to the owner panel's deleteSelectedRecords method, passing the triggering
 * event along.
 */
package dorterix.motion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SeptenaryActionListener implements ActionListener {

    final MotionSettingsPanel owner;

    SeptenaryActionListener(MotionSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.deleteSelectedRecords(e);
    }

}
