/*
 * Adds one setting on top of TextFormat: a byte date and time format code stored under key
 * 807403621, exposed as a single property-table row. The getter returns 0 when nothing is stored.
 * The row shows the code as text through ValueCodec.formatDatePattern and parses edits back
 * through ValueCodec.parseDateFormatCode.
 */
package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

import javax.swing.table.DefaultTableModel;

/**
 * <p>
 * <p>Title: 时间格式属性</p>
 * <p>Description:TimeFormat：格式，时间日期格式化方式</p>
 */

public class TimeFormatAttr extends TextFormat
{
	public static final int TIME_FORMAT_KEY = 807403621; //时间日期格式化方式
	public static final byte DEFAULT_TIME_FORMAT = 0;

	public static final String FORMAT_LABEL = "格式"; //时间日期格式
	public static final String FORMAT_DESCRIPTION = "TimeFormat：格式，时间日期格式化方式";

	/**
	 * 构造时间格式属性实例
	 * @param domNode DomNode
	 */
	public TimeFormatAttr (DomNode domNode)
	{
		super(domNode);
	}

	/**
	 * 获取时间日期格式化方式
	 */
	public byte getTimeFormat ()
	{
		Object obj = getValue(TIME_FORMAT_KEY);
		if (obj == null)
		{
			return this.DEFAULT_TIME_FORMAT;
		}
		// A stored value must be a Byte; any other type fails this cast.
		return ((Byte)obj).byteValue();
	}

	/**
	 * 设置时间日期格式化方式
	 * @param mode byte
	 */
	public void setTimeFormat (byte mode)
	{
		// Code 0 goes through setValue as the default; any other code is boxed and written with
		// putValue.
		if (mode == this.DEFAULT_TIME_FORMAT)
		{
			setValue(TIME_FORMAT_KEY, new Byte(DEFAULT_TIME_FORMAT));
		}
		else
		{
			putValue(TIME_FORMAT_KEY, new Byte(mode));
		}
	}

	/**
	 * Builds a new wrapper over the parent of the current table's node; clone returns this as
	 * well.
	 */
	public AttributeSet duplicate ()
	{
		return new TimeFormatAttr(getTable().getParent());
	}

	/**
	 * 检验<code>key</code>中存放的值是否合法
	 * @param key Object
	 * @param value Object
	 * @return true合法；false不合法
	 */
	public boolean isValid (Object key, Object value)
	{
		if (super.isValid(key, value))
		{
			return true;
		}
		switch (Integer.parseInt(key.toString()))
		{
			case TIME_FORMAT_KEY:
				// The comparison is against a Byte, so only a Byte 0 counts as valid; an Integer 0
				// is not equal to it.
				return value.equals(new Byte(DEFAULT_TIME_FORMAT));
			default:
				return false;
		}
	}

	protected void addBehaviorRows (DefaultTableModel model)
	{
		super.addBehaviorRows(model);
		model.addRow(new String[]
					 {
					 FORMAT_LABEL,
					 ValueCodec.formatDatePattern(getTimeFormat())});
	}

	protected void applyBehaviorRow (Object key, Object value)
	{
		// FORMAT_LABEL has the same text as AttrNames.FORMAT_LABEL_ATTR, so a row keyed with
		// either constant reaches this branch. A null value throws on toString.
		if (FORMAT_LABEL.equals(key))
		{
			setTimeFormat(ValueCodec.parseDateFormatCode(value.toString()));
		}
		else
		{
			super.applyBehaviorRow(key, value);
		}
	}

	public String getBehaviorHint (String key)
	{
		String info = null;
		if (FORMAT_LABEL.equals(key))
		{
			info = FORMAT_DESCRIPTION;
		}
		else
		{
			info = super.getBehaviorHint(key);
		}
		return info;
	}

	public Object clone ()
	{
		return duplicate();
	}

}
