// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.einstellungen;

/** Opens the settings tab at a panel number. */
public interface InterfaceOpenEinstellungenTab {
    void showEinstellungenTab(int nr);
}
