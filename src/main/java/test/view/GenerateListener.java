/*
 * On mouse release, rebuilds the pool with the number of entries typed into the size field and
 * redraws it. An empty field shows a prompt dialog instead.
 */
package test.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

class GenerateListener extends MouseAdapter {

    final PoolFrameTest __parent;

    GenerateListener(PoolFrameTest parent) {
        super();
        __parent = parent;
    }

    public void mouseReleased(MouseEvent event) {
        String size = null;
        // 20 matches the size field's initial text and the startup fill. The parsed value replaces
        // it before resetPool uses it.
        int sizeInt = 20;
        if ((size = __parent.sizeField.getText()) != null
                && !"".equals(size)) {
            if ((size = __parent.sizeField.getText()) == null
                    || "".equals(size)) {
                size = "20";
            }
            // The field text is parsed here, so non-numeric input throws NumberFormatException
            // before resetPool runs and the pool stays untouched.
            sizeInt = Integer.parseInt(__parent.sizeField.getText());
            __parent.resetPool(sizeInt);
            __parent.refreshView();
        } else {
            JOptionPane.showMessageDialog(null, "请在前面的输入框内输入值!");
            __parent.sizeField.setFocusable(true);
        }
    }
}
