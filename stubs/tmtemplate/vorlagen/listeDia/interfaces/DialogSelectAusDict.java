// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.vorlagen.listeDia.interfaces;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import tmtemplate.Controller;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmDialog;

/** Modal: a dictionary panel and an apply button that hands its current row to the listener. */
public class DialogSelectAusDict extends JDialog {

    private final InterfaceFuerDict dict;
    private final IListener listener;

    public DialogSelectAusDict(Controller controller, InterfaceFuerDict dict, IListener listener) {
        super(controller.getGui(), true);
        this.dict = dict;
        this.listener = listener;
        setTitle(dict.toString());
        JButton uebernehmen = new JButton(controller.s("uebernehmen"));
        uebernehmen.setName("uebernehmen");
        uebernehmen.addActionListener(e -> uebernehmen());
        JButton abbrechen = new JButton(controller.s("abbrechen"));
        abbrechen.setName("abbrechen");
        abbrechen.addActionListener(e -> dispose());
        JPanel knoepfe = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        knoepfe.add(uebernehmen);
        knoepfe.add(abbrechen);
        getContentPane().add(dict.getPanel(), BorderLayout.CENTER);
        getContentPane().add(knoepfe, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(uebernehmen);
        TmDialog.setEscListener(this);
        pack();
        setLocationRelativeTo(getOwner());
    }

    /** Hands the dict's current row to the listener and closes (also for a double click in the dict). */
    private void uebernehmen() {
        listener.updateListener(dict.getCurrentEintrag());
        dispose();
    }

    public void setDialogDimension(Dimension d) {
        setSize(d);
        setLocationRelativeTo(getOwner());
    }

    public void showDia() {
        setVisible(true);
    }
}
