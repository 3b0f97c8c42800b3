/*
 * On mouse release, reads a position from the index field, removes from the page cache the key
 * stored at that position of its order list, and redraws. An empty field shows a dialog asking for
 * a value.
 */
package test.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

class DeleteListener extends MouseAdapter {

    final PoolFrameTest __parent;

    DeleteListener(PoolFrameTest parent) {
        super();
        __parent = parent;
    }

    public void mouseReleased(MouseEvent event) {
        String index = null;
        if ((index = __parent.indexField.getText()) != null
                && !"".equals(index)) {
            // Non-numeric text makes parseInt throw NumberFormatException, so nothing is removed.
            int indexInt = Integer.parseInt(__parent.indexField.getText());
            // Positions at or above the count return silently. For example, with 20 keys, 20 is
            // ignored and 19 removes the last key.
            if (indexInt >= __parent.pool.getOrder().getCount())
                return;
            Object key = __parent.pool.getOrder().valueAt(indexInt);
            __parent.pool.remove(key);
            __parent.refreshView();
        } else {
            JOptionPane.showMessageDialog(null, "请在前面的输入框内输入值!");
            __parent.indexField.setFocusable(true);
        }
    }
}
