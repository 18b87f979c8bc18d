// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.tmUtils;

/** Log lines on standard output, with a timestamp. */
public class TmLog {

    public static void log(String text) {
        System.out.println(TmTimestamp.getCurTimeStamp() + " " + text);
    }
}
