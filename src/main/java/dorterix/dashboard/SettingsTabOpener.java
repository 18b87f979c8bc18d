/*
 * Lets the settings tree bring itself forward: it selects the settings tab in the frame, then the
 * requested entry in its tree.
 */
package dorterix.dashboard;

import tmtemplate.einstellungen.InterfaceOpenEinstellungenTab;

class SettingsTabOpener implements InterfaceOpenEinstellungenTab {

  final DashboardFrame dashboard;

  SettingsTabOpener(DashboardFrame dashboard) {
    this.dashboard = dashboard;
  }

  public void showEinstellungenTab(int ausw) {
    dashboard.tabbedPane.setSelectedComponent(dashboard.settingsTab);
    dashboard.selectSettingsTab(ausw);
  }
}
