// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import tmtemplate.Controller;
import tmtemplate.tmUtils.TmDatum;

/** Collects faults of a form and shows them in one message. */
public class FehlerMeldungController {

    private final Controller controller;
    private final List<String> fehler = new ArrayList<>();

    public FehlerMeldungController(Controller controller) {
        this.controller = controller;
    }

    public void addFehlerLeeresFeld(String feldName) {
        fehler.add(feldName + ": " + controller.s("leeres_feld"));
    }

    public void addFehlerInkorrektesFeld(String feldName) {
        fehler.add(feldName + ": " + controller.s("inkorrektes_feld"));
    }

    /** Fault when the field is empty. */
    public void checkGuiStringLeer(JTextComponent feld, String feldName) {
        if (feld.getText().trim().isEmpty()) {
            addFehlerLeeresFeld(feldName);
        }
    }

    /** Fault when the field is empty or not a whole number. */
    public void checkIntegerNotEmpty(JTextComponent feld, String feldName) {
        String text = feld.getText().trim();
        if (text.isEmpty()) {
            addFehlerLeeresFeld(feldName);
            return;
        }
        try {
            Integer.parseInt(text);
        } catch (NumberFormatException ex) {
            addFehlerInkorrektesFeld(feldName);
        }
    }

    /** Fault when the field is empty or not a date in the date pattern. */
    public void checkGuiDatum(JTextComponent feld, String feldName) {
        String text = feld.getText().trim();
        if (text.isEmpty()) {
            addFehlerLeeresFeld(feldName);
        } else if (TmDatum.guiToDate(controller, text) == null) {
            addFehlerInkorrektesFeld(feldName);
        }
    }

    public boolean istFehlerhaft() {
        return !fehler.isEmpty();
    }

    /** One message listing every fault. */
    public void showFehlermeldung() {
        StringBuilder text = new StringBuilder(controller.s("bitte_ueberpruefen_sie_ihre_angaben."));
        for (String f : fehler) {
            text.append("\n- ").append(f);
        }
        JOptionPane.showMessageDialog(controller.getGui(), text.toString(), controller.s("fehler"), JOptionPane.ERROR_MESSAGE);
    }
}
