package app.office.dom;

import javax.swing.event.ChangeListener;

import pdf.resource.Resource;

/**
 * Interface for DOM elements providing hierarchical structure.
 * Extends Resource interface and provides tree traversal, child management,
 * and value storage capabilities for document elements.
 */
public interface ElementNode extends Resource {
    /**
     * Type codes share the high word 0x1000 and are numbered from the base; a new code should not
     * reuse a value.
     */
    int TYPE_BASE = 0x10000000;
    int TYPE_FIRST = 0x10000001;
    int TYPE_SECOND = 0x10000002;
    int TYPE_THIRD = 0x10000003;
    int TYPE_FOURTH = 0x10000004;
    int TYPE_FIFTH = 0x10000005;

    /**
     * Flags are single bits, so they can be combined with OR and tested with AND.
     */
    int FLAG_ONE = 1;
    int FLAG_FOUR = 4;
    int FLAG_EIGHT = 8;
    int FLAG_SIXTEEN = 0x10;
    int FLAG_THIRTY_TWO = 0x20;
    int FLAG_SIXTY_FOUR = 0x40;
    int FLAG_ONE_TWENTY_EIGHT = 0x80;
    int FLAG_TWO_FIFTY_SIX = 0x100;
    int FLAG_FIVE_TWELVE = 0x200;

    /** Human-readable description of the element */
    default String getDescription() {
        return getStyleTypeName();
    }

    /** Parent element in the hierarchy */
    default ElementNode getParent() {
        return getParentStyle();
    }

    /** Next sibling element at the same level */
    default ElementNode getNextSibling() {
        return getNextStyle();
    }

    /** Adds a child element to this node */
    default void addChild(ElementNode child) {
        child.setParentStyle(this);
    }

    /** Removes a child element from this node */
    default void removeChild(ElementNode child) {
        if (child.getParentStyle() == this)
            child.setParentStyle(null);
    }

    /** Number of child elements */
    default int getChildCount() {
        return 0;
    }

    /** Value of the element */
    default String getValue() {
        return getAlias();
    }

    /** Text of the element */
    default String getText() {
        return getAlias();
    }
    default void setText(String value) {
        setAlias(value);
    }

    /** Element name or identifier */
    @Override
    String getName();
    @Override
    void setName(String name);

    /** Converts the given object */
    default Object convert(Object context) {
        return this;
    }

    /** Registers a listener for element changes */
    void addChangeListener(ChangeListener listener);

    /** Removes a change listener */
    void removeChangeListener(ChangeListener listener);

    /** Title of the element */
    default String getTitle() {
        return getAlias();
    }

    /** Style name, alias and the style it is based on (the parent) or followed by (the next) */
    String getName2();

    String getAlias();

    void setAlias(String alias);

    /** The identifier is the resource name. */
    default String getIdentifier() {
        return getName();
    }

    /** The id of a style in its document is its identifier. */
    default String getId() {
        return getIdentifier();
    }

    default void setId(String id) {
        setName(id);
    }

    /** The kind of element is the style type. */
    default int getKind() {
        return getStyleType();
    }

    /** Attribute of this style, looked up through the parent chain */
    Object getAttribute(Object key);

    ElementNode getParentStyle();

    void setParentStyle(ElementNode parentStyle);

    ElementNode getNextStyle();

    void setNextStyle(ElementNode nextStyle);

    int getStyleType();

    String getStyleTypeName();
    /**
     * The style's id (its identifier) and display name.
     */
    default String getStyleId() {
        return getIdentifier();
    }
    default void setStyleId(String id) {
        setId(id);
    }
    default String getStyleName() {
        return getName2();
    }
}
