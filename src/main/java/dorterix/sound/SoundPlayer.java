/*
 * Plays a bundled WAV sound through a new Clip on each call and returns while the sound is still
 * playing.
 */
package dorterix.sound;

import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Line;

import dorterix.dashboard.DashboardFrame;

public class SoundPlayer {

    private static URL soundFile = null;

    public static void playSound() {
        if (soundFile == null) {
            // The URL is resolved lazily and cached in a static field; if the resource is absent
            // it stays null and is looked up again on the next call.
            soundFile = DashboardFrame.class.getResource("/sounds/02.wav");
        }

        playFile(soundFile);
    }

    private static void playFile(URL file) {
        try {
            Clip clip = (Clip) AudioSystem.getLine(new Line.Info(Clip.class));
            clip.addLineListener(new ClipCloseListener(clip));
            // The stream can be closed right after open, because open loads all of the audio data
            // into the clip.
            try (AudioInputStream stream = AudioSystem.getAudioInputStream(file)) {
                clip.open(stream);
            }

            clip.start();

        } catch (Exception exc) {

            // Any exception, such as no audio line being available, is printed and swallowed, so
            // callers never see it.
            System.out.println(exc.toString());
            exc.printStackTrace(System.out);
        }
    }
}
