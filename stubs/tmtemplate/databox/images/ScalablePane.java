// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.databox.images;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/** A panel that paints an image scaled to fit, keeping its aspect ratio, centred. */
public class ScalablePane extends JPanel {

    private final Image image;

    public ScalablePane(Image image) {
        this.image = image;
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet() || image == null) {
            return super.getPreferredSize();
        }
        return new Dimension(image.getWidth(this), image.getHeight(this));
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image == null) {
            return;
        }
        int iw = image.getWidth(this), ih = image.getHeight(this);
        if (iw <= 0 || ih <= 0) {
            return;
        }
        double f = Math.min(getWidth() / (double) iw, getHeight() / (double) ih);
        int w = (int) Math.round(iw * f), h = (int) Math.round(ih * f);
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.drawImage(image, (getWidth() - w) / 2, (getHeight() - h) / 2, w, h, this);
        g2.dispose();
    }
}
