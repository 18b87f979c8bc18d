package dorterix.mailaccount;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Panel holding the table of a list and the buttons of its actions.
 */
class FormPanel extends JPanel {

	final CameraDialogDict panel;
	final JTable focusTarget;
	private final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

	FormPanel(
		CameraDialogDict panel,
		JTable table,
		boolean allButtons
	) {
		super(new BorderLayout());
		this .panel = panel;
		this .focusTarget = table;

		// Without allButtons only edit and delete remain, and the Insert key adds nothing.
		if (allButtons) {
			addButton("neu", new NewEntryListener(panel));
		}
		addButton("bearbeiten", new EditEntryListener(panel));
		if (allButtons) {
			addButton("kopieren", new CopyEntryListener(panel));
		}
		addButton("loeschen", new DeleteRowsAction(panel, table, panel.tableNr));
		if (allButtons) {
			addButton("nach_oben", new MoveUpListener(panel));
			addButton("nach_unten", new MoveDownListener(panel));
			addButton("exportieren", new ExportListener(panel));
			addButton("importieren", new ImportListener(panel));
			table.registerKeyboardAction(new AddEntryListener(panel),
				KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), JComponent.WHEN_FOCUSED);
		}
		// Enter opens the selected row like the edit button. Both key bindings work only while the
		// table has focus.
		table.registerKeyboardAction(new EditEntryListener(panel),
			KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
		table.addMouseListener(new TableDoubleClickListener(panel));

		add(buttonPanel, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	private void addButton(
		String key,
		ActionListener listener
	) {
		JButton button = new JButton(panel.controller .s(key));
		// The untranslated key serves as name, so a button can be found by it, e.g. "bearbeiten".
		button.setName(key);
		button.addActionListener(listener);
		buttonPanel.add(button);
	}
}
