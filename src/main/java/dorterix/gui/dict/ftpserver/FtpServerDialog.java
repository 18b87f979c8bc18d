package dorterix.gui.dict.ftpserver;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.gui.FehlerMeldungController;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmDialog;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmTextEdit;
import tmtemplate.tmUtils.TmTimestamp;
import tmtemplate.tmUtils.TmZeit;

/**
 * Dialog zum Anlegen oder Ändern eines FTP-Servers (Tabelle 3602).
 */
public class FtpServerDialog extends JDialog implements TmListenersInterface {

    /** Spalten 4 bis 8 der Tabelle */
    private static final String[] FELDER = { "bezeichnung", "ftp-server", "benutzer", "password", "verzeichnis" };

    private Controller controller;
    private DataboxZeile row;
    private int rowId;
    private IListener listener;
    private String createTimestamp;
    /**
     * Field i edits column 4 + i, so this array and the column numbers in onSave must keep the
     * order of FELDER.
     */
    private JTextField[] fields = new JTextField[FELDER.length];
    private boolean formInitialized = false;

    public FtpServerDialog(Controller controller, DataboxZeile row, IListener listener) {
        super(controller.getGui(), true);
        this.controller = controller;
        this.row = row;
        this.listener = listener;
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(controller.s(row == null ? "anlegen" : "aendern"));

        // For a new server both labels show the same current time. An existing row keeps its
        // stored times, except where a column is empty.
        createTimestamp = TmTimestamp.getCurTimeStamp();
        String updateTimestamp = createTimestamp;
        if (row == null) {
            // The id is fixed now, so validateForm can tell this server from another with the same
            // name before the row exists. onSave then gives this id to the new row.
            rowId = controller.newDto().getId();
        } else {
            rowId = row.getId();
            if (!row.get(0).isEmpty()) {
                createTimestamp = row.get(0);
            }
            if (!row.get(2).isEmpty()) {
                updateTimestamp = row.get(2);
            }
        }

        JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
        addZeile(form, "createdt", new JLabel(zeitText(createTimestamp)));
        addZeile(form, "geaendert", new JLabel(zeitText(updateTimestamp)));
        for (int i = 0; i < FELDER.length; i++) {
            // Field i shows column 4 + i. For example, the password field (i = 3) shows column 7.
            fields[i] = new JTextField(row == null ? "" : row.get(4 + i), 25);
            addZeile(form, FELDER[i], fields[i]);
            TmTextEdit.addKontextmenu(controller, fields[i]);
            TmListeners.initEnterListener(this, fields[i], 0);
        }

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton saveButton = new JButton(controller.s("speichern"), new ImageIcon(getClass().getResource("/save 24-24.png")));
        // The name lets the button be found without its translated text.
        saveButton.setName("speichern");
        saveButton.addActionListener(new SaveButtonListener(this));
        buttons.add(saveButton);
        JButton cancelButton = new JButton(controller.s("abbrechen"), new ImageIcon(getClass().getResource("/cancel_24.png")));
        cancelButton.addActionListener(new CancelButtonListener(this));
        buttons.add(cancelButton);

        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        TmDialog.setEscListener(this);
        TmDialog.setDialogPosition(this);
        // Set last, so isFormInitialisiert reports false while the form is still being built.
        formInitialized = true;
    }

    private void addZeile(JPanel form, String key, java.awt.Component component) {
        form.add(new JLabel(controller.s(key) + ":"));
        form.add(component);
    }

    private String zeitText(String timestamp) {
        return TmDatum.getGuiDatumAusTS(controller, timestamp) + " "
                + TmZeit.getGuiZeitAusTS(controller.getFormatTmZeitLang(), timestamp);
    }

    /** Leere Bezeichnung und eine, die ein anderer Server hat, werden abgelehnt */
    private boolean validateForm() {
        FehlerMeldungController errors = new FehlerMeldungController(controller);
        errors.checkGuiStringLeer(fields[0], controller.s("bezeichnung"));
        // This looks up the entered name in the name column. Finding this same row (same id) is no
        // conflict.
        DataboxZeile other = controller.getData().getTabelle(MotionDialogDict.TABLE_NR, 0).suchen(MotionDialogDict.NAME_COLUMN, fields[0].getText());
        if (other != null && other.getId() != rowId) {
            errors.addFehlerInkorrektesFeld(controller.s("bezeichnung"));
        }
        if (errors.istFehlerhaft()) {
            errors.showFehlermeldung();
            return false;
        }
        return true;
    }

    final void onSave(ActionEvent evt) {
        if (!validateForm()) {
            return;
        }
        boolean neu = row == null;
        if (neu) {
            row = controller.newDto();
            row.setId(rowId);
        }
        row.set(0, createTimestamp);
        // A new row gets the same create and change time. An edit only moves the change time.
        row.set(2, neu ? createTimestamp : TmTimestamp.getCurTimeStamp());
        for (int i = 0; i < FELDER.length; i++) {
            row.set(4 + i, fields[i].getText());
        }
        if (neu) {
            controller.getData().add(MotionDialogDict.TABLE_NR, row);
        } else {
            controller.getData().updateTabelle(MotionDialogDict.TABLE_NR, row);
        }
        // The listener gets the saved row after it is stored, so the caller can show it.
        listener.updateListener(row);
        dispose();
    }

    final void hideDialog(ActionEvent evt) {
        dispose();
    }

    @Override
    public boolean isFormInitialisiert() {
        return formInitialized;
    }

    @Override
    public void feldeGeaendert(int nr) {
        // Whatever field number arrives, the whole form is saved.
        onSave(null);
    }
}
