// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.vorlagen;

/** The default templates: a minimal xhtml page and two style sheets. */
public class VorlagenFactoryGlobal {

    public static String getVorlage_delivery_xhtml() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n"
                + "<head><title>delivery</title></head>\n"
                + "<body>\n</body>\n</html>\n";
    }

    public static String getVorlage_delivery_screen_css() {
        return "body { font-family: sans-serif; font-size: 12pt; margin: 1em; }\n";
    }

    public static String getVorlage_delivery_file_css() {
        return "body { font-family: serif; font-size: 10pt; margin: 0; }\n";
    }
}
