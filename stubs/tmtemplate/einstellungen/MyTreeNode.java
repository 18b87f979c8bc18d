// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.einstellungen;

import javax.swing.tree.DefaultMutableTreeNode;

/** A node of the settings tree: a group (text) or a settings panel. */
public class MyTreeNode extends DefaultMutableTreeNode {

    public MyTreeNode(String gruppe) {
        super(gruppe);
    }

    public MyTreeNode(InterfaceEinstellungPanel panel) {
        super(panel);
    }
}
