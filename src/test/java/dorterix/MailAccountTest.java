/*
 * Drives the mail-account settings list through its Swing dialogs and checks the rows it stores in
 * data table 3601. openList starts the program and keeps the frame, controller, list panel and
 * table in fields that every other helper uses. dialog opens an account dialog from a list button,
 * lets the test fill named fields through set, and saves. The tests cover default and duplicate
 * names, copying, moving, deleting, export and import through a file chooser, a test send against
 * a local GreenMail server, and reloading after a restart. pick and chooseFile are static so other
 * tests can reuse them.
 */
package dorterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import dorterix.dashboard.DashboardFrame;
import dorterix.mailaccount.AccountSettingsDialog;
import dorterix.motion.MotionSettingsPanel;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.vorlagen.listeDia.interfaces.DialogSelectAusDict;

/** The mail-account list in the settings and in the camera tab's selection dialog. */
public class MailAccountTest {

    /**
     * Filled by openList; a reopen replaces all four.
     */
    DashboardFrame frame;
    SecuController controller;
    JPanel list;
    JTable table;

    void openList(File data) throws Exception {
        Ui.cameras("Flur.png");
        frame = Ui.start(data);
        controller = Ui.controller(frame);
        // The list panel is found under its localized title, so the key must match the settings
        // entry.
        list = Ui.settingsPanel(frame, controller.s("e-mail_accounts"));
        table = Ui.find(list, JTable.class, t -> true);
    }

    /** Presses the list's button; the account dialog it opens gets the fields and is saved. */
    CompletableFuture<Window> dialog(String button, Consumer<AccountSettingsDialog> fill) {
        // Armed before the click so it catches the modal dialog; fill runs first, then the
        // localized save button is pressed.
        CompletableFuture<Window> shown = Ui.onWindow(w -> w instanceof AccountSettingsDialog, w -> {
            fill.accept((AccountSettingsDialog) w);
            Ui.button(w, controller.s("speichern")).doClick();
        });
        Ui.click(Ui.button(list, button));
        return shown;
    }

    /**
     * Fields are reached by their field name inside the dialog, so a renamed field breaks these
     * tests.
     */
    static void set(AccountSettingsDialog d, String field, String text) {
        ((JTextField) Ui.field(d, field)).setText(text);
    }

    void select(int row) {
        // Selection is changed on the event thread, as Swing requires.
        Ui.edt(() -> table.setRowSelectionInterval(row, row));
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        // Only column 4, the account name, is compared.
        for (DataboxZeile row : controller.getData().getTabelle(3601, 0).getZeilen()) {
            names.add(row.get(4));
        }
        return names;
    }

    @Test
    public void accountsAreCreatedEditedCopiedMovedDeletedAndKept() throws Exception {
        File data = Ui.tempDir();
        openList(data);
        // An empty dialog saves under a default name, and a second default gets " (2)" appended to
        // stay unique.
        dialog("neu", d -> { });
        dialog("neu", d -> set(d, "hostField", "smtp.example.org"));
        assertEquals(List.of("Google E-Mail Account", "Google E-Mail Account (2)"), names());
        assertEquals(2, table.getRowCount());

        select(0);
        assertFalse(dialog("bearbeiten", d -> set(d, "nameField", "Privat")).get().isDisplayable());
        select(1);
        // Copying row 1, "Google E-Mail Account (2)", appends "Google E-Mail Account (2) (2)";
        // copying row 0, "Privat", appends "Privat (2)".
        Ui.click(Ui.button(list, "kopieren"));
        select(0);
        Ui.click(Ui.button(list, "kopieren"));
        assertEquals(List.of("Privat", "Google E-Mail Account (2)", "Google E-Mail Account (2) (2)", "Privat (2)"), names());
        // The copy at index 2 keeps the host of its source in column 5.
        assertEquals("smtp.example.org", controller.getData().getTabelle(3601, 0).getZeilen().get(2).get(5));
        var confirm = Ui.answer(JOptionPane.YES_OPTION);
        Ui.click(Ui.button(list, "loeschen"));
        // The confirmation names "Privat (2)", so the delete hits the copy made just before, not
        // row 0.
        assertTrue(confirm.get().contains("Privat (2)"));

        select(2);
        // The last row cannot move down, so the order stays the same.
        Ui.click(Ui.button(list, "nach_unten"));
        assertEquals(List.of("Privat", "Google E-Mail Account (2)", "Google E-Mail Account (2) (2)"), names());
        Ui.click(Ui.button(list, "nach_oben"));
        // Two moves up bring "Google E-Mail Account (2) (2)" from index 2 to 0; the third up at
        // the top changes nothing, and the selection follows the row to 0.
        Ui.click(Ui.button(list, "nach_oben"));
        Ui.click(Ui.button(list, "nach_oben"));
        assertEquals(List.of("Google E-Mail Account (2) (2)", "Privat", "Google E-Mail Account (2)"), names());
        assertEquals(0, table.getSelectedRow());
        frame.dispose();

        // The order after the moves must survive a restart on the same folder.
        openList(data);
        assertEquals(List.of("Google E-Mail Account (2) (2)", "Privat", "Google E-Mail Account (2)"), names());
        assertEquals(3, table.getRowCount());
    }

    @Test
    public void emptyAndTakenNamesAreRefused() throws Exception {
        openList(Ui.tempDir());
        dialog("neu", d -> set(d, "nameField", "Privat"));
        for (String name : List.of("", "Privat")) {
            var error = Ui.answer(JOptionPane.OK_OPTION);
            // A refused name leaves the dialog open; this handler hides it once the error has been
            // answered so the loop can go on.
            Ui.onWindow(w -> w instanceof AccountSettingsDialog && error.isDone(), w -> w.setVisible(false));
            dialog("neu", d -> set(d, "nameField", name));
            assertTrue(error.get().contains(controller.s("bezeichnung")));
            assertEquals(List.of("Privat"), names());
        }
    }

    @Test
    public void exportThenImportGivesTheSameRows() throws Exception {
        openList(Ui.tempDir());
        dialog("neu", d -> set(d, "recipientField", "a@example.org"));
        dialog("neu", d -> set(d, "subjectField", "Alarm"));
        File file = new File(Ui.tempDir(), "accounts.txt");
        // The chooser handler is armed before each button click that opens a file chooser.
        chooseFile(file);
        Ui.click(Ui.button(list, "exportieren"));
        chooseFile(file);
        Ui.click(Ui.button(list, "importieren"));

        List<DataboxZeile> rows = controller.getData().getTabelle(3601, 0).getZeilen();
        // Import appends the two exported rows after the two originals, so row i must equal row i
        // + 2 in columns 4 to 10.
        assertEquals(4, rows.size());
        for (int i = 0; i < 2; i++) {
            for (int col = 4; col <= 10; col++) {
                assertEquals(rows.get(i).get(col), rows.get(i + 2).get(col));
            }
        }
        assertEquals(4, table.getRowCount());
    }

    static void chooseFile(File file) {
        Ui.onWindow(w -> Ui.find(w, JFileChooser.class, c -> true) != null, w -> {
            JFileChooser chooser = Ui.find(w, JFileChooser.class, c -> true);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    @Test
    public void testButtonSendsAMailOrShowsTheError() throws Exception {
        GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp"));
        mail.start();
        int closedPort;
        // Binding port 0 and closing the socket leaves a free port with nothing listening, which
        // makes the second send fail.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        try {
            openList(Ui.tempDir());
            for (int port : new int[] { mail.getSmtp().getPort(), closedPort }) {
                var message = Ui.answer(JOptionPane.OK_OPTION);
                // The dialog is filled and tested, then hidden without saving, so the list stays
                // empty.
                Ui.onWindow(w -> w instanceof AccountSettingsDialog, w -> {
                    AccountSettingsDialog d = (AccountSettingsDialog) w;
                    set(d, "hostField", "127.0.0.1");
                    set(d, "portField", "" + port);
                    set(d, "recipientField", "test@example.org");
                    Ui.button(w, controller.s("testen")).doClick();
                    w.setVisible(false);
                });
                Ui.click(Ui.button(list, "neu"));
                if (port == closedPort) {
                    // The failure message only has to contain "onnect", which matches both
                    // "connect" and "Connect".
                    assertTrue(message.get().contains("onnect"));
                } else {
                    assertEquals(controller.s("test_war_erfolgreich."), message.get());
                    // GreenMail keeps received messages, so the successful send is checked by its
                    // recipient.
                    assertEquals("test@example.org", mail.getReceivedMessages()[0].getAllRecipients()[0].toString());
                }
            }
        } finally {
            mail.stop();
        }
    }

    @Test
    public void cameraTabTakesTheChosenAccountAndItsRecipient() throws Exception {
        openList(Ui.tempDir());
        Cameras.add(frame, "Flur", "Eingang");
        MotionSettingsPanel tab = frame.findTab(Cameras.row(controller, "Eingang"));
        dialog("neu", d -> set(d, "recipientField", "alarm@example.org"));
        Ui.click(Ui.field(tab, "emailCheck"));

        Ui.onWindow(w -> w instanceof DialogSelectAusDict, w -> pick(w, 0));
        Ui.click(Ui.field(tab, "emailFolderButton"));
        // Applying row 0 of the selection dialog sets the account and its recipient in the tab and
        // in camera row columns 8 and 9.
        assertEquals("Google E-Mail Account", ((JComboBox<?>) Ui.field(tab, "emailAccountCombo")).getSelectedItem());
        assertEquals("alarm@example.org", ((JTextField) Ui.field(tab, "recipientField")).getText());
        assertEquals("alarm@example.org", Cameras.row(controller, "Eingang").get(9));
        assertEquals("Google E-Mail Account", Cameras.row(controller, "Eingang").get(8));
    }

    /** Selects a row of the selection dialog and applies it. */
    static void pick(Window dialog, int row) {
        // Also used by FtpServerTest for its server selection dialog.
        Ui.find(dialog, JTable.class, t -> true).setRowSelectionInterval(row, row);
        Ui.button(dialog, "uebernehmen").doClick();
    }
}
