// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.tmUtils;

/** A named text (e.g. a template). */
public class TmString {

    private final String name;
    private final String text;

    public TmString(String name, String text) {
        this.name = name;
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }
}
