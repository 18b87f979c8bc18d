/*
 * Shows a modal form for one mail account row of the account table, either creating a new row or
 * editing an existing one. The constructor first builds the widgets and fills them with defaults.
 * If a row was given, it then overwrites them from that row, and only afterwards marks the form
 * initialized. Saving checks the name for emptiness and uniqueness, copies the fields into the
 * row, adds or updates it in the data store, notifies the listener and disposes the dialog. The
 * test button builds a mail session from the current, unsaved field values and sends a mail
 * without storing anything.
 */
package dorterix.mailaccount;

import java.awt.event.ActionEvent;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;

import dorterix.image.MailSender;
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
 * Dialog for creating or editing a mail account row with POP3 host, port,
 * user, password, recipient and subject.
 */
public class AccountSettingsDialog extends JDialog implements
     TmListenersInterface
{

	/**
	 * Source of texts, table data, new row objects, settings and message dialogs used throughout
	 * the dialog.
	 */
	private Controller controller;

	/**
	 * Row being edited; null means create mode until save() replaces it with a new row object, so
	 * save() checks it to choose between adding and updating.
	 */
	private DataboxZeile row;
	/**
	 * Id of the edited row, or of the new row to be inserted.
	 */
	private int rowId;
	/**
	 * Sequence number written back when saving, if non-zero.
	 */
	private int sequenceNumber;

	/**
	 * Called once with the saved row after a successful save, before the dialog is disposed.
	 */
	private IListener listener;

	public static String numberPrefixKey =
		"num.praefix." + CameraDialogDict.TABLE_NR;
	/**
	 * Setting key under which copyFieldsToRow stores sequenceNumber when that number is non-zero.
	 */
	public static String numberKey =
		"num.nummer." + CameraDialogDict.TABLE_NR;
	/**
	 * Creation timestamp used for inserts and shown in the form.
	 */
	private String createTimestamp;
	/**
	 * Modification timestamp shown in the form.
	 */
	private String updateTimestamp;

	/**
	 * Flag whether all fields are already initialized.
	 */
	private boolean formInitialized = false;

	/**
	 * Creates a new dialog. The supplied data object determines whether an
	 * existing database row is edited or a new row is inserted.
	 * 
	 * @param controller
	 *      Application controller with database access.
	 * @param row
	 *      Existing database row for editing, otherwise {@code null}.
	 * @param listener
	 *      Listener called after the row was inserted or updated.
	 */
	public AccountSettingsDialog(
		Controller controller,
		DataboxZeile row,
		IListener listener
	) {
		// Modal dialog owned by the controller's main window; while it is visible it blocks input
		// to the other windows of the application.
		super(controller .getGui(), /*modal*/ true);
		// Components must exist before initTexts and loadFields write into them, so this runs
		// first even though the controller field is still unassigned; initComponents does not use
		// the controller.
		initComponents();

		this .controller = controller;
		this .row = row;
		this .listener = listener;

		TmDialog.setEscListener(this);
		TmDialog.setDialogPosition(this);

		// Order matters: initTexts sets defaults and a fresh timestamp, then loadFields overwrites
		// them from an existing row, so swapping these calls would discard the loaded values.
		initTexts();
		loadFields();
		initEnterListeners();

		// Set last so that isFormInitialisiert reports false while the fields are still being
		// filled.
		formInitialized = true;
	}

	/**
	 * Initialize all texts.
	 */
	private void initTexts() {
		createdLabel.setText(controller .s("createdt") + ":");
		updatedLabel.setText(controller .s("geaendert") + ":");
		nameLabel.setText(controller .s("bezeichnung") + ":");
		userLabel.setText(controller .s("benutzer") + ":");
		passwordLabel.setText(controller .s("password") + ":");
		recipientLabel.setText(controller .s("empfaenger") + ":");
		subjectLabel.setText(controller .s("betreff") + ":");
		testButton.setText(controller .s("testen"));
		cancelButton.setText(controller .s("abbrechen"));
		saveButton.setText(controller .s("speichern"));

		if (row == null) {
			setTitle(controller .s("anlegen"));
		}
		else {
			setTitle(controller .s("aendern"));
		}

		// Both timestamps start as the current time, so a new row shows equal creation and
		// modification times; loadFields replaces each one for an existing row only when its
		// column is non-empty.
		createTimestamp = TmTimestamp .getCurTimeStamp();
		updateTimestamp = createTimestamp;
		updateTimestampLabels();

		// Defaults for a new account; for an edited row, loadFields overwrites every one of these
		// fields afterwards.
		nameField.setText(suggestUniqueName());
		hostField.setText("pop.gmail.com");
		portField.setText("995");
		userField.setText("");
		passwordField.setText("");
		recipientField.setText("");
		subjectField.setText(controller .s("bewegung_erkannt"));

		TmTextEdit.addKontextmenu(controller, nameField);
		TmTextEdit.addKontextmenu(controller, hostField);
		TmTextEdit.addKontextmenu(controller, portField);
		TmTextEdit.addKontextmenu(controller, userField);
		TmTextEdit.addKontextmenu(controller, passwordField);
		TmTextEdit.addKontextmenu(controller, recipientField);
		TmTextEdit.addKontextmenu(controller, subjectField);
	}

	/**
	 * Fill the form with the imported values or initialize the identifier for a
	 * new row.
	 */
	private void loadFields() {
		// In create mode only an id is obtained: a row object is created just to read its id.
		// save() later gives that id to the real new row, and isDuplicateName uses it to skip the
		// row itself.
		if (row == null) {
			rowId = controller .newDto() .getId();
			return;
		}

		rowId = row .getId();
		// An empty timestamp column keeps the current time set in initTexts rather than showing an
		// empty date.
		if (!row .get(0) .isEmpty()) {
			createTimestamp = row .get(0);
		}
		if (!row .get(2) .isEmpty()) {
			updateTimestamp = row .get(2);
		}
		updateTimestampLabels();

		// Columns 0 and 2 hold the timestamps; the form fields start at column 4
		nameField.setText(row .get(4));
		hostField.setText(row .get(5));
		portField.setText(row .get(6));
		userField.setText(row .get(7));
		passwordField.setText(row .get(8));
		recipientField.setText(row .get(9));
		subjectField.setText(row .get(10));
	}

	/**
	 * Update the imported DTO with the current form fields.
	 */
	private void copyFieldsToRow() {
		// Only a non-zero sequence number is written to the setting, so zero leaves the stored
		// value unchanged.
		if (sequenceNumber != 0) {
			controller .setDBEinstellung(numberKey, "" + sequenceNumber);
		}

		// Columns 0 and 2 hold the timestamps; the form fields start at column 4
		row .set(0, createTimestamp);
		// An empty column 2 receives the creation timestamp, so both timestamps match; a filled
		// one is replaced by the current time of this save. The updateTimestamp shown in the form
		// is not what gets stored here.
		if (row .get(2) .isEmpty()) {
			row .set(2, createTimestamp);
		}
		else {
			row .set(2, TmTimestamp .getCurTimeStamp());
		}
		row .set(4, nameField.getText());
		row .set(5, hostField.getText());
		row .set(6, portField.getText());
		row .set(7, userField.getText());
		row .set(8, passwordField.getText());
		row .set(9, recipientField.getText());
		row .set(10, subjectField.getText());
	}

	/**
	 * Collects errors for an empty name and for a name used by another row, and shows them
	 * together. It returns false if any error was found, and save() then stops without touching
	 * the row.
	 */
	private boolean validateForm() {
		FehlerMeldungController errors =
			new FehlerMeldungController(controller);
		errors .checkGuiStringLeer(nameField, controller .s("bezeichnung"));
		if (isDuplicateName()) {
			errors .addFehlerInkorrektesFeld(controller .s("bezeichnung"));
		}
		if (errors .istFehlerhaft()) {
			errors .showFehlermeldung();
			return false;
		}
		return true;
	}

	/**
	 * Linear scan of the account table that skips the row with this dialog's rowId, so saving an
	 * unchanged name is not a duplicate; the comparison uses equals, so it is exact and
	 * case-sensitive.
	 */
	private boolean isDuplicateName() {
		for (DataboxZeile zeile : controller .getData()
			.getTabelle(CameraDialogDict.TABLE_NR, 0) .getZeilen()) {
			if (zeile .getId() == rowId) /*Ignore self*/ continue;
			if (!zeile .get(CameraDialogDict.NAME_COLUMN) .equals(nameField.getText())) continue;
			return true;
		}
		return false;
	}

	/**
	 * Registers the Enter key listeners for all text fields.
	 */
	private void initEnterListeners() {
		// Every field is registered with number 0, the only value feldeGeaendert answers by
		// saving.
		TmListeners .initEnterListener(this, nameField, 0);
		TmListeners .initEnterListener(this, hostField, 0);
		TmListeners .initEnterListener(this, portField, 0);
		TmListeners .initEnterListener(this, userField, 0);
		TmListeners .initEnterListener(this, passwordField, 0);
		TmListeners .initEnterListener(this, recipientField, 0);
		TmListeners .initEnterListener(this, subjectField, 0);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		// Builds all widgets and both layouts; the placeholder texts set here are overwritten in
		// the constructor once the controller is available.
		cancelButton = new JButton();
		saveButton = new JButton();
		contentPanel = new JPanel();
		createdLabel = new JLabel();
		updatedLabel = new JLabel();
		createDateLabel = new JLabel();
		createTimeLabel = new JLabel();
		updateDateLabel = new JLabel();
		updateTimeLabel = new JLabel();
		nameLabel = new JLabel();
		pop3HostLabel = new JLabel();
		pop3PortLabel = new JLabel();
		userLabel = new JLabel();
		passwordLabel = new JLabel();
		recipientLabel = new JLabel();
		subjectLabel = new JLabel();
		nameField = new JTextField();
		hostField = new JTextField();
		portField = new JTextField();
		userField = new JTextField();
		passwordField = new JTextField();
		recipientField = new JTextField();
		subjectField = new JTextField();
		testButton = new JButton();

		// Closing through the window frame disposes the dialog without saving, just as cancel
		// does.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		cancelButton
			.setIcon(new ImageIcon(getClass() .getResource(
				"/cancel_24.png"))); // NOI18N
		cancelButton.setText("Abbrechen");
		cancelButton.addActionListener(
			new CancelButtonListener(this));

		saveButton
			.setIcon(new ImageIcon(getClass() .getResource(
				"/save 24-24.png"))); // NOI18N
		saveButton.setText("Speichern");
		saveButton.addActionListener(
			new SaveButtonListener(this));

		createdLabel.setText("createdt:");

		updatedLabel.setText("updatedt:");

		createDateLabel.setText("jLabel3");

		createTimeLabel.setText("jLabel4");

		updateDateLabel.setText("jLabel5");

		updateTimeLabel.setText("jLabel6");

		nameLabel.setText("Bezeichnung:");

		// The host and port labels keep these texts, because initTexts does not relabel them.
		pop3HostLabel.setText("mail.pop3.host:");

		pop3PortLabel.setText("mail.pop3.port:");

		userLabel.setText("Benutzer:");

		passwordLabel.setText("Password:");

		recipientLabel.setText("Empfänger:");

		subjectLabel.setText("Betreff:");

		nameField.setText("jTextField1");

		hostField.setText("jTextField2");

		portField.setText("jTextField3");

		userField.setText("jTextField4");

		passwordField.setText("jTextField5");

		recipientField.setText("jTextField6");

		subjectField.setText("jTextField7");

		GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
		contentPanel.setLayout(contentPanelLayout);
		// Horizontally, all labels form one right-aligned column and all fields form a second
		// column that stretches with the panel; the date and time labels sit side by side with an
		// 18-pixel gap.
		contentPanelLayout .setHorizontalGroup(
			contentPanelLayout .createParallelGroup(Alignment.LEADING)
				.addGroup(contentPanelLayout .createSequentialGroup()
					.addContainerGap()
					.addGroup(contentPanelLayout
						.createParallelGroup(Alignment.TRAILING)
						.addComponent(subjectLabel)
						.addComponent(recipientLabel)
						.addComponent(passwordLabel)
						.addComponent(userLabel)
						.addComponent(pop3PortLabel)
						.addComponent(pop3HostLabel)
						.addComponent(nameLabel)
						.addComponent(updatedLabel)
						.addComponent(createdLabel))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(contentPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addComponent(nameField)
						.addGroup(contentPanelLayout .createSequentialGroup()
							.addGroup(contentPanelLayout
								.createParallelGroup(Alignment.LEADING)
								.addGroup(contentPanelLayout
									.createSequentialGroup()
									.addComponent(createDateLabel)
									.addGap(18, 18, 18)
									.addComponent(createTimeLabel))
								.addGroup(contentPanelLayout
									.createSequentialGroup()
									.addComponent(updateDateLabel)
									.addGap(18, 18, 18)
									.addComponent(updateTimeLabel)))
							.addGap(0, 0, Short.MAX_VALUE))
						.addComponent(hostField)
						.addComponent(portField)
						.addComponent(userField)
						.addComponent(passwordField)
						.addComponent(recipientField)
						.addComponent(subjectField))
					.addContainerGap())
		);
		// Vertically, each label shares a baseline row with its field or with its date and time
		// labels; fields keep their preferred height and the trailing gap takes any extra height.
		contentPanelLayout .setVerticalGroup(
			contentPanelLayout .createParallelGroup(Alignment.LEADING)
				.addGroup(contentPanelLayout .createSequentialGroup()
					.addContainerGap()
					.addGroup(contentPanelLayout
						.createParallelGroup(Alignment.BASELINE)
						.addComponent(createdLabel)
						.addComponent(createDateLabel)
						.addComponent(createTimeLabel))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(contentPanelLayout
						.createParallelGroup(Alignment.BASELINE)
						.addComponent(updatedLabel)
						.addComponent(updateDateLabel)
						.addComponent(updateTimeLabel))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(contentPanelLayout
						.createParallelGroup(Alignment.BASELINE)
						.addComponent(nameLabel)
						.addComponent(nameField, GroupLayout.PREFERRED_SIZE,
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(contentPanelLayout
						.createParallelGroup(Alignment.BASELINE)
						.addComponent(pop3HostLabel)
						.addComponent(hostField, GroupLayout.PREFERRED_SIZE,
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(contentPanelLayout
						.createParallelGroup(Alignment.BASELINE)
						.addComponent(pop3PortLabel)
						.addComponent(portField, GroupLayout.PREFERRED_SIZE,
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(contentPanelLayout
						.createParallelGroup(Alignment.BASELINE)
						.addComponent(userLabel)
						.addComponent(userField, GroupLayout.PREFERRED_SIZE,
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(contentPanelLayout
						.createParallelGroup(Alignment.BASELINE)
						.addComponent(passwordLabel)
						.addComponent(passwordField, GroupLayout.PREFERRED_SIZE,
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(contentPanelLayout
						.createParallelGroup(Alignment.BASELINE)
						.addComponent(recipientLabel)
						.addComponent(recipientField, GroupLayout.PREFERRED_SIZE,
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(contentPanelLayout
						.createParallelGroup(Alignment.BASELINE)
						.addComponent(subjectLabel)
						.addComponent(subjectField, GroupLayout.PREFERRED_SIZE,
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE))
					.addContainerGap(GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE))
		);

		testButton
			.setIcon(new ImageIcon(getClass() .getResource(
				"/correct_24.png"))); // NOI18N
		testButton.setText("Testen");
		testButton.addActionListener(
			new TestButtonListener(this));

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Test button on the left, save and cancel on the right; the flexible gap between them is
		// at least 76 pixels and absorbs any extra width.
		layout .setHorizontalGroup(
			layout .createParallelGroup(Alignment.LEADING)
				.addGroup(layout .createSequentialGroup()
					.addGap(10, 10, 10)
					.addComponent(testButton)
					.addPreferredGap(ComponentPlacement.RELATED,
						76, Short.MAX_VALUE)
					.addComponent(saveButton)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(cancelButton)
					.addContainerGap())
				.addComponent(contentPanel, GroupLayout.DEFAULT_SIZE,
					GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		// The panel keeps its preferred height above the button row, and the test button is fixed
		// at 33 pixels high.
		layout .setVerticalGroup(
			layout .createParallelGroup(Alignment.LEADING)
				.addGroup(layout .createSequentialGroup()
					.addComponent(contentPanel,
						GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(layout
						.createParallelGroup(Alignment.BASELINE)
						.addComponent(cancelButton)
						.addComponent(saveButton)
						.addComponent(testButton,
							GroupLayout.PREFERRED_SIZE, 33,
							GroupLayout.PREFERRED_SIZE))
					.addContainerGap())
		);

		// Sizes the dialog from the preferred sizes of the placeholder texts, because this runs
		// before initTexts sets the real texts.
		pack();
	}

	/**
	 * Formats both timestamp fields into the date and time labels; it is called after each change
	 * to createTimestamp or updateTimestamp.
	 */
	private void updateTimestampLabels() {
		createDateLabel .setText(TmDatum
			.getGuiDatumAusTS(controller, createTimestamp));
		createTimeLabel .setText(TmZeit
			.getGuiZeitAusTS(controller.getFormatTmZeitLang(),
				createTimestamp));
		updateDateLabel .setText(TmDatum
			.getGuiDatumAusTS(controller, updateTimestamp));
		updateTimeLabel .setText(TmZeit
			.getGuiZeitAusTS(controller.getFormatTmZeitLang(),
				updateTimestamp));
	}

	/**
	 * Discards all edits; nothing is written to the row or the data store.
	 */
	void hideDialog(
		ActionEvent evt
	) {
		dispose();
	}

	final void onSave(
		ActionEvent evt
	) {
		save();
	}

	/**
	 * Reads the current field values, so a configuration can be tried before saving. A mail with
	 * an empty body goes to the recipient; success shows a confirmation, a MessagingException
	 * shows an error, and the dialog stays open either way.
	 */
	final void testConnection(
		ActionEvent evt
	) {
		String host = hostField.getText();
		String port = portField.getText();
		String user = userField.getText();
		String password = passwordField.getText();
		String recipient = recipientField.getText();
		String subject = subjectField.getText();

		Session session = MailSender
			.createSession(host, port, user, password);

		try {
			MailSender.sendMail(session, recipient, subject, "", null,
				TmTimestamp .getCurTimeStamp_inISOFormat());
			controller .showBestaetigung(controller
				.s("test_war_erfolgreich."));
		}
		catch (MessagingException ex) {
			controller .showFehler(ex);
		}
	}

	/**
	 * Part of TmListenersInterface; true only after the constructor has finished filling the
	 * fields.
	 */
	public boolean isFormInitialisiert() {
		return formInitialized;
	}

	/**
	 * Number 0 triggers save(), which also disposes the dialog if validation passes; any other
	 * number is ignored.
	 */
	public void feldeGeaendert(
		int iNrFeld
	) {
		/* react to Enter navigation */
		if (iNrFeld == 0) {
			/* Save with Enter and close the window */
			save();
		}
	}

	/**
	 * On a validation failure it returns early and the dialog stays open. In create mode the new
	 * row gets the id obtained in loadFields, so the duplicate check and the stored row agree.
	 * copyFieldsToRow must run before add or updateTabelle, so the store receives the form values.
	 */
	private void save() {
		if (!validateForm()) return;
		if (row == null) {
			row = controller .newDto();
			row .setId(rowId);
			copyFieldsToRow();
			controller .getData() .add(CameraDialogDict.TABLE_NR, row);
		}
		else {
			copyFieldsToRow();
			controller .getData() .updateTabelle(CameraDialogDict.TABLE_NR, row);
		}
		// The listener runs before dispose and receives the same row object that was stored.
		listener .updateListener(row);
		dispose();
	}

	/**
	 * Returns the base name if it is free; otherwise it returns the first numbered variant not in
	 * use, counting up from 2. Example: if the base name and its "(2)" variant both exist, the
	 * loop tries "(3)" and returns it if free.
	 */
	private String suggestUniqueName() {
		String baseName = "Google E-Mail Account";
		if (!nameExists(baseName)) {
			return baseName;
		}

		int counter = 2;
		String name = numberedName(baseName, counter);
		while (nameExists(name)) {
			counter = counter + 1;
			name = numberedName(baseName, counter);
		}
		return name;
	}

	/**
	 * Example: base "Account" with counter 3 gives "Account (3)".
	 */
	static String numberedName(
		String baseName,
		int counter
	) {
		return baseName + " (" + counter + ")";
	}

	/**
	 * True if any row in the account table has exactly this text in the name column; unlike
	 * isDuplicateName, it does not skip the row being edited.
	 */
	private boolean nameExists(
		String name
	) {
		return (controller .getData()
			.getTabelle(CameraDialogDict.TABLE_NR, 0) .suchen(CameraDialogDict.NAME_COLUMN, name) != null);
	}

		/**
		 * Widgets created in initComponents; the text fields are read on save and on test.
		 */
		private JButton cancelButton;
		private JButton saveButton;
		private JButton testButton;
		private JLabel createdLabel;
		private JLabel userLabel;
		private JLabel passwordLabel;
		private JLabel recipientLabel;
		private JLabel subjectLabel;
		private JLabel updatedLabel;
		private JLabel createDateLabel;
		private JLabel createTimeLabel;
		private JLabel updateDateLabel;
		private JLabel updateTimeLabel;
		private JLabel nameLabel;
		private JLabel pop3HostLabel;
		private JLabel pop3PortLabel;
		private JPanel contentPanel;
		private JTextField nameField;
		private JTextField hostField;
		private JTextField portField;
		private JTextField userField;
		private JTextField passwordField;
		private JTextField recipientField;
		private JTextField subjectField;

}
