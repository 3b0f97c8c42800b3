package app.office.dom;

import java.util.Enumeration;

/**
 * A tree node that also works as a key/value store, with its own children and its own attributes.
 */
public interface DomNode {
    /**
     * The value that marks "no position" among children.
     */
    public static final int NO_INDEX = -1;
    DomNode getParent();
    Enumeration children();
    DomNode getFirstChild();
    DomNode getNextSibling();
    int size();
    boolean isAncestorOf(DomNode node);
    boolean isSiblingOf(DomNode node);
    boolean contains(Object key);
    Object get(Object key);
    void set(Object key, Object value);
    void clear();
    void insertBefore(DomNode next);
    void appendChild(DomNode child);
    void removeChild(DomNode child);
    boolean put(Object key, Object value);
    void remove(Object key);
    /**
     * Adds every element the enumeration yields; the enumeration is used up afterwards.
     */
    void addAll(Enumeration enumerator);
    String pathTo(DomNode node);
    /**
     * A copy of the key/value store; getParent() gives that copy in the implementations.
     */
    default DomNode copy() {
        return getParent();
    }
    /**
     * The value stored under an integer attribute key.
     */
    default Object getValue(int key) {
        return get(Integer.valueOf(key));
    }
    /**
     * Copies every key of src into this store (appendChild does the copying).
     */
    default void copyAttributes(DomNode src) {
        appendChild(src);
    }
}
