/*
 * Forwards every mouse press on the table to the owner panel's openPreviewImage, passing the event
 * along.
 */
package dorterix.motion;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TableMouseListener extends MouseAdapter {

    final MotionSettingsPanel owner;

    TableMouseListener(MotionSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent evt) {
        owner.openPreviewImage(evt);
    }

}
