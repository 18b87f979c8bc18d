/*
 * Builds and drives a Swing settings panel for one camera record, laid out in three columns: the
 * camera preview with notes and start/sound buttons, the actions taken on motion detection
 * (e-mail, copy, FTP, time window, save interval), and a list of stored recordings with an image
 * preview. Form values move between fixed column indexes of the DataboxZeile held in record and
 * the widgets through loadRecord and saveRecord, and feldeGeaendert(0) writes each edit straight
 * back through saveAndRefresh before re-evaluating which widgets are enabled. The recordings list
 * is rebuilt from table 3610 by reloadTable, while entryIds keeps each row's entry id at the same
 * index as the table row, so the selection handlers can look up the underlying entry. The
 * initialized flag is cleared while fields are filled by code and is exposed through
 * isFormInitialisiert. Getters turn the text fields into integers with -1 as fallback, and the
 * date and time fields into epoch milliseconds for the time window.
 */
package dorterix.motion;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.OverlayLayout;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import dorterix.SecuController;
import dorterix.gui.dict.ftpserver.MotionDialogDict;
import dorterix.mailaccount.CameraDialogDict;
import dorterix.image.DeviceGrabber;
import dorterix.image.ImageOverlayFrame;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.Databox_Combobox;
import tmtemplate.databox.images.ScalablePane;
import tmtemplate.databox.images.TmImage;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.gui.FehlerMeldungController;
import tmtemplate.gui.fileDialogs.TmFileDialog;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmTextArea;
import tmtemplate.tmUtils.TmTextEdit;
import tmtemplate.tmUtils.TmUtils;
import tmtemplate.tmUtils.TmZahl;
import tmtemplate.tmUtils.TmZeit;
import tmtemplate.vorlagen.listeDia.interfaces.DialogSelectAusDict;
import tmtemplate.vorlagen.listeDia.interfaces.InterfaceFuerDict;

/**
 * Implements TmListenersInterface so that it can be passed as this to TmListeners.initListener,
 * which registers field listeners with the numeric codes that feldeGeaendert branches on. The many
 * action handler objects built in initComponents also receive this panel, and several widget
 * fields below are package-visible rather than private, so other classes in dorterix.motion can
 * reach them.
 */
public class MotionSettingsPanel extends JPanel  implements TmListenersInterface {
    /**
     * Controller used throughout for data access via getData, for the capture module via
     * getModule, for stored settings, the image directory, time formats and error display.
     */
    private SecuController app;
    /**
     * The camera row that this form edits column by column; its id is also compared with column 0
     * of table 3610 to decide which recordings appear in the list.
     */
    private DataboxZeile record;
    /**
     * False while loadRecord or fillCombo fill widgets by code, true otherwise;
     * isFormInitialisiert hands this state to outside callers. The constructor sets it again at
     * the very end.
     */
    private boolean initialized = false;
    /**
     * Taken from recordTable after initComponents has installed an EditableTableModel; the cast in
     * the constructor only succeeds if that model is a DefaultTableModel, whose addRow, insertRow
     * and removeRow are used below.
     */
    private DefaultTableModel tableModel;
    
    /** Speichert die Table-Ids, damit ein Eintrag in der Tabelle 
     * mit dem Eintrag von databox verbunden werden kann */
    private List entryIds;
    
    /** Id des geladenen Datensatzes */
    private int recordId = 0;
    
    /**
     * Button texts and tooltips are fetched once in initTexts and cached here so that setRecording
     * can swap between the start and stop variants without looking them up again.
     */
    private String startText;
    private String startToolTip;
    private String stopText;
    private String stopToolTip;
    
    /**
     * The call order matters: widgets are created first, app and record are stored, texts and
     * empty fields are set, the record is loaded, the list is filled, enabled states are computed,
     * and only then are listeners attached.
     */
    public MotionSettingsPanel(SecuController controller, DataboxZeile zeile) {
        // Must run first, because every widget field is still null until initComponents has
        // created it.
        initComponents();
        // app and record are stored before initTexts and loadRecord, which both dereference them;
        // loadRecord reads its values from the record field rather than from its parameter.
        this.app = controller;
        this.record = zeile;
        initTexts();
        // Overwrites the empty values that initTexts has just put into the fields; because
        // listeners are attached only later in initListeners, filling the fields here triggers
        // none of them.
        loadRecord(zeile);
        // Table initialisieren
        this.tableModel = (DefaultTableModel)recordTable.getModel();
        // Column 2 shows the concatenated action markers of each recording, and StatusCellRenderer
        // takes over its painting; the renderer is bound to the model column, so it stays right
        // even if view columns could move.
        recordTable.getColumnModel().getColumn(2).setCellRenderer(
            new StatusCellRenderer(controller));
        // Removes the placeholder rows set up in initComponents and fills the list with the
        // recordings of this camera, building entryIds in the same pass.
        reloadTable();
        // Run once after loading so that the checkboxes and combos read from the record
        // immediately lock or unlock their dependent fields.
        updateEnabledStates();
        // Attaching listeners after loading and enabling keeps those programmatic changes from
        // reaching feldeGeaendert, which would otherwise save the record back during construction.
        initListeners();
        // On macOS the copy option can't be switched; the checkbox keeps whatever state loadRecord
        // gave it, and updateEnabledStates still follows that state.
        if (SecuController.isMacOs()) copyCheck.setEnabled(false);
        // Set last so that the whole constructor counts as initialization; note that loadRecord
        // has already set the flag to true before the table and enabled states are handled.
        this.initialized = true;
    }
    
    /**
     * Replaces the fixed captions from initComponents with the strings obtained for each key,
     * resets every form field to empty, fills both combos from their data tables, adds context
     * menus to the text inputs and styles the table. It has to run after initComponents and before
     * loadRecord, which overwrites the resets.
     */
    private void initTexts() {
        startText = app.s("starten");
        startToolTip = app.s("bewegungsaufnahme_starten");
        stopText = app.s("beenden");
        stopToolTip = app.s("bewegungsaufnahme_beenden");
        
        ((TitledBorder)cameraPanel.getBorder()).setTitle(app.s("kamera"));
        // The start button begins in its not-recording state; setRecording switches it later using
        // the cached startText and stopText.
        startButton.setText(startText);
        startButton.setToolTipText(startToolTip);
        soundButton.setToolTipText(app.s("sound_ein/ausschalten"));
        notesLabel.setText(app.s("notiz"));
        
        ((TitledBorder)actionsPanel.getBorder()).setTitle(
            app.s("aktionen_bei_einer_bewegungserkennung") + ":");
        
        emailCheck.setText(app.s("aufnahmen_per_e-mail_senden"));
        emailAccountLabel.setText(app.s("e-mail_account") + ":");
        recipientLabel.setText(app.s("versenden_an") + ":");
        emailIntervalLabel.setText(app.s("interval") + ":");
        emailSecondsLabel.setText(app.s("sekund(en)"));
        emailMaxLabel.setText(app.s("maximale_anzahl") + ":");
        
        copyCheck.setText(app.s("aufnahmen_kopieren"));
        copyDirLabel.setText(app.s("zielverzeichnis") + ":");
        copyIntervalLabel.setText(app.s("interval") + ":");
        copySecondsLabel.setText(app.s("sekund(en)"));
        copyMaxLabel.setText(app.s("maximale_anzahl") + ":");
        
        ftpCheck.setText(app.s("aufnahmen_per_ftp_hochladen"));
        ftpServerLabel.setText(app.s("ftp-server") + ":");
        ftpDirLabel.setText(app.s("verzeichnis") + ":");
        ftpIntervalLabel.setText(app.s("interval") + ":");
        ftpSecondsLabel.setText(app.s("sekund(en)"));
        ftpMaxLabel.setText(app.s("maximale_anzahl") + ":");
        
        timeLimitCheck.setText(app.s("zeitraum_begrenzen"));
        beginLabel.setText(app.s("beginn") + ":");
        beginTimeLabel.setText(app.s("uhrzeit") + ":");
        endLabel.setText(app.s("ende") + ":");
        endTimeLabel.setText(app.s("uhrzeit") + ":");
        saveCheck.setText(app.s("aufnahmen_speichern"));
        saveIntervalLabel.setText(app.s("interval") + ":");
        saveSecondsLabel.setText(app.s("sekund(en)"));
        
        ((TitledBorder)recordsPanel.getBorder()).setTitle(app.s("aufnahmen"));
        refreshButton.setToolTipText(app.s("aktualisieren"));
        deleteButton.setToolTipText(app.s("loeschen"));
        copyButton.setToolTipText(app.s("kopieren_in_buffer"));
        previewFolderButton.setToolTipText(app.s("verzeichnis"));
        
        // Header values are set on the column model created in initComponents, so the three
        // columns must already exist at this point; they do, because the EditableTableModel was
        // given three column names.
        recordTable.getColumnModel().getColumn(0).setHeaderValue(app.s("datum"));
        recordTable.getColumnModel().getColumn(1).setHeaderValue(app.s("uhrzeit"));
        recordTable.getColumnModel().getColumn(2).setHeaderValue(app.s("aktionen"));
        
        // Registerfelder ---------------------
        emailCheck.setSelected(false);
        // Replaces the four placeholder items from initComponents with names read from the
        // CameraDialogDict table. The entry at index 0 is treated elsewhere in this class as "no
        // account chosen", both in validateInput and in updateEnabledStates.
        Databox_Combobox.fillComboAusDatabox(app, emailAccountCombo, 
                CameraDialogDict.TABLE_NR, 0, CameraDialogDict.NAME_COLUMN);
        // These resets only matter when loadRecord leaves a field untouched; in the constructor
        // every one of them is overwritten right afterwards.
        recipientField.setText("");
        emailIntervalField.setText("");
        emailMaxField.setText("");
        
        copyCheck.setSelected(false);
        copyDirField.setText("");
        copyIntervalField.setText("");
        copyMaxField.setText("");
        
        ftpCheck.setSelected(false);
        // Same filling for the FTP server combo from the MotionDialogDict table; index 0 is again
        // treated as "no server chosen" by validation and by the enabling logic.
        Databox_Combobox.fillComboAusDatabox(app, ftpServerCombo, 
                MotionDialogDict.TABLE_NR, 0, MotionDialogDict.NAME_COLUMN);
        ftpDirField.setText("");
        ftpIntervalField.setText("");
        ftpMaxField.setText("");
        
        timeLimitCheck.setSelected(false);
        beginDateField.setText("");
        beginTimeField.setText("");
        endDateField.setText("");
        endTimeField.setText("");
        // Notizen
        notesArea.setText("");
        TmTextArea.turnOffTabs(notesArea);
        
        // Kontextmenüs
        TmTextEdit.addKontextmenu(app, recipientField);
        TmTextEdit.addKontextmenu(app, emailIntervalField);
        TmTextEdit.addKontextmenu(app, emailMaxField);
        TmTextEdit.addKontextmenu(app, copyDirField);
        TmTextEdit.addKontextmenu(app, copyIntervalField);
        TmTextEdit.addKontextmenu(app, copyMaxField);
        TmTextEdit.addKontextmenu(app, ftpDirField);
        TmTextEdit.addKontextmenu(app, ftpIntervalField);
        TmTextEdit.addKontextmenu(app, ftpMaxField);
        TmTextEdit.addKontextmenu(app, beginDateField);
        TmTextEdit.addKontextmenu(app, beginTimeField);
        TmTextEdit.addKontextmenu(app, endDateField);
        TmTextEdit.addKontextmenu(app, endTimeField);
        TmTextEdit.addKontextmenu(app, notesArea);
        
        // Tabelle
        TmTabelle.setStyle(recordTable);
        // copyButton starts disabled; the field is package-visible, so other classes of the
        // package can change that.
        copyButton.setEnabled(false);
    }
 
    /** 
     * Befüllt alle Felder mit den Daten des Datensatzes.
     * Listener-Ereignisse werden unterdrückt
     */
    public void loadRecord(DataboxZeile zeile) {
        // Cleared before any widget is touched so that code checking isFormInitialisiert can tell
        // loading apart from user edits.
        this.initialized = false;
        // Without a row a fresh id is taken from app.newDto(); saveRecord later writes recordId
        // into the target row only when it isn't 0.
        if (zeile == null) {
            this.recordId = app.newDto().getId();
        } else {
            this.recordId = zeile.getId();
        }
        // Panel "Aktionen"
        TmUtils.setCheckboxItem(record.get(7), emailCheck);
        // Columns 7 to 11 hold the e-mail group, 12 to 15 the copy group, 16 to 20 the FTP group
        // and 21 to 25 the time window, read from the record field. saveRecord writes exactly the
        // same indexes, so a changed column index must be changed in both methods; columns 26 to
        // 28 are neither read nor written here.
        TmUtils.setComboItem(record.get(8), emailAccountCombo);
        recipientField.setText(record.get(9));
        emailIntervalField.setText(record.get(10));
        emailMaxField.setText(record.get(11));
        TmUtils.setCheckboxItem(record.get(12), copyCheck);
        copyDirField.setText(record.get(13));
        copyIntervalField.setText(record.get(14));
        copyMaxField.setText(record.get(15));
        TmUtils.setCheckboxItem(record.get(16), ftpCheck);
        TmUtils.setComboItem(record.get(17), ftpServerCombo);
        ftpDirField.setText(record.get(18));
        ftpIntervalField.setText(record.get(19));
        ftpMaxField.setText(record.get(20));
        TmUtils.setCheckboxItem(record.get(21), timeLimitCheck);
        beginDateField.setText(record.get(22));
        beginTimeField.setText(record.get(23));
        endDateField.setText(record.get(24));
        endTimeField.setText(record.get(25));
        // Notizen
        notesArea.setText(record.get(29));
        // Aufnahmen speichern
        saveIntervalField.setText(record.get(30));
        // Set back to true only after every field has its value, so partial states of the form are
        // never reported as initialized.
        this.initialized = true;
    }
    
    /** 
     * Übernimmt die Panel-Daten in den Datensatz.
     * Datensatz wird nicht gespeichert.
     */
    public void saveRecord(DataboxZeile zeile) {
        // The id goes into the parameter row, while all values go into the record field;
        // saveAndRefresh passes record itself, so there both are the same row.
        if (this.recordId != 0) zeile.setId(recordId);
        // Panel "Aktionen"
        record.set(7, TmUtils.getCheckboxValue(emailCheck));
        record.set(8, TmUtils.getComboValue(emailAccountCombo));
        record.set(9, recipientField.getText());
        record.set(10, emailIntervalField.getText());
        record.set(11, emailMaxField.getText());
        record.set(12, TmUtils.getCheckboxValue(copyCheck));
        record.set(13, copyDirField.getText());
        record.set(14, copyIntervalField.getText());
        record.set(15, copyMaxField.getText());
        record.set(16, TmUtils.getCheckboxValue(ftpCheck));
        record.set(17, TmUtils.getComboValue(ftpServerCombo));
        record.set(18, ftpDirField.getText());
        record.set(19, ftpIntervalField.getText());
        record.set(20, ftpMaxField.getText());
        // Columns 21 to 25 store the raw date and time text; parsing into milliseconds happens
        // only later in parseDateTime, so whatever was typed is saved unchanged.
        record.set(21, TmUtils.getCheckboxValue(timeLimitCheck));
        record.set(22, beginDateField.getText());
        record.set(23, beginTimeField.getText());
        record.set(24, endDateField.getText());
        record.set(25, endTimeField.getText());
        // Notizen
        record.set(29, notesArea.getText());
        // Aufnahmen speichern
        record.set(30, saveIntervalField.getText());
    }
    
    /** Prüft die Eingaben und zeigt bei Fehlern eine Meldung an.
     * @return ob die Eingaben korrekt sind */
    public boolean validateInput() {
        // Prüfen, ob alle Unterformulare korrekt sind
        FehlerMeldungController meldung = new FehlerMeldungController(app);
        
        // Each section is checked only while its checkbox is selected; a switched-off section may
        // hold empty or non-numeric values without blocking validation.
        if (emailCheck.isSelected()) {
            // Index 0 of the combo counts as an empty field, so an account has to be picked from
            // the entries loaded from the table.
            if (emailAccountCombo.getSelectedIndex() == 0) {
                meldung.addFehlerLeeresFeld(app.s("e-mail"));
            }
            meldung.checkGuiStringLeer(  recipientField, app.s("versenden_an"));
            meldung.checkIntegerNotEmpty(emailIntervalField, app.s("interval"));
            meldung.checkIntegerNotEmpty(emailMaxField, app.s("maximale_anzahl"));
        }
        // Copy target, interval and maximum are checked like the e-mail fields, the directory only
        // for being non-empty.
        if (copyCheck.isSelected()) {
            meldung.checkGuiStringLeer(  copyDirField, app.s("verzeichnis"));
            meldung.checkIntegerNotEmpty(copyIntervalField, app.s("interval"));
            meldung.checkIntegerNotEmpty(copyMaxField, app.s("maximale_anzahl"));
            // The target directory is created here as a side effect, before the collected errors
            // are evaluated, so it exists even when this method ends up returning false.
            File dir = new File(copyDirField.getText());
            if ( ! dir.exists()) {
                dir.mkdirs();
            }
        }
        // Mirrors the e-mail check: index 0 of the server combo counts as missing, then directory,
        // interval and maximum are checked.
        if (ftpCheck.isSelected()) {
            if (ftpServerCombo.getSelectedIndex() == 0) {
                meldung.addFehlerLeeresFeld(app.s("ftp-server"));
            }
            meldung.checkGuiStringLeer(  ftpDirField, app.s("verzeichnis"));
            meldung.checkIntegerNotEmpty(ftpIntervalField, app.s("interval"));
            meldung.checkIntegerNotEmpty(ftpMaxField, app.s("maximale_anzahl"));
        }
        // Only the two date fields are checked; the time fields are left to parseDateTime, which
        // falls back to the date alone when a time can't be used.
        if (timeLimitCheck.isSelected()) {
            meldung.checkGuiDatum(beginDateField, app.s("beginn"));
            meldung.checkGuiDatum(endDateField, app.s("ende"));
        }
        
        // All problems are collected first, so one message lists every faulty field instead of
        // stopping at the first.
        if (meldung.istFehlerhaft()) {
            meldung.showFehlermeldung();
            return false;
        }
        return true;
    }
    
    /** Listener an Felder hinzufügen */
    private void initListeners() {
        // Code 0 is the feldNr that makes feldeGeaendert save the record and recompute enabled
        // states, so every registered widget below saves on change.
        TmListeners.initListener(this, emailCheck, 0);
        TmListeners.initListener(this, emailAccountCombo, 0);
        TmListeners.initListener(this, recipientField, 0);
        TmListeners.initListener(this, emailIntervalField, 0);
        TmListeners.initListener(this, emailMaxField, 0);
        TmListeners.initListener(this, copyCheck, 0);
        TmListeners.initListener(this, copyDirField, 0);
        TmListeners.initListener(this, copyIntervalField, 0);
        TmListeners.initListener(this, copyMaxField, 0);
        TmListeners.initListener(this, ftpCheck, 0);
        TmListeners.initListener(this, ftpServerCombo, 0);
        TmListeners.initListener(this, ftpDirField, 0);
        TmListeners.initListener(this, ftpIntervalField, 0);
        TmListeners.initListener(this, ftpMaxField, 0);
        TmListeners.initListener(this, timeLimitCheck, 0);
        TmListeners.initListener(this, beginDateField, 0);
        TmListeners.initListener(this, beginTimeField, 0);
        TmListeners.initListener(this, endDateField, 0);
        TmListeners.initListener(this, endTimeField, 0);
        // Notizen
        TmListeners.initListener(this, notesArea, 0);
        // Aufnahmen speichern
        TmListeners.initListener(this, saveIntervalField, 0);
        // Auswahl in den Comboboxen
        TmListeners.initListener(this, emailAccountCombo, 10);
        // Both combos are registered twice, once with code 0 and once with 10 or 11, so a
        // selection both saves the record and copies the recipient or FTP directory of the chosen
        // entry into its text field.
        TmListeners.initListener(this, ftpServerCombo, 11);
        // Selektionslistener Aufnahmetabelle
        recordTable.getSelectionModel().addListSelectionListener(
            new TableSelectionListener(this));
    }
    
    /**
     * Creates every widget, assigns fixed captions, icons and placeholder data, and nests the
     * panels in GroupLayout and GridLayout containers; initTexts, loadRecord and reloadTable later
     * replace the captions, values and placeholder rows.
     */
    private void initComponents() {
        mainPanel = new JPanel();
        cameraWrapperPanel = new JPanel();
        cameraPanel = new JPanel();
        cameraContentWrapperPanel = new JPanel();
        cameraPreviewPanel = new JPanel();
        notesPanel = new JPanel();
        notesLabel = new JLabel();
        notesScrollPane = new JScrollPane();
        notesArea = new JTextArea();
        buttonPanel = new JPanel();
        startButton = new JButton();
        soundButton = new JButton();
        actionsWrapperPanel = new JPanel();
        actionsPanel = new JPanel();
        emailPanel = new JPanel();
        emailCheck = new JCheckBox();
        emailAccountLabel = new JLabel();
        recipientLabel = new JLabel();
        recipientField = new JTextField();
        emailAccountCombo = new JComboBox<>();
        emailFolderButton = new JButton();
        emailIntervalLabel = new JLabel();
        emailIntervalField = new JTextField();
        emailSecondsLabel = new JLabel();
        emailMaxLabel = new JLabel();
        emailMaxField = new JTextField();
        timeLimitPanel = new JPanel();
        timeLimitCheck = new JCheckBox();
        beginLabel = new JLabel();
        beginDateField = new JTextField();
        beginTimeLabel = new JLabel();
        beginTimeField = new JTextField();
        endLabel = new JLabel();
        endDateField = new JTextField();
        endTimeLabel = new JLabel();
        endTimeField = new JTextField();
        plusTwoButton = new JButton();
        copyPanel = new JPanel();
        copyCheck = new JCheckBox();
        copyDirLabel = new JLabel();
        copyDirField = new JTextField();
        copyIntervalLabel = new JLabel();
        copyIntervalField = new JTextField();
        copySecondsLabel = new JLabel();
        copyMaxLabel = new JLabel();
        copyMaxField = new JTextField();
        copyFolderButton = new JButton();
        ftpPanel = new JPanel();
        ftpCheck = new JCheckBox();
        ftpServerLabel = new JLabel();
        ftpDirLabel = new JLabel();
        ftpDirField = new JTextField();
        ftpServerCombo = new JComboBox<>();
        ftpFolderButton = new JButton();
        ftpIntervalLabel = new JLabel();
        ftpIntervalField = new JTextField();
        ftpSecondsLabel = new JLabel();
        ftpMaxLabel = new JLabel();
        ftpMaxField = new JTextField();
        savePanel = new JPanel();
        saveCheck = new JCheckBox();
        saveIntervalLabel = new JLabel();
        saveSecondsLabel = new JLabel();
        saveIntervalField = new JTextField();
        recordsWrapperPanel = new JPanel();
        recordsPanel = new JPanel();
        recordTableWrapperPanel = new JPanel();
        recordTablePanel = new JPanel();
        deleteButton = new JButton();
        recordTableScrollPane = new JScrollPane();
        recordTable = new JTable();
        countLabel = new JLabel();
        refreshButton = new JButton();
        copyButton = new JButton();
        previewFolderButton = new JButton();
        previewWrapperPanel = new JPanel();
        previewHolderPanel = new JPanel();
        previewPanel = new JPanel();
        // One row of three equal columns: camera with notes, detection actions, and recordings
        // list with preview.
        mainPanel.setLayout(new GridLayout(1, 3));
        cameraPanel.setBorder(BorderFactory.createTitledBorder("Kamera"));
        // Two equal rows: the empty preview panel handed out by getCameraPreviewPanel on top, the
        // notes and buttons below.
        cameraPanel.setLayout(new GridLayout(2, 1));
        GroupLayout cameraPreviewLayout = new GroupLayout(cameraPreviewPanel);
        cameraPreviewPanel.setLayout(cameraPreviewLayout);
        cameraPreviewLayout.setHorizontalGroup(cameraPreviewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 483, Short.MAX_VALUE));
        cameraPreviewLayout.setVerticalGroup(cameraPreviewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 427, Short.MAX_VALUE));
        GroupLayout cameraContentLayout = new GroupLayout(cameraContentWrapperPanel);
        cameraContentWrapperPanel.setLayout(cameraContentLayout);
        cameraContentLayout.setHorizontalGroup(cameraContentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(cameraContentLayout.createSequentialGroup().addContainerGap()
                .addComponent(cameraPreviewPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        cameraContentLayout.setVerticalGroup(cameraContentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(cameraPreviewPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        cameraPanel.add(cameraContentWrapperPanel);
        notesLabel.setText("Notizen:");
        notesArea.setColumns(20);
        notesArea.setFont(UIManager.getFont("TextField.font"));
        notesArea.setLineWrap(true);
        notesArea.setRows(1);
        notesArea.setWrapStyleWord(true);
        notesScrollPane.setViewportView(notesArea);
        buttonPanel.setLayout(new GridBagLayout());
        // Icons are loaded from the classpath; if a resource is missing, getResource returns null
        // and the ImageIcon constructor fails, which aborts construction of the whole panel.
        startButton.setIcon(new ImageIcon(getClass().getResource("/animiert/01.gif")));
        startButton.setText("Start");
        // Each button's handler is a separate object holding a reference to this panel.
        startButton.addActionListener(new QuaternaryActionListener(this));
        buttonPanel.add(startButton, new GridBagConstraints());
        soundButton.setIcon(new ImageIcon(getClass().getResource("/animiert/sound_no16.png")));
        // Fixed preferred size so the icon-only sound button sits next to the start button without
        // collapsing in the GridBagLayout.
        soundButton.setPreferredSize(new Dimension(49, 29));
        soundButton.addActionListener(new SenaryActionListener(this));
        buttonPanel.add(soundButton, new GridBagConstraints());
        GroupLayout notesLayout = new GroupLayout(notesPanel);
        notesPanel.setLayout(notesLayout);
        notesLayout.setHorizontalGroup(notesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(notesLayout.createSequentialGroup().addContainerGap()
                .addGroup(notesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(notesLayout.createSequentialGroup().addComponent(notesLabel).addGap(0, 0, Short.MAX_VALUE))
                .addComponent(notesScrollPane, GroupLayout.DEFAULT_SIZE, 483, Short.MAX_VALUE).addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()));
        notesLayout.setVerticalGroup(notesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(notesLayout.createSequentialGroup().addContainerGap().addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(notesLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(notesScrollPane, GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE)
                .addContainerGap()));
        cameraPanel.add(notesPanel);
        GroupLayout cameraWrapperLayout = new GroupLayout(cameraWrapperPanel);
        cameraWrapperPanel.setLayout(cameraWrapperLayout);
        cameraWrapperLayout.setHorizontalGroup(cameraWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(cameraWrapperLayout.createSequentialGroup().addContainerGap()
                .addComponent(cameraPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        cameraWrapperLayout.setVerticalGroup(cameraWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(cameraWrapperLayout.createSequentialGroup().addContainerGap()
                .addComponent(cameraPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        mainPanel.add(cameraWrapperPanel);
        actionsPanel.setBorder(BorderFactory.createTitledBorder("Aktionen bei einer Bewegungserkennung:"));
        emailPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        emailCheck.setText("Aufnahmen per E-Mail senden");
        emailAccountLabel.setText("E-Mail Account:");
        recipientLabel.setText("Versenden an:");
        // Placeholder items only; initTexts refills this combo from the CameraDialogDict table
        // before any user can see it.
        emailAccountCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        emailFolderButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        emailFolderButton.addActionListener(new EmailAccountButtonListener(this));
        emailIntervalLabel.setText("Interval:");
        emailSecondsLabel.setText("Sekunden");
        emailMaxLabel.setText("Maximale Anzahl:");
        GroupLayout emailLayout = new GroupLayout(emailPanel);
        emailPanel.setLayout(emailLayout);
        emailLayout.setHorizontalGroup(emailLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(emailLayout.createSequentialGroup().addContainerGap()
                .addGroup(emailLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(emailLayout.createSequentialGroup().addGap(28, 28, 28)
                .addGroup(emailLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(recipientLabel)
                .addComponent(emailAccountLabel).addComponent(emailIntervalLabel).addComponent(emailMaxLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(emailLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(emailLayout.createSequentialGroup().addComponent(emailAccountCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(emailFolderButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addComponent(recipientField)
                .addGroup(emailLayout.createSequentialGroup()
                .addGroup(emailLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(emailMaxField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                .addComponent(emailIntervalField, GroupLayout.Alignment.LEADING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(emailSecondsLabel)
                .addGap(0, 0, Short.MAX_VALUE))))
                .addGroup(emailLayout.createSequentialGroup().addComponent(emailCheck).addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap()));
        emailLayout.setVerticalGroup(emailLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(emailLayout.createSequentialGroup().addContainerGap().addComponent(emailCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(emailLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(emailLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(emailAccountCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(emailAccountLabel))
                .addComponent(emailFolderButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(emailLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(recipientLabel)
                .addComponent(recipientField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(emailLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(emailIntervalLabel)
                .addComponent(emailIntervalField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(emailSecondsLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(emailLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(emailMaxLabel)
                .addComponent(emailMaxField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        timeLimitPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        timeLimitCheck.setText("Zeitraum begrenzen");
        beginLabel.setText("Beginn:");
        beginTimeLabel.setText("Uhrzeit:");
        endLabel.setText("Ende:");
        endTimeLabel.setText("Uhrzeit:");
        plusTwoButton.setText("+2");
        // The +2 button sits in the time window row beside the begin time field.
        plusTwoButton.addActionListener(new EndTimeActionListener(this));
        GroupLayout timeLimitLayout = new GroupLayout(timeLimitPanel);
        timeLimitPanel.setLayout(timeLimitLayout);
        timeLimitLayout.setHorizontalGroup(timeLimitLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(timeLimitLayout.createSequentialGroup().addContainerGap()
                .addGroup(timeLimitLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(timeLimitLayout.createSequentialGroup().addGap(28, 28, 28)
                .addGroup(timeLimitLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(endLabel)
                .addComponent(beginLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(timeLimitLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(beginDateField).addComponent(endDateField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(timeLimitLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(beginTimeLabel)
                .addComponent(endTimeLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(timeLimitLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(beginTimeField, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE).addComponent(endTimeField, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(plusTwoButton))
                .addComponent(timeLimitCheck))
                .addContainerGap(48, Short.MAX_VALUE)));
        timeLimitLayout.setVerticalGroup(timeLimitLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(timeLimitLayout.createSequentialGroup().addContainerGap().addComponent(timeLimitCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(timeLimitLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(beginLabel)
                .addComponent(beginDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(beginTimeLabel)
                .addComponent(beginTimeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(plusTwoButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(timeLimitLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(endLabel)
                .addComponent(endDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(endTimeLabel)
                .addComponent(endTimeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        copyPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        copyCheck.setText("Aufnahmen kopieren");
        copyDirLabel.setText("Zielverzeichnis:");
        copyIntervalLabel.setText("Interval:");
        copySecondsLabel.setText("Sekunden");
        copyMaxLabel.setText("Maximale Anzahl:");
        copyFolderButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        copyFolderButton.addActionListener(new CopyFolderButtonListener(this));
        GroupLayout copyLayout = new GroupLayout(copyPanel);
        copyPanel.setLayout(copyLayout);
        copyLayout.setHorizontalGroup(copyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(copyLayout.createSequentialGroup().addContainerGap()
                .addGroup(copyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(copyLayout.createSequentialGroup().addGap(28, 28, 28)
                .addGroup(copyLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(copyDirLabel)
                .addComponent(copyIntervalLabel).addComponent(copyMaxLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(copyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(copyLayout.createSequentialGroup()
                .addGroup(copyLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(copyMaxField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                .addComponent(copyIntervalField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(copySecondsLabel)
                .addGap(0, 0, Short.MAX_VALUE))
                .addGroup(copyLayout.createSequentialGroup().addComponent(copyDirField)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(copyFolderButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))))
                .addComponent(copyCheck))
                .addContainerGap()));
        copyLayout.setVerticalGroup(copyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(copyLayout.createSequentialGroup().addContainerGap().addComponent(copyCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(copyLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(copyLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(copyDirLabel)
                .addComponent(copyDirField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addComponent(copyFolderButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(copyLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(copyIntervalLabel)
                .addComponent(copyIntervalField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(copySecondsLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(copyLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(copyMaxLabel)
                .addComponent(copyMaxField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        ftpPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        ftpCheck.setText("Aufnahmen per FTP hochladen");
        ftpServerLabel.setText("FTP-Server:");
        ftpDirLabel.setText("Verzeichnis:");
        // Placeholder items only; initTexts refills this combo from the MotionDialogDict table.
        ftpServerCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        ftpFolderButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        ftpFolderButton.addActionListener(new FtpServerButtonListener(this));
        ftpIntervalLabel.setText("Interval:");
        ftpSecondsLabel.setText("Sekunden");
        ftpMaxLabel.setText("Maximale Anzahl:");
        GroupLayout ftpLayout = new GroupLayout(ftpPanel);
        ftpPanel.setLayout(ftpLayout);
        ftpLayout.setHorizontalGroup(ftpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(ftpLayout.createSequentialGroup().addContainerGap()
                .addGroup(ftpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(ftpLayout.createSequentialGroup().addGap(28, 28, 28)
                .addGroup(ftpLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(ftpDirLabel)
                .addComponent(ftpServerLabel).addComponent(ftpIntervalLabel).addComponent(ftpMaxLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(ftpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(ftpLayout.createSequentialGroup().addComponent(ftpServerCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(ftpFolderButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addComponent(ftpDirField)
                .addGroup(ftpLayout.createSequentialGroup()
                .addGroup(ftpLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(ftpMaxField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                .addComponent(ftpIntervalField, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(ftpSecondsLabel)
                .addGap(0, 0, Short.MAX_VALUE))))
                .addGroup(ftpLayout.createSequentialGroup().addComponent(ftpCheck).addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap()));
        ftpLayout.setVerticalGroup(ftpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(ftpLayout.createSequentialGroup().addContainerGap().addComponent(ftpCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ftpLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(ftpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(ftpServerCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(ftpServerLabel))
                .addComponent(ftpFolderButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ftpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(ftpDirLabel)
                .addComponent(ftpDirField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ftpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(ftpIntervalLabel)
                .addComponent(ftpIntervalField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(ftpSecondsLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(ftpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(ftpMaxLabel)
                .addComponent(ftpMaxField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        savePanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        // The save option is shown as always on and can't be switched; its state isn't stored,
        // only the interval in column 30 is.
        saveCheck.setSelected(true);
        saveCheck.setText("Aufnahmen speichern");
        saveCheck.setEnabled(false);
        saveIntervalLabel.setText("Interval:");
        saveSecondsLabel.setText("Sekunden");
        GroupLayout saveLayout = new GroupLayout(savePanel);
        savePanel.setLayout(saveLayout);
        saveLayout.setHorizontalGroup(saveLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(saveLayout.createSequentialGroup().addContainerGap()
                .addGroup(saveLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(saveLayout.createSequentialGroup().addGap(28, 28, 28).addComponent(saveIntervalLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(saveIntervalField, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(saveSecondsLabel))
                .addComponent(saveCheck))
                .addContainerGap(200, Short.MAX_VALUE)));
        saveLayout.setVerticalGroup(saveLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(saveLayout.createSequentialGroup().addContainerGap().addComponent(saveCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(saveLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(saveIntervalLabel)
                .addComponent(saveSecondsLabel).addComponent(saveIntervalField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        GroupLayout actionsLayout = new GroupLayout(actionsPanel);
        actionsPanel.setLayout(actionsLayout);
        actionsLayout.setHorizontalGroup(actionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(actionsLayout.createSequentialGroup().addContainerGap()
                .addGroup(actionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(emailPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(timeLimitPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(copyPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(ftpPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(savePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()));
        actionsLayout.setVerticalGroup(actionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(actionsLayout.createSequentialGroup().addContainerGap().addComponent(emailPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(copyPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(ftpPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(timeLimitPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(savePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(24, Short.MAX_VALUE)));
        GroupLayout actionsWrapperLayout = new GroupLayout(actionsWrapperPanel);
        actionsWrapperPanel.setLayout(actionsWrapperLayout);
        actionsWrapperLayout.setHorizontalGroup(actionsWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                actionsWrapperLayout.createSequentialGroup().addContainerGap()
                .addComponent(actionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        actionsWrapperLayout.setVerticalGroup(actionsWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(actionsWrapperLayout.createSequentialGroup().addContainerGap()
                .addComponent(actionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        mainPanel.add(actionsWrapperPanel);
        recordsPanel.setBorder(BorderFactory.createTitledBorder("Aufnahmen"));
        // Two equal rows: the recordings table with its buttons on top, the preview image below.
        recordsPanel.setLayout(new GridLayout(2, 1));
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        deleteButton.setToolTipText("");
        deleteButton.addActionListener(new SeptenaryActionListener(this));
        // Starts with one sample row and three empty ones; reloadTable removes them all in the
        // constructor. The constructor casts this model to DefaultTableModel, so
        // EditableTableModel has to stay a subclass of it.
        recordTable.setModel(new EditableTableModel(this,
                new Object[][]{{"20.01.2017", "18:25:31", "M K F"}, {null, null, null}, {null, null, null},
                {null, null, null}}, new String[]{"Datum", "Uhrzeit", "Aktionen"}));
        // With auto-resize off, the preferred widths of 100, 100 and 300 pixels are kept, and the
        // scroll pane scrolls horizontally when the column is narrower than 500 pixels.
        recordTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        recordTable.setRowHeight(20);
        // Fixing the column order keeps date, time and actions where the header texts and the
        // column 2 renderer expect them.
        recordTable.getTableHeader().setReorderingAllowed(false);
        recordTableScrollPane.setViewportView(recordTable);
        // The guard only matters if the model had no columns; with three column names it always
        // applies.
        if (recordTable.getColumnModel().getColumnCount() > 0) {
            recordTable.getColumnModel().getColumn(0).setPreferredWidth(100);
            recordTable.getColumnModel().getColumn(1).setPreferredWidth(100);
            recordTable.getColumnModel().getColumn(2).setPreferredWidth(300);
        }
        countLabel.setText("[0]");
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
        refreshButton.addActionListener(new PrimaryActionListener(this));
        copyButton.setIcon(new ImageIcon(getClass().getResource("/16_16/copy16.png")));
        copyButton.addActionListener(new CopyRecordListener(this));
        previewFolderButton.setIcon(new ImageIcon(getClass().getResource("/16_16/folder16.png")));
        previewFolderButton.addActionListener(new OpenRecordFolderListener(this));
        GroupLayout recordTableLayout = new GroupLayout(recordTablePanel);
        recordTablePanel.setLayout(recordTableLayout);
        recordTableLayout.setHorizontalGroup(recordTableLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(recordTableLayout.createSequentialGroup().addContainerGap()
                .addGroup(recordTableLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(recordTableScrollPane, GroupLayout.DEFAULT_SIZE, 483, Short.MAX_VALUE)
                .addGroup(recordTableLayout.createSequentialGroup().addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(copyButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(previewFolderButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(countLabel)))
                .addContainerGap()));
        recordTableLayout.setVerticalGroup(recordTableLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                recordTableLayout.createSequentialGroup().addGap(14, 14, 14)
                .addGroup(recordTableLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(recordTableLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addComponent(copyButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addComponent(previewFolderButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                .addComponent(countLabel))
                .addGap(10, 10, 10).addComponent(recordTableScrollPane, GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE)));
        GroupLayout recordTableWrapperLayout = new GroupLayout(recordTableWrapperPanel);
        recordTableWrapperPanel.setLayout(recordTableWrapperLayout);
        recordTableWrapperLayout.setHorizontalGroup(recordTableWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(recordTablePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        recordTableWrapperLayout.setVerticalGroup(recordTableWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(recordTablePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        recordsPanel.add(recordTableWrapperPanel);
        previewHolderPanel.setBorder(BorderFactory.createEtchedBorder());
        previewPanel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        // Clicks on the preview image are handled by a listener holding this panel; the hand
        // cursor signals that the image reacts to clicks.
        previewPanel.addMouseListener(new TableMouseListener(this));
        GroupLayout previewLayout = new GroupLayout(previewPanel);
        previewPanel.setLayout(previewLayout);
        previewLayout.setHorizontalGroup(previewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 479, Short.MAX_VALUE));
        previewLayout.setVerticalGroup(previewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 391, Short.MAX_VALUE));
        GroupLayout previewHolderLayout = new GroupLayout(previewHolderPanel);
        previewHolderPanel.setLayout(previewHolderLayout);
        previewHolderLayout.setHorizontalGroup(previewHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(previewPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        previewHolderLayout.setVerticalGroup(previewHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(previewPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        GroupLayout previewWrapperLayout = new GroupLayout(previewWrapperPanel);
        previewWrapperPanel.setLayout(previewWrapperLayout);
        previewWrapperLayout.setHorizontalGroup(previewWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(previewWrapperLayout.createSequentialGroup().addContainerGap()
                .addComponent(previewHolderPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        previewWrapperLayout.setVerticalGroup(previewWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(previewWrapperLayout.createSequentialGroup().addContainerGap()
                .addComponent(previewHolderPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        recordsPanel.add(previewWrapperPanel);
        GroupLayout recordsWrapperLayout = new GroupLayout(recordsWrapperPanel);
        recordsWrapperPanel.setLayout(recordsWrapperLayout);
        recordsWrapperLayout.setHorizontalGroup(recordsWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                recordsWrapperLayout.createSequentialGroup().addComponent(recordsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap()));
        recordsWrapperLayout.setVerticalGroup(recordsWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(recordsWrapperLayout.createSequentialGroup().addContainerGap()
                .addComponent(recordsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        mainPanel.add(recordsWrapperPanel);
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }
    
    /* ==========================================================
     * Comboboxen für Auswahl
     * ======================================================== */
    final void openEmailAccountDialog(ActionEvent evt) {
        // Opens a selection dialog over the e-mail account table; picking a row is reported to
        // ComboAndTextRowListener, which receives this panel.
        InterfaceFuerDict dictAdapter = 
                new CameraDialogDict(app, 1);
        // Only one account can be picked at a time, matching the single combo it feeds.
        dictAdapter.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        DialogSelectAusDict dialog =
                new DialogSelectAusDict(app, dictAdapter, 
                    new ComboAndTextRowListener(this));
        // Adapter and dialog refer to each other, so the parent is set after the dialog has been
        // built around the adapter.
        dictAdapter.setParentDialog(dialog);
        // Fixed size of 600 by 700 pixels, set before showDia so it applies when the dialog
        // appears.
        dialog.setDialogDimension(new Dimension(600, 700));
        dialog.showDia();
    }
    
    /**
     * Same flow as openEmailAccountDialog, over the FTP server table, with
     * SecondComboAndTextRowListener receiving the chosen row.
     */
    final void openFtpServerDialog(ActionEvent evt) {
        InterfaceFuerDict dictAdapter = 
                new MotionDialogDict(app, 1);
        dictAdapter.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        DialogSelectAusDict dialog =
                new DialogSelectAusDict(app, dictAdapter, 
                        new SecondComboAndTextRowListener(this));
        dictAdapter.setParentDialog(dialog);
        dialog.setDialogDimension(new Dimension(600, 700));
        dialog.showDia();
    }

    /**
     * Lets the user pick the copy target directory, starting at the current field value or, when
     * that is empty, at the last directory stored under the setting "verz.kopie".
     */
    final void chooseCopyDirectory(ActionEvent evt) {
        String oldVerz = copyDirField.getText();
        // An empty field falls back to the stored setting, so the dialog opens where the previous
        // choice was made.
        if (oldVerz.isEmpty()) {
            oldVerz = app.getData().getEinstellungen().getEinstellung("verz.kopie");
        }
        // File-Dialog öffnen
        File dir = TmFileDialog.dialogVerz(app, 
                0, 1, 
                oldVerz, "", false, false, false);
        // The current text is the default, so cancelling the dialog, which yields null, leaves the
        // field as it was.
        String verz = copyDirField.getText();
        if (dir != null) {
            // A chosen directory replaces the text and is stored as the new start directory for
            // next time.
            verz = dir.toString();
            app.getData().getEinstellungen().setEinstellung("verz.kopie", verz);
        }
        copyDirField.setText(verz);
        // Only a real choice saves the record; a cancelled dialog changes nothing and triggers no
        // save.
        if (dir != null) {
            feldeGeaendert(0);
        }
    }
    
    /* ==========================================================
     * Tabelle "Aufnahmen"
     * ========================================================== */
    final void deleteSelectedRecords(ActionEvent evt) {
        // View row indexes are used directly as indexes into entryIds, which holds the ids in
        // model order; this works because the table offers no sorting.
        int[] selRows = recordTable.getSelectedRows();
        List<DataboxZeile> zeilen = new ArrayList();
        String datumUndZeit = "";
        // Rows whose id no longer finds an entry in table 3610 are skipped silently, neither
        // listed in the message nor deleted.
        for (int i = 0; i < selRows.length; i++) {
            int row = selRows[i];
            // Tabellen-Id ermitteln
            String tableId = (String)entryIds.get(row);
            // Datensatz ermitteln
            DataboxZeile aufnahme =
                app.getData().getTabelle(3610, 0)
                    .getObjById(tableId);
            if (aufnahme != null) {
                zeilen.add(aufnahme);
                // Column 1 of a recording holds its timestamp, formatted as date and time for the
                // confirmation text; each found entry adds one line.
                String datum = TmDatum.getGuiDatumAusTS(app, aufnahme.get(1));
                String zeit = TmZeit.getGuiZeitAusTS(
                    app.getFormatTmZeitLang(), aufnahme.get(1));
                datumUndZeit += "\n" + datum + " " + zeit;
            }
        }
        String msg = app.s("wollen_sie_wirklich_folgende_objekte_loeschen");
        // With nothing selected the dialog still appears with an empty list, and confirming
        // deletes nothing.
        int n = JOptionPane.showConfirmDialog(null, msg + "\n" + datumUndZeit, 
                app.s("bestaetigung"), JOptionPane.YES_NO_OPTION);
        // Any answer other than yes, including closing the dialog, leaves all entries in place.
        if (n != JOptionPane.YES_OPTION) return;            
        
        // Einträge löschen
        for (DataboxZeile zeile : zeilen) {
            // Deletion happens only after the whole selection was collected, so removing entries
            // can't shift the row indexes still being read.
            app.getData().remove(3610, zeile);
        }
        // The list and entryIds are rebuilt from the data instead of removing single rows, which
        // keeps both in step after deletion.
        reloadTable();
    }
    
    /**
     * Rebuilds the list from table 3610, picking up recordings added elsewhere since the last
     * reload.
     */
    final void refreshTable(ActionEvent evt) {
        reloadTable();
    }
    
    /** Öffnet das Bild der ausgewählten Bewegungsaufnahme */
    final void openPreviewImage(MouseEvent evt) {
        // Ausgewählte Zeile ermitteln
        int[] selRows = recordTable.getSelectedRows();
        // Acts only on exactly one selected row; with none or several selected nothing opens.
        if (selRows.length != 1) return;
        
        int row = selRows[0];
        String tableId = (String)entryIds.get(row);
        // Datensatz ermitteln
        DataboxZeile aufnahme =
            app.getData().getTabelle(3610, 0)
                .getObjById(tableId);
        if (aufnahme != null) {
            String dir = app.getImageVerz();
            // Column 7 is the image file base name inside the image directory; with a value of x1
            // the path becomes the image directory, a separator and x1.jpg.
            String filename = dir + File.separator + aufnahme.get(7) + ".jpg";
            // The frame is only constructed here; no reference is kept by this panel.
            new ImageOverlayFrame(filename);
        }
    }
    
    /**
     * Delegates to the module's toggleRecording for this camera record; the button's look is
     * changed separately through setRecording.
     */
    final void startRecording(ActionEvent evt) {
        app.getModule().toggleRecording(this.record);
    }
    
    /**
     * Stops capturing for this camera through the module; unlike startRecording this isn't a
     * toggle.
     */
    final void stopRecording(ActionEvent evt) {
        app.getModule().stopCapture(this.record);
    }

    /**
     * Sound on or off is decided by the module; setSoundEnabled only changes the button icon.
     */
    final void toggleSound(ActionEvent evt) {
        app.getModule().toggleSound(this.record);
    }
    
    /** JPEG-Bild in die Zwischenablage kopieren */
    final void copyImageToClipboard(ActionEvent evt) {
        // Ausgewählte Zeile ermitteln
        int[] selRows = recordTable.getSelectedRows();
        // With several rows selected, only the first selected one is copied.
        if (selRows.length == 0) return;
        
        int row = selRows[0];
        String tableId = (String)entryIds.get(row);
        // Datensatz ermitteln
        DataboxZeile aufnahme =
            app.getData().getTabelle(3610, 0)
                .getObjById(tableId);
        
        String dir = app.getImageVerz();
        // The file path is built the same way as in openPreviewImage: image directory, separator,
        // column 7 and ".jpg".
        String filename = dir + File.separator + aufnahme.get(7) + ".jpg";
        
        try {
            // ImageIO.read returns null for a file it can't decode, and that null is passed on to
            // copyImageToBuf; a read failure throws IOException instead.
            TmImage.copyImageToBuf(ImageIO.read(new File(filename)));
        } catch (IOException ex) {
            // Read errors are reported to the user through the controller instead of being
            // rethrown.
            app.showFehler(ex);
        }
    }

    /**
     * Opens the image directory in the system file browser; an IOException from Desktop.open is
     * shown through the controller.
     */
    final void openImageFolder(ActionEvent evt) {
        try {
            String dir = app.getImageVerz();
            Desktop.getDesktop().open(new File(dir));
        } catch (IOException ex) {
            app.showFehler(ex);
        }
    }
    
    /** Setzt den Beginn auf "Beginn + 2 Minuten", wenn dieser in der Zukunft
     * liegt, sonst auf "jetzt + 2 Minuten". */
    final void setBeginPlusTwo(ActionEvent evt) {
        // Aktuelle Zeit ermitteln
        Date neueZeit = new Date();
        // Eingegebenen Beginn bestimmen
        long beginn = parseDateTime(beginDateField.getText(), beginTimeField.getText());
        // -1 means the begin fields couldn't be parsed, in which case the current time stays the
        // base.
        if (beginn != -1) {
            // Example: at 10:00 today with begin set to tomorrow 08:30, that time is in the
            // future, so the fields become tomorrow 08:32; with begin at 09:00 today, which is
            // past, they become 10:02 today.
            Date beginnZeit = new Date();
            beginnZeit.setTime(beginn);
            // nur wenn diese Zeit in der Zukunft liegt
            if (beginnZeit.after(new Date())) neueZeit = beginnZeit;
        }
        // The two minutes are added inside setBeginTime, not here, so this method only chooses the
        // base time.
        setBeginTime(neueZeit);
    }
    
    /** Schreibt "datum + 2 Minuten" in die Beginn-Felder */
    private void setBeginTime(Date datum) {
        // 2 * 60000 ms is two minutes; the sum is computed in long, so adding it to the epoch time
        // can't overflow.
        long mini = 60000; // eine Minute
        Date datum2 = new Date(datum.getTime() + 2 * mini);
        beginDateField.setText(TmDatum.dateToGui(app, datum2));
        // Hours and minutes are padded to two digits, so 7 and 5 give "07:05"; seconds are
        // dropped, which parseDateTime accepts as "hour:minute".
        String hh = TmDatum.getHH_ausDate(datum2);
        if (hh.length() == 1) hh = "0" + hh;
        String mm = TmDatum.getMIN_ausDate(datum2);
        if (mm.length() == 1) mm = "0" + mm;
        // Only the begin fields are written; the end fields stay as they were.
        beginTimeField.setText(hh + ":" + mm);
    }
    
    /** Übernimmt die Panel-Daten in den Datensatz und aktualisiert
     * ihn in der Datenbox. */
    public void saveAndRefresh() {
        // Any running grabber for this camera is stopped before saving, so every field change that
        // reaches code 0 stops an active capture.
        DeviceGrabber grabber = app.getModule().findGrabberFor(record);
        if (grabber != null) {
            grabber.stop();
        }
        // Datensatz übernehmen und in der Datenbox aktualisieren
        saveRecord(record);
        app.getData().updateTabelle(3600, record);
    }

    /** Füllt die Combobox neu aus der Tabelle, ohne Listener-Ereignisse */
    void fillCombo(JComboBox combo, int tab) {
        // Remembers the previous state and restores it afterwards instead of forcing true, so a
        // refill during loading doesn't mark the form as initialized too early.
        boolean war = initialized;
        initialized = false;
        // The combo is refilled with the name column of the given table number.
        Databox_Combobox.fillComboAusDatabox(app, combo, tab, 0, CameraDialogDict.NAME_COLUMN);
        initialized = war;
    }

    /** Liefert true, wenn das Formular initialisiert ist */
    public boolean isFormInitialisiert() {
        // Reports whether fields are being filled by code (false) or hold their final state
        // (true).
        return initialized;
    }

    // Listeneraktion an GUI
    /* --------------------------------------------------------------------- */
    /** Reagiert auf Änderungen der Formularfelder.
       * @param feldNr 0 bei geändertem Feld, 10 bei Auswahl eines
       * E-Mail-Accounts, 11 bei Auswahl eines FTP-Servers
       */
    public void feldeGeaendert(int feldNr) {
        // Code 0 saves all fields, which also stops any running grabber, and then locks or unlocks
        // the dependent fields; codes other than 0, 10 and 11 do nothing.
        if (feldNr == 0) {
            this.saveAndRefresh();
            updateEnabledStates();
        } else if (feldNr == 10) {
            // E-Mail-Account gewählt: Empfänger übernehmen
            DataboxZeile daten = app.getData().getTabelle(CameraDialogDict.TABLE_NR, 0)
                .suchen(CameraDialogDict.NAME_COLUMN, 
                    TmUtils.getComboValue(emailAccountCombo));
            // Column 9 of the matching account row becomes the recipient; if no row has the
            // selected name, the field keeps its text.
            if (daten != null) {
                recipientField.setText(daten.get(9));
            }
        } else if (feldNr == 11) {
            // FTP-Server gewählt: Verzeichnis übernehmen
            DataboxZeile daten = app.getData().getTabelle(MotionDialogDict.TABLE_NR, 0)
                .suchen(MotionDialogDict.NAME_COLUMN, 
                    TmUtils.getComboValue(ftpServerCombo));
            // Column 8 of the matching server row becomes the FTP directory; no match leaves the
            // field unchanged.
            if (daten != null) {
                ftpDirField.setText(daten.get(8));
            }
        }
    }
    
    /** Liefert den Datensatz */
    public DataboxZeile getRecord() {
        // Returns the live row, not a copy; changes through saveRecord are visible to every holder
        // of this reference.
        return record;
    }
    
    /** Schaltet verschiedene Komponenten frei oder sperrt diese */
    private void updateEnabledStates() {
        // In the e-mail group the combo and its button follow the checkbox, while the three text
        // fields also need an entry other than index 0; a checked box with no account leaves
        // recipient, interval and maximum locked.
        if (emailCheck.isSelected()) {
            emailAccountCombo.setEnabled(true);
            emailFolderButton.setEnabled(true);
            // Index 0 is the same "nothing chosen" case that validateInput reports as an empty
            // field.
            if (emailAccountCombo.getSelectedIndex() == 0) {
                TmTextEdit.setEnabled(recipientField, false);
                TmTextEdit.setEnabled(emailIntervalField, false);
                TmTextEdit.setEnabled(emailMaxField, false);
            } else {
                TmTextEdit.setEnabled(recipientField, true);
                TmTextEdit.setEnabled(emailIntervalField, true);
                TmTextEdit.setEnabled(emailMaxField, true);
            }
        } else {
            emailAccountCombo.setEnabled(false);
            emailFolderButton.setEnabled(false);
            TmTextEdit.setEnabled(recipientField, false);
            TmTextEdit.setEnabled(emailIntervalField, false);
            TmTextEdit.setEnabled(emailMaxField, false);
        }
        // The copy group has no combo, so all its inputs follow the checkbox alone.
        if (copyCheck.isSelected()) {
            copyFolderButton.setEnabled(true);
            TmTextEdit.setEnabled(copyDirField, true);
            TmTextEdit.setEnabled(copyIntervalField, true);
            TmTextEdit.setEnabled(copyMaxField, true);
        } else {
            copyFolderButton.setEnabled(false);
            TmTextEdit.setEnabled(copyDirField, false);
            TmTextEdit.setEnabled(copyIntervalField, false);
            TmTextEdit.setEnabled(copyMaxField, false);
        }
        // Same two-stage rule as for e-mail: combo and button with the checkbox, text fields only
        // when a server other than index 0 is picked.
        if (ftpCheck.isSelected()) {
            ftpServerCombo.setEnabled(true);
            ftpFolderButton.setEnabled(true);
            if (ftpServerCombo.getSelectedIndex() == 0) {
                TmTextEdit.setEnabled(ftpDirField, false);
                TmTextEdit.setEnabled(ftpIntervalField, false);
                TmTextEdit.setEnabled(ftpMaxField, false);
            } else {
                TmTextEdit.setEnabled(ftpDirField, true);
                TmTextEdit.setEnabled(ftpIntervalField, true);
                TmTextEdit.setEnabled(ftpMaxField, true);
            }
        } else {
            ftpServerCombo.setEnabled(false);
            ftpFolderButton.setEnabled(false);
            TmTextEdit.setEnabled(ftpDirField, false);
            TmTextEdit.setEnabled(ftpIntervalField, false);
            TmTextEdit.setEnabled(ftpMaxField, false);
        }
        // The four time window fields follow the checkbox; the +2 button, the notes and the save
        // interval are never locked by this method.
        if (timeLimitCheck.isSelected()) {
            TmTextEdit.setEnabled(beginDateField, true);
            TmTextEdit.setEnabled(beginTimeField, true);
            TmTextEdit.setEnabled(endDateField, true);
            TmTextEdit.setEnabled(endTimeField, true);
        } else {
            TmTextEdit.setEnabled(beginDateField, false);
            TmTextEdit.setEnabled(beginTimeField, false);
            TmTextEdit.setEnabled(endDateField, false);
            TmTextEdit.setEnabled(endTimeField, false);
        }
    }

    // Tabelle ==============================================================
 
    /**
     * Baut die Tabelle neu auf.
     */
    private void reloadTable() {
        // Vorhandene Zeilen löschen
        for (int i = tableModel.getRowCount() - 1; i >= 0; i--) {
            // Rows are removed from the last index down, so each removal leaves the indexes still
            // to be removed unchanged.
            tableModel.removeRow(i);
        }
        // Neue Zeilen hinzufügen
        this.entryIds = new ArrayList();
        // entryIds is replaced by a new list before the loop, so it grows in step with the rows
        // added to the model.
        for (DataboxZeile zeile : app.getData().getTabelle(3610, 0).getZeilen()) {
            // Nur Bewegungsaufnahmen der angezeigten Kamera darstellen
            if (! zeile.get(0).equals("" + this.record.getId()))
                continue;
            String[] tabZeile = new String[3];
            tabZeile[0] = TmDatum.getGuiDatumAusTS(app, zeile.get(1));
            tabZeile[1] = TmZeit.getGuiZeitAusTS(
                    app.getFormatTmZeitLang(), zeile.get(1));
            // The actions column joins columns 4, 5 and 6 without separators, and
            // StatusCellRenderer paints the result.
            tabZeile[2] = zeile.get(4) + zeile.get(5) + zeile.get(6);
            tableModel.addRow(tabZeile);
            // Added right after addRow, so index i of entryIds always holds the id of model row i.
            entryIds.add("" + zeile.getId());
        }
        // The count is read from the table after filling, so it matches the number of rows of this
        // camera only.
        countLabel.setText("[" + TmZahl.getZahlToString(app, recordTable.getRowCount()) + "]");
    }

    /** Fügt die Aufnahme als erste Zeile in die Tabelle ein und selektiert sie. */
    public void addRecordRow(DataboxZeile newRecord) {
        // Zeile in Tabellenmodell einfügen
        String[] tabZeile = new String[3];
        // Builds the row exactly as reloadTable does, so a new entry looks like one loaded from
        // the table.
        tabZeile[0] = TmDatum.getGuiDatumAusTS(app, newRecord.get(1));
        tabZeile[1] = TmZeit.getGuiZeitAusTS(app.getFormatTmZeitLang(), newRecord.get(1));
        tabZeile[2] = newRecord.get(4) + newRecord.get(5) + newRecord.get(6);
        // Inserting at index 0 shifts all rows down by one; the matching entryIds.add at index 0
        // keeps both lists aligned. The camera id of the new entry isn't checked here.
        tableModel.insertRow(0, tabZeile);
        // Interne Liste aktualisieren
        entryIds.add(0, "" + newRecord.getId());
        // Nummer-Label aktualisieren
        countLabel.setText("[" + TmZahl.getZahlToString(app, recordTable.getRowCount()) + "]");
        // Erste Zeile aus Tabelle auswählen
        TmTabelle.selectFirstRow(recordTable, 0);
    }
    
    // Getters ================================================================
    
    public JPanel getCameraPreviewPanel() {
        // Exposes the upper half of the camera column so other code can place the live image into
        // it.
        return cameraPreviewPanel;
    }
    
    /** Liefert, ob der Zeitraum begrenzt werden soll */
    public boolean isTimeLimitEnabled() {
        // Reads the checkbox directly, so the result reflects unsaved state as well.
        return timeLimitCheck.isSelected();
    }

    /** Liefert, ob per E-mail verschickt werden soll */
    public boolean isEmailEnabled() {
        return emailCheck.isSelected();
    }

    /**
     * Reads the checkbox directly; on macOS it can't be changed, so it keeps the loaded value.
     */
    public boolean isCopyEnabled() {
        return copyCheck.isSelected();
    }

    public boolean isFtpEnabled() {
        return ftpCheck.isSelected();
    }
    
    /** Liefert den Beginn des Zeitraums in Millisekunden, wenn ungeeignet -1.
     * Wenn Datum eingegeben aber nicht Uhrzeit, dann wird 00:00 Uhr genommen
     * @return -1 wenn ungeeignet, ansonsten die Millisekunden ab 1970
     */
    public long getStartMillis() {
        // Parses the begin fields on every call; see parseDateTime for the hour-only and fallback
        // cases.
        return parseDateTime(beginDateField.getText(), beginTimeField.getText());
    }

    /** Liefert das Ende des Zeitraums in Millisekunden, wenn ungeeignet -1 */
    public long getEndMillis() {
        // Same parsing for the end fields; end isn't compared with begin anywhere in this class.
        return parseDateTime(endDateField.getText(), endTimeField.getText());
    }
    
    /** Wandelt das Datum und die Uhrzeit um und liefert die Millisekunden (absolut)
     * @return -1 wenn ungeeignet
     */
    private long parseDateTime(String datumGui, String uhrzeitGui) {
        // Returns -1 only when the date can't be read; every problem with the time falls back to
        // the date alone.
        Date datum = TmDatum.guiToDate(app, datumGui);
        if (datum == null) return -1;
        // Wenn kein Uhrzeitfeld, dann 00:00 Uhr
        if (uhrzeitGui.isEmpty()) {
            // An empty time yields the date's own millisecond value, with no hours or minutes
            // added.
            return datum.getTime();
        }
        // String.split drops trailing empty parts, so "7:" gives one part and counts as an hour
        // alone.
        String[] felder = uhrzeitGui.split(":");
        if (felder.length == 1) {
            // Nur Stunde angegeben
            int hh = TmUtils.pars(felder[0], -1);
            // Hours outside 0 to 23, including the -1 fallback of pars, keep the bare date instead
            // of failing.
            if (hh < 0 || hh > 23) return datum.getTime();
            // "7" adds 7 * 3,600,000 = 25,200,000 ms; the largest value, 23 hours, is 82,800,000
            // ms and fits in int.
            return datum.getTime() + hh * 60 * 60 * 1000;
        } else if (felder.length == 2) {
            // "Stunde:Minute" angegeben
            String shh  = felder[0];
            String smm = felder[1];
            // Both parts go through pars with -1 as fallback, so text that doesn't parse lands in
            // the range checks below.
            int hh = TmUtils.pars(shh, -1);
            int mm = TmUtils.pars(smm, -1);
            // One bad part discards both: "25:30" or "7:75" keep the date alone rather than using
            // the valid part.
            if (hh < 0 || hh > 23) return datum.getTime();
            if (mm < 0 || mm > 59) return datum.getTime();
            // "7:30" adds 25,200,000 + 1,800,000 = 27,000,000 ms to the date.
            return datum.getTime() + hh * 60 * 60 * 1000 + mm * 60 * 1000; 
        }
        // Three or more parts, such as "7:30:15", aren't supported and keep the date alone.
        return datum.getTime();
    }
    
    // Speicherort kopieren -----------------------------------------------
    
    /** Liefert das Verzeichnis, in das kopiert werden soll */
    public String getCopyDirectory() {
        // Returns the raw text; the directory itself is created in validateInput.
        return copyDirField.getText();
    }
    
    /** Liefert das Interval; wenn ungeeignet -1 */
    public int getCopyInterval() {
        // -1 is passed as the fallback to pars, so callers should treat -1 as "no usable
        // interval".
        return TmUtils.pars(copyIntervalField.getText(), -1);
    }
    
    /** Liefert die maximale Anzahl; wenn ungeeignet -1 */
    public int getCopyMax() {
        // Same -1 fallback as getCopyInterval, here for the maximum number of copies.
        return TmUtils.pars(copyMaxField.getText(), -1);
    }
    
    /* ==========================================================
     * Vorschaufenster
     * ========================================================== */
    /** Lädt das selektierte Motion-Bild und zeigt es an */
    final void loadPreview() {
        // Only an exactly single selection loads an image; otherwise motion stays null and the
        // preview keeps what it showed.
        DataboxZeile motion = null;
        int[] selRows = recordTable.getSelectedRows();
        if (selRows.length == 1) {
            // The view row is used as an index into entryIds, as in the other selection handlers.
            String tableId = (String)entryIds.get(selRows[0]);
            motion = app.getData().getTabelle(3610, 0)
                .getObjById(tableId);
        }
        if (motion != null) {
            String dir = app.getImageVerz();
            String filename = dir + File.separator + motion.get(7) + ".jpg";
            BufferedImage image = null;
            try {
                // A failed read is swallowed and leaves image null, which is still handed to
                // showPreviewImage.
                image = ImageIO.read(new File(filename));
            } catch (IOException ex) { 
            }
            showPreviewImage(image, previewPanel);
        }
    }
    
    /**
     * Static so it can draw into any panel. It stacks a scaled ScalablePane on top of the panel
     * and keeps at most two children, the new image and the one before. Any exception, including
     * one from a null image, is printed instead of thrown.
     */
    public static void showPreviewImage(BufferedImage bi, JPanel imagePanel) {
        try {
            // Any panel whose layout isn't a BorderLayout gets a fresh OverlayLayout, so the panes
            // are stacked; a BorderLayout is left as it is.
            if (! (imagePanel.getLayout() instanceof BorderLayout)) {
                imagePanel.setLayout(new OverlayLayout(imagePanel));
            }
            // The image is scaled to the panel's current size before being wrapped, so it fits the
            // preview area.
            BufferedImage image = TmImage.resize(bi, imagePanel);
            ScalablePane displayPanel = new ScalablePane(image);
            // Index 0 puts the new pane in front of the older ones.
            imagePanel.add(displayPanel, 0); 
            // After adding, the third child is the oldest image, so removing index 2 caps the
            // panel at two children.
            if (imagePanel.getComponentCount() > 2) {
                imagePanel.remove(2);
            }
            // updateUI makes the panel take up the added and removed children and repaint.
            imagePanel.updateUI();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /** In Sekunden; wenn ungeeignet -1 */
    public int getEmailInterval() {
        // -1 is the pars fallback for a missing or non-numeric interval.
        return TmUtils.pars(emailIntervalField.getText(), -1);
    }
    
    /** maximale Anzahl Mails; wenn ungeeignet -1 */
    public int getEmailMax() {
        // Same -1 fallback for the maximum number of mails.
        return TmUtils.pars(emailMaxField.getText(), -1);
    }

    /** In Sekunden; wenn ungeeignet -1 */
    public int getFtpInterval() {
        // Same -1 fallback, here for the FTP upload interval.
        return TmUtils.pars(ftpIntervalField.getText(), -1);
    }
    
    /** maximale Anzahl Uploads; wenn ungeeignet -1 */
    public int getFtpMax() {
        // Same -1 fallback for the maximum number of uploads.
        return TmUtils.pars(ftpMaxField.getText(), -1);
    }

    /**
     * Returns the selected combo value as stored in column 8 by saveRecord.
     */
    public String getEmailAccount() {
        return TmUtils.getComboValue(emailAccountCombo);
    }

    /**
     * Raw recipient text; it can be replaced by feldeGeaendert(10) when an account is chosen.
     */
    public String getRecipient() {
        return recipientField.getText();
    }

    /**
     * Returns the selected server value as stored in column 17 by saveRecord.
     */
    public String getFtpServer() {
        return TmUtils.getComboValue(ftpServerCombo);
    }
    
    /**
     * Raw directory text; it can be replaced by feldeGeaendert(11) when a server is chosen.
     */
    public String getFtpDirectory() {
        return ftpDirField.getText();
    }
    
    /**
     * true shows the stop icon, text and tooltip, false the start ones, using the values cached in
     * initTexts; it only changes the button's look.
     */
    public void setRecording(boolean aufnahme) {
        if (aufnahme) {
            startButton.setIcon(
                new ImageIcon(getClass().getResource("/animiert/02.gif")));
            startButton.setText(stopText);
            startButton.setToolTipText(stopToolTip);
        } else {
            startButton.setIcon(
                new ImageIcon(getClass().getResource("/animiert/01.gif")));
            startButton.setText(startText);
            startButton.setToolTipText(startToolTip);
        }
    }
    
    /**
     * Only swaps the icon between the sound-on and sound-off images; the sound itself is toggled
     * through the module.
     */
    public void setSoundEnabled(boolean ton) {
        if (ton) {
            soundButton.setIcon(new ImageIcon(getClass().getResource("/animiert/sound16.png")));
        } else {
            soundButton.setIcon(new ImageIcon(getClass().getResource("/animiert/sound_no16.png")));
        }
    }
    
    /**
     * Interval from column 30; -1 is the pars fallback when the text isn't usable.
     */
    public int getSaveInterval() {
        return TmUtils.pars(saveIntervalField.getText(), -1);
    }
    
    // Variables declaration - do not modify                     
    private javax.swing.JPanel actionsPanel;
    private javax.swing.JPanel actionsWrapperPanel;
    /**
     * Package-visible so other classes of dorterix.motion can use it; initTexts disables it at
     * start.
     */
    JButton copyButton;
    private javax.swing.JButton copyFolderButton;
    private javax.swing.JCheckBox emailCheck;
    private javax.swing.JButton emailFolderButton;
    private javax.swing.JPanel notesPanel;
    private javax.swing.JButton plusTwoButton;
    private javax.swing.JButton previewFolderButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JButton soundButton;
    private javax.swing.JButton startButton;
    /**
     * Package-visible, like ftpServerCombo, so other classes of the package can read or set the
     * selection; index 0 means nothing chosen.
     */
    JComboBox emailAccountCombo;
    private javax.swing.JLabel emailAccountLabel;
    private javax.swing.JLabel emailIntervalLabel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JLabel emailSecondsLabel;
    private javax.swing.JLabel countLabel;
    private javax.swing.JLabel copyDirLabel;
    private javax.swing.JLabel recipientLabel;
    private javax.swing.JLabel copyIntervalLabel;
    private javax.swing.JLabel copySecondsLabel;
    private javax.swing.JLabel copyMaxLabel;
    private javax.swing.JLabel beginLabel;
    private javax.swing.JLabel beginTimeLabel;
    private javax.swing.JLabel endLabel;
    private javax.swing.JLabel endTimeLabel;
    private javax.swing.JLabel ftpServerLabel;
    private javax.swing.JLabel notesLabel;
    /**
     * Package-visible; its model rows run parallel to entryIds, so anything that adds or removes
     * rows from outside must keep that list in step.
     */
    JTable recordTable;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JPanel recordsPanel;
    private javax.swing.JPanel recordsWrapperPanel;
    private javax.swing.JPanel recordTableWrapperPanel;
    private javax.swing.JPanel previewWrapperPanel;
    private javax.swing.JPanel previewHolderPanel;
    private javax.swing.JScrollPane recordTableScrollPane;
    private javax.swing.JPanel cameraPanel;
    private javax.swing.JPanel copyPanel;
    private javax.swing.JPanel ftpPanel;
    private javax.swing.JPanel cameraWrapperPanel;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel recordTablePanel;
    private javax.swing.JPanel previewPanel;
    private javax.swing.JPanel timeLimitPanel;
    private javax.swing.JPanel savePanel;
    private javax.swing.JCheckBox copyCheck;
    private javax.swing.JCheckBox ftpCheck;
    private javax.swing.JCheckBox timeLimitCheck;
    /**
     * Always selected and disabled by initComponents; its state isn't read back anywhere in this
     * class.
     */
    private javax.swing.JCheckBox saveCheck;
    private javax.swing.JTextArea notesArea;
    private javax.swing.JScrollPane notesScrollPane;
    private javax.swing.JPanel emailPanel;
    private javax.swing.JPanel cameraContentWrapperPanel;
    private javax.swing.JPanel cameraPreviewPanel;
    private javax.swing.JTextField copyIntervalField;
    private javax.swing.JTextField copyMaxField;
    private javax.swing.JTextField endDateField;
    private javax.swing.JTextField endTimeField;
    /**
     * Package-visible combo for the FTP server; a change triggers both code 0 and code 11.
     */
    JComboBox ftpServerCombo;
    private javax.swing.JLabel ftpDirLabel;
    private javax.swing.JButton ftpFolderButton;
    private javax.swing.JLabel ftpIntervalLabel;
    private javax.swing.JLabel ftpMaxLabel;
    private javax.swing.JTextField ftpIntervalField;
    private javax.swing.JTextField ftpMaxField;
    private javax.swing.JLabel ftpSecondsLabel;
    private javax.swing.JLabel saveIntervalLabel;
    private javax.swing.JTextField saveIntervalField;
    private javax.swing.JLabel saveSecondsLabel;
    private javax.swing.JLabel emailMaxLabel;
    private javax.swing.JTextField beginDateField;
    private javax.swing.JTextField beginTimeField;
    private javax.swing.JTextField copyDirField;
    private javax.swing.JTextField emailIntervalField;
    private javax.swing.JTextField emailMaxField;
    /**
     * Package-visible; feldeGeaendert(11) fills it from column 8 of the chosen server row.
     */
    JTextField ftpDirField;
    /**
     * Package-visible; feldeGeaendert(10) fills it from column 9 of the chosen account row.
     */
    JTextField recipientField;
    // End of variables declaration//GEN-END:variables
}
