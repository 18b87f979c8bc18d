/*
 * Delegates the action to the owner panel's refreshTable method, passing the triggering event
 * along.
 */
package dorterix.motion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimaryActionListener implements ActionListener {

    final MotionSettingsPanel owner;

    PrimaryActionListener(MotionSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.refreshTable(e);
    }

}
