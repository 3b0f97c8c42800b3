/*
 * Stores script text for eighteen page and element events against a document node, each under an
 * integer id in one gap-free block, using the storage of the AttributeSet base class. Each event
 * has a getter that turns a missing value into its empty default, and a setter that routes null to
 * that default. The name-based methods let a two-column Swing table model show and edit the same
 * values: addEventRows fills the rows, setAttribute writes an edited name and value back, and
 * getDescription supplies help text for a row name. isValid and acceptsKey answer the base class's
 * per-key questions, and hasAnyEvent scans the id block to see whether any event is set.
 */
package ralleza.office.dom.shape;

import app.office.dom.AttributeHolder;
import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

import javax.swing.table.DefaultTableModel;

/**
 * 事件对象。
 */

public class EventAttributes extends AttributeSet implements AttributeHolder
{
	/**
	 * Event ids are the base 0x30200000 plus offsets 0x6A through 0x7B with no gaps, one per event
	 * in declaration order. hasAnyEvent loops across exactly that range, so an id placed inside it
	 * is picked up there and one outside it is not. Each event also has a Default, a Name and a
	 * Description constant, and every id must lie in the range acceptsKey accepts.
	 */
	public static final int onLoadId = 0x30200000 + 0x6A;

	/**
	 * The empty default plays three roles: getters return it when nothing is stored, setters store
	 * it for a null script, and isValid compares against it. Changing one default therefore
	 * changes all three behaviours for that event.
	 */
	public static final String onLoadDefault = "";

	/**
	 * The display name is also the key that addEventRows writes into the table's first column and
	 * that setAttribute and getDescription match with equals. It must stay unique among the
	 * eighteen names.
	 */
	public static final String onLoadName = "OnLoad";

	/**
	 * Help text that getDescription returns when given onLoadName.
	 */
	public static final String onLoadDescription = "OnLoad：页面内空完成传送到浏览器时触发的事件，包括外部文件引入完成";

	public static final int onUnLoadId = 0x30200000 + 0x6B;

	public static final String onUnLoadDefault = "";

	public static final String onUnLoadName = "OnUnLoad";

	public static final String onUnLoadDescription = "OnUnLoad：当前页面将被改变时触发的事件";

	public static final int onMouseOutId = 0x30200000 + 0x6C;

	public static final String onMouseOutDefault = "";

	public static final String onMouseOutName = "OnMouseOut";

	public static final String onMouseOutDescription = "OnMouseOut：当鼠标离开某对象范围时触发的事件";

	public static final int onMouseOverId = 0x30200000 + 0x6D;

	public static final String onMouseOverDefault = "";

	public static final String onMouseOverName = "OnMouseOver";

	public static final String onMouseOverDescription = "OnMouseOver：当鼠标移动到某对象范围的上方时触发的事件";

	public static final int onChangeId = 0x30200000 + 0x6E;

	public static final String onChangeDefault = "";

	public static final String onChangeName = "OnChange";

	public static final String onChangeDescription = "OnChange：当前元素失去焦点并且元素的内容发生改变而触发的事件 [鼠标与键盘的触发均可] ";

	public static final int onFocusOutId = 0x30200000 + 0x6F;

	public static final String onFocusOutDefault = "";

	public static final String onFocusOutName = "OnFocusOut";

	public static final String onFocusOutDescription = "OnFocusOut：当前元素失去焦点时触发的事件";

	public static final int onResizeId = 0x30200000 + 0x70;

	public static final String onResizeDefault = "";

	public static final String onResizeName = "OnResize";

	public static final String onResizeDescription = "OnResize：当浏览器的窗口大小被改变时触发的事件";

	public static final int onScrollId = 0x30200000 + 0x71;

	public static final String onScrollDefault = "";

	public static final String onScrollName = "OnScroll";

	public static final String onScrollDescription = "OnScroll：浏览器的滚动条位置发生变化时触发的事件";

	public static final int onBlurId = 0x30200000 + 0x72;

	public static final String onBlurDefault = "";

	public static final String onBlurName = "OnBlur";

	public static final String onBlurDescription = "OnBlur：当前元素失去焦点时触发的事件 [鼠标与键盘的触发均可]";

	public static final int onFocusId = 0x30200000 + 0x73;

	public static final String onFocusDefault = "";

	public static final String onFocusName = "OnFocus";

	public static final String onFocusDescription = "OnFocus：当前元素获得焦点时触发的事 ";

	public static final int onClickId = 0x30200000 + 0x74;

	public static final String onClickDefault = "";

	public static final String onClickName = "OnClick";

	public static final String onClickDescription = "OnClick：鼠标点击事件，多用在某个对象控制的范围内的鼠标点击";

	public static final int onDBClickId = 0x30200000 + 0x75;

	public static final String onDBClickDefault = "";

	public static final String onDBClickName = "OnDBClick";

	public static final String onDBClickDescription = "OnDBClick：鼠标双击事件";

	public static final int onMouseDownId = 0x30200000 + 0x76;

	public static final String onMouseDownDefault = "";

	public static final String onMouseDownName = "OnMouseDown";

	public static final String onMouseDownDescription = "OnMouseDown：鼠标上的按钮被按下时触发的事件";

	public static final int onMouseUpId = 0x30200000 + 0x77;

	public static final String onMouseUpDefault = "";

	public static final String onMouseUpName = "OnMouseUp";

	public static final String onMouseUpDescription = "OnMouseUp：鼠标按下后，松开时激发的事件";

	public static final int onKeyPressId = 0x30200000 + 0x78;

	public static final String onKeyPressDefault = "";

	public static final String onKeyPressName = "OnKeyPress";

	public static final String onKeyPressDescription = "OnKeyPress：当键盘上的某个键被按下并且释放时触发的事件.[注意:页面内必须有被聚焦的对象]";

	public static final int onKeyDownId = 0x30200000 + 0x79;

	public static final String onKeyDownDefault = "";

	public static final String onKeyDownName = "OnKeyDown";

	public static final String onKeyDownDescription = "OnKeyDown：当键盘上某个按键被按下时触发的事件[注意:页面内必须有被聚焦的对象]";

	public static final int onKeyUpId = 0x30200000 + 0x7A;

	public static final String onKeyUpDefault = "";

	public static final String onKeyUpName = "OnKeyUp";

	public static final String onKeyUpDescription = "OnKeyUp：当键盘上某个按键被按放开时触发的事件[注意:页面内必须有被聚焦的对象]";

	/**
	 * Highest id in the event block and the upper bound of the loop in hasAnyEvent; an event added
	 * after it needs that bound moved.
	 */
	public static final int onMouseMoveId = 0x30200000 + 0x7B;

	public static final String onMouseMoveDefault = "";

	public static final String onMouseMoveName = "OnMouseMove";

	public static final String onMouseMoveDescription = "OnMouseMove：当鼠标移动到某对象范围的上方时触发的事件";

	/**
	 * Passes the node to AttributeSet and sets no event values, so each getter reads its empty
	 * default until a setter or the base class stores something.
	 */
	public EventAttributes(DomNode node)
	{
		super(node);

	}

	public String getOnLoad()
	{
		// The key is boxed to an Integer before lookup; a null result means nothing is stored
		// under this id, and the empty default is returned instead.
		Object temp = getValue(Integer.valueOf(onLoadId));
		if (temp == null)
		{
			return onLoadDefault;
		} else
		{
			// The cast assumes a String is stored under this id. The setters here only store
			// Strings, but a non-String put under the same id through the base class would throw
			// ClassCastException here.
			return (String) temp;
		}
	}

	/**
	 * A null script goes through setValue with the empty default, while a real script goes through
	 * putValue; the two branches call different base-class methods. Either way, a later
	 * getOnLoad() yields "" after setOnLoad(null), because both an empty stored value and a
	 * missing one come back as "".
	 */
	public void setOnLoad(String script)
	{
		if (script == null)
		{
			setValue(Integer.valueOf(onLoadId), onLoadDefault);
		} else
		{
			putValue(Integer.valueOf(onLoadId), script);
		}
	}

	/**
	 * Each remaining getter and setter pair repeats the onLoad pattern with its own id and
	 * default. When copying a pair for a new event, change both the id and the default references,
	 * or the copy reads and writes another event's slot.
	 */
	public String getOnUnLoad()
	{
		Object temp = getValue(Integer.valueOf(onUnLoadId));
		if (temp == null)
		{
			return onUnLoadDefault;
		} else
		{
			return (String) temp;
		}
	}

	public void setOnUnLoad(String script)
	{
		if (script == null)
		{
			setValue(Integer.valueOf(onUnLoadId), onUnLoadDefault);
		} else
		{
			putValue(Integer.valueOf(onUnLoadId), script);
		}
	}

	public String getOnMouseOut()
	{
		Object temp = getValue(Integer.valueOf(onMouseOutId));
		if (temp == null)
		{
			return onMouseOutDefault;
		} else
		{
			return (String) temp;
		}
	}

	public void setOnMouseOut(String script)
	{
		if (script == null)
		{
			setValue(Integer.valueOf(onMouseOutId), onMouseOutDefault);
		} else
		{
			putValue(Integer.valueOf(onMouseOutId), script);
		}
	}

	public String getOnMouseOver()
	{
		Object temp = getValue(Integer.valueOf(onMouseOverId));
		if (temp == null)
		{
			return onMouseOverDefault;
		} else
		{
			return (String) temp;
		}
	}

	public void setOnMouseOver(String script)
	{
		if (script == null)
		{
			setValue(Integer.valueOf(onMouseOverId), onMouseOverDefault);
		} else
		{
			putValue(Integer.valueOf(onMouseOverId), script);
		}
	}

	public String getOnChange()
	{
		Object temp = getValue(Integer.valueOf(onChangeId));
		if (temp == null)
		{
			return onChangeDefault;
		} else
		{
			return (String) temp;
		}
	}

	public void setOnChange(String script)
	{
		if (script == null)
		{
			setValue(Integer.valueOf(onChangeId), onChangeDefault);
		} else
		{
			putValue(Integer.valueOf(onChangeId), script);
		}
	}

	public String getOnFocusOut()
	{
		Object temp = getValue(Integer.valueOf(onFocusOutId));
		if (temp == null)
		{
			return onFocusOutDefault;
		} else
		{
			return (String) temp;
		}
	}

	public void setOnFocusOut(String script)
	{
		if (script == null)
		{
			setValue(Integer.valueOf(onFocusOutId), onFocusOutDefault);
		} else
		{
			putValue(Integer.valueOf(onFocusOutId), script);
		}
	}

	public String getOnResize()
	{
		Object temp = getValue(Integer.valueOf(onResizeId));
		if (temp == null)
		{
			return onResizeDefault;
		} else
		{
			return (String) temp;
		}
	}

	public void setOnResize(String script)
	{
		if (script == null)
		{
			setValue(Integer.valueOf(onResizeId), onResizeDefault);
		} else
		{
			putValue(Integer.valueOf(onResizeId), script);
		}
	}

	public String getOnScroll()
	{
		Object temp = getValue(Integer.valueOf(onScrollId));
		if (temp == null)
		{
			return onScrollDefault;
		} else
		{
			return (String) temp;
		}
	}

	public void setOnScroll(String script)
	{
		if (script == null)
		{
			setValue(Integer.valueOf(onScrollId), onScrollDefault);
		} else
		{
			putValue(Integer.valueOf(onScrollId), script);
		}
	}

	public String getOnBlur()
	{
		Object temp = getValue(Integer.valueOf(onBlurId));
		if (temp == null)
		{
			return onBlurDefault;
		} else
		{
			return (String) temp;
		}
	}

	public void setOnBlur(String script)
	{
		if (script == null)
		{
			setValue(Integer.valueOf(onBlurId), onBlurDefault);
		} else
		{
			putValue(Integer.valueOf(onBlurId), script);
		}
	}

	public String getOnFocus()
	{
		Object temp = getValue(Integer.valueOf(onFocusId));
		if (temp == null)
		{
			return onFocusDefault;
		} else
		{
			return (String) temp;
		}
	}

	public void setOnFocus(String script)
	{
		if (script == null)
		{
			setValue(Integer.valueOf(onFocusId), onFocusDefault);
		} else
		{
			putValue(Integer.valueOf(onFocusId), script);
		}
	}

	public String getOnClick()
	{
		Object temp = getValue(Integer.valueOf(onClickId));
		if (temp == null)
		{
			return onClickDefault;
		} else
		{
			return (String) temp;
		}
	}

	public void setOnClick(String script)
	{
		if (script == null)
		{
			setValue(Integer.valueOf(onClickId), onClickDefault);
		} else
		{
			putValue(Integer.valueOf(onClickId), script);
		}
	}

	public String getOnDBClick()
	{
		Object temp = getValue(Integer.valueOf(onDBClickId));
		if (temp == null)
		{
			return onDBClickDefault;
		} else
		{
			return (String) temp;
		}
	}

	public void setOnDBClick(String script)
	{
		if (script == null)
		{
			setValue(Integer.valueOf(onDBClickId), onDBClickDefault);
		} else
		{
			putValue(Integer.valueOf(onDBClickId), script);
		}
	}

	public String getOnMouseDown()
	{
		Object temp = getValue(Integer.valueOf(onMouseDownId));
		if (temp == null)
		{
			return onMouseDownDefault;
		} else
		{
			return (String) temp;
		}
	}

	public void setOnMouseDown(String script)
	{
		if (script == null)
		{
			setValue(Integer.valueOf(onMouseDownId), onMouseDownDefault);
		} else
		{
			putValue(Integer.valueOf(onMouseDownId), script);
		}
	}

	public String getOnMouseUp()
	{
		Object temp = getValue(Integer.valueOf(onMouseUpId));
		if (temp == null)
		{
			return onMouseUpDefault;
		} else
		{
			return (String) temp;
		}
	}

	public void setOnMouseUp(String script)
	{
		if (script == null)
		{
			setValue(Integer.valueOf(onMouseUpId), onMouseUpDefault);
		} else
		{
			putValue(Integer.valueOf(onMouseUpId), script);
		}
	}

	public String getOnKeyPress()
	{
		Object temp = getValue(Integer.valueOf(onKeyPressId));
		if (temp == null)
		{
			return onKeyPressDefault;
		} else
		{
			return (String) temp;
		}
	}

	public void setOnKeyPress(String script)
	{
		if (script == null)
		{
			setValue(Integer.valueOf(onKeyPressId), onKeyPressDefault);
		} else
		{
			putValue(Integer.valueOf(onKeyPressId), script);
		}
	}

	public String getOnKeyDown()
	{
		Object temp = getValue(Integer.valueOf(onKeyDownId));
		if (temp == null)
		{
			return onKeyDownDefault;
		} else
		{
			return (String) temp;
		}
	}

	public void setOnKeyDown(String script)
	{
		if (script == null)
		{
			setValue(Integer.valueOf(onKeyDownId), onKeyDownDefault);
		} else
		{
			putValue(Integer.valueOf(onKeyDownId), script);
		}
	}

	public String getOnKeyUp()
	{
		Object temp = getValue(Integer.valueOf(onKeyUpId));
		if (temp == null)
		{
			return onKeyUpDefault;
		} else
		{
			return (String) temp;
		}
	}

	public void setOnKeyUp(String script)
	{
		if (script == null)
		{
			setValue(Integer.valueOf(onKeyUpId), onKeyUpDefault);
		} else
		{
			putValue(Integer.valueOf(onKeyUpId), script);
		}
	}

	public String getOnMouseMove()
	{
		Object temp = getValue(Integer.valueOf(onMouseMoveId));
		if (temp == null)
		{
			return onMouseMoveDefault;
		} else
		{
			return (String) temp;
		}
	}

	public void setOnMouseMove(String script)
	{
		if (script == null)
		{
			setValue(Integer.valueOf(onMouseMoveId), onMouseMoveDefault);
		} else
		{
			putValue(Integer.valueOf(onMouseMoveId), script);
		}
	}

	@Override
	public AttributeSet duplicate()
	{
		// Builds a new instance on the node that the current table reports as its parent. This
		// method sets no scripts on it, so whatever the copy holds comes from the constructor and
		// base class.
		return new EventAttributes(this.getTable().getParent());
	}

	@Override
	public String getName()
	{
		// Returns no name. computeDefault below likewise returns null for every key, so the
		// getters fall back to their own default constants.
		return null;
	}

	@Override
	public Object computeDefault(Object key)
	{
		return null;
	}

	@Override
	public boolean isValid(Object rawKey, Object value2)
	{
		// The key is parsed from its text form, so an Integer or a decimal string works; any other
		// text throws NumberFormatException. For example, Integer 0x30200074 prints as 807403636
		// (807403520 + 116) and parses back to the same value, which then matches onClickId.
		int key = Integer.parseInt(rawKey.toString());
		// Returns true only when the value equals that event's empty default. For example, key
		// onClickId with "" gives true, and with "alert(1)" gives false. A null value2 on a
		// matched key throws NullPointerException.
		switch (key)
		{
		case onLoadId:
		{
			return value2.equals(onLoadDefault);
		}

		case onUnLoadId:
		{
			return value2.equals(onUnLoadDefault);
		}

		case onMouseOutId:
		{
			return value2.equals(onMouseOutDefault);
		}

		case onMouseOverId:
		{
			return value2.equals(onMouseOverDefault);
		}

		case onChangeId:
		{
			return value2.equals(onChangeDefault);
		}

		case onFocusOutId:
		{
			return value2.equals(onFocusOutDefault);
		}

		case onResizeId:
		{
			return value2.equals(onResizeDefault);
		}

		case onScrollId:
		{
			return value2.equals(onScrollDefault);
		}

		case onBlurId:
		{
			return value2.equals(onBlurDefault);
		}

		case onFocusId:
		{
			return value2.equals(onFocusDefault);
		}

		case onClickId:
		{
			return value2.equals(onClickDefault);
		}

		case onDBClickId:
		{
			return value2.equals(onDBClickDefault);
		}

		case onMouseDownId:
		{
			return value2.equals(onMouseDownDefault);
		}

		case onMouseUpId:
		{
			return value2.equals(onMouseUpDefault);
		}

		case onKeyPressId:
		{
			return value2.equals(onKeyPressDefault);
		}

		case onKeyDownId:
		{
			return value2.equals(onKeyDownDefault);
		}

		case onKeyUpId:
		{
			return value2.equals(onKeyUpDefault);
		}

		case onMouseMoveId:
		{
			return value2.equals(onMouseMoveDefault);
		}

		}
		// Keys outside the eighteen event ids, jsCodeId included, fall through to false.
		return false;
	}

	@Override
	public boolean acceptsKey(Object key)
	{
		// The key must be an Integer; any other type throws ClassCastException. The inclusive
		// range covers every event id and jsCodeId (base + 0xA4). For example, 0x30200074 is
		// accepted and 0x302000A6 is rejected.
		int i = ((Integer) key).intValue();
		if ((i >= 0x30200000) && (i <= 0x302000A5))
		{
			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * Appends one row of name and current script per event, eighteen in all, grouped in this order
	 * rather than by id. Unset events show as "" because the getters supply the default. Rows are
	 * only appended, so calling this twice on the same model lists each event twice.
	 */
	public void addEventRows(DefaultTableModel model)
	{
		model.addRow(new Object[] {onBlurName, this.getOnBlur()});
		model.addRow(new Object[] {onClickName, this.getOnClick()});
		model.addRow(new Object[] {onDBClickName, this.getOnDBClick()});
		model.addRow(new Object[] {onChangeName, this.getOnChange()});
		model.addRow(new Object[] {onMouseDownName, this.getOnMouseDown()});
		model.addRow(new Object[] {onMouseMoveName, this.getOnMouseMove()});
		model.addRow(new Object[] {onMouseOutName, this.getOnMouseOut()});
		model.addRow(new Object[] {onMouseOverName, this.getOnMouseOver()});
		model.addRow(new Object[] {onMouseUpName, this.getOnMouseUp()});
		model.addRow(new Object[] {onFocusName, this.getOnFocus()});
		model.addRow(new Object[] {onFocusOutName, this.getOnFocusOut()});
		model.addRow(new Object[] {onKeyDownName, this.getOnKeyDown()});
		model.addRow(new Object[] {onKeyPressName, this.getOnKeyPress()});
		model.addRow(new Object[] {onKeyUpName, this.getOnKeyUp()});
		model.addRow(new Object[] {onLoadName, this.getOnLoad()});
		model.addRow(new Object[] {onUnLoadName, this.getOnUnLoad()});
		model.addRow(new Object[] {onResizeName, this.getOnResize()});
		model.addRow(new Object[] {onScrollName, this.getOnScroll()});
	}

	/**
	 * The key is compared with the Name constants using equals, so only a String equal to one of
	 * them matches; any other key is ignored without error. value.toString() throws
	 * NullPointerException on a match with a null value. Since a toString result is passed on, the
	 * setters' null branch is never reached from here. For example, ("OnClick", "go()") ends in
	 * setOnClick("go()"). The branch order mirrors addEventRows, so a name taken from a table row
	 * maps back to its setter.
	 */
	public void setAttribute(Object key, Object value)
	{
		if (onBlurName.equals(key))
		{
			this.setOnBlur(value.toString());
		} else if (EventAttributes.onClickName.equals(key))
		{
			this.setOnClick(value.toString());
		} else if (EventAttributes.onDBClickName.equals(key))
		{
			this.setOnDBClick(value.toString());
		} else if (EventAttributes.onChangeName.equals(key))
		{
			this.setOnChange(value.toString());
		} else if (EventAttributes.onMouseDownName.equals(key))
		{
			this.setOnMouseDown(value.toString());
		} else if (EventAttributes.onMouseMoveName.equals(key))
		{
			this.setOnMouseMove(value.toString());
		} else if (EventAttributes.onMouseOutName.equals(key))
		{
			this.setOnMouseOut(value.toString());
		} else if (EventAttributes.onMouseOverName.equals(key))
		{
			this.setOnMouseOver(value.toString());
		} else if (EventAttributes.onMouseUpName.equals(key))
		{
			this.setOnMouseUp(value.toString());
		} else if (EventAttributes.onFocusName.equals(key))
		{
			this.setOnFocus(value.toString());
		} else if (EventAttributes.onFocusOutName.equals(key))
		{
			this.setOnFocusOut(value.toString());
		} else if (EventAttributes.onKeyDownName.equals(key))
		{
			this.setOnKeyDown(value.toString());
		} else if (EventAttributes.onKeyPressName.equals(key))
		{
			this.setOnKeyPress(value.toString());
		} else if (EventAttributes.onKeyUpName.equals(key))
		{
			this.setOnKeyUp(value.toString());
		} else if (EventAttributes.onLoadName.equals(key))
		{
			this.setOnLoad(value.toString());
		} else if (EventAttributes.onUnLoadName.equals(key))
		{
			this.setOnUnLoad(value.toString());
		} else if (EventAttributes.onResizeName.equals(key))
		{
			this.setOnResize(value.toString());
		} else if (EventAttributes.onScrollName.equals(key))
		{
			this.setOnScroll(value.toString());
		}
	}

	/**
	 * Uses the same name matching as setAttribute. An unknown or null key matches no branch and
	 * returns null.
	 */
	public String getDescription(String key)
	{
		String description = null;

		if (onBlurName.equals(key))
		{
			description = onBlurDescription;
		} else if (EventAttributes.onClickName.equals(key))
		{
			description = onClickDescription;
		} else if (EventAttributes.onDBClickName.equals(key))
		{
			description = onDBClickDescription;
		} else if (EventAttributes.onChangeName.equals(key))
		{
			description = onChangeDescription;
		} else if (EventAttributes.onMouseDownName.equals(key))
		{
			description = onMouseDownDescription;
		} else if (EventAttributes.onMouseMoveName.equals(key))
		{
			description = onMouseMoveDescription;
		} else if (EventAttributes.onMouseOutName.equals(key))
		{
			description = onMouseOutDescription;
		} else if (EventAttributes.onMouseOverName.equals(key))
		{
			description = onMouseOverDescription;
		} else if (EventAttributes.onMouseUpName.equals(key))
		{
			description = onMouseUpDescription;
		} else if (EventAttributes.onFocusName.equals(key))
		{
			description = onFocusDescription;
		} else if (EventAttributes.onFocusOutName.equals(key))
		{
			description = onFocusOutDescription;
		} else if (EventAttributes.onKeyDownName.equals(key))
		{
			description = onKeyDownDescription;
		} else if (EventAttributes.onKeyPressName.equals(key))
		{
			description = onKeyPressDescription;
		} else if (EventAttributes.onKeyUpName.equals(key))
		{
			description = onKeyUpDescription;
		} else if (EventAttributes.onLoadName.equals(key))
		{
			description = onLoadDescription;
		} else if (EventAttributes.onUnLoadName.equals(key))
		{
			description = onUnLoadDescription;
		} else if (EventAttributes.onResizeName.equals(key))
		{
			description = onResizeDescription;
		} else if (EventAttributes.onScrollName.equals(key))
		{
			description = onScrollDescription;
		}
		return description;
	}

	@Override
	public Object clone()
	{
		// Delegates to duplicate instead of Object.clone, so the result is whatever fresh instance
		// duplicate builds.
		return this.duplicate();
	}

	/**
	 * This id lies outside the event block (0xA4 against 0x6A through 0x7B). hasAnyEvent, isValid,
	 * addEventRows, setAttribute and getDescription all skip it, though acceptsKey accepts it.
	 * This class has no setter for it.
	 */
	public static final int jsCodeId = 0x30200000 + 0xA4;

	/**
	 * Script code a text control hands to the page's sameControlOnBlurFun when it loses focus
	 * (the HTML writers read it). No form reader stores it, so it reads as empty unless set
	 * under jsCodeId.
	 */
	public String getJsCode()
	{
		Object temp = getValue(Integer.valueOf(jsCodeId));
		if (temp == null)
		{
			// Returns a literal empty string here, since no named default constant exists for this
			// id.
			return "";
		} else
		{
			return (String) temp;
		}
	}

	/** 是否设了事件(onLoad到onMouseMove中的任一个) */
	public boolean hasAnyEvent()
	{
		// Walks the ids in numeric order and returns at the first one hasAttribute reports. A gap
		// in the block would leave ids between its ends checked or unchecked by accident, so the
		// block must stay contiguous.
		for (int id = onLoadId; id <= onMouseMoveId; id++)
		{
			if (hasAttribute(id))
			{
				return true;
			}
		}
		// Reached only when none of the eighteen ids is set; jsCodeId plays no part in this
		// answer.
		return false;
	}
}
