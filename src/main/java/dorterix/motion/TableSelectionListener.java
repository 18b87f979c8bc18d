/*
 * Reacts to selection changes in the record table: loads the preview only when exactly one row is
 * selected, and enables the copy button only in that case.
 */
package dorterix.motion;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionListener implements ListSelectionListener {

    final MotionSettingsPanel owner;

    TableSelectionListener(MotionSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        int selectedRows[] = owner.recordTable.getSelectedRows();

        if (selectedRows.length == 1) {
            owner.loadPreview();
        }

        owner.copyButton.setEnabled(selectedRows.length == 1);
    }

}
