/*
 * Walks a UofNode array from front to back with a position that only moves forward. The
 * constructor keeps the array it is given rather than a copy.
 */
package ralleza.office.dom.document;

import java.util.Enumeration;
import java.util.NoSuchElementException;

class ArrayEnumerator implements Enumeration {
    private UofNode[] items;
    private int position;
    public ArrayEnumerator( UofNode[] items ) {
        this.items = items;
    }

    @Override
    public boolean hasMoreElements() {
        return position < items.length;
    }

    /**
     * Returns the current node and advances the position. Once every element has been used, it
     * throws NoSuchElementException.
     */
    public UofNode next() {
        if( position < items.length ) {
            return items[position++];
        } else {
            throw new NoSuchElementException();
        }

    }

    @Override
    public Object nextElement() {
        return next();
    }
}
