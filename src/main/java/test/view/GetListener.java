/*
 * On mouse release, looks up the key found at the typed position of the page cache's order list
 * through getOrCreate, then redraws the listing. An empty field shows a prompt dialog.
 */
package test.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

class GetListener extends MouseAdapter {

    final PoolFrameTest __parent;

    GetListener(PoolFrameTest parent) {
        super();
        __parent = parent;
    }

    public void mouseReleased(MouseEvent event) {
        String index = null;
        if ((index = __parent.indexField.getText()) != null
                && !"".equals(index)) {
            int indexInt = Integer.parseInt(__parent.indexField.getText());
            // Positions at or above the count return without any lookup or redraw.
            if (indexInt >= __parent.pool.getOrder().getCount())
                return;
            Object key = __parent.pool.getOrder().valueAt(indexInt);
            // The key is cast to Integer, so the order list must hold Integer keys here. The
            // returned entry is not kept.
            __parent.pool.getOrCreate((Integer) key, null, 32);
            __parent.refreshView();
        } else {
            JOptionPane.showMessageDialog(null, "请在前面的输入框内输入值!");
            __parent.indexField.setFocusable(true);
        }
    }
}
