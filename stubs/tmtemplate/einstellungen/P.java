// Stand-in for the maker's tmtemplate framework, written for this project.
package tmtemplate.einstellungen;

import java.awt.BorderLayout;
import java.awt.Component;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import tmtemplate.Controller;

/** The settings tab: a tree of createNodes() on the left, the chosen panel on the right. */
public class P extends JPanel {

    protected Controller controller;
    protected DefaultMutableTreeNode topTreeNode;
    /** The tab title. */
    public String K_NAME;

    private final InterfaceOpenEinstellungenTab tabOpener;
    private final List<MyTreeNode> panelKnoten = new ArrayList<>();
    private final JTree tree;
    private final JSplitPane split;
    private InterfaceEinstellungPanel aktuellesPanel;

    public P(Controller controller, InterfaceOpenEinstellungenTab tabOpener, List argumente) {
        this.controller = controller;
        this.tabOpener = tabOpener;
        this.K_NAME = controller.s("einstellungen");
        DefaultMutableTreeNode wurzel = createNodes();
        if (topTreeNode == null) {
            topTreeNode = wurzel;
        }
        tree = new JTree(wurzel);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setCellRenderer(new IconRenderer());
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
        split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JPanel());
        split.setDividerLocation(250);
        setLayout(new BorderLayout());
        add(split, BorderLayout.CENTER);
        tree.addTreeSelectionListener(e -> {
            Object knoten = tree.getLastSelectedPathComponent();
            if (knoten instanceof DefaultMutableTreeNode
                    && ((DefaultMutableTreeNode) knoten).getUserObject() instanceof InterfaceEinstellungPanel) {
                zeige((InterfaceEinstellungPanel) ((DefaultMutableTreeNode) knoten).getUserObject());
            }
        });
    }

    /** Builds the tree; called by the constructor. Subclasses add their groups and panels. */
    protected DefaultMutableTreeNode createNodes() {
        return new MyTreeNode(controller.s("einstellungen"));
    }

    /** Adds a group node below parent and returns it. */
    public MyTreeNode addEinstellungenPanelGroup(MyTreeNode parent, String name) {
        MyTreeNode knoten = new MyTreeNode(name);
        parent.add(knoten);
        return knoten;
    }

    /** Adds a panel node below parent; panel nodes are numbered from 0 in this order. */
    public MyTreeNode addEinstellungenPanelGroup(MyTreeNode parent, InterfaceEinstellungPanel panel) {
        MyTreeNode knoten = new MyTreeNode(panel);
        parent.add(knoten);
        panelKnoten.add(knoten);
        return knoten;
    }

    /** Selects (and so shows) panel node nr. */
    public void selectInJTree1(int nr) {
        if (nr < 0 || nr >= panelKnoten.size()) {
            return;
        }
        TreePath pfad = new TreePath(panelKnoten.get(nr).getPath());
        tree.setSelectionPath(pfad);
        tree.scrollPathToVisible(pfad);
    }

    /** The panel shown on the right, null before any. */
    public InterfaceEinstellungPanel getAktuellesPanel() {
        return aktuellesPanel;
    }

    /** A menu with an item per panel node that opens it through the tab opener. */
    public JMenu getMenu() {
        JMenu menu = new JMenu(controller.s("einstellungen"));
        for (int i = 0; i < panelKnoten.size(); i++) {
            final int nr = i;
            JMenuItem item = new JMenuItem(panelKnoten.get(i).getUserObject().toString());
            item.addActionListener(e -> tabOpener.showEinstellungenTab(nr));
            menu.add(item);
        }
        return menu;
    }

    private void zeige(InterfaceEinstellungPanel panel) {
        aktuellesPanel = panel;
        panel.refreshForm();
        int teiler = split.getDividerLocation();
        split.setRightComponent(panel.getPanel());
        split.setDividerLocation(teiler);
        panel.setFocusToFilter();
        revalidate();
        repaint();
    }

    private static class IconRenderer extends DefaultTreeCellRenderer {
        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            Object o = ((DefaultMutableTreeNode) value).getUserObject();
            if (o instanceof InterfaceEinstellungPanel) {
                String name = ((InterfaceEinstellungPanel) o).getPanelIconName();
                URL url = name == null || name.isEmpty() ? null : P.class.getResource("/" + name);
                if (url != null) {
                    setIcon(new ImageIcon(url));
                }
            }
            return this;
        }
    }
}
