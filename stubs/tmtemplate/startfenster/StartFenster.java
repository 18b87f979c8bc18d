// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.startfenster;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/** The splash window: the panel and the version. */
public class StartFenster extends JWindow {

    public StartFenster(String version, JPanel panel) {
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(new JLabel(version, SwingConstants.RIGHT), BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    /** Shows the splash. */
    public void test() {
        setVisible(true);
    }

    public void hideStartFenster() {
        dispose();
    }
}
