package dorterix.sound;

import java.io.File;
import java.net.URISyntaxException;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Line;

import dorterix.dashboard.DashboardFrame;

public class SoundPlayer {

    private static File soundFile = null;

    public static void playSound() {
        try {
            if (soundFile == null) {
                soundFile = new File(DashboardFrame.class.getResource("/sounds/" + "02" + ".wav").toURI());
            }

        } catch (URISyntaxException ignored) {
        }

        playFile(soundFile);
    }

    private static void playFile(File file) {
        try {
            Clip clip = (Clip) AudioSystem.getLine(new Line.Info(Clip.class));
            clip.addLineListener(new ClipCloseListener(clip));
            clip.open(AudioSystem.getAudioInputStream(file));

            clip.start();

        } catch (Exception exc) {

            System.out.println(exc.toString());
            exc.printStackTrace(System.out);
        }
    }
}
