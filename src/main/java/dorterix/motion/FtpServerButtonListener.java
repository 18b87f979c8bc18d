package dorterix.motion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FtpServerButtonListener implements ActionListener {

    final MotionSettingsPanel owner;

    FtpServerButtonListener(MotionSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The click is passed on unchanged to the panel that owns the button.
        owner.openFtpServerDialog(e);
    }

}
