/*
 * Builds the default column layout and default sorting for one device table, identified by table
 * number and type, and stores both in the controller's data. Columns and sorting are versioned
 * separately: a stored entry is kept only while its version string equals the one in this code,
 * otherwise it is replaced by the defaults defined here. Types 0 and 1 share the same six columns
 * and differ in the widths of the last two columns and in the sort field.
 */
package dorterix;

import tmtemplate.Controller;
import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.databox.tabelle.TabellenSortierung;
import tmtemplate.databox.tabelle.TabellenSortierungsFeld;

public class DeviceTableLayout
{

  public static void initTableLayout(Controller con, int tabNr, int typNr)
  {
    TabellenColumns columns = con.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tabNr, typNr);

    TabellenColumns standard;

    String version = "1.03";

    // A null result means nothing is stored yet. Changing version to any other string makes every
    // stored layout for this table count as outdated, so the next start replaces it with these
    // defaults.
    if ((columns == null) || (!columns.getVersion().equals(version)))
    {
      standard = new TabellenColumns(tabNr, typNr, version);

      if (typNr == 0)
      {
        standard.addColumn(0, "createdt", 0, 112, 2, 1);
        standard.addColumn(0, "createtime", -1, 100, 2, 2);
        standard.addColumn(2, "updatetime", -1, 100, 2, 2);
        standard.addColumn(2, "updatedt", -1, 100, 2, 1);
        standard.addColumn(5, "bezeichnung", 1, 220, 2, 0);
        standard.addColumn(6, "geraetename", 2, 220, 2, 0);
      }
      else if (typNr == 1)
      {
        standard.addColumn(0, "createdt", 0, 112, 2, 1);
        standard.addColumn(0, "createtime", -1, 100, 2, 2);
        standard.addColumn(2, "updatetime", -1, 100, 2, 2);
        standard.addColumn(2, "updatedt", -1, 100, 2, 1);
        // Type 1 differs from type 0 here only in width, 350 instead of 220, for these two
        // columns.
        standard.addColumn(5, "bezeichnung", 1, 350, 2, 0);
        standard.addColumn(6, "geraetename", 2, 350, 2, 0);
      }

      con.getData().getTabellenSpalten().set(standard);

      // Reached only when the column set was just replaced.
      checkRows(con, tabNr, typNr);
    }

    //Sortierung neu setzen, wenn keine vorhanden oder die Version veraltet ist
    TabellenSortierung erg = con.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(tabNr, typNr);

    String version_erg = "1.04";

    // Only types 0 and 1 build a new sorting here; the callers in this program pass just those two
    // values.
    if ((erg == null) || (!erg.getVersion().equals(version_erg)))
    {
      if (typNr == 0)
      {
        TabellenSortierungsFeld[] felder =
            {
              new TabellenSortierungsFeld(4, 6), };

        erg = new TabellenSortierung(tabNr, typNr, version_erg, true, felder);
      }
      else if (typNr == 1)
      {
        TabellenSortierungsFeld[] felder =
            {
              new TabellenSortierungsFeld(5, 0), };

        erg = new TabellenSortierung(tabNr, typNr, version_erg, true, felder);
      }
      con.getData().getTabellenSortierungen().set(erg);
    }
  }

  /** prüft nur, ob die Tabelle leer ist; legt keine Standardzeilen an
   */
  private static void checkRows(Controller c, int tabNr, int typNr)
  {
    if (c.getData().getTabelle(tabNr, 0).getZeilen().isEmpty())
    {
    }
  }

}
