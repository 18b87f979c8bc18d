/*
 * JUnit tests that run the whole program in-process through Ui, as a user would. Each test points
 * the camera stub at a fresh folder with Ui.cameras, starts on a fresh data folder with Ui.start,
 * and then reads settings through the controller or clicks through Swing. Dialogs are answered by
 * calling Ui.answer before the step that opens them, since a click waits until any modal dialog it
 * opens is closed. exitStatus turns System.exit into a returned status, so a test can check that
 * the program ends without the JVM stopping.
 */
package dorterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.security.Permission;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.Test;

import dorterix.camera.AddCameraPanel;
import dorterix.camera.EmptyPanel;
import dorterix.dashboard.DashboardFrame;
import dorterix.image.DeviceGrabber;
import dorterix.settings.CameraSettingsPanel;
import dorterix.settings.FrameRateSettings;
import tmtemplate.gui.menues.MenuFile;

/** Start, restart, trial, camera settings, backup and exit, as a user runs them. */
public class StartTest {

    @Test
    public void firstStartShowsWizardThenMainWindowAndRestartKeepsData() throws Exception {
        // No camera names, so the camera folder stays empty.
        Ui.cameras();
        File data = Ui.tempDir();
        DashboardFrame frame = Ui.start(data);
        SecuController controller = Ui.controller(frame);

        assertTrue(frame.getTitle().contains("V2.01.07"));
        JTabbedPane tabs = Ui.find(frame, JTabbedPane.class, t -> true);
        assertEquals(2, tabs.getTabCount());
        // With the empty camera folder, the test expects one AddCameraPanel and three EmptyPanel
        // components below the dashboard panel.
        assertEquals(1, Ui.findAll(frame.getDashboardPanel(), AddCameraPanel.class).size());
        assertEquals(3, Ui.findAll(frame.getDashboardPanel(), EmptyPanel.class).size());
        assertEquals(4, frame.getJMenuBar().getMenuCount());
        assertEquals(6, frame.getJMenuBar().getMenu(2).getItemCount());
        // es_dt is written on the first start; it must exist now and be unchanged after the
        // restart below, which shows the data folder's contents survive.
        String firstStart = controller.getDBEinstellung("es_dt");
        assertNotNull(firstStart);
        // Disposing is enough before the restart, because Ui.start also ends earlier frames that
        // still have a camera module.
        frame.dispose();

        // tmdata.ser now exists, so this start skips the wizard.
        DashboardFrame again = Ui.start(data);
        assertTrue(again.isShowing());
        assertEquals(firstStart, Ui.controller(again).getDBEinstellung("es_dt"));
    }

    @Test
    public void trialEndsAMonthAfterTheFirstStart() throws Exception {
        Ui.cameras();
        File data = Ui.tempDir();
        DashboardFrame frame = Ui.start(data);
        // Puts the first-start value long in the past; the next start is expected to show a
        // message containing s("demo_v") and to exit with status 0.
        Ui.controller(frame).setDBEinstellung("es_dt", "2000.01.01 10:00:00");
        frame.dispose();

        // Registered before the start so the polling thread is already watching when the message
        // appears; get below waits for the message text.
        var message = Ui.answer(JOptionPane.OK_OPTION);
        assertEquals(0, exitStatus(() -> Ui.start(data)));
        // frame is disposed but still holds its controller, so s can still be called through it.
        assertTrue(message.get().contains(Ui.controller(frame).s("demo_v")));
    }

    @Test
    public void cameraSettingsSaveFramesPerSecondAndRefuseBadInput() throws Exception {
        Ui.cameras();
        DashboardFrame frame = Ui.start(Ui.tempDir());
        SecuController controller = Ui.controller(frame);
        CameraSettingsPanel panel = (CameraSettingsPanel) Ui.settingsPanel(frame, controller.s("stammdaten"));
        // The first text field in the panel is taken as the rate field.
        JTextField rate = Ui.find(panel, JTextField.class, t -> true);

        Ui.edt(() -> rate.setText("10"));
        // Registered before the click, because click returns only after the modal confirmation has
        // been closed.
        var saved = Ui.answer(JOptionPane.OK_OPTION);
        Ui.click(Ui.button(panel, controller.s("speichern")));
        assertEquals(controller.s("ihre_angabe_ist_gespeichert."), saved.get());
        assertEquals(100, FrameRateSettings.getMinAufnahmen());
        // The value after the valid save; each bad input below must leave it unchanged.
        String stored = controller.getDBEinstellung("26.aufnpmin");

        // Zero and a non-number must both be refused with the check message.
        for (String bad : List.of("0", "abc")) {
            Ui.edt(() -> rate.setText(bad));
            var error = Ui.answer(JOptionPane.OK_OPTION);
            Ui.click(Ui.button(panel, controller.s("speichern")));
            assertEquals(controller.s("bitte_ueberpruefen_sie_ihre_angaben."), error.get());
            assertEquals(stored, controller.getDBEinstellung("26.aufnpmin"));
        }
    }

    @Test
    public void backupCopiesTheDataFile() throws Exception {
        Ui.cameras();
        File data = Ui.tempDir();
        DashboardFrame frame = Ui.start(data);
        File target = Ui.tempDir();
        // The copy must have the same length as tmdata.ser in the data folder.
        File copy = MenuFile.sicherung(Ui.controller(frame), target);
        assertTrue(copy.exists());
        assertEquals(new File(data, "tmdata.ser").length(), copy.length());
    }

    @Test
    public void closingTheWindowStopsTheGrabbersAndExits() throws Exception {
        // One camera file, Kamera.png; the camera stub names the device Kamera, after the file
        // name without its extension.
        Ui.cameras("Kamera.png");
        DashboardFrame frame = Ui.start(Ui.tempDir());
        SecuController controller = Ui.controller(frame);
        Cameras.add(frame, "Kamera", "Hof");
        DeviceGrabber grabber = Cameras.grabber(controller, "Hof");

        // The closing event is dispatched on the event thread, so System.exit there throws
        // exitStatus's SecurityException, which Ui.edt passes back as an AssertionError;
        // exitStatus still returns the recorded code.
        assertEquals(0, exitStatus(() -> Ui.edt(() -> frame.dispatchEvent(
                new java.awt.event.WindowEvent(frame, java.awt.event.WindowEvent.WINDOW_CLOSING)))));
        Cameras.closed(grabber);
    }

    /**
     * Like Runnable but allowed to throw, so Ui.start can be passed directly.
     */
    interface Action {
        void run() throws Exception;
    }

    /** Runs action and returns the status it exits with. */
    @SuppressWarnings("removal")
    static int exitStatus(Action action) throws Exception {
        // A one-element array, so the anonymous security manager can write the status; it stays -1
        // when exit is never called.
        int[] status = { -1 };
        // checkPermission allows everything, which also lets the finally block remove this manager
        // again.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                // checkExit is reached from Runtime.exit, which System.exit calls, and also from
                // Runtime.halt; only calls with Runtime.exit on the stack are recorded and
                // stopped.
                if (!java.util.Arrays.stream(Thread.currentThread().getStackTrace())
                        .anyMatch(f -> f.getClassName().equals("java.lang.Runtime") && f.getMethodName().equals("exit"))) {
                    return;
                }
                status[0] = code;
                // Throwing stops the exit, so the JVM keeps running and the test goes on.
                throw new SecurityException("exit " + code);
            }
        });
        try {
            // The exception unwinds the action and is caught here: as a SecurityException when
            // exit ran on this thread, and as the AssertionError that Ui.edt makes of it when exit
            // ran on the event thread. Any other AssertionError is caught as well and leaves the
            // status at -1.
            action.run();
        } catch (SecurityException | AssertionError e) {
            // exit was called
        } finally {
            // Removed even when the action throws, so later tests run without it.
            System.setSecurityManager(null);
        }
        return status[0];
    }
}
