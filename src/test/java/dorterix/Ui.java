/*
 * Drives the real program in-process for the tests. It writes camera images into a folder and
 * points the camera stub at it through the system property videoinput.cameras, starts
 * DorteRix.main on a data folder, and finds Swing components by walking the component tree. Reads
 * and clicks go to the event thread through edt and get. onWindow and answer poll from a daemon
 * thread for a window and then act on it, so they must be set up before the step that shows that
 * window. Private fields, such as the frame's app, are read by reflection through field.
 */
package dorterix;

import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import dorterix.dashboard.DashboardFrame;

/** Test helper: starts the program as DorteRix.main does and drives its windows. */
public final class Ui {

    private Ui() {
    }

    /**
     * Each call makes a new, uniquely named folder under the system temp folder; nothing here
     * deletes it.
     */
    public static File tempDir() throws Exception {
        return Files.createTempDirectory("secu").toFile();
    }

    /** Writes a camera image (file name without extension = device name), replacing it at once. */
    public static void camera(File dir, String fileName, Color color) throws Exception {
        // A 64 by 48 image in one color; the format comes from the extension, so Kamera.png is
        // written as png.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        // The image is written next to dir, not into it, so a half-written file is never listed as
        // a camera, and is then moved over the target. This matters because the camera stub reads
        // the file anew on every getPixels and gives no picture for a file it cannot read.
        File tmp = new File(dir.getParentFile(), "tmp_" + fileName);
        ImageIO.write(image, fileName.substring(fileName.lastIndexOf('.') + 1), tmp);
        Files.move(tmp.toPath(), new File(dir, fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** A camera folder below a new temporary folder, named by videoinput.cameras. */
    public static File cameras(String... names) throws Exception {
        // A new folder on each call, so cameras from an earlier test are not seen.
        File dir = new File(tempDir(), "cameras");
        dir.mkdirs();
        for (String name : names) {
            camera(dir, name, Color.RED);
        }
        // A JVM-wide property, so it holds for all later starts until the next call replaces it.
        System.setProperty("videoinput.cameras", dir.getPath());
        return dir;
    }

    /** Starts the program on a data folder; a first start finishes the wizard. Returns its main window. */
    public static DashboardFrame start(File data) throws Exception {
        // Frame.getFrames also returns disposed frames; only those whose controller still has a
        // module are stopped and disposed here.
        for (Frame old : Frame.getFrames()) {
            if (old instanceof DashboardFrame && controller((DashboardFrame) old).getModule() != null) {
                // the program of an earlier test or start ends its cameras
                Object monitor = controller((DashboardFrame) old).getModule();
                try {
                    // getDeclaredField finds running only when it is declared on the module's own
                    // class; otherwise the start fails with an AssertionError.
                    Field running = monitor.getClass().getDeclaredField("running");
                    running.setAccessible(true);
                    running.set(monitor, false);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
                controller((DashboardFrame) old).getModule().stopAll();
                old.dispose();
            }
        }
        // A missing tmdata.ser marks a first start, the case in which the wizard is expected.
        boolean first = !new File(data, "tmdata.ser").exists();
        // The windows that exist before main runs, so the new main window can be told apart from
        // frames of earlier starts.
        List<Window> before = List.of(Window.getWindows());
        if (first) {
            // Set up before main runs, so the polling thread is already looking for the button
            // named fertig when the wizard shows.
            onWindow(w -> find(w, AbstractButton.class, b -> "fertig".equals(b.getName())) != null,
                    w -> find(w, AbstractButton.class, b -> "fertig".equals(b.getName())).doClick());
        }
        // If the program ends through System.exit here, as in the trial test under exitStatus,
        // this call does not return normally.
        DorteRix.main(new String[] { "-data", data.getPath() });
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof DashboardFrame && !before.contains(frame)) {
                DashboardFrame main = (DashboardFrame) frame;
                // The first new DashboardFrame is taken; the method then waits up to 20 s for it
                // to show.
                waitFor(main::isShowing);
                return main;
            }
        }
        throw new AssertionError("no main window");
    }

    public static SecuController controller(DashboardFrame frame) {
        // app is looked up on the frame's class and its superclasses; the cast fails if the field
        // holds another type.
        return (SecuController) field(frame, "app");
    }

    /** Value of a field, also a private one of a superclass. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        // The search goes from the runtime class upward, so a subclass field hides one of the same
        // name further up; a null owner throws NullPointerException.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // next superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test) {
        // The whole tree is collected first, then the first match is returned in that order: a
        // container before its children, and children in their order. The root itself can match.
        // The result is null when nothing matches.
        List<T> all = findAll(root, type);
        for (T c : all) {
            if (test.test(c)) {
                return c;
            }
        }
        return null;
    }

    public static <T extends Component> List<T> findAll(Component root, Class<T> type) {
        List<T> result = new ArrayList<>();
        collect(root, type, result);
        return result;
    }

    private static <T extends Component> void collect(Component c, Class<T> type, List<T> result) {
        if (type.isInstance(c)) {
            result.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, type, result);
            }
        }
    }

    /** The menu item with that text in the menu bar. */
    public static javax.swing.JMenuItem menuItem(javax.swing.JMenuBar bar, String text) {
        // Only items directly in a top-level menu are compared; items inside a submenu are not
        // visited.
        for (int m = 0; m < bar.getMenuCount(); m++) {
            for (int i = 0; i < bar.getMenu(m).getItemCount(); i++) {
                javax.swing.JMenuItem item = bar.getMenu(m).getItem(i);
                // getItem gives null for a separator, hence the null check.
                if (item != null && text.equals(item.getText())) {
                    return item;
                }
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /** Opens the settings panel of that menu text, as the settings menu does; returns what it shows. */
    public static javax.swing.JPanel settingsPanel(DashboardFrame frame, String text) {
        // The click runs on the event thread, and edt waits until it has finished.
        edt(menuItem(frame.getJMenuBar(), text)::doClick);
        // If no P component is below the frame, find gives null and this line throws
        // NullPointerException.
        return find(frame, tmtemplate.einstellungen.P.class, p -> true).getAktuellesPanel().getPanel();
    }

    /** The button with that name or text below root. */
    public static AbstractButton button(Component root, String nameOrText) {
        // A match on either the name or the text counts; the first in tree order wins.
        AbstractButton b = find(root, AbstractButton.class,
                x -> nameOrText.equals(x.getName()) || nameOrText.equals(x.getText()));
        assertTrue("button " + nameOrText, b != null);
        return b;
    }

    /** Clicks on the event thread and waits until the click (and any modal dialog it opens) is done. */
    public static void click(AbstractButton b) {
        // A caller that expects a dialog must call answer first; otherwise this call does not
        // return until someone closes the dialog.
        edt(b::doClick);
    }

    public static void edt(Runnable r) {
        try {
            // Exceptions thrown by r arrive wrapped in InvocationTargetException and become
            // AssertionError. Called on the event thread itself, invokeAndWait throws an Error,
            // which is not caught here.
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static <T> T get(Callable<T> c) {
        CompletableFuture<T> result = new CompletableFuture<>();
        // The value or the exception is carried out through the future; join rethrows an exception
        // wrapped in CompletionException.
        edt((Runnable) () -> {
            try {
                result.complete(c.call());
            } catch (Exception e) {
                result.completeExceptionally(e);
            }
        });
        return result.join();
    }

    /** Runs action on the event thread once a showing window passes test (within 20 s). */
    public static CompletableFuture<Window> onWindow(Predicate<Window> test, Consumer<Window> action) {
        CompletableFuture<Window> done = new CompletableFuture<>();
        // The polling thread checks every 50 ms; test runs on the event thread through get,
        // because Swing components are read there.
        Thread t = new Thread(() -> {
            long end = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < end) {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && get(() -> test.test(w))) {
                        // invokeLater, not invokeAndWait, keeps the polling thread from blocking;
                        // the thread returns after the first match, so action runs at most once.
                        SwingUtilities.invokeLater(() -> {
                            action.accept(w);
                            done.complete(w);
                        });
                        return;
                    }
                }
                sleep(50);
            }
            // After 20 s the future fails; only callers that join it see the failure.
            done.completeExceptionally(new AssertionError("window not shown"));
        });
        // A daemon thread does not keep the JVM alive when a window never appears.
        t.setDaemon(true);
        t.start();
        return done;
    }

    /** Answers the next message or confirmation with value; yields its message. */
    public static CompletableFuture<String> answer(int value) {
        CompletableFuture<String> message = new CompletableFuture<>();
        // Matches the first showing JDialog that holds a JOptionPane, which can also be one that
        // was already open.
        onWindow(w -> w instanceof JDialog && find(w, JOptionPane.class, p -> true) != null, w -> {
            JOptionPane pane = find(w, JOptionPane.class, p -> true);
            // String.valueOf turns a non-string message into its toString, and null into "null".
            message.complete(String.valueOf(pane.getMessage()));
            // Setting the value closes the option pane's dialog, which lets the waiting click or
            // start go on.
            pane.setValue(value);
        }).exceptionally(e -> {
            message.completeExceptionally(e);
            return null;
        });
        return message;
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        // The condition runs on the calling thread, not the event thread; when it is true at once,
        // there is no sleep.
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            sleep(50);
        }
    }

    public static void sleep(long ms) {
        try {
            // An interrupt turns into an AssertionError.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
