/*
 * Main application window, built as a scrolling tab pane. The dashboard sits at index 0, followed
 * by one motion settings tab per row of data table 3600, then the settings tree tab. Camera tabs
 * are tracked in openTabs, and entry i maps to tab index i + tabOffset. The constructor's order
 * matters: camera tabs are placed before the settings tab, the menu needs settingsTab, and plugins
 * are loaded last with the tab pane. refreshTabs and addTab keep openTabs and tabbedPane in step.
 */
package dorterix.dashboard;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

import dorterix.SecuController;
import dorterix.camera.DashboardPanel;
import dorterix.motion.MotionSettingsPanel;
import dorterix.settings.SettingsTreePanel;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.gui.TmMainFrame;
import tmtemplate.gui.menues.MenuExtra;
import tmtemplate.gui.menues.MenuFile;
import tmtemplate.gui.menues.MenuProgram;
import tmtemplate.tmUtils.TmLog;

public class DashboardFrame extends javax.swing.JFrame {

    private SecuController app;
    private DashboardPanel dashboardPanel;
    SettingsTreePanel settingsTab;

    /**
     * Camera tabs now shown, in the same order as their tabs; change it only together with
     * tabbedPane, or the index mapping breaks.
     */
    private List openTabs = new ArrayList();

    /**
     * Number of fixed tabs before the first camera tab, the dashboard, so openTabs entry 0 is tab
     * index 1.
     */
    private int tabOffset = 1;
    private javax.swing.JScrollPane scrollPane;
    JTabbedPane tabbedPane;

    public DashboardFrame(SecuController _app, List langList) {
        this.setAppIcon();
        initComponents();
        this.app = _app;
        app.setGui(this);
        TmMainFrame.initStandard(app);

        // start panels
        dashboardPanel = new DashboardPanel(app);
        tabbedPane.add(DashboardPanel.title, dashboardPanel);
        TmLog.log("PanelDashboard created.");
        // Runs before the settings tab is added, so the camera tabs land between the dashboard and
        // the settings tab.
        refreshTabs();
        TmLog.log("refreshKameraTabs created.");

        settingsTab = new SettingsTreePanel(app, new SettingsTabOpener(this), langList);

        tabbedPane.add(settingsTab.K_NAME, settingsTab);
        app.initModule();

        // Must come after settingsTab is created, because the settings menu is taken from it.
        createMenuBar();

        afterInit();
        // Last step, after the module, the menu and all built-in tabs exist.
        app.loadPlugins(tabbedPane);
    }

    public void selectSettingsTab(int ausw) {
        settingsTab.selectInJTree1(ausw);
    }

    private void createMenuBar() {
        // Menü erzeugen
        final JMenuBar mainMenu = new JMenuBar();
        this.setJMenuBar(mainMenu);

        final JMenu fileMenu = new JMenu();
        fileMenu.setText(app.s("datei"));
        fileMenu.add(MenuFile.getMenuSicherung(app));
        // The quit item is left out on macOS.
        if (!SecuController.isMacOs()) {
            fileMenu.add(MenuFile.getMenuBeenden(app));
        }
        mainMenu.add(fileMenu);

        JMenu extrasMenu = new JMenu();
        extrasMenu.setText(app.s("extras"));
        extrasMenu.add(MenuExtra.getMenuScreenshot(app));
        mainMenu.add(extrasMenu);

        mainMenu.add(this.settingsTab.getMenu());
        mainMenu.add(MenuProgram.getMenu(app, this.tabbedPane));
    }

    private void initComponents() {

        scrollPane = new javax.swing.JScrollPane();
        tabbedPane = new javax.swing.JTabbedPane();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("xxx"); // NOI18N

        // Each selection change goes through TabChangeListener to onTabChanged, whose body is
        // empty.
        tabbedPane.addChangeListener(new TabChangeListener(this));
        this.scrollPane.setViewportView(tabbedPane);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The initial size is 609 by 477 pixels, and both directions can grow without limit.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 609, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 477, Short.MAX_VALUE)
        );

        pack();
    }

    void onTabChanged(ChangeEvent evt) {
    }

    private void setAppIcon() {
        Image iconImage = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Icon.png"));
        TmMainFrame.setIcon(iconImage, this);
    }

    /**
     * Aktualisiert alle Reiter, baut neu auf aus DB
     */
    public void refreshAll() {
        // Order: dashboard, general settings, camera tabs, then the module set up in the
        // constructor.
        dashboardPanel.reload();
        settingsTab.refreshGeneralPanel();
        refreshTabs();
        app.getModule().refresh();
    }

    /**
     * Alle offenen Reiter entfernen und neu von DB aufbauen
     */
    public void refreshTabs() {
        // Walks backwards so removing tab i + tabOffset never shifts the indexes still to be
        // removed; with two camera tabs, indexes 2 then 1 are removed.
        for (int i = this.openTabs.size() - 1; i >= 0; i--) {
            MotionSettingsPanel tab = (MotionSettingsPanel) openTabs.get(i);
            openTabs.remove(tab);
            tabbedPane.remove(i + tabOffset);
        }
        // Rebuilds one tab per row of table 3600; an empty table leaves only the fixed tabs.
        List<DataboxZeile> cams = app.getData().getTabelle(3600, 0).getZeilen();
        for (DataboxZeile cam : cams) {
            addTab(cam);
        }
    }

    /**
     * Fügt ein Panel für den Datensatz zu tabbedPane hinzu oder wählt den
     * schon offenen Reiter aus
     */
    public void addTab(DataboxZeile camera) {
        // Built before the duplicate check, so a panel is created even when the record is already
        // open.
        MotionSettingsPanel panTabCamera = new MotionSettingsPanel(app, camera);
        boolean exists = false;
        // Records match by id; the first match selects that tab, and nothing is added.
        for (int i = 0; i < this.openTabs.size(); i++) {
            MotionSettingsPanel pt = (MotionSettingsPanel) openTabs.get(i);
            if (camera != null) {
                if (pt.getRecord() != null) {
                    int id2 = camera.getId();
                    int id1 = pt.getRecord().getId();
                    if (id2 == id1) {
                        this.tabbedPane.setSelectedIndex(i + tabOffset);
                        exists = true;
                        break;
                    }
                }
            }
        }
        if (!exists) {
            this.openTabs.add(panTabCamera);
            // Column 5 of the record gives the tab title.
            String name = camera.get(5);
            // Inserted right after the last camera tab: with two already open, the third goes to
            // index 3, ahead of the settings tab.
            this.tabbedPane.insertTab(name, null, panTabCamera, null, openTabs.size() - 1 + tabOffset);
        }
    }

    public DashboardPanel getDashboardPanel() {
        return dashboardPanel;
    }

    private void afterInit() {
    }

    /**
     * Matches by identity of the record object, not by id as addTab does; returns null when no
     * open tab holds that exact object.
     */
    public MotionSettingsPanel findTab(DataboxZeile camera) {
        for (Object c : openTabs) {
            MotionSettingsPanel tab = (MotionSettingsPanel) c;
            if (tab.getRecord() == camera) {
                return tab;
            }
        }
        return null;
    }
}
