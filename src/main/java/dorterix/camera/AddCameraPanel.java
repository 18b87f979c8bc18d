/*
 * Dashboard tile with a single button that opens CameraDialog in add mode. After a successful
 * save, the dialog's listener makes the DashboardFrame refresh all its views.
 */
package dorterix.camera;

import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import tmtemplate.Controller;

/**
 * Panel (Kachel), mit dem neue Kameras hinzugefügt werden können.
 */
public class AddCameraPanel extends JPanel {

    /**
     * Package-private so that DialogRefreshListener can reach the GUI through it.
     */
    Controller controller;
    private JButton addButton;

    public AddCameraPanel(Controller controller) {
        initComponents();
        this.controller = controller;

        // Needs both the button from initComponents and the controller, so it runs after both are
        // set; it replaces the German placeholder text with the localized one.
        updateText();
    }

    /**
     * Texte auf der GUI aktualisieren.
     */
    private void updateText() {
        addButton.setText(controller.s("kamera_hinzufuegen"));
    }

    private void initComponents() {
        addButton = new JButton();
        setBorder(BorderFactory.createEtchedBorder());

        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Kamera hinzufügen");
        addButton.addActionListener(new AddButtonListener(this));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The large trailing container gaps with an unbounded maximum take up all spare space,
        // which keeps the button in the top left corner of the tile.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(addButton)
                .addContainerGap(283, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(addButton)
                .addContainerGap(299, Short.MAX_VALUE))
        );
    }

    void onAddClicked(ActionEvent evt) {
        openDialog();
    }

    public void openDialog() {
        // A null entry selects add mode. The dialog is modal, so this call returns only after the
        // dialog has been closed.
        new CameraDialog(controller, null, new DialogRefreshListener(this)).setVisible(true);
    }

}
