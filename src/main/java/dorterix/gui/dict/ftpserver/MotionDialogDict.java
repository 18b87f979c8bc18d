package dorterix.gui.dict.ftpserver;

import dorterix.mailaccount.CameraDialogDict;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

/**
 * Liste der FTP-Server (Tabelle 3602): in den Einstellungen (Typ 0) und im
 * Auswahldialog des Kamera-Reiters (Typ 1).
 */
public class MotionDialogDict extends CameraDialogDict {

    /**
     * The FTP servers reuse the mail account list with their own table. Column 4 holds the name
     * here too, as FELDER in FtpServerDialog starts there.
     */
    public static final int TABLE_NR = 3602;

    public MotionDialogDict(Controller controller, int typNr) {
        super(controller, TABLE_NR, typNr, NAME_COLUMN, true);
    }

    /**
     * New and edited rows open the FTP dialog instead of the mail account dialog.
     */
    @Override
    protected void showRowDialog(DataboxZeile row, IListener listener) {
        new FtpServerDialog(controller, row, listener).setVisible(true);
    }

    @Override
    public String toString() {
        return controller.s("ftp-server_liste");
    }
}
