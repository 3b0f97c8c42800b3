/*
 * A double click on the output area clears its text. Single clicks and clicks of three or more
 * leave it unchanged.
 */
package test.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class OutputClickListener extends MouseAdapter {

    final PoolFrameTest __parent;

    OutputClickListener(PoolFrameTest parent) {
        super();
        __parent = parent;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            __parent.outputArea.setText("");
        }
    }
}
