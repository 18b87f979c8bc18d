/*
 * Settings page for the capture rate, shown in the settings tree as a label, a text field and a
 * save button. refreshForm fills the field from the stored setting 26.aufnpmin. onSave, reached
 * through SaveButtonListener, parses and checks the input, writes it back to the database and then
 * has FrameRateSettings recompute its derived value from the new setting. User feedback goes
 * through modal dialogs, and all visible texts come from controller.s, so they follow the chosen
 * language.
 */
package dorterix.settings;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import tmtemplate.Controller;
import tmtemplate.einstellungen.InterfaceEinstellungPanel;
import tmtemplate.einstellungen.miListe.DialogEinstellungenDict;
import tmtemplate.tmUtils.TmBetrag;

public class CameraSettingsPanel extends javax.swing.JPanel implements InterfaceEinstellungPanel {

    private Controller controller;

    public CameraSettingsPanel(Controller controller) {
        // The components must exist before updateTexts replaces the fixed texts set in
        // initComponents with localized ones.
        initComponents();
        this.controller = controller;
        updateTexts();
    }

    /**
     * Expects cameraPanel to carry the TitledBorder set in initComponents, or the cast fails.
     */
    private void updateTexts() {
        ((TitledBorder) this.cameraPanel.getBorder()).setTitle(controller.s("kameraeinstellungen"));
        rateLabel.setText(controller.s("anzahl_der_aufnahmen_per_sekunde") + ":");
        saveButton.setText(controller.s("speichern"));

    }

    @Override
    public void refreshForm() {
        // The stored value is turned into its display form by TmBetrag.dbToGui; an empty result
        // shows 24 in the field, which is not written back until saved.
        String aufnpminString = TmBetrag.dbToGui(controller, controller.getDBEinstellung("26.aufnpmin"));
        if (aufnpminString.isEmpty()) {
            aufnpminString = "24";
        }
        this.rateField.setText(aufnpminString);
    }

    @Override
    public String getPanelIconName() {
        return "16_16/date_time16.png";
    }

    @Override
    public String toString() {
        return controller.s("stammdaten");
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cameraPanel = new javax.swing.JPanel();
        rateLabel = new javax.swing.JLabel();
        rateField = new javax.swing.JTextField();
        saveButton = new javax.swing.JButton();

        cameraPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Kameraeinstellungen"));

        rateLabel.setText("Anzahl der Aufnahmen per Sekunde:");

        rateField.setColumns(5);
        rateField.setText("jTextField1");

        saveButton.setText("Speichern");
        // Clicks on save reach onSave through SaveButtonListener.
        saveButton.addActionListener(new SaveButtonListener(this));

        javax.swing.GroupLayout cameraPanelLayout = new javax.swing.GroupLayout(cameraPanel);
        cameraPanel.setLayout(cameraPanelLayout);
        // Label, a fixed 78-pixel field and the button in one row, with a trailing gap of at least
        // 363 that absorbs extra width.
        cameraPanelLayout.setHorizontalGroup(
                cameraPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(cameraPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(rateLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(rateField, javax.swing.GroupLayout.PREFERRED_SIZE, 78, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addContainerGap(363, Short.MAX_VALUE))
        );
        cameraPanelLayout.setVerticalGroup(
                cameraPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(cameraPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(cameraPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(rateLabel)
                                .addComponent(rateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(saveButton))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(cameraPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
        );
        // The camera panel keeps its preferred height, and a gap of at least 409 below keeps it at
        // the top.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(cameraPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(409, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A parse failure and a value refused by istGroesse(0) both show the same error dialog and
     * return before anything is stored.
     */
    final void onSave(ActionEvent evt) {
        TmBetrag aufnpmin;
        try {
            // Surrounding blanks are dropped before parsing, and any exception from the conversion
            // counts as invalid input.
            aufnpmin = TmBetrag.getGuiToTmbetrag(controller, this.rateField.getText().trim());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, controller.s("bitte_ueberpruefen_sie_ihre_angaben."), controller.s("fehler"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (!aufnpmin.istGroesse(0)) {
            JOptionPane.showMessageDialog(this, controller.s("bitte_ueberpruefen_sie_ihre_angaben."), controller.s("fehler"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Stored first, so loadFromDb reads the new value and updates the derived frame value at
        // once.
        controller.setDBEinstellung("26.aufnpmin", aufnpmin.getTmbetragToDb());
        FrameRateSettings.loadFromDb(controller);

        // The confirmation appears only after both the store and the reload have run.
        JOptionPane.showMessageDialog(this, controller.s("ihre_angabe_ist_gespeichert."), controller.s("bestaetigung"), JOptionPane.INFORMATION_MESSAGE);
    }

    @Override
    public javax.swing.JPanel getPanel() {
        // The panel itself is what the settings tree shows.
        return this;
    }

    @Override
    public JPanel getDetailPanel() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Object getCurrentEintrag() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getTitle() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setFocusToFilter() {
    }

    @Override
    public int save() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Dimension getDialogSize() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setmDialog(DialogEinstellungenDict mDialog) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel cameraPanel;
    private javax.swing.JTextField rateField;
    private javax.swing.JLabel rateLabel;
    private javax.swing.JButton saveButton;
    // End of variables declaration//GEN-END:variables

}
