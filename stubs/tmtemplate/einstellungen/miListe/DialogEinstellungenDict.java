// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.einstellungen.miListe;

import javax.swing.JDialog;

/** The dialog type a settings panel may be placed in (only the type is used here). */
public class DialogEinstellungenDict extends JDialog {
}
