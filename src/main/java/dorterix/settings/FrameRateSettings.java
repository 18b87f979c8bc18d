package dorterix.settings;

import tmtemplate.Controller;
import tmtemplate.tmUtils.TmBetrag;

/**
 * Hält den aus der Einstellung 26.aufnpmin berechneten Wert (1000 geteilt
 * durch die Anzahl der Aufnahmen)
 */
public class FrameRateSettings {

  /**
   * Used until loadFromDb succeeds. 1000 / 24 is about 41.7, which fits the form's default of 24.
   */
  private static long minAufnahmen = 41;

  public static long getMinAufnahmen() {
    return minAufnahmen;
  }

  /**
   * Example: a stored 25 gives 1000 / 25 = 40. If reading or dividing throws, the previous value
   * is kept.
   */
  public static void loadFromDb(Controller app) {
    String aufnpminString = app.getDBEinstellung("26.aufnpmin");
    TmBetrag aufnpmin;
    try {
      aufnpmin = TmBetrag.getDbToTmbetrag(aufnpminString);
      TmBetrag t1000 = new TmBetrag(1000L);
      aufnpmin = t1000.dividieren(aufnpmin);
      minAufnahmen = aufnpmin.getEuro();
    } catch (Exception ex) {
    }
  }
}
