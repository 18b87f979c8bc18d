/*
 * Checks motion recording end to end: a fake camera picture is changed, and the records the
 * program writes to data table 3610 are inspected. startWithCamera adds one camera "Eingang" and
 * keeps its tab. enter, check and choose set tab controls as a user would, and record starts
 * recording once the camera's grabber is running. motion swaps the picture and waits for a record
 * count. The tests cover the save interval and time limit, the pixel-difference counter, mail,
 * copy and FTP actions against GreenMail, a fake FTP server and a local folder, saving and
 * reloading tab fields, and the records table's buttons and preview.
 */
package dorterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import dorterix.dashboard.DashboardFrame;
import dorterix.image.ImageDiffCounter;
import dorterix.image.ImageOverlayFrame;
import dorterix.motion.MotionSettingsPanel;
import tmtemplate.databox.DataboxZeile;

/** Motion recording, its actions, the tab's fields and the records table. */
public class MotionTest {

    /**
     * cameras is the camera picture folder that motion rewrites; tab may be fetched again after
     * refreshAll.
     */
    File cameras;
    DashboardFrame frame;
    SecuController controller;
    MotionSettingsPanel tab;

    /** Starts the program with one camera "Eingang" and returns its tab. */
    void startWithCamera(File data) throws Exception {
        cameras = Ui.cameras("Flur.png");
        frame = Ui.start(data);
        controller = Ui.controller(frame);
        Cameras.add(frame, "Flur", "Eingang");
        tab = frame.findTab(Cameras.row(controller, "Eingang"));
    }

    /** Types into a field of the tab and leaves it, as a user does. */
    void enter(String field, String text) {
        JTextComponent c = Ui.field(tab, field);
        Ui.edt(() -> {
            c.setText(text);
            // The tab takes typed values on focus loss, so the event is sent after the text is
            // set; without it the value would not reach the camera row.
            c.dispatchEvent(new FocusEvent(c, FocusEvent.FOCUS_LOST));
        });
    }

    void check(String box, boolean on) {
        JCheckBox c = Ui.field(tab, box);
        // Clicking toggles the box, so it is clicked only when its state differs from the one
        // wanted.
        if (c.isSelected() != on) {
            Ui.click(c);
        }
    }

    void choose(String combo, String item) {
        JComboBox<?> c = Ui.field(tab, combo);
        Ui.edt(() -> c.setSelectedItem(item));
    }

    /** Starts recording from the tab, once the camera's grabber runs. */
    void record() {
        // The first call only waits until the camera monitor has created the grabber; pressing
        // start earlier could find no grabber.
        Cameras.grabber(controller, "Eingang");
        Ui.click(Ui.field(tab, "startButton"));
        assertTrue(Cameras.grabber(controller, "Eingang").isRecording());
    }

    List<DataboxZeile> records() {
        return controller.getData().getTabelle(3610, 0).getZeilen();
    }

    /** Changes the picture in front of the camera and waits for the nth record (or 1.5 s when none is expected). */
    void motion(Color color, int expectedRecords) throws Exception {
        Ui.camera(cameras, "Flur.png", color);
        // When a new record is due, it waits for it; otherwise it waits a fixed 1.5 s, so a record
        // that should not come has time to show up. The exact count after that catches both
        // missing and extra records.
        if (expectedRecords > records().size()) {
            Ui.waitFor(() -> records().size() >= expectedRecords);
        } else {
            Ui.sleep(1500);
        }
        assertEquals(expectedRecords, records().size());
    }

    @Test
    public void motionSavesAPictureAndShowsItsRowOnTop() throws Exception {
        startWithCamera(Ui.tempDir());
        // A save interval of 0 lets each detected motion be saved.
        enter("saveIntervalField", "0");
        record();
        motion(Color.BLACK, 1);

        DataboxZeile row = records().get(0);
        // Column 0 of a record holds the camera row's id, and column 7 names the saved JPEG in the
        // image folder.
        assertEquals("" + Cameras.row(controller, "Eingang").getId(), row.get(0));
        assertTrue(new File(controller.getImageVerz(), row.get(7) + ".jpg").isFile());
        JTable table = Ui.field(tab, "recordTable");
        Ui.waitFor(() -> table.getRowCount() == 1);
        // Column 2 shows "NNN" because no mail, copy or FTP action is turned on.
        assertEquals("NNN", table.getValueAt(0, 2));
        motion(Color.WHITE, 2);
        Ui.waitFor(() -> table.getRowCount() == 2);
        // The table shows the newest record on top: its time in row 0 matches the second record's
        // stored timestamp cut to HH:mm:ss.
        assertEquals(Ui.get(() -> table.getValueAt(0, 1)), new SimpleDateFormat("HH:mm:ss").format(
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(records().get(1).get(1))));
    }

    @Test
    public void nothingIsSavedOutsideTheTimeLimitOrWithinTheSaveInterval() throws Exception {
        startWithCamera(Ui.tempDir());
        check("timeLimitCheck", true);
        // The begin date is set one day (86400000 ms) ahead, so the time limit excludes the
        // present and the black frame gives no record.
        enter("beginDateField", new SimpleDateFormat("dd.MM.yyyy").format(new Date(System.currentTimeMillis() + 86400000L)));
        record();
        motion(Color.BLACK, 0);

        check("timeLimitCheck", false);
        // With a 3600 s interval, the white frame is saved, but the black one right after falls
        // inside the hour and is not.
        enter("saveIntervalField", "3600");
        record();
        motion(Color.WHITE, 1);
        motion(Color.BLACK, 1);
    }

    @Test
    public void differingPixelsAreCountedAboveTheThreshold() {
        BufferedImage before = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        BufferedImage now = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 10; i++) {
            // Row 0 differs by 20 per channel and row 1 by 10, so with threshold 10 only row 0's
            // ten pixels count. With 9 both rows count, 20 pixels; only differences above the
            // threshold are counted, so identical images count 0 even at threshold 0.
            now.setRGB(i, 0, 0x141414);
            now.setRGB(i, 1, 0x0a0a0a);
        }
        assertEquals(10, ImageDiffCounter.countDifferingPixels(before, now, 10));
        assertEquals(20, ImageDiffCounter.countDifferingPixels(before, now, 9));
        assertEquals(0, ImageDiffCounter.countDifferingPixels(before, before, 0));
    }

    @Test
    public void mailCopyAndFtpRunWithTheirIntervalsAndMaximums() throws Exception {
        GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp"));
        mail.start();
        FakeFtpServer ftp = new FakeFtpServer();
        // Port 0 lets the fake server pick a free port, which is read back below for the server
        // row.
        ftp.setServerControlPort(0);
        UnixFakeFileSystem files = new UnixFakeFileSystem();
        files.add(new DirectoryEntry("/home/cam/bilder"));
        ftp.setFileSystem(files);
        // The user's home is /home/cam, so the server directory "bilder" resolves to the
        // /home/cam/bilder entry created above.
        ftp.addUserAccount(new UserAccount("cam", "geheim", "/home/cam"));
        ftp.start();
        File copies = new File(Ui.tempDir(), "kopien");
        try {
            startWithCamera(Ui.tempDir());
            DataboxZeile account = controller.newDto();
            account.set(4, "Lokal");
            account.set(5, "127.0.0.1");
            account.set(6, "" + mail.getSmtp().getPort());
            account.set(9, "alarm@example.org");
            account.set(10, "Bewegung");
            // The account and server are written straight into tables 3601 and 3602; refreshAll
            // then updates the tab's combos, and the tab is fetched again.
            controller.getData().add(3601, account);
            DataboxZeile server = controller.newDto();
            server.set(4, "Archiv");
            server.set(5, "127.0.0.1:" + ftp.getServerControlPort());
            server.set(6, "cam");
            server.set(7, "geheim");
            server.set(8, "bilder");
            controller.getData().add(3602, server);
            Ui.edt(frame::refreshAll);
            tab = frame.findTab(Cameras.row(controller, "Eingang"));

            check("emailCheck", true);
            choose("emailAccountCombo", "Lokal");
            enter("emailIntervalField", "0");
            // Mail every motion but at most once, copy at most every 3600 s, FTP every motion:
            // this mix gives the flags checked below.
            enter("emailMaxField", "1");
            check("copyCheck", true);
            enter("copyDirField", copies.getPath());
            enter("copyIntervalField", "3600");
            enter("copyMaxField", "5");
            check("ftpCheck", true);
            choose("ftpServerCombo", "Archiv");
            enter("ftpIntervalField", "0");
            enter("ftpMaxField", "5");
            enter("saveIntervalField", "0");
            record();

            motion(Color.BLACK, 1);
            DataboxZeile first = records().get(0);
            // Columns 4 to 6 flag mail, copy and FTP; the first motion triggers all three.
            assertEquals("JJJ", first.get(4) + first.get(5) + first.get(6));
            MimeMessage sent = mail.getReceivedMessages()[0];
            assertEquals("Bewegung", sent.getSubject());
            assertEquals("alarm@example.org", sent.getAllRecipients()[0].toString());
            // The message has two parts, and the copy and the uploaded file both use the record's
            // column 7 name.
            assertEquals(2, ((MimeMultipart) sent.getContent()).getCount());
            assertTrue(new File(copies, first.get(7) + ".jpg").isFile());
            assertTrue(files.exists("/home/cam/bilder/" + first.get(7) + ".jpg"));

            motion(Color.WHITE, 2);
            DataboxZeile second = records().get(1);
            // On the second motion, mail has reached its maximum of 1 and copy is inside its
            // interval, so only FTP runs.
            assertEquals("NNJ", second.get(4) + second.get(5) + second.get(6));
            assertEquals(1, mail.getReceivedMessages().length);
        } finally {
            mail.stop();
            ftp.stop();
        }
    }

    @Test
    public void tabFieldsAreSavedAndFollowTheirCheckBoxes() throws Exception {
        File data = Ui.tempDir();
        startWithCamera(data);
        DataboxZeile account = controller.newDto();
        account.set(4, "Lokal");
        account.set(9, "alarm@example.org");
        controller.getData().add(3601, account);
        DataboxZeile server = controller.newDto();
        server.set(4, "Archiv");
        server.set(8, "bilder");
        controller.getData().add(3602, server);
        Ui.edt(frame::refreshAll);
        tab = frame.findTab(Cameras.row(controller, "Eingang"));

        JTextComponent recipient = Ui.field(tab, "recipientField");
        // The recipient field stays disabled until the mail check box is on.
        assertFalse(recipient.isEnabled());
        check("emailCheck", true);
        choose("emailAccountCombo", "Lokal");
        // Choosing an account copies its recipient into the tab, and choosing a server copies its
        // directory.
        assertEquals("alarm@example.org", recipient.getText());
        assertTrue(recipient.isEnabled());
        choose("ftpServerCombo", "Archiv");
        assertEquals("bilder", ((JTextComponent) Ui.field(tab, "ftpDirField")).getText());
        enter("notesArea", "Hintereingang");

        // The shown begin has minute precision, so it may differ from now plus two minutes by up
        // to a minute; 61 s allows for that.
        Ui.click(Ui.field(tab, "plusTwoButton"));
        long plusTwo = System.currentTimeMillis() + 120000;
        String begin = ((JTextComponent) Ui.field(tab, "beginDateField")).getText() + " "
                + ((JTextComponent) Ui.field(tab, "beginTimeField")).getText();
        long shown = new SimpleDateFormat("dd.MM.yyyy HH:mm").parse(begin).getTime();
        assertTrue(Math.abs(plusTwo - shown) < 61000);

        File folder = Ui.tempDir();
        // The chooser handler is armed before the folder button opens the dialog.
        Ui.onWindow(w -> Ui.find(w, JFileChooser.class, c -> true) != null, w -> {
            JFileChooser chooser = Ui.find(w, JFileChooser.class, c -> true);
            chooser.setSelectedFile(folder);
            chooser.approveSelection();
        });
        check("copyCheck", true);
        Ui.click(Ui.field(tab, "copyFolderButton"));
        assertEquals(folder.getPath(), ((JTextComponent) Ui.field(tab, "copyDirField")).getText());
        // Cancelling the chooser must leave the earlier folder in place.
        Ui.onWindow(w -> Ui.find(w, JFileChooser.class, c -> true) != null,
                w -> Ui.find(w, JFileChooser.class, c -> true).cancelSelection());
        Ui.click(Ui.field(tab, "copyFolderButton"));
        assertEquals(folder.getPath(), ((JTextComponent) Ui.field(tab, "copyDirField")).getText());

        DataboxZeile row = Cameras.row(controller, "Eingang");
        // Camera row column 7 holds "J", column 8 the account, column 9 the recipient and column
        // 29 the notes.
        assertEquals("J", row.get(7));
        assertEquals("Lokal", row.get(8));
        assertEquals("alarm@example.org", row.get(9));
        assertEquals("Hintereingang", row.get(29));
        frame.dispose();

        // Restarting on the same data folder shows the saved tab values again.
        frame = Ui.start(data);
        tab = frame.findTab(Cameras.row(Ui.controller(frame), "Eingang"));
        assertEquals("alarm@example.org", ((JTextComponent) Ui.field(tab, "recipientField")).getText());
        assertEquals("Hintereingang", ((JTextComponent) Ui.field(tab, "notesArea")).getText());
        assertEquals(folder.getPath(), ((JTextComponent) Ui.field(tab, "copyDirField")).getText());
    }

    @Test
    public void recordsAreRefreshedDeletedCopiedAndShown() throws Exception {
        startWithCamera(Ui.tempDir());
        enter("saveIntervalField", "0");
        record();
        motion(Color.BLACK, 1);
        motion(Color.WHITE, 2);
        JTable table = Ui.field(tab, "recordTable");
        Ui.click(Ui.field(tab, "refreshButton"));
        assertEquals(2, table.getRowCount());

        Ui.edt(() -> table.setRowSelectionInterval(0, 0));
        JPanel preview = Ui.field(tab, "previewPanel");
        // Selecting row 0 fills the preview; either colour is accepted, so the test does not
        // depend on which record is listed first.
        assertTrue(CameraTest.shows(preview, Color.BLACK) || CameraTest.shows(preview, Color.WHITE));
        Ui.click(Ui.field(tab, "copyButton"));
        assertTrue(Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.imageFlavor));

        // A mouse press on the preview opens the overlay frame; Escape on its root pane must
        // dispose it.
        Ui.edt(() -> preview.dispatchEvent(new MouseEvent(preview, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false)));
        ImageOverlayFrame overlay = (ImageOverlayFrame) Ui.onWindow(w -> w instanceof ImageOverlayFrame, w -> { }).get();
        Ui.edt(() -> overlay.getRootPane().dispatchEvent(
                new KeyEvent(overlay.getRootPane(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
        Ui.waitFor(() -> !overlay.isDisplayable());
        Ui.edt(() -> preview.dispatchEvent(new MouseEvent(preview, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false)));
        ImageOverlayFrame closed = (ImageOverlayFrame) Ui.onWindow(w -> w instanceof ImageOverlayFrame, w -> { }).get();
        // A second overlay is closed through the window-closing event instead.
        Ui.edt(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
        assertFalse(closed.isDisplayable());

        var confirm = Ui.answer(JOptionPane.YES_OPTION);
        AbstractButton delete = Ui.field(tab, "deleteButton");
        Ui.click(delete);
        // Waiting for the confirmation answer makes sure the dialog was shown before the counts
        // are read.
        confirm.get();
        assertEquals(1, table.getRowCount());
        assertEquals(1, records().size());

        Ui.edt(() -> table.setRowSelectionInterval(0, 0));
        // Removing the remaining record's JPEG makes copying fail, and the preview folder button
        // also has to report an error message.
        new File(controller.getImageVerz(), records().get(0).get(7) + ".jpg").delete();
        var copyError = Ui.answer(JOptionPane.OK_OPTION);
        Ui.click(Ui.field(tab, "copyButton"));
        assertFalse(copyError.get().isEmpty());
        var folderError = Ui.answer(JOptionPane.OK_OPTION);
        Ui.click(Ui.field(tab, "previewFolderButton"));
        assertFalse(folderError.get().isEmpty());
    }
}
