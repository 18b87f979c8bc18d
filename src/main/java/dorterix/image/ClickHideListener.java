/*
 * Closes the overlay frame on any mouse press over the component it is attached to.
 */
package dorterix.image;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickHideListener extends MouseAdapter {

    final ImageOverlayFrame owner;

    ClickHideListener(ImageOverlayFrame owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent evt) {

        owner.hide(evt);
    }

}
