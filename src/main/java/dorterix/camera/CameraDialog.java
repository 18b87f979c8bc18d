/*
 * Modal dialog that creates a new camera row or edits a given one. The user picks a capture device
 * from a list read through the videoInput native library and may give it a name. The constructor
 * builds the widgets, fills in texts and defaults, then overlays the stored values of an existing
 * row, and only then marks the form as initialised. The save button, a double click in the device
 * list and the name field's listener all lead to save(). save() validates, writes the form into
 * the row through fillEntry, adds or updates the row in the table, notifies the listener and
 * closes the dialog.
 */
package dorterix.camera;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.bytedeco.javacpp.Loader;
import org.bytedeco.javacpp.videoInputLib;
import org.bytedeco.javacpp.videoInputLib.videoInput;
import org.bytedeco.javacv.VideoInputFrameGrabber;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.gui.FehlerMeldungController;
import tmtemplate.tmUtils.TmDialog;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmLog;
import tmtemplate.tmUtils.TmTimestamp;
import tmtemplate.tmUtils.TmUtils;

public class CameraDialog extends javax.swing.JDialog
		implements TmListenersInterface {

	private Controller controller;
	/**
	 * Row being edited. It is null while adding until save() creates it, and isIndexFree uses it
	 * to skip the row itself by reference.
	 */
	private DataboxZeile entry;
	/**
	 * Holds the id reserved in loadEntry for a new camera, or the edited row's own id; save()
	 * stamps it onto a newly created row.
	 */
	private int cameraId;
	/**
	 * Receives the saved row after each successful save.
	 */
	private IListener listener;

	/**
	 * Both start as the time the form was filled; loadEntry replaces them with the row's stored
	 * values when those are non-empty.
	 */
	private String createdTimestamp;
	private String changedTimestamp;
	/**
	 * Stays false while the constructor runs and is reported through isFormInitialisiert.
	 */
	private boolean formInitialised = false;

	/**
	 * First failure to load the native library, shared by all dialogs, so later calls rethrow it
	 * instead of trying to load again.
	 */
	private static Exception loadError = null;
	/**
	 * Camera rows are read, added and updated in this table of the controller's data.
	 */
	private static int tableId = 3600;

	/**
	 * Dialog um eine Kamera hinzuzufügen oder zu ändern.
	 *
	 * @param controller Controller
	 * @param entry DataboxZeile (null, wenn neu anlegen)
	 * @param listener Listener für Daten-Aktualisierung
	 */
	public CameraDialog(Controller controller, DataboxZeile entry,
			IListener listener) {
		// Modal, so setVisible(true) blocks the caller until the dialog is disposed.
		super(controller.getGui(), true);
		initComponents();
		this.controller = controller;
		this.entry = entry;
		this.listener = listener;

		TmDialog.setEscListener(this);
		TmDialog.setDialogPosition(this);
		// Must run before loadEntry, because loadEntry overwrites the name field and timestamps
		// that fillForm resets; both depend on the components built by initComponents.
		fillForm();
		loadEntry();
		initListeners();

		// Set last, so any callback that checks isFormInitialisiert during setup sees the form as
		// not yet ready.
		formInitialised = true;
	}

	private void fillForm() {
		// Texte setzen
		refreshButton.setText(controller.s("aktualisieren"));
		cameraLabel.setText(controller.s("kamera_auswaehlen") + ":");
		nameLabel.setText(controller.s("bezeichnung") + ":");
		cancelButton.setText(controller.s("abbrechen"));
		saveButton.setText(controller.s("speichern"));

		// Titel setzen
		if (entry == null) {
			this.setTitle(controller.s("anlegen"));
		} else {
			this.setTitle(controller.s("aendern"));
		}

		// Both timestamps start as the current time, so for a new row the changed stamp equals the
		// created stamp.
		createdTimestamp = TmTimestamp.getCurTimeStamp();
		changedTimestamp = createdTimestamp;

		nameField.setText("");
		deviceList.removeAll();

		// Replaces the placeholder DeviceListModel with the devices found on this machine.
		refreshDevices(null);
	}

	/**
	 * Geräteliste neu einlesen.
	 */
	final void refreshDevices(ActionEvent evt) {
		// Any failure, including a library load error, is only logged and leaves the previous list
		// model in place; on the first call that is the placeholder model.
		try {
			loadVideoLibrary();
			DefaultListModel model = new DefaultListModel();
			// Adds one element per device index, so list position i names videoInput device i;
			// listDevices() is queried again on each loop test.
			for (int i = 0; i < videoInput.listDevices(); i++) {
				model.addElement(videoInput.getDeviceName(i).getString());
			}
			deviceList.setModel(model);
		} catch (Exception e) {
			TmLog.log("Error: " + e);
		}
	}

	/**
	 * After a failure the cached exception is rethrown at once, without another Loader.load
	 * attempt.
	 */
	public static void loadVideoLibrary() {
		if (loadError != null) {
			throw sneakyThrow(loadError);
		} else {
			try {

				Loader.load(videoInputLib.class);
			} catch (Throwable t) {

				// Wraps the cause so that the message names the grabber class, and stores it
				// before throwing so later calls rethrow the same exception.
				loadError = new Exception("Failed to load "
						+ VideoInputFrameGrabber.class, t);
				throw sneakyThrow(loadError);
			}
		}
	}

	/**
	 * Wirft eine geprüfte Exception weiter, ohne sie zu deklarieren.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		// The cast is unchecked and erased, so any Throwable, checked or not, is thrown from here.
		// The RuntimeException return type only lets callers write throw sneakyThrow(...); no
		// value is ever returned.
		throw (T) t;
	}

	private void loadEntry() {
		// When adding, an id is reserved now from a fresh dto of which only the id is kept; save()
		// creates another dto and gives it this id.
		if (entry == null) {
			// Kamera hinzufügen
			cameraId = controller.newDto().getId();
		} else {
			// Kamera bearbeiten
			cameraId = entry.getId();
			// Column 5 holds the display name that fillEntry writes.
			nameField.setText(entry.get(5));

			// Empty stored timestamps leave the values set by fillForm unchanged.
			if (!entry.get(0).isEmpty()) {
				createdTimestamp = entry.get(0);
			}

			if (!entry.get(2).isEmpty()) {
				changedTimestamp = entry.get(2);
			}
		}
	}

	/**
	 * Requires a non-null entry, which save() ensures. A row counts as new while column 2 is
	 * empty, and only new rows get a position and the default values of columns 7 to 30.
	 */
	private void fillEntry() {
		// Felder aus dem Eingabe-Formular auslesen
		boolean neu = entry.get(2).isEmpty();

		// The created stamp is written on every save: either the loaded value or the time the form
		// opened.
		entry.set(0, createdTimestamp);

		if (neu) {
			entry.set(2, createdTimestamp);
		} else {
			// An existing row gets the current time as its changed stamp.
			entry.set(2, TmTimestamp.getCurTimeStamp());
		}

		// Position einer neuen Kamera: höchste bestehende Position + 1
		if (neu) {
			// For example, stored positions 1, 3 and 2 give 3, so the new camera gets position 4;
			// an empty table gives 0, so it gets position 1.
			int maxPosition = findMaxPosition();
			entry.set(4, "" + (maxPosition + 1));
		}

		// Non-null here, because validateInput rejects a missing selection.
		String item = (String) deviceList.getSelectedValue();

		// With an empty name field, the device name also serves as the display name.
		if (nameField.getText().isEmpty()) {
			entry.set(5, item);
		} else {
			entry.set(5, nameField.getText());
		}

		// Column 6 keeps the device name that isIndexFree and deviceExists match against.
		entry.set(6, item);

		// Weitere Spalten einer neuen Kamera mit Standardwerten befüllen
		if (neu) {
			entry.set(7, "N");
			entry.set(8, "");
			entry.set(9, "");

			entry.set(10, "3");
			entry.set(11, "10");
			entry.set(12, "N");
			entry.set(13, "");
			entry.set(14, "1");
			entry.set(15, "1000");
			entry.set(16, "N");
			entry.set(17, "");
			entry.set(18, "");

			entry.set(19, "3");
			entry.set(20, "10");
			entry.set(21, "N");
			entry.set(22, "");
			entry.set(23, "");
			entry.set(24, "");
			entry.set(25, "");
			entry.set(26, "10");

			entry.set(27, "100");
			entry.set(28, "100");
			entry.set(29, "");
			entry.set(30, "30");
		}

		// Freien Device-Index für das Gerät ermitteln
		int index = findFreeIndex(item);
		// Recomputed on every save, also for existing rows. Because the row itself is skipped, an
		// edited row may move to a lower index that has become free.
		entry.set(31, index);
	}

	/**
	 * Freien Device-Index für ein gegebenes Gerät finden.
	 *
	 * @param deviceName Bezeichnung des Geräts im GUI
	 * @return int Index des Geräts (beginnt mit 0)
	 */
	private int findFreeIndex(String deviceName) {
		// Probes upward from 0: if other rows for the same device use indices 0 and 1, the result
		// is 2. The loop ends because only finitely many rows can occupy indices.
		int index = 0;
		while (!isIndexFree(deviceName, index)) {
			index++;
		}
		return index;
	}

	/**
	 * Prüfen, ob ein Index für das Gerät in der DB noch frei ist.
	 *
	 * @param deviceName Bezeichnung des Geräts im GUI
	 * @param index Device-Index
	 * @return boolean ist Index verfügbar?
	 */
	private boolean isIndexFree(String deviceName, int index) {
		for (DataboxZeile row : controller.getData().getTabelle(tableId, 0).getZeilen()) {
			// The reference comparison skips the row being saved; the index is compared against
			// the decimal string of index.
			if (row != entry && row.get(6).equals(deviceName) && row.get(31).equals("" + index)) {
				return false;
			}
		}
		return true;
	}

	private int findMaxPosition() {
		// Starts at 0, so an empty table or only non-positive positions yield 0.
		int maxPosition = 0;

		for (DataboxZeile row : controller.getData().getTabelle(tableId, 0).getZeilen()) {
			// Position parsen
			int position = TmUtils.pars(row.get(4), 0);
			if (position > maxPosition) {
				maxPosition = position;
			}
		}

		return maxPosition;
	}

	/**
	 * Eingaben validieren und ggf. Fehlermeldung anzeigen.
	 *
	 * @return boolean ob Eingaben valide ist
	 */
	private boolean validateInput() {

		// Collects errors so that they can be shown together; on any error save() stops and the
		// dialog stays open.
		FehlerMeldungController fc = new FehlerMeldungController(controller);

		// A missing device selection is the only case that marks the input as invalid.
		if (deviceList.getSelectedValue() == null) {
			fc.addFehlerLeeresFeld(controller.s("kamera"));
		} else {
			if (deviceExists((String) deviceList.getSelectedValue())) {
			}
		}

		if (fc.istFehlerhaft()) {
			fc.showFehlermeldung();
			return false;
		}
		return true;
	}

	private boolean deviceExists(String s) {
		for (DataboxZeile row : controller.getData().getTabelle(tableId, 0).getZeilen()) {
			if (row.get(6).equals(s)) {
				return true;
			}
		}
		return false;
	}

	private void initListeners() {
		// Registers nameField under id 0, the id that feldeGeaendert dispatches to save().
		TmListeners.initEnterListener(this, nameField, 0);
		// Mouse clicks in the list reach onDeviceListClicked, where double clicks save.
		deviceList.addMouseListener(new DeviceListMouseListener(this));
	}

	private void initComponents() {

		cancelButton = new JButton();
		saveButton = new JButton();
		contentPanel = new JPanel();
		cameraLabel = new JLabel();
		listScroll = new JScrollPane();
		deviceList = new JList<>();
		nameField = new JTextField();
		nameLabel = new JLabel();
		refreshButton = new JButton();

		// Closing the window disposes the dialog without saving.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		cancelButton.setIcon(new ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
		cancelButton.setText("Abbrechen");
		cancelButton.addActionListener(new CancelListener(this));

		saveButton.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
		saveButton.setText("Speichern");
		saveButton.addActionListener(new SaveListener(this));

		cameraLabel.setText("Kamera auswählen:");

		// Placeholder model, replaced by refreshDevices when the constructor calls fillForm.
		deviceList.setModel(new DeviceListModel(this));
		listScroll.setViewportView(deviceList);

		// Placeholder text, cleared by fillForm.
		nameField.setText("jTextField1");

		nameLabel.setText("Bezeichnung:");

		refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
		refreshButton.setText("Aktualisieren");
		refreshButton.addActionListener(new DeviceRefreshListener(this));

		GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
		contentPanel.setLayout(contentPanelLayout);
		contentPanelLayout.setHorizontalGroup(
				contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(contentPanelLayout.createSequentialGroup()
								.addContainerGap()
								.addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(cameraLabel).addComponent(nameLabel))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(listScroll).addGroup(contentPanelLayout.createSequentialGroup().addComponent(refreshButton).addGap(0, 0, Short.MAX_VALUE)).addComponent(nameField))
								.addContainerGap())
		);
		contentPanelLayout.setVerticalGroup(
				contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(contentPanelLayout.createSequentialGroup()
								.addContainerGap()
								.addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(contentPanelLayout.createSequentialGroup().addComponent(cameraLabel).addGap(0, 0, Short.MAX_VALUE))
										.addComponent(listScroll, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(nameLabel))
								.addContainerGap())
		);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
								.addContainerGap(254, Short.MAX_VALUE)
								.addComponent(saveButton)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(cancelButton)
								.addContainerGap())
						.addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
								.addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(cancelButton)
										.addComponent(saveButton))
								.addContainerGap())
		);

		// Sizes the dialog from the layout's preferred sizes before the constructor positions it.
		pack();
	}

	void hideDialog(ActionEvent evt) {
		this.dispose();
	}

	void onSaveClicked(ActionEvent evt) {
		save();
	}

	void onDeviceListClicked(MouseEvent evt) {
		// Only a double click saves; a single click just selects a device.
		if (evt.getClickCount() == 2) {
			save();
		}
	}

	/**
	 * Returns false until the constructor has finished.
	 */
	@Override
	public boolean isFormInitialisiert() {
		return formInitialised;
	}

	/**
	 * Id 0 is the name field, so its listener saves the dialog directly.
	 */
	@Override
	public void feldeGeaendert(int id) {

		switch (id) {
			case 0: // nameField
				save();
		}
	}

	/**
	 * Returns early and leaves the dialog open when validation fails. Otherwise the row is filled
	 * and stored, the listener receives it, and the dialog closes.
	 */
	final void save() {

		if (!validateInput()) {
			return;
		}

		if (entry == null) {
			// The row is created only now, so cancelling an add leaves no row behind; it takes the
			// id reserved in loadEntry.
			entry = controller.newDto();
			// Dto neu anlegen
			entry.setId(cameraId);
			fillEntry();
			controller.getData().add(tableId, entry);
		} else {
			// Dto bearbeiten
			fillEntry();
			controller.getData().updateTabelle(tableId, entry);
		}

		// Called after the table has changed, so the listener sees the row as stored.
		listener.updateListener(entry);
		this.dispose();

	}

	// Variables declaration - do not modify
	private javax.swing.JButton cancelButton;
	private javax.swing.JLabel cameraLabel;
	private javax.swing.JPanel contentPanel;
	/**
	 * Holds device names as shown in the list; the selected string is written to columns 5 and 6.
	 */
	private javax.swing.JList<String> deviceList;
	private javax.swing.JScrollPane listScroll;
	private javax.swing.JLabel nameLabel;
	private javax.swing.JTextField nameField;
	private javax.swing.JButton refreshButton;
	private javax.swing.JButton saveButton;
	// End of variables declaration
}
