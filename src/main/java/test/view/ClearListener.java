/*
 * On mouse release, empties the frame's shared entry owner through clearCache, then redraws the
 * listing from the page cache.
 */
package test.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClearListener extends MouseAdapter {

    final PoolFrameTest __parent;

    ClearListener(PoolFrameTest parent) {
        super();
        __parent = parent;
    }

    public void mouseReleased(MouseEvent event) {
        __parent.cache.clearCache();
        __parent.refreshView();
    }
}
