/*
 * Fixed list of five placeholder strings used as the device list's first model.
 * CameraDialog.refreshDevices replaces it with real device names.
 */
package dorterix.camera;

import javax.swing.AbstractListModel;

class DeviceListModel extends AbstractListModel {

    String[] items = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

    final CameraDialog dialog;

    DeviceListModel(CameraDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    public String getItem(int index) {
        return items[index];
    }

    @Override
    public Object getElementAt(int index) {
        return getItem(index);
    }
}
