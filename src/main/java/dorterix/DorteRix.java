/*
 * Starts the application: reads the command-line arguments, sets up the template framework, picks
 * a language, shows a start window and creates the controller. Before the main window is built, it
 * makes sure the table layouts and combo box lists exist in the data, copies a font, registers
 * output templates and loads frame-rate settings from the database. It then shows either the setup
 * wizard or the main window. For a test version it ends the program once the stored first-start
 * time is too old.
 */
package dorterix;

import java.awt.Image;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import dorterix.dashboard.DashboardFrame;
import dorterix.settings.FrameRateSettings;

import tmtemplate.Data;
import tmtemplate.TmTemplate;
import tmtemplate.databox.Databox_Combobox;
import tmtemplate.gui.wizard.DialogWizard;
import tmtemplate.startfenster.ImagePanel;
import tmtemplate.startfenster.StartFenster;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmLog;
import tmtemplate.tmUtils.TmString;
import tmtemplate.tmUtils.TmTimestamp;
import tmtemplate.vorlagen.VorlagenFactoryGlobal;

public class DorteRix
{

  /**
   * Data folder path built with the platform separator and handed to parseArgs.
   */
  private static final String dataSubdir = "Softhaus" + File.separator + "secu";

  public DorteRix()
  {
  }

  public static void main(String[] args)
  {
    TmTemplate.DEMO_PRO = "demo";

    //Datumsprüfung ohne Auswirkung
    if (new Date().after(new Date(2014 - 1900, 9 - 1, 15)))
    {
    }

    //Args auswerten
    TmTemplate.parseArgs(args, dataSubdir);

    TmTemplate.initStandard("secu");

    List langList = Arrays.asList(new String[] { "en", "de", "ru", "fr", "es", "it" });

    //Sprache auswählen; nur auf Mac und UWP wird die Sprachliste an das Hauptfenster übergeben
    if (SecuController.isMacOs() == true)
    {
      TmTemplate.selectLang(langList);
    }
    else if (TmTemplate.isUwpStart() == true)
    {
      TmTemplate.selectLang(langList);
    }
    else
    {
      // On other systems the main window receives null instead of the language list.
      langList = null;
    }

    // The logo file name ends in the current TmTemplate.ARGS_LANG value, e.g. start_logo_de.png
    // for "de", so this is read only after the arguments are parsed and the language selection has
    // run.
    Image image = new ImageIcon(DorteRix.class.getResource("/start/start_logo_" + TmTemplate.ARGS_LANG + ".png")).getImage();
    ImagePanel startPanel = new ImagePanel(image);
    StartFenster startfenster = new StartFenster("V2.01.07", startPanel);
    startfenster.test();

    SecuController controller = new SecuController("tm26_secu", "V2.01.07");

    // Tables, templates and frame-rate settings are set up before the main window is constructed
    // from the same controller.
    initTables(controller);

    setDataTemplates(controller);
    FrameRateSettings.loadFromDb(controller);

    DashboardFrame mainFrame = null;
    try
    {
      mainFrame = new DashboardFrame(controller, langList);
    }
    catch (Exception exception)
    {
      controller.showFehler(exception);
      TmLog.log("MainFrame Exception!!! " + exception);
      //ohne Hauptfenster kann das Programm nicht laufen
      System.exit(1);
    }

    // A starts count of -1 opens the setup wizard instead; mainFrame has already been built but
    // stays hidden in that case. The start window is hidden before the wizard appears, but only
    // after the main frame appears.
    if (controller.getData().getInstallation().getInstallation().getStarts() == -1)
    {
      DialogWizard wd = new DialogWizard(controller, true);
      startfenster.hideStartFenster();
      wd.setVisible(true);
    }
    else
    {
      mainFrame.setVisible(true);
      startfenster.hideStartFenster();
    }

    TmLog.log("Start created.");

    // Runs last, so for an expired test version the main window or wizard is already visible when
    // the message appears.
    checkDemoExpiry(controller);
  }

  /**
   * Only test versions are checked. The first call stores the current time under the dbKey setting
   * and returns. Each later call parses that value with the same pattern, so both patterns must
   * stay identical. If the date from getDatum_Plus(now, 2, -1) lies after the stored time, an
   * error message is shown and the program exits with status 0.
   */
  private static void checkDemoExpiry(SecuController controller)
  {
    if (TmTemplate.istTestVersion(controller) == false)
    {
      return;
    }

    String dbKey = "es_dt";
    String dtCall = controller.getDBEinstellung(dbKey);
    // A null setting marks the first start of a test version.
    if (dtCall == null)
    {
      Calendar cal = Calendar.getInstance();
      controller.setDBEinstellung(dbKey, new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(cal.getTime()));
      return;
    }

    //Demo-Version beenden, wenn der erste Start zu lange zurückliegt
    Date dtCallDate = TmTimestamp.getDateFromTimeStamp(dtCall, "yyyy.MM.dd HH:mm:ss");
    Date expiredDate = TmDatum.getDatum_Plus(new Date(), 2, -1);
    if (expiredDate.after(dtCallDate) == true)
    {
      JOptionPane.showMessageDialog(controller.getGui(), controller.s("demo_v") + ":\n\nhttp://softhaus.example", controller.s("fehler"), JOptionPane.ERROR_MESSAGE);
      System.exit(0);
    }
  }

  /**
   * Registers column layouts for tables 3600, 3601 and 3602, each in types 0 and 1. It then sets
   * up four combo box tables, each with version "1.02" and a list of entry keys.
   */
  private static void initTables(SecuController controller)
  {
    //Infos über Konfiguriertes Gerät
    DeviceTableLayout.initTableLayout(controller, 3600, 0);
    DeviceTableLayout.initTableLayout(controller, 3600, 1);
    //Mailserver
    MailTableLayout.initTableLayout(controller, 3601, 0);
    MailTableLayout.initTableLayout(controller, 3601, 1);

    //FTP-Server
    FtpTableLayout.initTableLayout(controller, 3602, 0);
    FtpTableLayout.initTableLayout(controller, 3602, 1);

    //Kontaktart
    List liste = Arrays.asList(new String[] { "internet", "internetseite", "telefon" });
    Databox_Combobox.initTabelleCombo(controller, 1014, 0, "1.02", liste);

    //Sprache
    liste = Arrays.asList(new String[] { "arabisch", "deutsch", "englisch", "spanisch", "franzoesisch", "italienisch", "indisch", "japanisch", "koreanisch", "polnisch", "portugiesisch", "russisch", "chinesisch" });
    Databox_Combobox.initTabelleCombo(controller, 1040, 0, "1.02", liste);

    //laender
    liste = Arrays.asList(new String[] { "deutschland", "oesterreich", "schweiz", "russland", "frankreich", "polen", "china", "england", "spanien" });
    Databox_Combobox.initTabelleCombo(controller, 10014, 0, "1.02", liste);
    //Anrede
    liste = Arrays.asList(new String[] { "herr", "frau" });
    Databox_Combobox.initTabelleCombo(controller, 10015, 0, "1.02", liste);
  }

  /**
   * Copies the font file from the classpath folder /start/nach_data/ into the data directory. It
   * then hands three named templates, one XHTML and two CSS, to initVorlagen.
   */
  private static void setDataTemplates(SecuController controller)
  {
    TmLog.log("setDataVorlagen");

    //Schriftdatei ins Data-Verzeichnis kopieren
    Data.kopieDatei_nach_DataVerz(DorteRix.class, "/start/nach_data/", "ARIALUNI.TTF");
    TmLog.log("setDataVorlagen updated.");

    List TmStringListe = new ArrayList();
    TmStringListe.add(new TmString("delivery", VorlagenFactoryGlobal.getVorlage_delivery_xhtml()));
    TmStringListe.add(new TmString("delivery_screen", VorlagenFactoryGlobal.getVorlage_delivery_screen_css()));
    TmStringListe.add(new TmString("delivery_file", VorlagenFactoryGlobal.getVorlage_delivery_file_css()));

    controller.getData().getDataVorlagen().initVorlagen(controller, TmStringListe);
  }

}
