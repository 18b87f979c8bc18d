// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.einstellungen;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import tmtemplate.Controller;
import tmtemplate.einstellungen.miListe.DialogEinstellungenDict;
import tmtemplate.gui.FehlerMeldungController;

/** Edits the date and the time pattern (settings format.datum and format.zeit). */
public class PanelEinstellungenFormate extends JPanel implements InterfaceEinstellungPanel {

    private final Controller controller;
    private final JTextField datumFeld = new JTextField(15);
    private final JTextField zeitFeld = new JTextField(15);

    public PanelEinstellungenFormate(Controller controller) {
        this.controller = controller;
        JPanel felder = new JPanel(new GridLayout(2, 2, 8, 8));
        felder.add(new JLabel(controller.s("datumsformat") + ":"));
        felder.add(datumFeld);
        felder.add(new JLabel(controller.s("zeitformat") + ":"));
        felder.add(zeitFeld);
        datumFeld.setName("datumsformat");
        zeitFeld.setName("zeitformat");
        JButton speichern = new JButton(controller.s("speichern"));
        speichern.setName("speichern");
        speichern.addActionListener(e -> save());
        JPanel inhalt = new JPanel();
        inhalt.setBorder(BorderFactory.createTitledBorder(controller.s("formate")));
        inhalt.add(felder);
        inhalt.add(speichern);
        setLayout(new FlowLayout(FlowLayout.LEFT));
        add(inhalt);
    }

    @Override
    public void refreshForm() {
        datumFeld.setText(controller.getFormatTmDatum());
        zeitFeld.setText(controller.getFormatTmZeitLang());
    }

    /** Checks and saves both patterns; 0 when saved, -1 when a pattern is wrong. */
    @Override
    public int save() {
        FehlerMeldungController fehler = new FehlerMeldungController(controller);
        fehler.checkGuiStringLeer(datumFeld, controller.s("datumsformat"));
        fehler.checkGuiStringLeer(zeitFeld, controller.s("zeitformat"));
        pruefeMuster(fehler, datumFeld, controller.s("datumsformat"));
        pruefeMuster(fehler, zeitFeld, controller.s("zeitformat"));
        if (fehler.istFehlerhaft()) {
            fehler.showFehlermeldung();
            return -1;
        }
        controller.setDBEinstellung("format.datum", datumFeld.getText().trim());
        controller.setDBEinstellung("format.zeit", zeitFeld.getText().trim());
        controller.showBestaetigung(controller.s("ihre_angabe_ist_gespeichert."));
        return 0;
    }

    private static void pruefeMuster(FehlerMeldungController fehler, JTextField feld, String name) {
        try {
            new SimpleDateFormat(feld.getText().trim());
        } catch (IllegalArgumentException ex) {
            fehler.addFehlerInkorrektesFeld(name);
        }
    }

    @Override
    public String getPanelIconName() {
        return "16_16/date_time16.png";
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public JPanel getDetailPanel() {
        return this;
    }

    @Override
    public Object getCurrentEintrag() {
        return null;
    }

    @Override
    public String getTitle() {
        return controller.s("formate");
    }

    @Override
    public void setFocusToFilter() {
        datumFeld.requestFocusInWindow();
    }

    @Override
    public Dimension getDialogSize() {
        return getPreferredSize();
    }

    @Override
    public void setmDialog(DialogEinstellungenDict mDialog) {
    }

    @Override
    public String toString() {
        return controller.s("formate");
    }
}
