/*
 * When handed a data row, refills the FTP server combo from the MotionDialogDict table, selects
 * the row's server name and copies column 8 into the FTP directory field. Only DataboxZeile
 * sources change the panel, and null is ignored.
 */
package dorterix.motion;

import java.util.List;

import dorterix.gui.dict.ftpserver.MotionDialogDict;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmUtils;

class SecondComboAndTextRowListener implements IListener {

    final MotionSettingsPanel owner;

    SecondComboAndTextRowListener(MotionSettingsPanel owner) {
        this.owner = owner;
    }

    private void showRow(DataboxZeile zeile) {

        // The combo is refilled before the item is selected, so the row's name can be found among
        // the current entries.
        owner.fillCombo(owner.ftpServerCombo, MotionDialogDict.TABLE_NR);
        TmUtils.setComboItem(zeile.get(MotionDialogDict.NAME_COLUMN), owner.ftpServerCombo);

        owner.ftpDirField.setText(zeile.get(8));
    }

    @Override
    public void updateListener(Object source) {
        if (source == null) {
            return;
        }

        if (source instanceof DataboxZeile) {
            DataboxZeile zeile = (DataboxZeile) source;

            showRow(zeile);

        } else if (source instanceof List) {

            for (Object item : (List) source) {

            }
        }

    }
}
