/*
 * Gives typed access to iframe settings stored as attributes of a DOM node: alignment,
 * transparency, long-description address, left-right and top-bottom margins, scrolling and source
 * address. Each setting has an integer attribute id, a default, a display key and a hint text.
 * Getters return the default when the attribute is absent. Setters remove the attribute through
 * resetAttribute when given the default instead of storing it. addStyleRows, applyStyleRow and
 * getStyleHint show the seven settings in the style panel and convert between stored values and
 * display text through ValueCodec, and isValid accepts each id paired with its boxed default.
 */
package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

import javax.swing.table.DefaultTableModel;

/** “框架”组件的扩展属性
 * @brief “框架”组件的扩展属性<br>
 * align：设置Iframe的对齐方式<br>
 * isTransparency：设置框架是否透明<br>
 * LongDesc：属性规定指向一个页面的 URL，该页面包含有关框架内容的长描述。<br>
 * MarginWidth：框架的左侧和右侧的边距<br>
 * MarginHeight：框架上下边距<br>
 * scrolling：是否显示滚动条<br>
 * src：属性规定在框架中显示的文档的 URL。<br>
 */
public class IFrame extends WidgetProperties {
	/**
	 * @brief 设置Iframe的对齐方式
	 */
	public static final int ALIGN_ID = 807403674;
	/**
	 * Byte default; getFillMode casts the stored value to Byte, so alignment is always written as
	 * a Byte.
	 */
	public static final byte ALIGN_DEFAULT = (byte)0;
	public static final String ALIGN_KEY = "对齐方式";

	public static final String ALIGN_DESCRIPTION = "align: "+"设置Iframe的对齐方式";
	/**
	 * @brief 设置框架是否透明
	 */
	public static final int TRANSPARENT_ID = 807403675;
	public static final boolean TRANSPARENT_DEFAULT = false;
	public static final String TRANSPARENT_KEY = "是否透明";

	public static final String TRANSPARENT_DESCRIPTION = "isTransparency："+"设置框架是否透明";
	/**
	 * @brief 属性规定指向一个页面的 URL，该页面包含有关框架内容的长描述。
	 */
	public static final int LONG_DESC_ID = 807403676;
	public static final String LONG_DESC_DEFAULT = "";
	public static final String LONG_DESC_KEY = "描述内容地址";

	public static final String LONG_DESC_DESCRIPTION = "LongDesc："+"属性规定指向一个页面的 URL，该页面包含有关框架内容的长描述。";
	/**
	 * @brief 框架左右边距
	 */
	public static final int MARGIN_WIDTH_ID = 807403677;
 	/**
 	 * Margins are stored as Float, and isValid compares against Float.valueOf(0.0F), so only a
 	 * Float zero matches the default.
 	 */
 	public static final float MARGIN_WIDTH_DEFAULT = 0.0F;
	public static final String MARGIN_WIDTH_KEY = "框架左右边距";

	public static final String MARGIN_WIDTH_DESCRIPTION = "MarginWidth："+"框架的左侧和右侧的边距";
	/**
	 * @brief 框架上下边距
	 */
	public static final int MARGIN_HEIGHT_ID = 807403678;
 	public static final float MARGIN_HEIGHT_DEFAULT = 0.0F;
	public static final String MARGIN_HEIGHT_KEY = "框架上下边距";

	public static final String MARGIN_HEIGHT_DESCRIPTION = "MarginHeight："+"框架上下边距";
	/**
	 * @brief 是否显示滚动条
	 */
	public static final int SCROLLING_ID = 807403679;
	public static final byte SCROLLING_DEFAULT = (byte)0;
	public static final String SCROLLING_KEY = "显示滚动条";

	public static final String SCROLLING_DESCRIPTION = "scrolling："+"是否显示滚动条";
	/**
	 * @brief 属性规定在框架中显示的文档的 URL。
	 */
	public static final int SRC_ID = 807403680;
	public static final String SRC_DEFAULT = "";
	public static final String SRC_KEY = "框架页面地址";

	public static final String SRC_DESCRIPTION = "src："+"属性规定在框架中显示的文档的 URL。";
	/** 构造方法
	 * @param model 对应的节点模型
	 */
	public IFrame(DomNode model) {
		super(model);
	}
	/** 读取 对齐方式 下的值
	 * @return 返回对齐方式
	 */
	public byte getFillMode() {
		// Reads the alignment attribute and returns 0 when it is absent.
		Object v = getAttribute(Integer.valueOf(ALIGN_ID));
		if (v == null)
			return ALIGN_DEFAULT;
		return ((Byte)v).byteValue();
	}

	/** 设置 对齐方式
	 * @param align 设置的对齐方式
	 */
	public void setAlign(byte align) {
		// Writing the default removes the attribute instead of storing 0, so a node carries only
		// alignments that differ from it; getFillMode still reads 0 afterwards.
		if (align == ALIGN_DEFAULT)
			resetAttribute(Integer.valueOf(ALIGN_ID), Byte.valueOf(ALIGN_DEFAULT));
		else
			setAttribute(Integer.valueOf(ALIGN_ID), Byte.valueOf(align));
	}

	/** 读取 是否透明 下的值
	 * @return boolean
	 */
	public boolean isTransparent() {
		Object v = getAttribute(Integer.valueOf(TRANSPARENT_ID));
		if (v == null)
			return TRANSPARENT_DEFAULT;
		return ((Boolean)v).booleanValue();
	}


	/** 设置 是否透明
	 * @param b 设置的值
	 */
	public void setTransparent(boolean b) {
		// setTransparent(false) removes the attribute and setTransparent(true) stores
		// Boolean.TRUE.
		if (b == TRANSPARENT_DEFAULT)
			resetAttribute(Integer.valueOf(TRANSPARENT_ID), Boolean.valueOf(TRANSPARENT_DEFAULT));
		else
			setAttribute(Integer.valueOf(TRANSPARENT_ID), Boolean.valueOf(b));
	}

	/** 读取 描述内容地址 下的值
	 * @return String
	 */
	public String getLongDesc() {
		Object v = getAttribute(Integer.valueOf(LONG_DESC_ID));
		if (v == null)
			return LONG_DESC_DEFAULT;
		return (String)v;
	}

	/** 设置 描述内容地址
	 * @param aDouble 设置的值
	 */
	public void setLongDesc(String aDouble) {
		// Only null resets to LONG_DESC_DEFAULT; any non-null string is stored, even one equal to
		// the default, and getLongDesc reads the same text either way.
		if (aDouble == null)
			resetAttribute(Integer.valueOf(LONG_DESC_ID), LONG_DESC_DEFAULT);
		else
			setAttribute(Integer.valueOf(LONG_DESC_ID), aDouble);
	}

	/** 读取 框架左右边距 下的值
	 * @return float
	 */
	public float getMarginWidth() {
		Object v = getAttribute(Integer.valueOf(MARGIN_WIDTH_ID));
		if (v == null)
			return MARGIN_WIDTH_DEFAULT;
		return ((Float)v).floatValue();
	}


	/** 设置 框架左右边距
	 * @param d 设置的值
	 */
	public void setMarginWidth(float d) {
		// Values within 0.1 of the 0.0 default count as the default: 0.05 removes the attribute
		// and reads back as 0.0, while 0.1F and -0.2 are stored as given.
		if (Math.abs(d - MARGIN_WIDTH_DEFAULT) < 0.1)
			resetAttribute(Integer.valueOf(MARGIN_WIDTH_ID), Float.valueOf(MARGIN_WIDTH_DEFAULT));
		else
			setAttribute(Integer.valueOf(MARGIN_WIDTH_ID), Float.valueOf(d));
	}
	/** 读取 框架上下边距 下的值
	 * @return float
	 */
	public float getMarginHeight() {
		Object v = getAttribute(Integer.valueOf(MARGIN_HEIGHT_ID));
		if (v == null)
			return MARGIN_HEIGHT_DEFAULT;
		return ((Float)v).floatValue();
	}


	/** 设置 框架上下边距
	 * @param d 设置的值
	 */
	public void setMarginHeight(float d) {
		// Same 0.1 tolerance around 0.0 as setMarginWidth.
		if (Math.abs(d - MARGIN_HEIGHT_DEFAULT) < 0.1)
			resetAttribute(Integer.valueOf(MARGIN_HEIGHT_ID), Float.valueOf(MARGIN_HEIGHT_DEFAULT));
		else
			setAttribute(Integer.valueOf(MARGIN_HEIGHT_ID), Float.valueOf(d));
	}
	/** 读取 显示滚动条 下的值
	 * @return byte
	 */
	public byte getScrolling() {
		Object v = getAttribute(Integer.valueOf(SCROLLING_ID));
		if (v == null)
			return SCROLLING_DEFAULT;
		return ((Byte)v).byteValue();
	}

	/** 设置 显示滚动条
	 * @param n 设置的值
	 */
	public void setScrolling(byte n) {
		// Scrolling 0 removes the attribute; any other byte is stored as a Byte.
		if (n == SCROLLING_DEFAULT)
			resetAttribute(Integer.valueOf(SCROLLING_ID), Byte.valueOf(SCROLLING_DEFAULT));
		else
			setAttribute(Integer.valueOf(SCROLLING_ID), Byte.valueOf(n));
	}

	/** 读取 框架页面地址 下的值
	 * @return String
	 */
	public String getSrc() {
		Object v = getAttribute(Integer.valueOf(SRC_ID));
		if (v == null)
			return SRC_DEFAULT;
		return (String)v;
	}

	/** 设置 框架页面地址
	 * @param aDouble 设置的值
	 */
	public void setSrc(String aDouble) {
		// Same null rule as setLongDesc: only null resets, other strings are stored.
		if (aDouble == null)
			resetAttribute(Integer.valueOf(SRC_ID), SRC_DEFAULT);
		else
			setAttribute(Integer.valueOf(SRC_ID), aDouble);
	}
	/**
	 * 各成员的浅复制
	 */
	@Override
	public AttributeSet duplicate() {
		// Wraps the parent of getTable() in a new IFrame; this method itself copies no attribute
		// values.
		return new IFrame(getTable().getParent());
	}

	@Override
	public boolean isValid(Object key, Object value) {
		// Anything the superclass accepts is valid before the iframe ids are checked.
		if (super.isValid(key, value))
			return true;
		// The key is parsed as a decimal int from its text, so a non-numeric key throws
		// NumberFormatException. The value must equal the boxed default for that id: under
		// TRANSPARENT_ID, Boolean.FALSE is valid and Boolean.TRUE is not. Unknown ids give false.
		int n = Integer.parseInt(key.toString());
		switch (n) {
		case ALIGN_ID:
			return value.equals(ALIGN_DEFAULT);
		case TRANSPARENT_ID:
			return value.equals(TRANSPARENT_DEFAULT);
		case LONG_DESC_ID:
			return value.equals(LONG_DESC_DEFAULT);
		case MARGIN_WIDTH_ID:
			return value.equals(MARGIN_WIDTH_DEFAULT);
		case MARGIN_HEIGHT_ID:
			return value.equals(MARGIN_HEIGHT_DEFAULT);
		case SCROLLING_ID:
			return value.equals(SCROLLING_DEFAULT);
		case SRC_ID:
			return value.equals(SRC_DEFAULT);
		}
		return false;
	}

	/**
	 * 增加框架属性的元素行
	 */
	@Override
	protected void addStyleRows(DefaultTableModel model) {
		super.addStyleRows(model);
		// Rows follow the field order; alignment, transparency and scrolling become display text
		// through ValueCodec, margins are added as Float objects and the two addresses as plain
		// strings.
		model.addRow(new Object[]{ALIGN_KEY, ValueCodec.formatLayoutName(getFillMode())});
		model.addRow(new Object[]{TRANSPARENT_KEY, ValueCodec.formatFlag(Boolean.valueOf(isTransparent()))});
		model.addRow(new Object[]{LONG_DESC_KEY, getLongDesc()});
		model.addRow(new Object[]{MARGIN_WIDTH_KEY, Float.valueOf(getMarginWidth())});
		model.addRow(new Object[]{MARGIN_HEIGHT_KEY, Float.valueOf(getMarginHeight())});
		model.addRow(new Object[]{SCROLLING_KEY, ValueCodec.formatRenderName(getScrolling())});
		model.addRow(new Object[]{SRC_KEY, getSrc()});
	}

	/**
	 * 应用框架属性的元素行
	 * @param key 对应的元素的属性
	 * @param value 对应的元素的内容
	 */
	@Override
	protected void applyStyleRow(Object key, Object value) {
		// Each branch reverses one row of addStyleRows. Margin text "2.5" becomes 2.5F and is
		// stored, "0.05" removes the attribute, and non-numeric text makes Float.valueOf throw
		// NumberFormatException; unmatched keys go to the superclass.
		if (ALIGN_KEY.equals(key))
			setAlign(ValueCodec.parseLayoutCode(value.toString()));
		else if (TRANSPARENT_KEY.equals(key))
			setTransparent(ValueCodec.parseFlag(value.toString()).booleanValue());
		else if (LONG_DESC_KEY.equals(key))
			setLongDesc(value.toString());
		else if (MARGIN_WIDTH_KEY.equals(key))
			setMarginWidth(((Float.valueOf(value.toString())).floatValue()));
		else if (MARGIN_HEIGHT_KEY.equals(key))
			setMarginHeight(((Float.valueOf(value.toString())).floatValue()));
		else if (SCROLLING_KEY.equals(key))
			setScrolling(ValueCodec.parseRenderCode(value.toString()));
		else if (SRC_KEY.equals(key))
			setSrc(value.toString());
		else
			super.applyStyleRow(key, value);
	}
	/**
	 * 取名称对应的属性注释
	 * @param name 需要注释的属性
	 * @return 返回属性的注释
	 */
	@Override
	public String getStyleHint(String name) {
		String msg = null;
		// Own keys return their hint at once; only other names reach the superclass.
		if(ALIGN_KEY.equals(name)){
		    return ALIGN_DESCRIPTION;
		}
		else if(TRANSPARENT_KEY.equals(name)){
		    return TRANSPARENT_DESCRIPTION;
		}
		else if(LONG_DESC_KEY.equals(name)){
		    return LONG_DESC_DESCRIPTION;
		}
		else if(MARGIN_WIDTH_KEY.equals(name)){
		    return MARGIN_WIDTH_DESCRIPTION;
		}
		else if(MARGIN_HEIGHT_KEY.equals(name)){
		    return MARGIN_HEIGHT_DESCRIPTION;
		}
		else if(SCROLLING_KEY.equals(name)){
		    return SCROLLING_DESCRIPTION;
		}
		else if(SRC_KEY.equals(name)){
		    return SRC_DESCRIPTION;
		}
		else
			msg = super.getStyleHint(name);
		return msg;
	}
	/**
	 * 增加空的属性行
	 * @param s 对应的模型
	 */
	@Override
	protected void addEmptyRows(DefaultTableModel s) {
		// Adds only the superclass empty rows; the iframe settings appear in the style rows alone.
		super.addEmptyRows(s);
	}
	/**
	 * 增加文字属性行
	 * @param s 对应的模型
	 */
	@Override
	protected void addTextRows(DefaultTableModel s) {
		super.addTextRows(s);
	}
	/**
	 * @return 返回IFrame 中AttributeSet
	 */
	@Override
	public Object clone() {
		// Returns duplicate(), so cloning builds a new wrapper in the same way as duplicate.
		return duplicate();
	}
}
