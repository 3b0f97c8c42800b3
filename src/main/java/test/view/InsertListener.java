/*
 * On mouse release, builds a stub node labelled from the line field and wraps it in a cache entry
 * owned by the frame's entry owner. It then inserts that entry into the page cache at the position
 * typed into the position field and redraws. Both fields must be non-empty, otherwise a prompt
 * dialog appears and focus is set on the line field.
 */
package test.view;

import ralleza.office.view.cache.CacheEntry;
import ralleza.office.view.cache.PageCache;
import ralleza.office.view.cache.StubNode;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

class InsertListener extends MouseAdapter {

    final PoolFrameTest __parent;

    InsertListener(PoolFrameTest parent) {
        super();
        __parent = parent;
    }

    public void mouseReleased(MouseEvent event) {
        String index = null;
        if ((index = __parent.lineField.getText()) != null
                && !"".equals(index)
                && (index = __parent.positionField.getText()) != null
                && !"".equals(index)) {
            StubNode model = new StubNode();
            // Offsets are random. The start falls in 0 to 499 and the end in -1 to 498, so the end
            // is not tied to the start.
            model.setStartOffset((long) (Math.random() * 500));
            model.setEndOffset((long) (Math.random() * 500 - 1));
            model.setLabel("line" + __parent.lineField.getText());
            // 32 is the same value passed to every createEntry and getOrCreate call in this
            // package.
            CacheEntry en = PageCache.createEntry(model, 32);
            en.setOwner(__parent.cache);
            // The position text is parsed only here, so non-numeric input throws
            // NumberFormatException after the entry is built but before it is inserted.
            __parent.pool.insertAt(Integer.parseInt(__parent.positionField
                     .getText()), en);
            __parent.refreshView();
        } else {
            JOptionPane.showMessageDialog(null, "请在前面的输入框内输入值!");
            __parent.lineField.setFocusable(true);
        }
    }
}
