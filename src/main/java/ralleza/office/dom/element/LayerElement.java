/*
 * A layer element, type 100, whose children are graphics; its settings are read by wrapping its
 * own attribute set, and its parent is expected to be a Section.
 */
package ralleza.office.dom.element;

import ralleza.office.text.UndoGroup;

/**
 * 图层元素
 */
public class LayerElement extends BaseElement
{

    private long timestamp;

    public Section getParentFrame()
    {
        // The cast throws ClassCastException if the parent is not a Section.
        return (Section) this.getParent();
    }

    public LayerProperties getSettings()
    {
        // A new LayerProperties wrapper is created on every call, so getSettingKind builds one
        // each time it runs.
        return new LayerProperties(this.getAttributes());
    }

    public byte getSettingKind()
    {
        return getSettings().getType();
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public int getReferenceIds()
    {
        // Returns this layer's index from the inherited getIndex.
        return getIndex();
    }

    @Override
    public int getElementType()
    {
        // 图层
        return 100;
    }

    public void addChild(AbstractGraphic e)
    {
        // Child changes go to the inherited append, remove, removeAt and clear with a null
        // UndoGroup argument.
        super.append(e, null);
    }

    public void removeChild(AbstractGraphic e)
    {
        super.remove(e, null);
    }

    public void removeChildAt(int index)
    {
        super.removeAt(index, null);
    }

    public void getFooterCount()
    {
        // Empties the layer of all children through the inherited clear.
        super.clear((UndoGroup) null);
    }

    @Override
    public DrawingElement copy()
    {
        return null;
    }


    /**
     * A layer's element type: between the shapes (1 to 7) and the page (1000).
     */
    public int getType5()
    {
        return ELEMENT_TYPE_100;
    }
}
