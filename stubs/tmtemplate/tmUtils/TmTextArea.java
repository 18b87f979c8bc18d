// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.tmUtils;

import java.awt.KeyboardFocusManager;

import javax.swing.JTextArea;

/** Text area helpers. */
public class TmTextArea {

    /** Tab and Shift+Tab move the focus instead of inserting a tab. */
    public static void turnOffTabs(JTextArea area) {
        area.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        area.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
    }
}
