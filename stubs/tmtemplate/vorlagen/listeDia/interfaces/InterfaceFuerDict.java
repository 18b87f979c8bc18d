// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.vorlagen.listeDia.interfaces;

import tmtemplate.einstellungen.InterfaceEinstellungPanel;

/** A dictionary panel that can be shown in a DialogSelectAusDict. */
public interface InterfaceFuerDict extends InterfaceEinstellungPanel {

    void setSelectionMode(int modus);

    void setParentDialog(DialogSelectAusDict dialog);
}
