/*
 * Forwards every selection change of the frame's tab pane to DashboardFrame.onTabChanged.
 */
package dorterix.dashboard;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener implements ChangeListener {

  final DashboardFrame dashboard;

  TabChangeListener(DashboardFrame dashboard) {
    this.dashboard = dashboard;
  }

  @Override
  public void stateChanged(ChangeEvent evt) {
    dashboard.onTabChanged(evt);
  }
}
