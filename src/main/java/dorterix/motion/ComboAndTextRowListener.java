/*
 * When handed a data row, refills the e-mail account combo from the CameraDialogDict table,
 * selects the row's account name and copies column 9 into the recipient field. Only DataboxZeile
 * sources change the panel, and null is ignored.
 */
package dorterix.motion;

import java.util.List;

import dorterix.mailaccount.CameraDialogDict;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmUtils;

class ComboAndTextRowListener implements IListener {

    final MotionSettingsPanel owner;

    ComboAndTextRowListener(MotionSettingsPanel owner) {
        this.owner = owner;
    }

    private void showRow(DataboxZeile zeile) {

        // The combo is refilled before the item is selected, so the row's name can be found among
        // the current entries.
        owner.fillCombo(owner.emailAccountCombo, CameraDialogDict.TABLE_NR);
        TmUtils.setComboItem(zeile.get(CameraDialogDict.NAME_COLUMN), owner.emailAccountCombo);

        owner.recipientField.setText(zeile.get(9));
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
