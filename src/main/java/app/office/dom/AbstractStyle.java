/*
 * Base class for styles that keep all their properties in one attribute map, with name, alias,
 * parent style, next style and level stored there under fixed Integer keys beside ordinary
 * entries. getAttribute falls back along the parent chain, while hasAttribute and the dedicated
 * getters look only at this style's own map. Every setter and remover here ends in
 * fireStateChanged, which hands one shared ChangeEvent to each registered ChangeListener.
 * Subclasses supply getStyleType, which picks the label in getStyleTypeName, and equalsStyle
 * compares two styles by content while ignoring name and alias.
 */
package app.office.dom;

import java.util.Enumeration;
import java.util.EventListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import ralleza.office.dom.data.AttributeMap;
import pdf.resource.AbstractResource;

public abstract class AbstractStyle extends AbstractResource  implements ElementNode
{
	/**
	 * Holds this style's own entries; getAttribute reaches inherited values by asking the parent
	 * on each call rather than reading them from here.
	 */
	protected DomNode attributes;
	protected EventListenerList listenerList;
	/**
	 * Created lazily by fireStateChanged and then reused for every notification; being transient,
	 * it is null again after deserialization and is rebuilt on the next change.
	 */
	protected transient ChangeEvent changeEvent;
	
	/**
	 * The map and listener list must exist before setName2 and setParentStyle run, since both end
	 * in fireStateChanged; no listener is registered yet, so nothing is notified. A null name or
	 * parent leaves its key absent.
	 */
	public AbstractStyle(String name, ElementNode parentStyle)
	{
		this.attributes = new AttributeMap();
		this.listenerList = new EventListenerList();
		this.changeEvent = null;
		
		if (name != null)
			setName2(name);
		
		if (parentStyle != null)
			setParentStyle(parentStyle);
	}

	// attribute keys: 268435457 parent style, 268435458 next style,
	// 268435459 name, 268435460 alias, 268435461 level
	@Override
	public String getName2()
	{
		// Reads only the own map, so a name is not inherited from the parent; the stored value is
		// turned into text with toString.
		if (this.attributes.contains(Integer.valueOf(268435459)))
			return this.attributes.get(Integer.valueOf(268435459)).toString();
		
		return null;
	}

	/**
	 * Null removes the key rather than storing null, so getName2 then returns null.
	 */
	public void setName2(String name)
	{
		if (name != null)
			setAttribute(Integer.valueOf(268435459), name);
		else
			removeAttribute(Integer.valueOf(268435459));
	}

	@Override
	public String getAlias()
	{
		// Without an own alias this falls back to getIdentifier; the alias is not inherited from
		// the parent.
		if (this.attributes.contains(Integer.valueOf(268435460)))
			return this.attributes.get(Integer.valueOf(268435460)).toString();
		
		return getIdentifier();
	}

	@Override
	public void setAlias(String aliasName)
	{
		if (aliasName != null)
			setAttribute(Integer.valueOf(268435460), aliasName);
		else
			removeAttribute(Integer.valueOf(268435460));
	}

	/**
	 * Looks in the own map first, then asks the parent, which repeats the same steps up the chain.
	 * Example: parent A stores key k with value x and child B has no k, so B.getAttribute(k)
	 * returns x while B.hasAttribute(k) is false; once B stores its own k, that value wins.
	 */
	@Override
	public Object getAttribute(Object key)
	{
		if (this.attributes.contains(key))
			return this.attributes.get(key);
		
		if (getParentStyle() != null)
			return getParentStyle().getAttribute(key);
		
		return null;
	}

	public boolean hasAttribute(Object key)
	{
		return this.attributes.contains(key);
	}

	/** Other names callers use for hasAttribute. */
	public boolean hasFlag(Object key) { return hasAttribute(key); }
	public boolean isSet(Object key) { return hasAttribute(key); }
	public boolean isPropertySet(Object key) { return hasAttribute(key); }

	/**
	 * Fires on every call without comparing old and new values, so setting the same value twice
	 * notifies listeners twice.
	 */
	public void setAttribute(Object key, Object value)
	{
		this.attributes.set(key, value);
		
		fireStateChanged();
	}

	/**
	 * Like the other bulk methods below, hands the whole batch to the map and fires one change
	 * afterwards, however many entries the batch holds.
	 */
	public void setAttributes(DomNode items)
	{
		this.attributes.appendChild(items);
		
		fireStateChanged();
	}

	public void removeAttribute(Object key)
	{
		this.attributes.remove(key);
		
		fireStateChanged();
	}

	public void addAttributes(Enumeration items)
	{
		this.attributes.addAll(items);
		
		fireStateChanged();
	}

	public void removeAttributes(DomNode items)
	{
		this.attributes.insertBefore(items);
		
		fireStateChanged();
	}

	@Override
	public void setParentStyle(ElementNode parentStyle)
	{
		if (parentStyle != null)
			setAttribute(Integer.valueOf(268435457), parentStyle);
		else
			removeAttribute(Integer.valueOf(268435457));
	}

	@Override
	public ElementNode getParentStyle()
	{
		// Reads the own map directly rather than through getAttribute, so a grandparent is never
		// returned as this style's parent; a stored value that is not an ElementNode makes the
		// cast throw ClassCastException.
		Object value = this.attributes.get(Integer.valueOf(268435457));
		if (value == null)
			return null;
		
		return (ElementNode)value;
	}

	@Override
	public ElementNode getNextStyle()
	{
		Object value = this.attributes.get(Integer.valueOf(268435458));
		if (value == null)
			return null;
		
		return (ElementNode)value;
	}

	@Override
	public void setNextStyle(ElementNode nextStyle)
	{
		if (nextStyle != null)
			setAttribute(Integer.valueOf(268435458), nextStyle);
		else
			removeAttribute(Integer.valueOf(268435458));
	}

	@Override
	public abstract int getStyleType();
	
	@Override
	public String getStyleTypeName()
	{
		String typeName = null;
		
		// Codes outside the eight listed cases, such as 2 or 128, get the unknown-style label.
		switch (getStyleType())
		{
			case 1 : 
				typeName = "单元格样式";
				break;
			case 4 :
				typeName = "段落样式";
				break;
			case 8 :
				typeName = "句样式";
				break;
			case 16 :
				typeName = "表格样式";
				break;
			case 32 :
				typeName = "自动编号样式";
				break;
			case 64 :
				typeName = "级别样式";
				break;
			case 256 :
				typeName = "页面设置样式";
				break;
			case 512 :
				typeName = "绘制参数样式";
				break;
			default :
				typeName = "未知样式";
		}
		
		return typeName;
	}

	// level 2 is the default and is not stored
	public void setLevel(int level)
	{
		// setLevel(3) stores Integer 3 and getLevel returns 3; setLevel(2) then removes the key
		// and getLevel falls back to 2. The level is read from the own map only, so it is not
		// inherited.
		if (2 == level)
			removeAttribute(Integer.valueOf(268435461));
		else
			setAttribute(Integer.valueOf(268435461), Integer.valueOf(level));
	}

	public int getLevel()
	{
		Object value = this.attributes.get(Integer.valueOf(268435461));
		if (value == null)
			return 2;
		
		return ((Integer)value).intValue();
	}

	public Enumeration getAttributeNames()
	{
		return this.attributes.children();
	}

	/**
	 * Returns the live map rather than a new one, so changes made through it skip fireStateChanged
	 * and listeners are not told.
	 */
	public DomNode getAttributeStore()
	{
		return this.attributes;
	}

	@Override
	public int getType()
	{
		return 8;
	}

	@Override
	public String toString()
	{
		// Null name or alias values are concatenated as the text null; parent and next styles are
		// shown by their getAlias, which may be their identifier.
		StringBuffer buffer = new StringBuffer();
		buffer.append("标识:" + getIdentifier() +
				",名称:" + getName2() + ",别名:" + getAlias());
		
		if (getParentStyle() != null)
			buffer.append(",父样式:" + getParentStyle().getAlias());
		
		if (getNextStyle() != null)
			buffer.append(",后继样式:" + getNextStyle().getAlias());
		
		return buffer.toString();
	}

	@Override
	public void addChangeListener(ChangeListener listener)
	{
		this.listenerList.add(ChangeListener.class, listener);
	}

	@Override
	public void removeChangeListener(ChangeListener listener)
	{
		this.listenerList.remove(ChangeListener.class, listener);
	}

	public ChangeListener[] getChangeListeners()
	{
		return this.listenerList.getListeners(ChangeListener.class);
	}

	protected void fireStateChanged()
	{
		// The listener list stores class and listener in alternating slots, so the loop steps by
		// two from the end, notifying the most recently added listener first and skipping entries
		// registered under other listener types.
		Object[] listeners = this.listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == ChangeListener.class)
			{
				if (this.changeEvent == null)
					this.changeEvent = new ChangeEvent(this);
				
				((ChangeListener)listeners[(i + 1)]).stateChanged(this.changeEvent);
			}
		}
	}

	public EventListener[] getListeners(Class listenerType)
	{
		return this.listenerList.getListeners(listenerType);
	}

	// compares attributes other than name and alias; parent and next styles are compared recursively
	public boolean equalsStyle(AbstractStyle other)
	{
		if (other == null)
			return false;
		
		if (this == other)
			return true;
		
		// Works on new AttributeMap objects built from each store; name, alias and then the parent
		// and next keys are removed from them, so only the remaining entries reach the final
		// check.
		DomNode ahls1 = new AttributeMap(getAttributeStore());
		ahls1.remove(Integer.valueOf(268435459));
		ahls1.remove(Integer.valueOf(268435460));
		
		DomNode ahls2 = new AttributeMap(other.getAttributeStore());
		ahls2.remove(Integer.valueOf(268435459));
		ahls2.remove(Integer.valueOf(268435460));
		
		if ((getParentStyle() == null) && (other.getParentStyle() == null))
		{
			ahls1.remove(Integer.valueOf(268435457));
			ahls2.remove(Integer.valueOf(268435457));
		}
		else
		{
			// Exactly one side having a parent, or a next style, means the styles differ; the
			// casts below require both to be AbstractStyle instances, otherwise
			// ClassCastException.
			if ((getParentStyle() == null) || (other.getParentStyle() == null))
				return false;
			
			if (!((AbstractStyle)getParentStyle()).equalsStyle((AbstractStyle)other.getParentStyle()))
				return false;
			
			ahls1.remove(Integer.valueOf(268435457));
			ahls2.remove(Integer.valueOf(268435457));
		}
		
		if ((getNextStyle() == null) && (other.getNextStyle() == null))
		{
			ahls1.remove(Integer.valueOf(268435458));
			ahls2.remove(Integer.valueOf(268435458));
		}
		else
		{
			if ((getNextStyle() == null) || (other.getNextStyle() == null))
				return false;
			
			if (!((AbstractStyle)getNextStyle()).equalsStyle((AbstractStyle)other.getNextStyle()))
				return false;
			
			ahls1.remove(Integer.valueOf(268435458));
			ahls2.remove(Integer.valueOf(268435458));
		}
		
		// Unequal sizes reject at once; isSiblingOf decides on the remaining entries.
		return (ahls1.size() == ahls2.size()) ? ahls1.isSiblingOf(ahls2) : false;
	}

	/**
	 * A one-line description of the style and its properties; subclasses add their own properties.
	 */
	public String describeBody()
	{
		// Default body text is the same as toString.
		return toString();
	}
}
