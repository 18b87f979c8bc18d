// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.tmUtils;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/** Calls feldeGeaendert(nr) on field changes, only while the form is initialised. */
public class TmListeners {

    /** A checkbox or combo on change, a text field or area when left after an edit. */
    public static void initListener(TmListenersInterface l, JComponent feld, int nr) {
        if (feld instanceof JComboBox) {
            ((JComboBox<?>) feld).addItemListener(e -> {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    melde(l, nr);
                }
            });
        } else if (feld instanceof AbstractButton) {
            ((AbstractButton) feld).addActionListener(e -> melde(l, nr));
        } else if (feld instanceof JTextComponent) {
            JTextComponent text = (JTextComponent) feld;
            boolean[] geaendert = { false };
            text.getDocument().addDocumentListener(new DocumentListener() {
                private void merke() {
                    if (l.isFormInitialisiert()) {
                        geaendert[0] = true;
                    }
                }

                @Override
                public void insertUpdate(DocumentEvent e) {
                    merke();
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    merke();
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    merke();
                }
            });
            text.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    if (geaendert[0]) {
                        geaendert[0] = false;
                        melde(l, nr);
                    }
                }
            });
        }
    }

    /** Enter in the field. */
    public static void initEnterListener(TmListenersInterface l, JTextField feld, int nr) {
        feld.addActionListener(e -> melde(l, nr));
    }

    private static void melde(TmListenersInterface l, int nr) {
        if (l.isFormInitialisiert()) {
            l.feldeGeaendert(nr);
        }
    }
}
