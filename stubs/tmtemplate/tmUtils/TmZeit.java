// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.tmUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Times of day as text. */
public class TmZeit {

    /** The time of a getCurTimeStamp() text in the pattern, "" for an empty or bad one. */
    public static String getGuiZeitAusTS(String pattern, String ts) {
        Date d = TmTimestamp.getDateFromTimeStamp(ts, TmTimestamp.FORMAT);
        return d == null ? "" : new SimpleDateFormat(pattern).format(d);
    }
}
