/*
 * Controller for this program that owns a camera monitor, stops it on shutdown ahead of the base
 * shutdown, and supplies the wizard pages.
 */
package dorterix;

import java.util.ArrayList;
import java.util.List;

import dorterix.image.CameraMonitor;

import tmtemplate.Controller;
import tmtemplate.gui.wizard.DialogWizard_Panel_Lang;

public class SecuController extends Controller
{

  private CameraMonitor module;

  public SecuController(String modulName, String version)
  {
    super(modulName, version);
  }

  /**
   * module stays null until this runs, and programmBeenden relies on it having run.
   */
  public void initModule()
  {
    module = new CameraMonitor(this);
  }

  public CameraMonitor getModule()
  {
    return module;
  }

  @Override
  public void programmBeenden()
  {
    //Modul beenden
    module.stopAll();
    //tm beenden
    super.programmBeenden();
  }

  /**
   * Returns an empty list when en_wizard is false, otherwise a list holding only the language
   * page.
   */
  public List getWizardPanels(boolean en_wizard)
  {
    ArrayList panelListe = new ArrayList();

    if (en_wizard)
    {
      DialogWizard_Panel_Lang langPanel = new DialogWizard_Panel_Lang(this);
      panelListe.add(langPanel);
    }

    return panelListe;
  }

}
