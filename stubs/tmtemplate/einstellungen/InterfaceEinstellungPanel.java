// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.einstellungen;

import java.awt.Dimension;

import javax.swing.JPanel;

import tmtemplate.einstellungen.miListe.DialogEinstellungenDict;

/** A panel of the settings tree. */
public interface InterfaceEinstellungPanel {

    void refreshForm();

    String getPanelIconName();

    JPanel getPanel();

    JPanel getDetailPanel();

    Object getCurrentEintrag();

    String getTitle();

    void setFocusToFilter();

    int save();

    Dimension getDialogSize();

    void setmDialog(DialogEinstellungenDict mDialog);
}
