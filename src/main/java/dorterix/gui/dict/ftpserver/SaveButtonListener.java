/*
 * Forwards each action event to FtpServerDialog.onSave, leaving all saving logic in the dialog;
 * the listener keeps just that reference.
 */
package dorterix.gui.dict.ftpserver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener implements ActionListener {

    final FtpServerDialog dialog;

    SaveButtonListener(FtpServerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onSave(e);
    }
}
