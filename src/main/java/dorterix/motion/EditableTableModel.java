/*
 * Table model whose three columns are all read-only; editability is looked up per column in a
 * three-entry array.
 */
package dorterix.motion;

import javax.swing.table.DefaultTableModel;

class EditableTableModel extends DefaultTableModel {

    final MotionSettingsPanel owner;
    
    boolean editableColumns[] = {false, false, false};

    EditableTableModel(MotionSettingsPanel owner,Object[][] data, Object[] columnNames) {
        super(data, columnNames);
        this.owner = owner;

    }

    @Override
    public boolean isCellEditable(int row, int col) {

        // A column index of 3 or more throws ArrayIndexOutOfBoundsException.
        return editableColumns[col];
    }
}
