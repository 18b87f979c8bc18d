// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.tmUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Timestamps as text. */
public class TmTimestamp {

    /** The pattern of getCurTimeStamp(). */
    public static final String FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    /** Now as "yyyy-MM-dd HH:mm:ss.SSS". */
    public static String getCurTimeStamp() {
        return new SimpleDateFormat(FORMAT).format(new Date());
    }

    /** Now as "yyyy-MM-dd'T'HH:mm:ss". */
    public static String getCurTimeStamp_inISOFormat() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    /** The timestamp parsed with the pattern, null when it does not fit. */
    public static Date getDateFromTimeStamp(String ts, String pattern) {
        if (ts == null || ts.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(ts);
        } catch (ParseException ex) {
            return null;
        }
    }
}
