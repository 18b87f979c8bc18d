// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.tmUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import tmtemplate.Controller;

/** Dates in the GUI's date pattern (controller.getFormatTmDatum()). */
public class TmDatum {

    /** The date of a getCurTimeStamp() text, "" for an empty or bad one. */
    public static String getGuiDatumAusTS(Controller controller, String ts) {
        Date d = TmTimestamp.getDateFromTimeStamp(ts, TmTimestamp.FORMAT);
        return d == null ? "" : dateToGui(controller, d);
    }

    public static String dateToGui(Controller controller, Date datum) {
        return datum == null ? "" : new SimpleDateFormat(controller.getFormatTmDatum()).format(datum);
    }

    /** The text parsed strictly with the date pattern, null when it is not a date. */
    public static Date guiToDate(Controller controller, String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat(controller.getFormatTmDatum());
        f.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        Date d = f.parse(text.trim(), pos);
        return d != null && pos.getIndex() == text.trim().length() ? d : null;
    }

    /** The date plus amount of the Calendar field. */
    public static Date getDatum_Plus(Date datum, int calendarFeld, int anzahl) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(datum);
        cal.add(calendarFeld, anzahl);
        return cal.getTime();
    }

    /** The hour (0-23) without leading zero. */
    public static String getHH_ausDate(Date datum) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(datum);
        return String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
    }

    /** The minute without leading zero. */
    public static String getMIN_ausDate(Date datum) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(datum);
        return String.valueOf(cal.get(Calendar.MINUTE));
    }
}
