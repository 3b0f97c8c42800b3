/*
 * On mouse release, reads a number N from the index field and removes the first N keys of the page
 * cache's order list one by one. It redraws once after the loop, and an empty field shows a prompt
 * dialog instead.
 */
package test.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

class DeleteOldestListener extends MouseAdapter {

    final PoolFrameTest __parent;

    DeleteOldestListener(PoolFrameTest parent) {
        super();
        __parent = parent;
    }

    public void mouseReleased(MouseEvent event) {
        String index = null;
        if ((index = __parent.indexField.getText()) != null
                && !"".equals(index)) {
            int indexInt = Integer.parseInt(__parent.indexField.getText());
            // N equal to the count is accepted. For example, N = 20 with 20 keys runs the loop 20
            // times, and N = 21 returns without removing anything.
            if (indexInt > __parent.pool.getOrder().getCount())
                return;
            for (int i = 0; i < indexInt; i++) {
                // Position 0 is read on every pass instead of i, so keys are taken from the front
                // of the order.
                Object key = __parent.pool.getOrder().valueAt(0);
                __parent.pool.remove(key);
            }
            __parent.refreshView();
        } else {
            JOptionPane.showMessageDialog(null, "请在前面的输入框内输入值!");
            __parent.indexField.setFocusable(true);
        }
    }
}
