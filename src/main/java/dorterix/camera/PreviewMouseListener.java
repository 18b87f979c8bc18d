/*
 * Passes any mouse click on a tile's preview area to CameraItemPanel.onPreviewClicked, which opens
 * that camera's tab.
 */
package dorterix.camera;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PreviewMouseListener extends MouseAdapter {

    final CameraItemPanel panel;

    PreviewMouseListener(CameraItemPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        panel.onPreviewClicked(e);
    }
}
