// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.tmUtils;

/** A form that is told about changed fields. */
public interface TmListenersInterface {

    boolean isFormInitialisiert();

    void feldeGeaendert(int nrFeld);
}
