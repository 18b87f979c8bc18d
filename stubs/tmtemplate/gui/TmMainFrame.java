// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.gui;

import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import tmtemplate.Controller;

/** Standard setup of the main window. */
public class TmMainFrame {

    /** Title, size, centre; closing the window calls programmBeenden(). */
    public static void initStandard(Controller controller) {
        JFrame frame = controller.getGui();
        frame.setTitle(controller.s(controller.getModulName()) + " " + controller.getVersion());
        frame.setSize(1200, 800);
        frame.setLocationRelativeTo(null);
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                controller.programmBeenden();
            }
        });
    }

    public static void setIcon(Image image, JFrame frame) {
        if (image != null) {
            frame.setIconImage(image);
        }
    }
}
