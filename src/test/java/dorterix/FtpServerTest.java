/*
 * Drives the FTP-server settings list through its real Swing dialogs and checks the rows it stores
 * in data table 3602. Each test first calls openList, which starts the program on a data folder
 * and keeps the frame, controller, list panel and its table in fields. The tests then create, edit
 * and delete servers through dialog. They read the stored rows back through names(). Opening the
 * list again on the same folder shows what was written to disk, and the last test checks that a
 * camera tab takes a server's name and directory.
 */
package dorterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import dorterix.dashboard.DashboardFrame;
import dorterix.gui.dict.ftpserver.FtpServerDialog;
import dorterix.motion.MotionSettingsPanel;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.vorlagen.listeDia.interfaces.DialogSelectAusDict;

/** The FTP-server list in the settings and in the camera tab's selection dialog. */
public class FtpServerTest {

    /**
     * Set by openList and replaced on each reopen, so after a restart they point at the new frame
     * and not the disposed one.
     */
    DashboardFrame frame;
    SecuController controller;
    JPanel list;
    JTable table;

    void openList(File data) throws Exception {
        // The camera picture is set up before start, so the device "Flur" is there when a test
        // later adds a camera.
        Ui.cameras("Flur.png");
        frame = Ui.start(data);
        controller = Ui.controller(frame);
        list = Ui.settingsPanel(frame, controller.s("ftp-server_liste"));
        table = Ui.find(list, JTable.class, t -> true);
    }

    /** Presses the list's button; the server dialog gets these values in its fields (from column 4 on) and is saved. */
    CompletableFuture<Window> dialog(String button, String... values) {
        // The handler is registered before the button is clicked, so it is already waiting when
        // the modal dialog opens; the returned future yields that dialog window.
        CompletableFuture<Window> shown = Ui.onWindow(w -> w instanceof FtpServerDialog, w -> {
            List<JTextField> fields = Ui.findAll(w, JTextField.class);
            for (int i = 0; i < values.length; i++) {
                // Values go into the text fields in their on-screen order, so passing fewer values
                // leaves the later fields as they were.
                fields.get(i).setText(values[i]);
            }
            Ui.button(w, "speichern").doClick();
        });
        Ui.click(Ui.button(list, button));
        return shown;
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        for (DataboxZeile row : controller.getData().getTabelle(3602, 0).getZeilen()) {
            names.add(row.get(4) + "|" + row.get(5) + "|" + row.get(8));
        }
        return names;
    }

    @Test
    public void serversAreCreatedEditedDeletedAndKept() throws Exception {
        File data = Ui.tempDir();
        openList(data);
        dialog("neu", "Archiv", "127.0.0.1:2121", "cam", "geheim", "bilder");
        dialog("neu", "Backup", "127.0.0.1");
        Ui.edt(() -> table.setRowSelectionInterval(1, 1));
        // Only the name field is overwritten, so the edited row keeps its host and empty
        // directory; a saved dialog must no longer be displayable.
        assertFalse(dialog("bearbeiten", "Zweit").get().isDisplayable());
        assertEquals(List.of("Archiv|127.0.0.1:2121|bilder", "Zweit|127.0.0.1|"), names());

        Ui.edt(() -> table.setRowSelectionInterval(0, 0));
        // The answer is armed before the click; its future carries the confirmation text, which
        // must name the selected server.
        var confirm = Ui.answer(JOptionPane.YES_OPTION);
        Ui.click(Ui.button(list, "loeschen"));
        assertTrue(confirm.get().contains("Archiv"));
        assertEquals(1, table.getRowCount());
        frame.dispose();

        // Reopening on the same folder proves the delete was persisted.
        openList(data);
        assertEquals(List.of("Zweit|127.0.0.1|"), names());
    }

    @Test
    public void emptyAndTakenNamesAreRefused() throws Exception {
        openList(Ui.tempDir());
        dialog("neu", "Archiv");
        for (String name : List.of("", "Archiv")) {
            var error = Ui.answer(JOptionPane.OK_OPTION);
            // A refused name leaves the dialog open, so this second handler hides it once the
            // error message has been answered.
            Ui.onWindow(w -> w instanceof FtpServerDialog && error.isDone(), w -> w.setVisible(false));
            dialog("neu", name);
            assertTrue(error.get().contains(controller.s("bezeichnung")));
            // Neither refused attempt may add a row; the one server has only a name, hence the
            // empty host and directory.
            assertEquals(List.of("Archiv||"), names());
        }
    }

    @Test
    public void cameraTabTakesTheChosenServerAndItsDirectory() throws Exception {
        openList(Ui.tempDir());
        Cameras.add(frame, "Flur", "Eingang");
        MotionSettingsPanel tab = frame.findTab(Cameras.row(controller, "Eingang"));
        dialog("neu", "Archiv", "127.0.0.1", "cam", "geheim", "bilder");
        Ui.click(Ui.field(tab, "ftpCheck"));

        Ui.onWindow(w -> w instanceof DialogSelectAusDict, w -> MailAccountTest.pick(w, 0));
        Ui.click(Ui.field(tab, "ftpFolderButton"));
        // After the selection dialog is applied, the tab shows the server and copies its directory
        // into its own field and into camera row columns 17 and 18.
        assertEquals("Archiv", ((JComboBox<?>) Ui.field(tab, "ftpServerCombo")).getSelectedItem());
        assertEquals("bilder", ((JTextField) Ui.field(tab, "ftpDirField")).getText());
        assertEquals("bilder", Cameras.row(controller, "Eingang").get(18));
        assertEquals("Archiv", Cameras.row(controller, "Eingang").get(17));
    }
}
