/*
 * On mouse release, redraws the listing from the page cache without changing any entries.
 */
package test.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ShowListener extends MouseAdapter {

    final PoolFrameTest __parent;

    ShowListener(PoolFrameTest parent) {
        super();
        __parent = parent;
    }

    public void mouseReleased(MouseEvent event) {
       __parent.refreshView();
    }
}
