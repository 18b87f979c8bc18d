/*
 * CameraDialog calls this after saving. It ignores the saved row and tells the DashboardFrame to
 * refresh all its views.
 */
package dorterix.camera;

import dorterix.dashboard.DashboardFrame;

import tmtemplate.einstellungen.IListener;

class DialogRefreshListener implements IListener {

    final AddCameraPanel panel;

    DialogRefreshListener(AddCameraPanel panel) {
        this.panel = panel;
    }

    @Override
    public void updateListener(Object o) {
        ((DashboardFrame) panel.controller.getGui()).refreshAll();
    }
}
