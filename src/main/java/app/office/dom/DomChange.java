/*
 * Describes one change to a UofDocument: the document that owns it, a type code (ADDED 0, REMOVED
 * 1, CHANGED 2) and a name.
 */
package app.office.dom;

import ralleza.office.dom.document.UofDocument;

public interface DomChange {
    public static final int ADDED = 0;
    public static final int REMOVED = 1;
    public static final int CHANGED = 2;
    UofDocument getOwner();
    int getType();
    String getName();
}
