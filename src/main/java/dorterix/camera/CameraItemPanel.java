/*
 * Dashboard tile for one camera row. It shows the camera's name, a clickable preview area and
 * buttons to open the camera, toggle motion recording and toggle sound. Clicks pass through small
 * listener classes to the on...Clicked methods. Those methods hand the row either to the
 * DashboardFrame, to open a tab, or to the controller's module, to toggle recording or sound. The
 * panel never changes its own buttons on a click; the start and sound buttons change only through
 * setRecording and setSoundEnabled.
 */
package dorterix.camera;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import dorterix.SecuController;
import dorterix.dashboard.DashboardFrame;

import tmtemplate.databox.DataboxZeile;

/**
 * Panel, das eine Kamera repräsentiert.
 *
 * Das Panel enthält:
 *    - Kamera-Name
 *    - Bild-Preview der Kamera
 *    - Button: Button, um Details zur Kamera zu öffnen
 *    - Button: Bewegungsaufname starten
 *    - Button: Audio für Kameragerät ein-/ausschalten
 */
public class CameraItemPanel extends JPanel {

    /**
     * Typed as SecuController because getModule is needed for recording and sound.
     */
    private SecuController controller;
    /**
     * Row this tile represents. Its column 5 supplies the title, and DashboardPanel.findPanel
     * matches tiles to rows by reference through getEntry.
     */
    private DataboxZeile entry;
    private BufferedImage preview = null;
    /**
     * The four start and stop texts are looked up once, so setRecording can switch labels and
     * tooltips without further lookups.
     */
    private String startLabel;
    private String startTooltip;
    private String stopLabel;
    private String stopTooltip;

    public CameraItemPanel(SecuController controller, DataboxZeile entry) {
        // Components must exist before loadTexts and the title assignment overwrite their
        // placeholder texts.
        initComponents();

        this.controller = controller;
        this.entry = entry;

        loadTexts();

        // Kamera-Name
        titleLabel.setText(entry.get(5));
    }

    private void loadTexts() {
        startLabel = controller.s("starten");
        startTooltip = controller.s("bewegungsaufnahme_starten");
        stopLabel = controller.s("beenden");
        stopTooltip = controller.s("bewegungsaufnahme_beenden");

        // Sets the initial button state to not recording, matching the first animation icon set in
        // initComponents.
        cameraButton.setText(controller.s("kamera"));
        startButton.setText(startLabel);
        startButton.setToolTipText(startTooltip);
        soundButton.setToolTipText(controller.s("sound_ein/ausschalten"));
    }

    private void initComponents() {

        titleLabel = new JLabel();
        previewPanel = new JPanel();
        buttonPanel = new JPanel();
        cameraButton = new JButton();
        startButton = new JButton();
        soundButton = new JButton();

        setBorder(BorderFactory.createEtchedBorder());

        // Placeholder, replaced by the row's name in the constructor.
        titleLabel.setText("Opala!");

        // The hand cursor marks the preview as clickable; a click opens the camera tab.
        previewPanel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        previewPanel.addMouseListener(new PreviewMouseListener(this));

        GroupLayout previewPanelLayout = new GroupLayout(previewPanel);
        previewPanel.setLayout(previewPanelLayout);
        previewPanelLayout.setHorizontalGroup(
            previewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        // Zero minimum size in both axes with a preferred height of 112, so the preview can shrink
        // and can grow to take the tile's spare vertical space.
        previewPanelLayout.setVerticalGroup(
            previewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 112, Short.MAX_VALUE)
        );

        // Default GridBagConstraints place each added button to the right of the previous one, in
        // a single row centred in the panel.
        buttonPanel.setLayout(new GridBagLayout());

        cameraButton.setIcon(new ImageIcon(getClass().getResource("/16_16/zoom16.png"))); // NOI18N
        cameraButton.setText("Kamera");
        cameraButton.addActionListener(new CameraButtonListener(this));
        buttonPanel.add(cameraButton, new GridBagConstraints());

        startButton.setIcon(new ImageIcon(getClass().getResource("/animiert/01.gif"))); // NOI18N
        startButton.setText("Start");
        startButton.addActionListener(new StartButtonListener(this));
        buttonPanel.add(startButton, new GridBagConstraints());

        soundButton.setIcon(new ImageIcon(getClass().getResource("/animiert/sound_no16.png"))); // NOI18N
        // Icon-only button, so it is given a fixed preferred size.
        soundButton.setPreferredSize(new Dimension(49, 29));
        soundButton.addActionListener(new SoundButtonListener(this));
        buttonPanel.add(soundButton, new GridBagConstraints());

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // All three parts share one column stretched to the tile width; the button panel prefers a
        // width of 442.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(previewPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, 442, Short.MAX_VALUE)
                    .addComponent(titleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Only the preview stretches vertically; the button panel stays at its preferred height
        // below it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(previewPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }

    /**
     * The cast requires the controller's GUI to be a DashboardFrame, otherwise a
     * ClassCastException is thrown. onPreviewClicked does exactly the same.
     */
    void onCameraClicked(ActionEvent evt) {
        ((DashboardFrame) controller.getGui()).addTab(entry);
    }

    /**
     * Klick auf Preview-Panel.
     *
     * @param evt MouseEvent
     */
    void onPreviewClicked(MouseEvent evt) {
        ((DashboardFrame) controller.getGui()).addTab(entry);
    }

    /**
     * Only asks the module to toggle recording; the button's look changes when setRecording is
     * called.
     */
    void onStartClicked(ActionEvent evt) {
        controller.getModule().toggleRecording(entry);
    }

    /**
     * Only asks the module to toggle sound; the icon changes when setSoundEnabled is called.
     */
    final void onSoundClicked(ActionEvent evt) {
        controller.getModule().toggleSound(entry);
    }

    /**
     * Used by DashboardPanel.findPanel, which compares the returned row by reference.
     */
    public DataboxZeile getEntry() {
        return entry;
    }

    public JPanel getPreviewPanel() {
        return previewPanel;
    }

    /**
     * Icon und Beschriftung des Start-Buttons ändern.
     *
     * @param recording boolean
     */
    public void setRecording(boolean recording) {
        // true shows the stop label, the stop tooltip and the second animation; false restores the
        // start state set up at construction.
        if (recording) {
            startButton.setIcon(new ImageIcon(getClass().getResource("/animiert/02.gif")));
            startButton.setText(stopLabel);
            startButton.setToolTipText(stopTooltip);
        } else {
            startButton.setIcon(new ImageIcon(getClass().getResource("/animiert/01.gif")));
            startButton.setText(startLabel);
            startButton.setToolTipText(startTooltip);
        }
    }

    /**
     * Icon des Sound-Buttons ändern.
     *
     * @param enable boolean
     */
    public void setSoundEnabled(boolean enable) {
        // Only the icon changes; the tooltip stays the same for both states.
        if (enable) {
            soundButton.setIcon(new ImageIcon(getClass().getResource("/animiert/sound16.png")));
        } else {
            soundButton.setIcon(new ImageIcon(getClass().getResource("/animiert/sound_no16.png")));
        }
    }

    private javax.swing.JButton cameraButton;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel previewPanel;
    private javax.swing.JButton soundButton;
    private javax.swing.JButton startButton;
    private javax.swing.JLabel titleLabel;
}
