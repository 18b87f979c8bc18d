/*
 * Action bound to the Escape key that disposes the overlay frame it was created for.
 */
package dorterix.image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EscapeKeyListener implements ActionListener {

    final ImageOverlayFrame owner;

    EscapeKeyListener(ImageOverlayFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.dispose();
    }

}
