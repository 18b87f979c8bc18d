/*
 * Closes its clip when the line reports a STOP event, so each played sound frees its audio line
 * once it finishes.
 */
package dorterix.sound;

import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

final class ClipCloseListener implements LineListener {

    final Clip clip;

    ClipCloseListener(Clip clip) {
        this.clip = clip;
    }

    @Override
    public void update(LineEvent event) {
        if (event.getType() == LineEvent.Type.STOP) {
            clip.close();
        }
    }
};
