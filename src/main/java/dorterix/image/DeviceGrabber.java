package dorterix.image;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.File;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.videoInputLib.videoInput;

import dorterix.SecuController;
import dorterix.camera.CameraItemPanel;
import dorterix.dashboard.DashboardFrame;
import dorterix.gui.dict.ftpserver.MotionDialogDict;
import dorterix.mailaccount.CameraDialogDict;
import dorterix.motion.MotionSettingsPanel;
import dorterix.settings.FrameRateSettings;
import dorterix.sound.SoundPlayer;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmLog;
import tmtemplate.tmUtils.TmTimestamp;
import tmtemplate.tmUtils.TmUtils;

/**
 * Liest die Bilder eines Kamerageräts, zeigt sie auf Kachel und Reiter der
 * Kamera an und erkennt während der Aufnahme Bewegungen.
 */
public class DeviceGrabber implements Runnable {

    private SecuController controller;
    private BytePointer deviceName;
    private volatile int deviceIndex;
    private int deviceNumber;

    /**
     * These flags are read by the grabber thread on every frame and written by the start, pause
     * and close calls.
     */
    private volatile boolean running = false;
    private volatile boolean recording = false;
    private volatile boolean soundEnabled = false;

    private BufferedImage lastImage = null;
    /**
     * Milliseconds of the last saved motion picture. The value 0 lets the first motion save at
     * once.
     */
    private long lastSave = 0;
    private final Aktion mail = new Aktion();
    private final Aktion copy = new Aktion();
    private final Aktion ftp = new Aktion();

    /** Wann eine Aktion zuletzt lief und wie oft in dieser Aufnahme */
    private static class Aktion {
        private long last = 0;
        private int count = 0;

        /** Eingeschaltet, das Intervall (Sekunden) vorbei und das Maximum nicht erreicht */
        boolean faellig(long now, boolean enabled, int interval, int max) {
            // For example, interval 30 needs at least 30000 ms since the last success. The long
            // factor keeps large intervals from overflowing int.
            return enabled && now - last >= interval * 1000L && count < max;
        }

        /** Zählt eine gelungene Ausführung; liefert, ob sie gelang */
        boolean ausgefuehrt(boolean ok, long now) {
            // A failed try leaves last and count alone, so the next motion tries again at once.
            if (ok) {
                last = now;
                count++;
            }
            return ok;
        }
    }

    public DeviceGrabber(SecuController controller, BytePointer deviceName, int deviceIndex, int deviceNumber) {
        this.controller = controller;
        this.deviceName = deviceName;
        this.deviceIndex = deviceIndex;
        this.deviceNumber = deviceNumber;
    }

    public BytePointer getDeviceName() {
        return deviceName;
    }

    public int getDeviceIndex() {
        return deviceIndex;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void startGrabbing() {
        running = true;
        new Thread(this).start();
        // Tile and tab show the start state, painted on the event thread.
        SwingUtilities.invokeLater(this::showState);
    }

    /** Aufnahme anhalten */
    public void pause() {
        recording = false;
    }

    /** Aufnahme starten; die Zähler der Aktionen beginnen neu */
    public void resume() {
        // last is kept, so the interval still applies across a pause and restart.
        mail.count = 0;
        copy.count = 0;
        ftp.count = 0;
        recording = true;
    }

    public void close() {
        running = false;
    }

    /** Beendet den Grabber; CameraMonitor legt danach einen neuen an */
    public void stop() {
        close();
        // findRow then compares column 31 against "-1".
        deviceIndex = -1;
    }

    @Override
    public void run() {
        videoInput device = new videoInput();
        try {
            device.setupDevice(deviceNumber);
            int width = device.getWidth(deviceNumber);
            int height = device.getHeight(deviceNumber);
            BytePointer pixels = new BytePointer(device.getSize(deviceNumber));

            while (running) {
                if (device.getPixels(deviceNumber, pixels, false, false)) {
                    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
                    // Copies the frame straight into the image's backing array, 3 bytes per pixel
                    // in BGR order. For example, 640 x 480 needs 921600 bytes.
                    pixels.get(((DataBufferByte) image.getRaster().getDataBuffer()).getData());
                    try {
                        processImage(image);
                    } catch (Exception exc) {
                        // Bild auslassen, der Grabber läuft weiter
                        TmLog.log(exc.toString());
                    }
                }
                // An interrupt here, or an error from the device, ends the loop. The finally still
                // stops the device.
                Thread.sleep(FrameRateSettings.getMinAufnahmen());
            }
        } catch (Exception exc) {
            TmLog.log(exc.toString());
        } finally {
            device.stopDevice(deviceNumber);
        }
    }

    /** Datensatz der Kamera (Tabelle 3600, Spalten 6 und 31) */
    private DataboxZeile findRow() {
        for (DataboxZeile zeile : controller.getData().getTabelle(3600, 0).getZeilen()) {
            // A camera row matches on device name (column 6) and on the index as decimal text
            // (column 31), so two cameras on one device stay apart.
            if (zeile.get(6).equals(deviceName.getString()) && zeile.get(31).equals("" + deviceIndex)) {
                return zeile;
            }
        }
        return null;
    }

    /** Zeigt Aufnahme- und Ton-Zustand auf Kachel und Reiter der Kamera */
    public void showState() {
        DataboxZeile row = findRow();
        if (row == null) {
            return;
        }
        DashboardFrame frame = (DashboardFrame) controller.getGui();
        CameraItemPanel tile = frame.getDashboardPanel().findPanel(row);
        if (tile != null) {
            tile.setRecording(recording);
            tile.setSoundEnabled(soundEnabled);
        }
        MotionSettingsPanel tab = frame.findTab(row);
        if (tab != null) {
            tab.setRecording(recording);
            tab.setSoundEnabled(soundEnabled);
        }
    }

    private void processImage(BufferedImage image) throws Exception {
        DataboxZeile row = findRow();
        // The frame becomes the comparison base even when no row matches, so motion is always
        // measured against the directly preceding frame.
        BufferedImage before = lastImage;
        lastImage = image;
        if (row == null) {
            return;
        }
        DashboardFrame frame = (DashboardFrame) controller.getGui();
        MotionSettingsPanel tab = frame.findTab(row);
        // The preview is painted on the event thread, also while not recording.
        SwingUtilities.invokeLater(() -> {
            CameraItemPanel tile = frame.getDashboardPanel().findPanel(row);
            if (tile != null) {
                MotionSettingsPanel.showPreviewImage(image, tile.getPreviewPanel());
            }
            if (tab != null) {
                MotionSettingsPanel.showPreviewImage(image, tab.getCameraPreviewPanel());
            }
        });

        // There is no motion check while not recording, on the first frame, or without the
        // camera's tab, which supplies all motion settings.
        if (!recording || before == null || tab == null) {
            return;
        }
        int threshold = TmUtils.pars(row.get(26), 10);
        int pixelCount = TmUtils.pars(row.get(27), 100);
        // Motion needs strictly more differing pixels than the count, e.g. 101 when the count is
        // 100.
        if (ImageDiffCounter.countDifferingPixels(before, image, threshold) > pixelCount) {
            onMotion(row, tab, image);
        }
    }

    /** Bewegung erkannt: Bild speichern, Aktionen ausführen, Aufnahme eintragen */
    private void onMotion(DataboxZeile row, MotionSettingsPanel tab, BufferedImage image) throws Exception {
        long now = System.currentTimeMillis();
        if (tab.isTimeLimitEnabled()) {
            long start = tab.getStartMillis();
            long end = tab.getEndMillis();
            // -1 means no bound on that side. Outside the window, motion is ignored.
            if ((start != -1 && now < start) || (end != -1 && now > end)) {
                return;
            }
        }
        // Motions closer together than the save interval are dropped entirely: no picture, no
        // action, no record.
        if (now - lastSave < tab.getSaveInterval() * 1000L) {
            return;
        }
        // Set before writing, so a failing write still blocks the interval.
        lastSave = now;

        // The record keeps this name without extension (column 7); the file adds .jpg.
        String name = "motion_" + row.getId() + "_" + now;
        File file = new File(controller.getImageVerz(), name + ".jpg");
        ImageIO.write(image, "jpg", file);
        String timestamp = TmTimestamp.getCurTimeStamp();

        // faellig is checked first, so a disabled, too early or used-up action is not even tried.
        // The three actions run one after another on this thread before the next frame.
        boolean mailed = mail.faellig(now, tab.isEmailEnabled(), tab.getEmailInterval(), tab.getEmailMax())
                && mail.ausgefuehrt(sendMail(tab, file, timestamp), now);
        boolean copied = copy.faellig(now, tab.isCopyEnabled(), tab.getCopyInterval(), tab.getCopyMax())
                && copy.ausgefuehrt(copyFile(tab, file), now);
        boolean uploaded = ftp.faellig(now, tab.isFtpEnabled(), tab.getFtpInterval(), tab.getFtpMax())
                && ftp.ausgefuehrt(uploadFile(tab, file), now);

        // Record in table 3610: camera id, time, and J or N for mail, copy and FTP.
        DataboxZeile aufnahme = controller.newDto();
        aufnahme.set(0, "" + row.getId());
        aufnahme.set(1, timestamp);
        aufnahme.set(4, mailed ? "J" : "N");
        aufnahme.set(5, copied ? "J" : "N");
        aufnahme.set(6, uploaded ? "J" : "N");
        aufnahme.set(7, name);
        controller.getData().add(3610, aufnahme);
        SwingUtilities.invokeLater(() -> tab.addRecordRow(aufnahme));

        if (soundEnabled) {
            SoundPlayer.playSound();
        }
    }

    private boolean sendMail(MotionSettingsPanel tab, File file, String timestamp) {
        // The account is found by its name. A missing account counts as a failed send.
        DataboxZeile account = controller.getData().getTabelle(CameraDialogDict.TABLE_NR, 0).suchen(CameraDialogDict.NAME_COLUMN, tab.getEmailAccount());
        if (account == null) {
            return false;
        }
        try {
            MailSender.sendMail(MailSender.createSession(account.get(5), account.get(6), account.get(7), account.get(8)),
                    tab.getRecipient(), account.get(10), controller.s("bewegung_erkannt"), file, timestamp);
            return true;
        } catch (Exception exc) {
            TmLog.log(exc.toString());
            return false;
        }
    }

    private boolean copyFile(MotionSettingsPanel tab, File file) {
        try {
            File dir = new File(tab.getCopyDirectory());
            dir.mkdirs();
            // A file of the same name in the target is overwritten.
            Files.copy(file.toPath(), new File(dir, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (Exception exc) {
            TmLog.log(exc.toString());
            return false;
        }
    }

    /** Lädt das Bild per FTP in das Verzeichnis des gewählten Servers (Tabelle 3602) */
    private boolean uploadFile(MotionSettingsPanel tab, File file) {
        DataboxZeile server = controller.getData().getTabelle(MotionDialogDict.TABLE_NR, 0).suchen(MotionDialogDict.NAME_COLUMN, tab.getFtpServer());
        if (server == null) {
            return false;
        }
        // Slashes at both ends are dropped. For example, "/bilder/" gives "bilder/motion_..."; an
        // empty directory puts only the file name after the host.
        String dir = tab.getFtpDirectory().replaceAll("^/+|/+$", "");
        String path = (dir.isEmpty() ? "" : dir + "/") + file.getName();
        try {
            // Server row columns are 5 host, 6 user and 7 password. ";type=i" asks for a binary
            // transfer, which a JPEG needs.
            URL url = new URL("ftp://" + encode(server.get(6)) + ":" + encode(server.get(7)) + "@" + server.get(5) + "/" + path + ";type=i");
            try (OutputStream out = url.openConnection().getOutputStream()) {
                Files.copy(file.toPath(), out);
            }
            return true;
        } catch (Exception exc) {
            TmLog.log(exc.toString());
            return false;
        }
    }

    private static String encode(String text) {
        // URLEncoder turns a space into "+", which in a URL user or password is a literal plus, so
        // it becomes %20; "a b" gives "a%20b".
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
