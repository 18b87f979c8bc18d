package dorterix.motion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailAccountButtonListener implements ActionListener {

    final MotionSettingsPanel owner;

    EmailAccountButtonListener(MotionSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The click is passed on unchanged to the panel that owns the button.
        owner.openEmailAccountDialog(e);
    }

}
