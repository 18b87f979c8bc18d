/*
 * Stand-in for the JavaCPP videoInput camera library (org.bytedeco.javacpp.videoInputLib),
 * written for this project. The real library drives DirectShow cameras through
 * Windows-only natives; here a camera is an image file (png, jpg or jpeg) in the
 * folder named by the system property "videoinput.cameras" (default: "cameras" in
 * the working directory). Files are listed in name order, and the device name is the
 * file name without its extension. Every getPixels call reads the file as it is at
 * that moment, so replacing the file is motion in front of the camera.
 */
package org.bytedeco.javacpp;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class videoInputLib {

    public static class videoInput {

        /** The camera files found by the last listDevices call (as the real library keeps its device names). */
        private static volatile List<File> devices = null;

        /** The cameras set up on this instance: device number to its file and size. */
        private final Map<Integer, Device> setUp = new HashMap<>();

        private static final class Device {
            final File file;
            final int width;
            final int height;

            Device(File file, int width, int height) {
                this.file = file;
                this.width = width;
                this.height = height;
            }
        }

        public videoInput() {
        }

        /** Looks for the cameras anew and returns how many there are. */
        public static int listDevices() {
            File folder = new File(System.getProperty("videoinput.cameras", "cameras"));
            File[] files = folder.listFiles();
            List<File> found = new ArrayList<>();
            if (files != null) {
                Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
                for (File f : files) {
                    if (f.isFile() && isImageName(f.getName())) {
                        found.add(f);
                    }
                }
            }
            devices = Collections.unmodifiableList(found);
            return found.size();
        }

        /** The name of camera {@code deviceNumber} of the last listing; null when there is no such camera. */
        public static BytePointer getDeviceName(int deviceNumber) {
            File f = deviceFile(deviceNumber);
            if (f == null) {
                return null;
            }
            String name = f.getName();
            return new BytePointer(name.substring(0, name.lastIndexOf('.')));
        }

        /** Opens the camera: reads its image once to learn the size. False when it cannot be read. */
        public synchronized boolean setupDevice(int deviceNumber) {
            File f = deviceFile(deviceNumber);
            if (f == null) {
                return false;
            }
            BufferedImage image = read(f);
            if (image == null || image.getWidth() <= 0 || image.getHeight() <= 0) {
                return false;
            }
            setUp.put(deviceNumber, new Device(f, image.getWidth(), image.getHeight()));
            return true;
        }

        /** Width of the set-up camera, 0 when it is not set up. */
        public synchronized int getWidth(int deviceNumber) {
            Device d = setUp.get(deviceNumber);
            return d == null ? 0 : d.width;
        }

        /** Height of the set-up camera, 0 when it is not set up. */
        public synchronized int getHeight(int deviceNumber) {
            Device d = setUp.get(deviceNumber);
            return d == null ? 0 : d.height;
        }

        /** Bytes of one picture (width * height * 3), 0 when the camera is not set up. */
        public synchronized int getSize(int deviceNumber) {
            Device d = setUp.get(deviceNumber);
            return d == null ? 0 : d.width * d.height * 3;
        }

        /**
         * Writes the camera's current picture into {@code dst}: 3 bytes per pixel in
         * B, G, R order (R, G, B with {@code flipRedAndBlue}), row by row from the top
         * (from the bottom with {@code flipImage}). The image file is read anew and
         * scaled to the set-up size when it has another size now. False when the
         * camera is not set up, the file cannot be read or {@code dst} is too small.
         */
        public boolean getPixels(int deviceNumber, BytePointer dst, boolean flipRedAndBlue, boolean flipImage) {
            Device d;
            synchronized (this) {
                d = setUp.get(deviceNumber);
            }
            if (d == null || dst == null) {
                return false;
            }
            int size = d.width * d.height * 3;
            if (dst.data.length < size) {
                return false;
            }
            BufferedImage image = read(d.file);
            if (image == null) {
                return false;
            }
            BufferedImage bgr = new BufferedImage(d.width, d.height, BufferedImage.TYPE_3BYTE_BGR);
            Graphics2D g = bgr.createGraphics();
            try {
                g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                g.drawImage(image, 0, 0, d.width, d.height, null);
            } finally {
                g.dispose();
            }
            byte[] pixels = ((DataBufferByte) bgr.getRaster().getDataBuffer()).getData();
            if (flipRedAndBlue) {
                for (int i = 0; i < size; i += 3) {
                    byte b = pixels[i];
                    pixels[i] = pixels[i + 2];
                    pixels[i + 2] = b;
                }
            }
            int row = d.width * 3;
            for (int y = 0; y < d.height; y++) {
                int from = (flipImage ? d.height - 1 - y : y) * row;
                System.arraycopy(pixels, from, dst.data, y * row, row);
            }
            return true;
        }

        /** Closes the camera. */
        public synchronized void stopDevice(int deviceNumber) {
            setUp.remove(deviceNumber);
        }

        private static File deviceFile(int deviceNumber) {
            List<File> list = devices;
            if (list == null) {
                listDevices();
                list = devices;
            }
            return deviceNumber >= 0 && deviceNumber < list.size() ? list.get(deviceNumber) : null;
        }

        private static boolean isImageName(String name) {
            String n = name.toLowerCase(Locale.ROOT);
            return n.endsWith(".png") || n.endsWith(".jpg") || n.endsWith(".jpeg");
        }

        /** The image in the file, or null when it cannot be read (missing, half written, not an image). */
        private static BufferedImage read(File f) {
            try {
                return ImageIO.read(f);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
