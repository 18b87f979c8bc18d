// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.einstellungen;

/** Told about a new or changed object. */
public interface IListener {
    void updateListener(Object objNeu);
}
