package dorterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.Test;

import dorterix.camera.AddCameraPanel;
import dorterix.camera.CameraDialog;
import dorterix.camera.CameraItemPanel;
import dorterix.camera.EmptyPanel;
import dorterix.dashboard.DashboardFrame;
import dorterix.image.DeviceGrabber;
import dorterix.motion.MotionSettingsPanel;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.images.ScalablePane;

/** Adding, editing and deleting cameras, their tiles and tabs, preview, recording and sound. */
public class CameraTest {

    @Test
    public void addedCameraGetsTileTabAndDefaults() throws Exception {
        Ui.cameras("Flur.png");
        DashboardFrame frame = Ui.start(Ui.tempDir());
        SecuController controller = Ui.controller(frame);
        Cameras.add(frame, "Flur", "Eingang");

        DataboxZeile row = Cameras.row(controller, "Eingang");
        assertEquals("Flur", row.get(6));
        // The first camera of a device gets index 0. A new camera starts with threshold 10, pixel
        // count 100 and 30 in column 30.
        assertEquals("0", row.get(31));
        assertEquals("10", row.get(26));
        assertEquals("100", row.get(27));
        assertEquals("30", row.get(30));
        assertEquals(1, Ui.findAll(frame.getDashboardPanel(), CameraItemPanel.class).size());
        JTabbedPane tabs = Ui.find(frame, JTabbedPane.class, t -> true);
        // The camera's tab follows the first tab, at index 1.
        assertEquals("Eingang", tabs.getTitleAt(1));
    }

    @Test
    public void savingWithoutDeviceShowsTheEmptyFieldMessage() throws Exception {
        Ui.cameras("Flur.png");
        DashboardFrame frame = Ui.start(Ui.tempDir());
        SecuController controller = Ui.controller(frame);
        // The answers are prepared before the click that opens the dialog.
        var message = Ui.answer(JOptionPane.OK_OPTION);
        Ui.onWindow(w -> w instanceof CameraDialog, w -> Ui.button(w, controller.s("speichern")).doClick());
        // Cancel waits until the error message has been answered.
        var cancelled = Ui.onWindow(w -> w instanceof CameraDialog && message.isDone(), w -> Ui.button(w, controller.s("abbrechen")).doClick());
        Ui.click(Ui.button(frame, controller.s("kamera_hinzufuegen")));
        assertFalse(cancelled.get().isDisplayable());

        assertTrue(message.get().contains(controller.s("kamera")));
        assertTrue(controller.getData().getTabelle(3600, 0).getZeilen().isEmpty());
    }

    @Test
    public void twoCamerasOfOneDeviceGetFreeIndexesAndTheirOwnGrabbers() throws Exception {
        Ui.cameras("Cam.png", "Cam.jpg");
        DashboardFrame frame = Ui.start(Ui.tempDir());
        SecuController controller = Ui.controller(frame);
        Cameras.add(frame, "Cam", "Eins");
        Cameras.add(frame, "Cam", "Zwei");
        assertEquals("0", Cameras.row(controller, "Eins").get(31));
        assertEquals("1", Cameras.row(controller, "Zwei").get(31));

        DeviceGrabber one = Cameras.grabber(controller, "Eins");
        DeviceGrabber two = Cameras.grabber(controller, "Zwei");
        // Each camera has its own grabber, and only the toggled one records.
        assertEquals(1, two.getDeviceIndex());
        Ui.edt(() -> controller.getModule().toggleRecording(Cameras.row(controller, "Zwei")));
        assertTrue(two.isRecording());
        assertFalse(one.isRecording());
    }

    @Test
    public void dashboardFillsUpToFourTilesThenToAnEvenCount() throws Exception {
        Ui.cameras();
        DashboardFrame frame = Ui.start(Ui.tempDir());
        SecuController controller = Ui.controller(frame);
        // Each triple gives cameras, add tiles and empty tiles. Up to four slots are filled
        // (1+1+2, 3+1+0), four cameras leave no add tile, and five fill up to six.
        int[][] expected = { { 1, 1, 2 }, { 2, 1, 1 }, { 3, 1, 0 }, { 4, 0, 0 }, { 5, 0, 1 } };
        for (int[] e : expected) {
            DataboxZeile row = controller.newDto();
            row.set(5, "K" + e[0]);
            controller.getData().add(3600, row);
            Ui.edt(frame::refreshAll);
            assertEquals(e[0], Ui.findAll(frame.getDashboardPanel(), CameraItemPanel.class).size());
            assertEquals(e[1], Ui.findAll(frame.getDashboardPanel(), AddCameraPanel.class).size());
            assertEquals(e[2], Ui.findAll(frame.getDashboardPanel(), EmptyPanel.class).size());
        }
    }

    @Test
    public void cameraIsEditedAndDeletedInTheGeneralSettings() throws Exception {
        Ui.cameras("Flur.png");
        DashboardFrame frame = Ui.start(Ui.tempDir());
        SecuController controller = Ui.controller(frame);
        Cameras.add(frame, "Flur", "Alt");
        // copyCheck is set before editing, to show that the edit keeps the other columns (column
        // 12 stays J).
        Ui.click(Ui.field(frame.findTab(Cameras.row(controller, "Alt")), "copyCheck"));
        DeviceGrabber grabber = Cameras.grabber(controller, "Alt");
        String[] shownName = new String[1];
        JPanel general = Ui.settingsPanel(frame, controller.s("kameras"));
        JTable table = Ui.find(general, JTable.class, t -> true);

        Ui.edt(() -> table.setRowSelectionInterval(0, 0));
        var edited = Ui.onWindow(w -> w instanceof CameraDialog, w -> {
            javax.swing.JList<?> list = Ui.find(w, javax.swing.JList.class, l -> true);
            list.setSelectedIndex(0);
            shownName[0] = Ui.find(w, javax.swing.JTextField.class, t -> true).getText();
            Ui.find(w, javax.swing.JTextField.class, t -> true).setText("Neu");
            Ui.button(w, controller.s("speichern")).doClick();
        });
        Ui.click(Ui.button(general, "bearbeiten"));
        assertEquals("Alt", shownName[0]);
        assertFalse(edited.get().isDisplayable());
        assertEquals("1", Cameras.row(controller, "Neu").get(4));
        // The index column stays 0 after renaming.
        assertEquals("0", Cameras.row(controller, "Neu").get(31));
        assertEquals("J", Cameras.row(controller, "Neu").get(12));
        assertEquals("Neu", Ui.find(frame, JTabbedPane.class, t -> true).getTitleAt(1));
        assertEquals(1, table.getRowCount());

        Ui.edt(() -> table.setRowSelectionInterval(0, 0));
        var confirm = Ui.answer(JOptionPane.YES_OPTION);
        Ui.click(Ui.button(general, "loeschen"));
        assertTrue(confirm.get().contains("Neu"));
        assertEquals(0, table.getRowCount());
        assertEquals(0, Ui.findAll(frame.getDashboardPanel(), CameraItemPanel.class).size());
        // Deleting also removes the tile and the camera's tab.
        assertEquals(2, Ui.find(frame, JTabbedPane.class, t -> true).getTabCount());
        Cameras.closed(grabber);
    }

    @Test
    public void tileButtonAndPreviewSelectTheCameraTab() throws Exception {
        Ui.cameras("Flur.png");
        DashboardFrame frame = Ui.start(Ui.tempDir());
        SecuController controller = Ui.controller(frame);
        Cameras.add(frame, "Flur", "Eingang");
        JTabbedPane tabs = Ui.find(frame, JTabbedPane.class, t -> true);
        CameraItemPanel tile = Ui.find(frame, CameraItemPanel.class, t -> true);

        Ui.click(Ui.button(tile, controller.s("kamera")));
        assertSame(frame.findTab(tile.getEntry()), tabs.getSelectedComponent());

        Ui.edt(() -> tabs.setSelectedIndex(0));
        JPanel preview = tile.getPreviewPanel();
        // A single click (count 1) on the preview is enough.
        Ui.edt(() -> preview.dispatchEvent(new MouseEvent(preview, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
        assertSame(frame.findTab(tile.getEntry()), tabs.getSelectedComponent());
    }

    @Test
    public void previewShowsTheCameraPictureOnTileAndTab() throws Exception {
        File cameras = Ui.cameras("Flur.png");
        DashboardFrame frame = Ui.start(Ui.tempDir());
        Cameras.add(frame, "Flur", "Eingang");
        CameraItemPanel tile = Ui.find(frame, CameraItemPanel.class, t -> true);
        MotionSettingsPanel tab = frame.findTab(tile.getEntry());

        // Polls until the grabber has painted both previews with the first picture.
        Ui.waitFor(() -> shows(tile.getPreviewPanel(), Color.RED) && shows(tab.getCameraPreviewPanel(), Color.RED));
        // A changed device picture must reach both previews.
        Ui.camera(cameras, "Flur.png", Color.BLUE);
        Ui.waitFor(() -> shows(tile.getPreviewPanel(), Color.BLUE) && shows(tab.getCameraPreviewPanel(), Color.BLUE));
    }

    /** Whether the newest picture in the panel has that colour in its middle. */
    static boolean shows(JPanel panel, Color color) {
        return Ui.get(() -> {
            for (Component c : panel.getComponents()) {
                if (c instanceof ScalablePane) {
                    // The private image field of the first ScalablePane is read, and only its
                    // centre pixel is compared.
                    BufferedImage image = Ui.field(c, "image");
                    return image.getRGB(image.getWidth() / 2, image.getHeight() / 2) == color.getRGB();
                }
            }
            return false;
        });
    }

    @Test
    public void recordingAndSoundAreSwitchedFromTileAndTab() throws Exception {
        Ui.cameras("Flur.png");
        DashboardFrame frame = Ui.start(Ui.tempDir());
        SecuController controller = Ui.controller(frame);
        Cameras.add(frame, "Flur", "Eingang");
        DeviceGrabber grabber = Cameras.grabber(controller, "Eingang");
        CameraItemPanel tile = Ui.find(frame, CameraItemPanel.class, t -> true);
        MotionSettingsPanel tab = frame.findTab(tile.getEntry());
        AbstractButton tileStart = Ui.field(tile, "startButton");
        AbstractButton tabStart = Ui.field(tab, "startButton");
        AbstractButton tileSound = Ui.field(tile, "soundButton");
        AbstractButton tabSound = Ui.field(tab, "soundButton");
        assertFalse(grabber.isRecording());
        assertFalse(grabber.isSoundEnabled());

        // Both panels must follow each switch, whichever one was clicked.
        Ui.click(tileStart);
        assertTrue(grabber.isRecording());
        assertEquals(controller.s("beenden"), tileStart.getText());
        assertEquals(controller.s("beenden"), tabStart.getText());
        Ui.click(tabStart);
        assertFalse(grabber.isRecording());
        assertEquals(controller.s("starten"), tileStart.getText());
        assertEquals(controller.s("starten"), tabStart.getText());

        Ui.click(tabSound);
        assertTrue(grabber.isSoundEnabled());
        assertTrue(((ImageIcon) tileSound.getIcon()).getDescription().endsWith("/sound16.png"));
        assertTrue(((ImageIcon) tabSound.getIcon()).getDescription().endsWith("/sound16.png"));
        Ui.click(tileSound);
        assertFalse(grabber.isSoundEnabled());
        assertTrue(((ImageIcon) tabSound.getIcon()).getDescription().endsWith("/sound_no16.png"));
    }

    @Test
    public void alarmSoundPlaysFromAJar() throws Exception {
        File jar = new File(Ui.tempDir(), "secu.jar");
        // The jar holds only these classes and the sound file.
        String[] entries = { "dorterix/sound/SoundPlayer.class", "dorterix/sound/ClipCloseListener.class",
                "dorterix/dashboard/DashboardFrame.class", "sounds/02.wav" };
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(Files.readAllBytes(new File(getClass().getResource("/" + entry).toURI()).toPath()));
            }
        }
        // the program's classes as they are loaded from its jar
        ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Classes found in the jar are defined by this loader first, so SoundPlayer runs
                // from the jar and not from the test classes. findLoadedClass keeps a class from
                // being defined twice.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    if (c == null && findResource(name.replace('.', '/') + ".class") != null) {
                        c = findClass(name);
                    }
                    return c != null ? c : super.loadClass(name, resolve);
                }
            }

            @Override
            public URL getResource(String name) {
                // There is no fallback to the parent, so a resource has to come from the jar.
                return findResource(name);
            }
        };
        // The test passes when playSound throws nothing.
        loader.loadClass("dorterix.sound.SoundPlayer").getMethod("playSound").invoke(null);
    }
}
