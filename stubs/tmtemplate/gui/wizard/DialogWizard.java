// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.gui.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import tmtemplate.Controller;

/** The first-start wizard: getWizardPanels one after another; finish shows the main window. */
public class DialogWizard extends JDialog {

    private final Controller controller;
    private final CardLayout karten = new CardLayout();
    private final JPanel seiten = new JPanel(karten);
    private final JButton zurueck, weiter, fertig;
    private final int anzahl;
    private int seite = 0;

    public DialogWizard(Controller controller, boolean enWizard) {
        super(controller.getGui(), true);
        this.controller = controller;
        setTitle(controller.s(controller.getModulName()));
        List<?> panels = controller.getWizardPanels(enWizard);
        int n = 0;
        for (Object p : panels) {
            seiten.add((Component) p, "s" + n++);
        }
        if (n == 0) {
            seiten.add(new JLabel(controller.s("willkommen"), SwingConstants.CENTER), "s0");
            n = 1;
        }
        anzahl = n;
        zurueck = knopf("zurueck");
        weiter = knopf("weiter");
        fertig = knopf("fertig");
        zurueck.addActionListener(e -> zeige(seite - 1));
        weiter.addActionListener(e -> zeige(seite + 1));
        fertig.addActionListener(e -> fertig());
        JPanel knoepfe = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        knoepfe.add(zurueck);
        knoepfe.add(weiter);
        knoepfe.add(fertig);
        getContentPane().add(seiten, BorderLayout.CENTER);
        getContentPane().add(knoepfe, BorderLayout.SOUTH);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fertig();
            }
        });
        zeige(0);
        pack();
        setSize(Math.max(getWidth(), 520), Math.max(getHeight(), 360));
        setLocationRelativeTo(null);
    }

    private JButton knopf(String key) {
        JButton b = new JButton(controller.s(key));
        b.setName(key);
        return b;
    }

    private void zeige(int nr) {
        if (nr < 0 || nr >= anzahl) {
            return;
        }
        seite = nr;
        karten.show(seiten, "s" + nr);
        zurueck.setEnabled(nr > 0);
        weiter.setEnabled(nr < anzahl - 1);
    }

    /** Closes the wizard and shows the main window. */
    private void fertig() {
        dispose();
        if (controller.getGui() != null) {
            controller.getGui().setVisible(true);
        }
    }
}
