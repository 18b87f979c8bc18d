// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.tmUtils;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/** Small form helpers. */
public class TmUtils {

    /** The text as int, else the default. */
    public static int pars(String text, int standard) {
        if (text == null) {
            return standard;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ex) {
            return standard;
        }
    }

    /** "J" when ticked, else "N". */
    public static String getCheckboxValue(JCheckBox box) {
        return box.isSelected() ? "J" : "N";
    }

    /** Ticks the box for "J". */
    public static void setCheckboxItem(String wert, JCheckBox box) {
        box.setSelected("J".equals(wert));
    }

    /** The selected item as text, "" when none. */
    public static String getComboValue(JComboBox combo) {
        Object o = combo.getSelectedItem();
        return o == null ? "" : o.toString();
    }

    /** Selects the item with that text, else the (empty) first item. */
    public static void setComboItem(String wert, JComboBox combo) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            Object o = combo.getItemAt(i);
            if (o != null && o.toString().equals(wert)) {
                combo.setSelectedIndex(i);
                return;
            }
        }
        if (combo.getItemCount() > 0) {
            combo.setSelectedIndex(0);
        }
    }
}
