/*
 * Routes each action event it receives to FtpServerDialog.hideDialog, so the dialog decides how it
 * closes; only the dialog reference is kept.
 */
package dorterix.gui.dict.ftpserver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {

    final FtpServerDialog dialog;

    CancelButtonListener(FtpServerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.hideDialog(e);
    }
}
