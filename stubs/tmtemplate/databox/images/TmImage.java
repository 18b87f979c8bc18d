// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.databox.images;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/** Image helpers. */
public class TmImage {

    /** The image scaled to fit the panel (unchanged when the panel has no size yet; null stays null). */
    public static BufferedImage resize(BufferedImage image, JPanel panel) {
        if (image == null || panel.getWidth() <= 0 || panel.getHeight() <= 0) {
            return image;
        }
        double f = Math.min(panel.getWidth() / (double) image.getWidth(), panel.getHeight() / (double) image.getHeight());
        int w = Math.max(1, (int) Math.round(image.getWidth() * f));
        int h = Math.max(1, (int) Math.round(image.getHeight() * f));
        BufferedImage neu = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = neu.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        return neu;
    }

    /** Puts the image on the system clipboard. */
    public static void copyImageToBuf(BufferedImage image) {
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new BildTransfer(image), null);
    }

    private static class BildTransfer implements Transferable {
        private final Image image;

        BildTransfer(Image image) {
            this.image = image;
        }

        @Override
        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] { DataFlavor.imageFlavor };
        }

        @Override
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return DataFlavor.imageFlavor.equals(flavor);
        }

        @Override
        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
            if (!isDataFlavorSupported(flavor)) {
                throw new UnsupportedFlavorException(flavor);
            }
            return image;
        }
    }
}
