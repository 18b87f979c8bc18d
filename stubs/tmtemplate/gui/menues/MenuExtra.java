// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.gui.menues;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JMenuItem;

import tmtemplate.Controller;
import tmtemplate.TmTemplate;

/** Items of the extras menu. */
public class MenuExtra {

    /** Saves a PNG of the main window in the data folder and says where. */
    public static JMenuItem getMenuScreenshot(Controller controller) {
        JMenuItem item = new JMenuItem(controller.s("screenshot"));
        item.setName("screenshot");
        item.addActionListener(e -> {
            try {
                File datei = screenshot(controller);
                controller.showBestaetigung(controller.s("screenshot") + ":\n" + datei.getPath());
            } catch (IOException ex) {
                controller.showFehler(ex);
            }
        });
        return item;
    }

    /** Paints the main window into data/screenshot_<time>.png; returns the file. */
    public static File screenshot(Controller controller) throws IOException {
        JFrame gui = controller.getGui();
        if (gui == null) {
            throw new IOException("no main window");
        }
        BufferedImage bild = new BufferedImage(Math.max(1, gui.getWidth()), Math.max(1, gui.getHeight()),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bild.createGraphics();
        gui.printAll(g);
        g.dispose();
        File verz = new File(TmTemplate.getDataVerz());
        verz.mkdirs();
        File datei = new File(verz, "screenshot_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date()) + ".png");
        ImageIO.write(bild, "png", datei);
        return datei;
    }
}
