/*
 * Polls the video-input native library once a second on its own thread, matches each attached
 * camera against the rows of data table 3600, and keeps a list of DeviceGrabber objects in step
 * with them. A camera is identified by its product name plus an instance number counted per name
 * within each scan, so two identical cameras become instances 0 and 1. The public capture,
 * recording and sound methods take a table row and resolve it to a grabber through the same name
 * and instance pair. Because the grabber list is copy-on-write, these methods can iterate it while
 * the polling thread adds and removes entries.
 */
package dorterix.image;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.SneakyThrows;

import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.Loader;
import org.bytedeco.javacpp.videoInputLib;
import org.bytedeco.javacv.VideoInputFrameGrabber;

import dorterix.SecuController;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmLog;

public class CameraMonitor implements Runnable {

    private SecuController controller;

    /**
     * Copy-on-write, so loops running on other threads never hit a concurrent modification while
     * run adds or removes grabbers.
     */
    private List<DeviceGrabber> frameGrabbers = new CopyOnWriteArrayList<>();

    /**
     * Checked before every pass of the polling loop; it is volatile so that a write from another
     * thread is seen.
     */
    private volatile boolean running = true;
    /**
     * Static, so the first load failure is remembered for the whole process and rethrown by later
     * ensureLoaded calls instead of retrying.
     */
    private static Exception loadError = null;

    private videoInputLib.videoInput videoInput = null;

    public CameraMonitor(SecuController controller) {
        this.controller = controller;

        // Polling starts at once on a new thread, and the controller is used from that thread for
        // every configuration check.
        new Thread(this).start(); // startet run-Methode
    }

    @Override
    public void run() {
        try {
            // The native library must be loaded before listDevices; a failure is thrown here and
            // ends run through the catch below.
            ensureLoaded();

            BytePointer bpoProduktName;
            int instanzNr;

            while (running) {
                // A fresh map on each scan makes instance numbers restart at 0 and follow the
                // current enumeration order.
                HashMap<String, Integer> hashMapProduktInstanz = new HashMap<>();

                // The device count is read again on every loop test.
                for (int kameraZK = 0; kameraZK < videoInputLib.videoInput.listDevices(); kameraZK++) {
                    bpoProduktName = videoInputLib.videoInput.getDeviceName(kameraZK);

                    // For example, devices named A, B, A in that order get the instance numbers 0,
                    // 0 and 1.
                    instanzNr = nextDeviceIndex(hashMapProduktInstanz, bpoProduktName);

                    DeviceGrabber grabber = findGrabber(bpoProduktName, instanzNr);

                    // There are three cases: a configured camera without a grabber gets one that
                    // starts at once; a grabbed camera whose row has gone is closed and dropped; a
                    // grabber reporting index -1 is dropped without closing. A configured camera
                    // that already has a grabber is left alone.
                    if (grabber == null && isDeviceConfigured(bpoProduktName, instanzNr)) {
                        // Erzeugt einen neuen Grabber
                        grabber = new DeviceGrabber(controller, bpoProduktName, instanzNr, kameraZK);

                        // kameraZK, the device's current position in the enumeration, is passed
                        // alongside the per-name instance number.
                        frameGrabbers.add(grabber);
                        grabber.startGrabbing();

                    } else if (grabber != null && !isDeviceConfigured(bpoProduktName, instanzNr)) {
                        // Camera is no longer configured
                        grabber.close();
                        frameGrabbers.remove(grabber);

                    } else if (grabber != null && grabber.getDeviceIndex() == -1) {
                        // Remove old Grabber entry
                        frameGrabbers.remove(grabber);
                    }
                }

                // A one-second pause between scans; an interrupt here lands in the catch and ends
                // the thread.
                Thread.sleep(1000); 
            }

        } catch (Exception exc) {
            // Any exception ends monitoring for good; it is only printed and logged.
            exc.printStackTrace(); 
            TmLog.log(exc.toString());
        }
    }

    /**
     * Returns 0 the first time a product name is seen in the map and one more on each later
     * sighting, storing the new count back.
     */
    private Integer nextDeviceIndex(Map hashMapProduktInstanz, BytePointer bpoProduktName) {

        String product = bpoProduktName.getString();

        Integer deviceIndex = (Integer) hashMapProduktInstanz.get(product);

        if (deviceIndex == null) {
            hashMapProduktInstanz.put(product, 0);
            deviceIndex = 0;

        } else {
            deviceIndex++;
            hashMapProduktInstanz.put(product, deviceIndex);
        }
        return deviceIndex;
    }

    /**
     * True when any row has column 6 equal to the device name and column 31 equal to the instance
     * number as decimal text, e.g. "1".
     */
    private boolean isDeviceConfigured(BytePointer bpoProduktName, int deviceIndex) {
        String device = bpoProduktName.getString(); 

        // The table is read afresh on each call, so configuration changes take effect on the next
        // scan.
        List<DataboxZeile> zeilen = controller.getData().getTabelle(3600, 0).getZeilen();

        for (DataboxZeile zeile : zeilen) {
            if (!(zeile.get(6).equals(device)
                    && zeile.get(31).equals("" + deviceIndex))) {
                continue;
            }

            return true;
        }

        return false;
    }

    /**
     * The stored name is compared with BytePointer.equals, not by its string as findGrabberFor
     * does; returns the first match or null.
     */
    private DeviceGrabber findGrabber(BytePointer bpoProduktName, int deviceIndex) {

        for (DeviceGrabber grabber : frameGrabbers) {
            if (grabber.getDeviceName().equals(bpoProduktName) && grabber.getDeviceIndex() == deviceIndex) {
                return grabber;
            }
        }

        return null;
    }

    /**
     * Resumes the grabber matching the row; does nothing when none matches.
     */
    public void startCapture(DataboxZeile zeile) {
        DeviceGrabber grabber = findGrabberFor(zeile);

        if (grabber != null) {
            grabber.resume();
        }
    }

    public void stopCapture(DataboxZeile zeile) {
        DeviceGrabber grabber = findGrabberFor(zeile);

        if (grabber != null) {
            grabber.pause();
        }
    }

    /** Aufnahme der Kamera starten bzw. beenden und den Zustand anzeigen */
    public void toggleRecording(DataboxZeile zeile) {
        // Flips between pause and resume depending on isRecording, then shows the new state; does
        // nothing when no grabber matches.
        DeviceGrabber grabber = findGrabberFor(zeile);

        if (grabber != null) {
            if (grabber.isRecording()) {
                grabber.pause();
            } else {
                grabber.resume();
            }
            grabber.showState();
        }
    }

    /** Ton der Kamera ein- bzw. ausschalten und den Zustand anzeigen */
    public void toggleSound(DataboxZeile zeile) {
        DeviceGrabber grabber = findGrabberFor(zeile);

        if (grabber != null) {
            // Inverts the current sound flag.
            grabber.setSoundEnabled(!grabber.isSoundEnabled());
            grabber.showState();
        }
    }

    /** Zustand aller Grabber auf den neu aufgebauten Kacheln und Reitern anzeigen */
    public void refresh() {
        for (DeviceGrabber grabber : frameGrabbers) {
            grabber.showState();
        }
    }

    /**
     * Compares column 6 with the grabber's name as a string and column 31 with its instance number
     * as text; returns the first match or null.
     */
    public DeviceGrabber findGrabberFor(DataboxZeile row) {
        for (DeviceGrabber grabber : frameGrabbers) {
            if (grabber.getDeviceName().getString().equals(row.get(6)) && row.get(31).equals("" + grabber.getDeviceIndex())) {
                return grabber;
            }
        }

        return null;
    }

    /**
     * SneakyThrows lets this method throw the checked Exception without declaring it.
     */
    @SneakyThrows
    public static void ensureLoaded() {
        // A remembered failure is rethrown without calling the Loader again.
        if (loadError != null) {
            throw loadError;
        }

        try {
            Loader.load(videoInputLib.class);
            return;
        } catch (Throwable ex) {
            // Any Throwable, including linkage errors, is wrapped and kept for later calls.
            loadError = new Exception("Failed to load " + VideoInputFrameGrabber.class, ex);
            throw loadError;
        }
    }

    /**
     * Closes every grabber but leaves them in the list; the polling thread keeps running.
     */
    public void stopAll() {
        System.out.println("Stop al threads.");

        // Grabber anhalten
        for (DeviceGrabber grabber : frameGrabbers) {
            grabber.close();
        }
    }

    /**
     * Calls startGrabbing on every grabber still in the list, for example after stopAll.
     */
    public void startAll() {
        // Grabber starten
        for (DeviceGrabber grabber : frameGrabbers) {
            grabber.startGrabbing();
        }
    }

}
