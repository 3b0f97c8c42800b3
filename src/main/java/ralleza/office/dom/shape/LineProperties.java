/*
 * Gives typed access to line width and line style kept as attributes of a DOM node, with display
 * keys and hint texts for the behavior panel. Getters fall back to the defaults when an attribute
 * is absent. Setters remove the attribute rather than store a value equal to the default.
 * addBehaviorRows, applyBehaviorRow and getBehaviorHint turn both settings into text rows of the
 * property table and back.
 */
package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

import javax.swing.table.DefaultTableModel;

/**
 * 线条属性
 */
public class LineProperties extends WidgetProperties{
	//线条宽度
	public static final int LINE_WIDTH_ID = 807403545;
 	/**
 	 * Default width 1.0; setLineWidth treats any value within 0.1 of it as the default.
 	 */
 	public static final float LINE_WIDTH_DEFAULT = 1.0F;
	public static final String LINE_WIDTH_KEY = "线条宽度";
	
	public static final String LINE_WIDTH_DESCRIPTION = "LineWidth："+"线宽，直线的粗细";
	//线条样式
	public static final int LINE_STYLE_ID = 807403546;
 	/**
 	 * An int constant; getLineStyle returns it as the byte 2 when no style is stored.
 	 */
 	public static final int LINE_STYLE_DEFAULT = 0x02;
	public static final String LINE_STYLE_KEY = "线条样式";
	
	public static final String LINE_STYLE_DESCRIPTION = "LineStyle："+"线条样式";
	
	/** 构造函数
	 * @param model 设置的节点模型
	 */
	public LineProperties(DomNode model) {
		super(model);
	}
	
	/**
	 * 设置线条宽度
	 * @param f 设置线条宽度
	 */
	public void setLineWidth(float f){
		// For example 1.05 removes the attribute and reads back as 1.0, while 1.5 is stored as
		// given.
		if (Math.abs(f-LINE_WIDTH_DEFAULT)<0.1)
			resetAttribute(Integer.valueOf(LINE_WIDTH_ID), Float.valueOf(LINE_WIDTH_DEFAULT));
		else
			setAttribute(Integer.valueOf(LINE_WIDTH_ID), Float.valueOf(f));
	}
	/**
	 * 获取线条宽度的值
	 * @return 线条宽度
	 */
	public float getFillMode(){
		// Returns the stored line width, or 1.0 when the attribute is absent.
		Object v = getAttribute(Integer.valueOf(LINE_WIDTH_ID));
		if (v == null)
			return LINE_WIDTH_DEFAULT;
		return ((Float)v).floatValue();
	}
	/**
	 * 设置线条样式
	 * @param style 线条样式
	 */
	public void setLineStyle(byte style){
		// The byte is widened for the comparison, so only style 2 resets; every other style is
		// stored as a Byte.
		if (style==LINE_STYLE_DEFAULT)
			resetAttribute(Integer.valueOf(LINE_STYLE_ID), Integer.valueOf(LINE_STYLE_DEFAULT));
		else
			setAttribute(Integer.valueOf(LINE_STYLE_ID), Byte.valueOf(style));
	}
	
	/**
	 * 得到线条样式的值
	 * @return byte 线条样式的值
	 */
	public byte getLineStyle(){
		Object v = getAttribute(Integer.valueOf(LINE_STYLE_ID));
		if (v == null)
			return LINE_STYLE_DEFAULT;
		return ((Byte)v).byteValue();
	}
	/**
	 * 各成员的浅复制
	 * @return 生成新的LineProperties
	 */
	@Override
	public AttributeSet duplicate() {
		// Wraps the parent of getTable() in a new LineProperties; this method itself copies no
		// values.
		return new LineProperties(getTable().getParent());
	}

	/**
	 * 通过键值检验数值是否有效
	 * @param key	属性类型
	 * @param value	属性具体值
	 * @return boolean true:有效属性 false:无效属性
	 */
	@Override
	public boolean isValid(Object key, Object value) {
		if (super.isValid(key, value))
			return true;
		// The key text is parsed as an int, and the value must equal the boxed default: Float 1.0
		// under LINE_WIDTH_ID, Integer 2 under LINE_STYLE_ID. Other ids give false.
		int n = Integer.parseInt(key.toString());
		switch(n){
			case LINE_WIDTH_ID:
				return value.equals(LINE_WIDTH_DEFAULT);
			case LINE_STYLE_ID:
				return value.equals(LINE_STYLE_DEFAULT);
		}
		return false;
	}
	/**
	 * 增加线条属性的元素行
	 */
	@Override
	protected void addBehaviorRows(DefaultTableModel model) {
		//增加父类
		super.addBehaviorRows(model);
		// Both settings are shown as plain text: width through String.valueOf(float), for example
		// "1.0", and style as its decimal byte value.
		model.addRow(new Object[]{LINE_WIDTH_KEY, String.valueOf(getFillMode())});
		model.addRow(new Object[]{LINE_STYLE_KEY, String.valueOf(getLineStyle())});
	}

	/**
	 * 应用线条属性的元素行
	 * @param key 对应的元素的属性
	 * @param value 对应的元素的内容
	 */
	@Override
	protected void applyBehaviorRow(Object key, Object value) {
		// Reverses addBehaviorRows: "1.5" stores width 1.5, while style text "300" makes
		// Byte.valueOf throw NumberFormatException because it is outside the byte range.
		if (LINE_WIDTH_KEY.equals(key))
			setLineWidth(((Float.valueOf(value.toString())).floatValue()));
		else if(LINE_STYLE_KEY.equals(key))
			setLineStyle(((Byte.valueOf(value.toString())).byteValue()));
		else
			super.applyBehaviorRow(key, value);
	}
	/**
	 * 取名称对应的属性注释
	 * @param name 需要注释的属性
	 * @return String 属性的注释
	 */
	@Override
	public String getBehaviorHint(String name) {
		String msg = null;
		// Own keys get their hint here; any other name is looked up in the superclass.
		if(LINE_WIDTH_KEY.equals(name))
			msg = LINE_WIDTH_DESCRIPTION;
		else if(LINE_STYLE_KEY.equals(name))
			msg = LINE_STYLE_DESCRIPTION;
		else
			msg = super.getBehaviorHint(name);
		return msg;
	}
	/**
	 * @return 返回 LineProperties.duplicate()
	 */
	@Override
	public Object clone() {
		// Returns duplicate(), so cloning builds a new wrapper in the same way as duplicate.
		return duplicate();
	}
}
