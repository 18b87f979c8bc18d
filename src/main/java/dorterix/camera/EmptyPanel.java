/*
 * Blank bordered tile that DashboardPanel adds to fill unused cells of its two-by-two grid; it has
 * no content or behaviour of its own.
 */
package dorterix.camera;

import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import tmtemplate.Controller;

public class EmptyPanel extends JPanel {

    private Controller controller;

    public EmptyPanel(Controller controller) {
        initLayout();

        this.controller = controller;
    }

    private void initLayout() {
        setBorder(BorderFactory.createEtchedBorder());
        setLayout(new GridBagLayout());
    }
}
