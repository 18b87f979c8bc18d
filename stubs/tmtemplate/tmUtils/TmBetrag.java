// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.tmUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import tmtemplate.Controller;
import tmtemplate.TmTemplate;

/** A fixed-point amount with two decimals, kept as hundredths. */
public class TmBetrag {

    private final long cent;

    /** A whole amount. */
    public TmBetrag(long euro) {
        this(euro * 100, true);
    }

    private TmBetrag(long cent, boolean inCent) {
        this.cent = cent;
    }

    /** Parses the db form, e.g. "24.50" or "24"; throws on null or anything else. */
    public static TmBetrag getDbToTmbetrag(String db) throws Exception {
        return parse(db, "-?\\d+(\\.\\d{1,2})?");
    }

    /** Parses the GUI form: "24", "24,5" or "24.5"; throws on anything else. */
    public static TmBetrag getGuiToTmbetrag(Controller controller, String gui) throws Exception {
        return parse(gui == null ? null : gui.trim(), "-?\\d+([.,]\\d{1,2})?");
    }

    private static TmBetrag parse(String text, String muster) throws Exception {
        if (text == null || !text.matches(muster)) {
            throw new Exception("Kein Betrag: " + text);
        }
        BigDecimal wert = new BigDecimal(text.replace(',', '.'));
        return new TmBetrag(wert.movePointRight(2).longValueExact(), true);
    }

    /** The GUI form of a db text: "" for null, empty or bad; whole numbers without decimals. */
    public static String dbToGui(Controller controller, String db) {
        if (db == null || db.isEmpty()) {
            return "";
        }
        try {
            TmBetrag b = getDbToTmbetrag(db);
            if (b.cent % 100 == 0) {
                return String.valueOf(b.cent / 100);
            }
            String text = b.getTmbetragToDb();
            return "en".equals(TmTemplate.ARGS_LANG) ? text : text.replace('.', ',');
        } catch (Exception ex) {
            return "";
        }
    }

    /** The db form, e.g. "24.50". */
    public String getTmbetragToDb() {
        long abs = Math.abs(cent);
        return (cent < 0 ? "-" : "") + abs / 100 + "." + String.format("%02d", abs % 100);
    }

    /** This amount divided by the other, rounded to two decimals. */
    public TmBetrag dividieren(TmBetrag teiler) {
        BigDecimal q = BigDecimal.valueOf(cent).movePointRight(2).divide(BigDecimal.valueOf(teiler.cent), 0,
                RoundingMode.HALF_UP);
        return new TmBetrag(q.longValueExact(), true);
    }

    /** The whole part. */
    public long getEuro() {
        return cent / 100;
    }

    /** True when greater than the number. */
    public boolean istGroesse(int zahl) {
        return cent > zahl * 100L;
    }
}
