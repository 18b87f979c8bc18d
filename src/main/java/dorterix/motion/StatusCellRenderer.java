/*
 * Renders a three-letter status string as an icon plus an HTML tooltip in a table cell. Each
 * letter is J or N and, in order, marks whether the record was sent by e-mail, copied to a
 * directory and uploaded by FTP. The motion-detected line always comes first in the tooltip. One
 * JLabel is reused for every cell, so the same component is returned on each call.
 */
package dorterix.motion;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import tmtemplate.Controller;

public class StatusCellRenderer implements TableCellRenderer {

    private Controller controller;

    /**
     * A single label returned for every cell, as is usual for Swing renderers that only paint.
     */
    private final JLabel label;
    /**
     * One icon for each of the eight combinations; the letters in each field name give the three
     * flags.
     */
    private final ImageIcon iconNNN, iconNNJ, iconNJN, iconNJJ, iconJNN, iconJNJ, iconJJN, iconJJJ;

    /**
     * Looked up once in the constructor and reused in every tooltip.
     */
    private String bewegungErkanntText, emailSentText, copiedToDirectoryText, uploadedFtpText;

    public StatusCellRenderer(Controller controller) {
        this.controller = controller;

        label = new JLabel();

        // The resource names repeat the status letters after a leading 1, with 1 for J and 0 for
        // N; for example NJN maps to 1010.png.
        iconNNN = new ImageIcon(getClass().getResource("/status_icons/1000.png"));
        iconNNJ = new ImageIcon(getClass().getResource("/status_icons/1001.png"));
        iconNJN = new ImageIcon(getClass().getResource("/status_icons/1010.png"));
        iconNJJ = new ImageIcon(getClass().getResource("/status_icons/1011.png"));
        iconJNN = new ImageIcon(getClass().getResource("/status_icons/1100.png"));
        iconJNJ = new ImageIcon(getClass().getResource("/status_icons/1101.png"));
        iconJJN = new ImageIcon(getClass().getResource("/status_icons/1110.png"));
        iconJJJ = new ImageIcon(getClass().getResource("/status_icons/1111.png"));

        bewegungErkanntText = controller.s("bewegung_erkannt");
        emailSentText = controller.s("per_e-mail_versendet");
        copiedToDirectoryText = controller.s("in_verzeichnis_kopiert");
        uploadedFtpText = controller.s("per_ftp_hochgeladen");
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

        // A null or non-string value falls back to an empty string, which matches no branch.
        String status = "";

        if (value instanceof String) {
            status = (String) value;
        }

        // Made opaque so that the label fills its own background.
        label.setOpaque(true);

        // One branch per status; for example "JNJ" lists motion detected, sent by e-mail and
        // uploaded by FTP.
        if (status.equals("NNN")) {
            label.setIcon(iconNNN);
            label.setToolTipText("<html>" + bewegungErkanntText + "</thml>");

        } else if (status.equals("NNJ")) {
            label.setIcon(iconNNJ);
            label.setToolTipText("<html>" + bewegungErkanntText + "<br />" + uploadedFtpText + "</thml>");

        } else if (status.equals("NJN")) {
            label.setIcon(iconNJN);
            label.setToolTipText("<html>" + bewegungErkanntText + "<br />" + copiedToDirectoryText + "</thml>");

        } else if (status.equals("NJJ")) {
            label.setIcon(iconNJJ);
            label.setToolTipText("<html>" + bewegungErkanntText + "<br />" + copiedToDirectoryText + "<br />"
                    + uploadedFtpText + "</thml>");

        } else if (status.equals("JNN")) {
            label.setIcon(iconJNN);
            label.setToolTipText("<html>" + bewegungErkanntText + "<br />" + emailSentText + "<br />" + "</thml>");

        } else if (status.equals("JNJ")) {
            label.setIcon(iconJNJ);
            label.setToolTipText("<html>" + bewegungErkanntText + "<br />" + emailSentText + "<br />" + uploadedFtpText
                    + "</thml>");

        } else if (status.equals("JJN")) {
            label.setIcon(iconJJN);
            label.setToolTipText("<html>" + bewegungErkanntText + "<br />" + emailSentText + "<br />"
                    + copiedToDirectoryText + "</thml>");

        } else if (status.equals("JJJ")) {
            label.setIcon(iconJJJ);
            label.setToolTipText("<html>" + bewegungErkanntText + "<br />" + emailSentText + "<br />"
                    + copiedToDirectoryText + "<br />" + uploadedFtpText + "</thml>");
        }

        // The same label instance is returned for every cell.
        return label;
    }
}
