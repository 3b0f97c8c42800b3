/*
 * Stores an element's layout settings as attributes keyed by integer ids: positioning mode, four
 * margins, and horizontal and vertical alignment. It also shows these settings on a property
 * sheet. Each getter returns the stored boxed value, or the class default when nothing is stored.
 * Each setter sends a value equal to the default to setDefaultAttribute and any other value to
 * setAttribute. isValid accepts whatever the superclass accepts, plus the exact default for each
 * of these ids. The style sheet shows the four margins as one combined row, and applyStyleRow
 * reads that row back in top, bottom, left, right order.
 */
package ralleza.office.dom.shape;

import ralleza.defs.IRectangle;
import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

import javax.swing.table.DefaultTableModel;

/**
 * 布局属性：定位方式、边距以及水平、垂直对齐方式
 */
public class LayoutProperties extends WidgetProperties {

	/**
	 * The property ids below are this base plus 1 through 8. For example, POSITIONING_ID is
	 * BASE_ID + 1 and MARGIN_ID is BASE_ID + 8.
	 */
	public final static int BASE_ID = 1342201856;
	/**
	 * 属性编号,垂直对齐方式
	 */
	public final static int VERTICAL_ALIGN_ID = 1342201863;


	/**
	 * 属性编号,元素的定位方式
	 */
	public final static int POSITIONING_ID = 1342201857;
	public final static byte DEFAULT_POSITIONING = 1;
	public final static String POSITIONING_NAME = "定位方式";
	public final static String POSITIONING_LABEL = "Positioning：单元格的定位方式";

	/**
	 * 属性编号,元素左边的距离
	 */
	public final static int MARGIN_LEFT_ID = 1342201858;
	public final static float DEFAULT_MARGIN = 3;
	public final static String MARGIN_LEFT_NAME = "左边距";
	public final static String MARGIN_LEFT_LABEL = "左边距";

	/**
	 * 属性编号,元素右边的距离
	 */
	public final static int MARGIN_RIGHT_ID = 1342201859;
	public final static float DEFAULT_MARGIN_RIGHT = 3;
	public final static String MARGIN_RIGHT_NAME = "右边距";
	public final static String MARGIN_RIGHT_LABEL = "右边距";

	/**
	 * 属性编号,元素上边的距离
	 */
	public final static int MARGIN_TOP_ID = 1342201860;
	public final static float DEFAULT_MARGIN_TOP = 3;
	public final static String MARGIN_TOP_NAME = "上边距";
	public final static String MARGIN_TOP_LABEL = "上边距";

	/**
	 * 属性编号,元素下边的距离
	 */
	public final static int MARGIN_BOTTOM_ID = 1342201861;
	public final static float DEFAULT_MARGIN_BOTTOM = 3;
	public final static String MARGIN_BOTTOM_NAME = "下边距";
	public final static String MARGIN_BOTTOM_LABEL = "下边距";

	/**
	 * 属性编号,水平对齐方式
	 */
	public final static int HORIZONTAL_ALIGN_ID = 1342201862;
	public final static byte DEFAULT_HORIZONTAL_ALIGN = 1;
	public final static String HORIZONTAL_ALIGN_NAME = "水平对齐方式";
	public final static String HORIZONTAL_ALIGN_LABEL = "水平对齐方式";


	/**
	 * 属性编号,垂直对齐方式，默认为1
	 */
	public final static int VERTICAL_ALIGN_CODE = 1342201863;
	/**
	 * 默认的垂直对齐方式
	 */
	public final static byte DEFAULT_VERTICAL_ALIGN = 1;

	/**
	 * 属性的名称
	 */
	public final static String VERTICAL_ALIGN_NAME = "垂直对齐方式";

	/**
	 * 属性的标签
	 */
	public final static String VERTICAL_ALIGN_LABEL = "垂直对齐方式";

	/**
	 * 属性编号,元素的上下左右边距大小
	 */
	public final static int MARGIN_ID = 1342201864;
	public final static float DEFAULT_MARGIN_ALL = 3;
	public final static String MARGIN_NAME = "边距";
	public final static String MARGIN_LABEL = "边距";
	public LayoutProperties(DomNode dom) {
		super(dom);
	}
	
	/**
	 * 得到元素的定位方式
	 * @return 定位方式
	 */
	public byte getFillMode() {
		// The stored object must be a Byte. A value of any other boxed type would make the cast
		// below throw ClassCastException.
		Object obj=getAttribute(POSITIONING_ID);
		if (obj==null){
			return DEFAULT_POSITIONING;
		}
		return ((Byte)obj).byteValue();
	}
	
	/**
	 * 设置元素的定位方式
	 * @param positioning
	 */
	public void setPositioning(byte positioning){
		// A value equal to the default goes through setDefaultAttribute and any other value
		// through setAttribute. Every setter in this class makes the same split.
		if (DEFAULT_POSITIONING==positioning){
			setDefaultAttribute(POSITIONING_ID, Byte.valueOf(DEFAULT_POSITIONING));
		}else{
			setAttribute(POSITIONING_ID, Byte.valueOf(positioning));
		}
	}
	
	/**
	 * 得到元素下边框的距离
	 * @return
	 */
	public float getMarginBottom(){
		Object obj=getAttribute(MARGIN_BOTTOM_ID);
		if (obj==null){
			return DEFAULT_MARGIN_BOTTOM;
		}
		// Margins are read back as Float, so a Double or Integer stored under a margin id would
		// fail this cast.
		return ((Float)obj).floatValue();
	}
	
	/**
	 * 设置元素下边框的距离
	 * @param margin
	 */
	public void setMarginBottom(float margin){
		if (DEFAULT_MARGIN_BOTTOM==margin){
			setDefaultAttribute(MARGIN_BOTTOM_ID, Float.valueOf(DEFAULT_MARGIN_BOTTOM));
		}else{
			setAttribute(MARGIN_BOTTOM_ID, Float.valueOf(margin));
		}
	}
	
	/**
	 * 得到元素上边框的距离
	 * @return
	 */
	public float getMarginTop(){
		Object obj=getAttribute(MARGIN_TOP_ID);
		if (obj==null){
			return DEFAULT_MARGIN_TOP;
		}
		return ((Float)obj).floatValue();
	}
	
	/**
	 * 设置元素上边框的距离
	 * @param margin
	 */
	public void setMarginTop(float margin){
		if (DEFAULT_MARGIN_TOP==margin){
			setDefaultAttribute(MARGIN_TOP_ID, Float.valueOf(DEFAULT_MARGIN_TOP));
		}else{
			setAttribute(MARGIN_TOP_ID, Float.valueOf(margin));
		}
	}
	
	/**
	 * 得到元素左边边框的距离
	 * @return
	 */
	public float getMarginLeft(){
		Object obj=getAttribute(MARGIN_LEFT_ID);
		if (obj==null){
			return DEFAULT_MARGIN;
		}
		return ((Float)obj).floatValue();
	}
	
	/**
	 * 设置元素左边边框的距离
	 * @param margin
	 */
	public void setMarginLeft(float margin){
		if (DEFAULT_MARGIN==margin){
			setDefaultAttribute(MARGIN_LEFT_ID, Float.valueOf(DEFAULT_MARGIN));
		}else{
			setAttribute(MARGIN_LEFT_ID, Float.valueOf(margin));
		}
	}
	
	/**
	 * 得到元素右边边框的距离
	 * @return
	 */
	public float getMarginRight(){
		Object obj=getAttribute(MARGIN_RIGHT_ID);
		if (obj==null){
			return DEFAULT_MARGIN_RIGHT;
		}
		return ((Float)obj).floatValue();
	}
	
	/**
	 * 设置元素右边边框的距离
	 * @param margin
	 */
	public void setMarginRight(float margin){
		if (DEFAULT_MARGIN_RIGHT==margin){
			setDefaultAttribute(MARGIN_RIGHT_ID, Float.valueOf(DEFAULT_MARGIN_RIGHT));
		}else{
			setAttribute(MARGIN_RIGHT_ID, Float.valueOf(margin));
		}
	}
	
	/**
	 * 得到水平对齐方式
	 * @return
	 */
	public byte getHorizontalAlign() {
		Object obj=getAttribute(HORIZONTAL_ALIGN_ID);
		if (obj==null){
			return DEFAULT_HORIZONTAL_ALIGN;
		}
		return ((Byte)obj).byteValue();
	}

	/**
	 * 设置元素的水平对齐方式
	 * @param align
	 */
	public void setHorizontalAlign(byte align) {
		if (DEFAULT_HORIZONTAL_ALIGN==align){
			setDefaultAttribute(HORIZONTAL_ALIGN_ID, Byte.valueOf(DEFAULT_HORIZONTAL_ALIGN));
		}else{
			setAttribute(HORIZONTAL_ALIGN_ID, Byte.valueOf(align));
		}
	}

	/**
	 * 得到垂直对齐方式
	 * @return
	 */
	public byte getVerticalAlign() {
		Object obj=getAttribute(VERTICAL_ALIGN_ID);
		if (obj==null){
			return DEFAULT_VERTICAL_ALIGN;
		}
		return ((Byte)obj).byteValue();
	}

	/**
	 * 设置元素的垂直对齐方式
	 * @param align
	 */
	public void setVerticalAlign(byte align) {
		if (DEFAULT_VERTICAL_ALIGN==align){
			setDefaultAttribute(VERTICAL_ALIGN_ID, Byte.valueOf(DEFAULT_VERTICAL_ALIGN));
		}else{
			setAttribute(VERTICAL_ALIGN_ID, Byte.valueOf(align));
		}
	}	
	

	@Override
	public AttributeSet duplicate() {
		// Builds a new instance from the parent of the current table instead of copying this
		// object's fields. clone returns the same result.
		return new LayoutProperties(getTable().getParent());
	}
	
	/**
	 * 判断数据是否有效
	 * @param id 指定的数据属性编号
	 * @param ob 指定的数据
	 * @return 父类判断有效或数据等于该属性的默认值时返回true，否则返回false
	 */
	@Override
	public boolean isValid(Object id, Object ob) {
		if (super.isValid(id, ob)){
			return true;
		}
		// The id is parsed from its string form, so it may be an Integer or a numeric String. A
		// non-numeric id throws NumberFormatException.
		int key= Integer.parseInt(id.toString());
		switch (key){
		case POSITIONING_ID:
			// Each case calls equals against a boxed default of the same type, so a Double 3.0
			// given for a margin id is rejected. ob must be non-null once the superclass has
			// declined it.
			return ob.equals(Byte.valueOf(DEFAULT_POSITIONING));
		case MARGIN_LEFT_ID:
			return ob.equals(Float.valueOf(DEFAULT_MARGIN));
		case MARGIN_RIGHT_ID:
			return ob.equals(Float.valueOf(DEFAULT_MARGIN_RIGHT));
		case MARGIN_TOP_ID:
			return ob.equals(Float.valueOf(DEFAULT_MARGIN_TOP));
		case MARGIN_BOTTOM_ID:
			return ob.equals(Float.valueOf(DEFAULT_MARGIN_BOTTOM));
		case HORIZONTAL_ALIGN_ID:
			return ob.equals(Byte.valueOf(DEFAULT_HORIZONTAL_ALIGN));
		case VERTICAL_ALIGN_ID:
			return ob.equals(Byte.valueOf(DEFAULT_VERTICAL_ALIGN));
		}
		// Ids this class does not handle are rejected once the superclass has declined them.
		return false;
	}
	

	/**
	 * 添加边距、定位方式及对齐方式的样式行
	 */
	@Override
	protected void addStyleRows(DefaultTableModel model) {
		super.addStyleRows(model);
		// The combined margin row passes the values in top, bottom, left, right order, the same
		// order applyStyleRow reads back.
		MarginBorder margin = new MarginBorder(this, getMarginTop(),
				getMarginBottom(), getMarginLeft(), getMarginRight());
		model.addRow(new Object[]{MARGIN_NAME, margin});
		// Byte codes are shown as display text through ValueCodec. applyStyleRow uses the matching
		// parse method for each of these rows.
		model.addRow(new Object[]{POSITIONING_NAME,
				ValueCodec.formatTargetTypeName(getFillMode())});

		model
				.addRow(new Object[]{HORIZONTAL_ALIGN_NAME,
						ValueCodec.formatDisplayName(
								getHorizontalAlign())});

		model
				.addRow(new Object[]{VERTICAL_ALIGN_NAME,
						ValueCodec.formatStyleName(
								getVerticalAlign())});

	}
	
	@Override
	protected void applyStyleRow(Object key, Object value) {
		if (POSITIONING_NAME.equals(key)) {
			// Row values arrive as text, so toString is parsed back into a byte code with the
			// counterpart of the formatter used in addStyleRows.
			setPositioning(ValueCodec.parseTargetTypeCode(value.toString()));

		}else if (HORIZONTAL_ALIGN_NAME.equals(key)) {
			setHorizontalAlign(ValueCodec.parseDisplayMode(value.toString()));

		} else if (VERTICAL_ALIGN_NAME.equals(key)) {
			setVerticalAlign(ValueCodec.parseStyleCode(value.toString()));
		} else if (MARGIN_NAME.equals(key)) {
			IRectangle inset;
			if (value instanceof String) {
				String str = (String) value;
				// Keeps the text between the first '[' and the last ']'. For example, "[1,2,3,4]"
				// becomes "1,2,3,4" and sets top 1, bottom 2, left 3 and right 4. Without a ']'
				// the substring call throws StringIndexOutOfBoundsException.
				str = str.substring(str.indexOf("[") + 1, str.lastIndexOf("]"));
				String[] sub = str.split(",");
				// Anything other than exactly four comma-separated parts is ignored, and no margin
				// changes.
				if (sub.length == 4) {
					setMarginTop(Float.valueOf(sub[0]).floatValue());
					setMarginBottom(Float.valueOf(sub[1]).floatValue());
					setMarginLeft(Float.valueOf(sub[2]).floatValue());
					setMarginRight(Float.valueOf(sub[3]).floatValue());

				}
			} else if (value instanceof IRectangle) {
				// Rectangle fields are used as margins: x is top, y is bottom, width is left and
				// height is right. A value of any other type is ignored.
				inset = (IRectangle) value;
				setMarginTop(inset.getX());
				setMarginBottom(inset.getY());
				setMarginLeft(inset.getWidth());
				setMarginRight(inset.getHeight());
			} 
		} else {
			//父类的处理
			super.applyStyleRow(key, value);
		}
	}
	
	
	@Override
	public String getStyleHint(String key) {
		String hint = null;
		// The per-side margin names also resolve to their labels here, though addStyleRows adds
		// only the combined margin row.
		if (POSITIONING_NAME.equals(key)) {
			hint = POSITIONING_LABEL;
		} else if (MARGIN_LEFT_NAME.equals(key)) {
			hint = MARGIN_LEFT_LABEL;
		} else if (MARGIN_RIGHT_NAME.equals(key)) {
			hint = MARGIN_RIGHT_LABEL;
		} else if (MARGIN_TOP_NAME.equals(key)) {
			hint = MARGIN_TOP_LABEL;
		} else if (MARGIN_BOTTOM_NAME.equals(key)) {
			hint = MARGIN_BOTTOM_LABEL;
		} else if (HORIZONTAL_ALIGN_NAME.equals(key)) {
			hint = HORIZONTAL_ALIGN_LABEL;
		} else if (VERTICAL_ALIGN_NAME.equals(key)) {
			hint = VERTICAL_ALIGN_LABEL;
		} else if (MARGIN_NAME.equals(key)) {
			hint = MARGIN_LABEL;
		} else {
			hint = super.getStyleHint(key);
		}
		return hint;
	}

	@Override
	public Object clone() {
		return duplicate();
	}
}
