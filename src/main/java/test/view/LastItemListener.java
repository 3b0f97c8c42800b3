/*
 * On mouse release, writes the section name of the page cache's tail entry into the output area,
 * or the text null when there is no tail.
 */
package test.view;

import ralleza.office.view.wordprocessing.LineView;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LastItemListener extends MouseAdapter {

    final PoolFrameTest __parent;

    LastItemListener(PoolFrameTest parent) {
        super();
        __parent = parent;
    }

    public void mouseReleased(MouseEvent event) {
        // The tail's value is cast to LineView, so an entry of another value type at the tail
        // would throw ClassCastException.
        if (__parent.pool.getTail() != null)
            __parent.outputArea.setText(((LineView) __parent.pool.getTail()
                    .value).getModel().getSectionName());
        else
            __parent.outputArea.setText("null");
    }
}
