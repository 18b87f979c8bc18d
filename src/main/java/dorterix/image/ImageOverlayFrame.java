/*
 * Shows one image file in a borderless, maximized, always-on-top black window that closes on a
 * mouse press over the panel or on Escape. The constructor builds the panel, registers the key,
 * centres the window and loads the image, then makes the window visible. The image sits in a
 * ScalablePane that fills the panel. If the path is null or empty, or loading fails, the window
 * stays open as a plain black surface.
 */
package dorterix.image;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import tmtemplate.databox.images.ScalablePane;

public class ImageOverlayFrame extends javax.swing.JFrame {

    public ImageOverlayFrame(String imgPath) {
        super();

        // Both are set before pack and setVisible, because setUndecorated is only allowed while
        // the frame is not displayable.
        setExtendedState(MAXIMIZED_BOTH);
        setUndecorated(true);

        // Must come before showImage, which fills the contentPanel created here.
        initComponents();

        centerWindow();

        showImage(contentPanel, imgPath);

        // Shown last, once the image is already in the panel.
        setVisible(true);
    }

    private void initComponents() {

        contentPanel = new javax.swing.JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        setBackground(new java.awt.Color(0, 0, 0));

        contentPanel.setBackground(new java.awt.Color(0, 0, 0));
        // Any press on the panel disposes the frame through hide.
        contentPanel.addMouseListener(new ClickHideListener(this));

        javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // The 400x300 gaps set the panel's preferred size, which pack uses before the window is
        // maximised.
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 400, Short.MAX_VALUE));
        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 300, Short.MAX_VALUE));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        // pack sizes the frame from these preferred sizes, which centerWindow then reads.
        pack();
    }

    private javax.swing.JPanel contentPanel;

    /**
     * Disposes the frame and releases its native resources; the event is not inspected.
     */
    final void hide(MouseEvent evt) {
        dispose();
    }

    // Zentriert das Fenster
    private void centerWindow() {
        // The Escape binding is registered here, so it depends on centerWindow being called.
        registerEscapeKey();

        Dimension bildSchirmGroesse = Toolkit.getDefaultToolkit().getScreenSize();
        // For example, a 400x300 frame on a 1920x1080 screen is placed at (760, 390).
        this.setLocation((bildSchirmGroesse.width - this.getWidth()) / 2, (bildSchirmGroesse.height - this.getHeight()) / 2);
    }

    private void registerEscapeKey() {
        ActionListener escapeListener = new EscapeKeyListener(this);

        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

        // WHEN_IN_FOCUSED_WINDOW makes Escape fire whichever component inside the window has
        // focus.
        this.getRootPane().registerKeyboardAction(escapeListener, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    private void showImage(javax.swing.JPanel container, String path) {
        try {
            // BorderLayout replaces the GroupLayout, so the single scalable pane added below fills
            // the centre.
            container.setLayout(new BorderLayout());
            // Clears any earlier content, so the retry from the catch starts with an empty panel.
            container.removeAll();

            if (path != null && !path.isEmpty()) {
                BufferedImage image = ImageIO.read(new File(path));
                ScalablePane scalable = new ScalablePane(image);

                scalable.setBackground(Color.BLACK);
                // The small preferred size keeps the image from dictating the panel size;
                // BorderLayout stretches the pane anyway.
                scalable.setPreferredSize(new java.awt.Dimension(30, 30));

                container.add(scalable);
            }

            container.repaint();
            container.updateUI();
            // Forces an immediate paint instead of waiting for the event queue.
            container.paintAll(container.getGraphics());

        } catch (Exception exc) {
            // On any failure, such as a missing file, the method retries with null, which leaves
            // the panel empty.
            showImage(container, null);
        }
    }

}
