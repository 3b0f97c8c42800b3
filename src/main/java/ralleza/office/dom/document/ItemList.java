/*
 * Read-only collection view over an internal list: size and iterator delegate to it. Because add
 * is not overridden, AbstractCollection's add throws UnsupportedOperationException.
 */
package ralleza.office.dom.document;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemList extends AbstractCollection {
    @Override
    public int size() {
        return items.size();
    }

    public static final String TAG_PREFIX = "uof:停止引用";
    public static final String ID_CODE = "a0001";

    private List items = new ArrayList();

    @Override
    public Iterator iterator() {
        return items.iterator();
    }
}
