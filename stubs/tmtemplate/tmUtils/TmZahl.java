// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.tmUtils;

import tmtemplate.Controller;

/** Numbers as text. */
public class TmZahl {

    public static String getZahlToString(Controller controller, int zahl) {
        return String.valueOf(zahl);
    }
}
