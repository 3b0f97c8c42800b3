/*
 * Stores paragraph and cell formatting in the attribute store inherited from AttributeSet, with
 * each property under its own integer key. The property getters read their key and fall back to a
 * fixed default when nothing is stored. The attribute setters send that same default through
 * setValue and any other value through putValue, and isValid tells, per key, whether a value
 * equals that default. getName turns the keys that are present into a readable summary, and
 * copyFrom copies another instance's entries. The numbering reference is kept in a plain field
 * outside the store.
 */
package ralleza.office.dom.field;

import app.office.dom.DocumentDefaults;
import app.office.dom.DomNode;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.AttributeSet;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.document.LineStyle;

import java.util.Enumeration;

/**
 * 段落
 */
public class ParagraphFormat extends AttributeSet implements DocumentDefaults {
	public ParagraphFormat(DomNode r) {
		super(r);
	}

	/**
	 * A missing key reads as true. A stored Byte reads as true only when it is 2, so the byte 1
	 * written by setAbsoluteWidth(false) reads as false.
	 */
	public boolean getFillMode() {
		Object fillwidth = getValue(Integer.valueOf(805371905));
		if (fillwidth == null) {
			return true;
		}
		return ((Byte) fillwidth).byteValue() == 2;
	}

	/**
	 * 设置是否为绝对宽度,否则为自动宽度
	 */
	public void setAbsoluteWidth(boolean f) {
		// Absolute width (2) is the value isValid treats as the default for this key, so it takes
		// the setValue path; automatic width stores the byte 1 through putValue.
		if (f) {
			setValue(Integer.valueOf(805371905),
					Byte.valueOf((byte) 2));
		} else {
			putValue(Integer.valueOf(805371905),
					Byte.valueOf((byte) 1));
		}
	}

	/**
	 * 自动适应内容
	 */
	public boolean isAutoFit() {
		Object wordwrap = getValue(Integer.valueOf(805371917));
		if (wordwrap == null) // 缺省是固定宽带
		{
			return false;
		}
		return ((Boolean) wordwrap).booleanValue();
	}

	/**
	 * 自适应内容
	 */
	public void setAutoFit(boolean autofit) {
		// false is the default for this key, so it goes through setValue; only true takes
		// putValue.
		if (!autofit) {
			setValue(Integer.valueOf(805371917), Boolean.valueOf(
					false));
		} else {
			putValue(Integer.valueOf(805371917), Boolean
					.valueOf(autofit));
		}
	}

	/**
	 * 返回单元边线样式
	 */
	public Border2 getBorder() {
		// When no border is stored, the shared DEFAULT_BORDER instance is returned, not a copy.
		Object d1 = getValue(Integer.valueOf(805371911));
		if (d1 == null) {
			return DEFAULT_BORDER;
		}
		return (Border2) d1;
	}

	/**
	 * 设置单元边线样式
	 */
	public void setBorder(Border2 b) {
		// null is replaced by DEFAULT_BORDER, the value isValid treats as the border default.
		if (b == null) {
			setValue(Integer.valueOf(805371911), DEFAULT_BORDER);
		} else {
			putValue(Integer.valueOf(805371911), b);
		}
	}

	/**
	 * Builds a Border2 from all six line styles and stores it through setBorder.
	 */
	public void setBorderLines(LineStyle top, LineStyle right,
			LineStyle bottom, LineStyle left, LineStyle leftTop,
			LineStyle leftBottom) {
		Border2 b = Border2.ofAllSides(top, right, bottom, left, leftTop, leftBottom);
		setBorder(b);
	}

	public void setCellBorders(LineStyle top, LineStyle right,
			LineStyle bottom, LineStyle left) {
		// Works like setBorderLines but passes null for the leftTop and leftBottom lines.
		Border2 b = Border2.ofAllSides(top, right, bottom, left, null,null);
		setBorder(b);
	}


	/**
	 * 左边距
	 */
	public float getMarginLeft() {
		// A missing key reads as 0; a stored value must be a Float or the cast fails.
		Object left = getValue(Integer.valueOf(805371910));
		if (left == null) {
			return 0;
		}
		return ((Float) left).floatValue();
	}

	/**
	 * 左边距
	 */
	public void setMarginLeft(float left) {
		// Anything within 0.1 of zero is snapped to exactly 0: 0.05 stores 0 via setValue, while
		// 0.2 stores 0.2 via putValue.
		if (Math.abs(left - 0) < 0.1) {
			this.setValue(Integer.valueOf(805371910), Float.valueOf(0));
		} else {
			this.putValue(Integer.valueOf(805371910), Float.valueOf(left));
		}
	}

	/**
	 * 上边距
	 */
	public float getMarginTop() {
		Object top = getValue(Integer.valueOf(805371907));
		if (top == null) {
			return 5.4f;
		}
		return ((Float) top).floatValue();
	}

	/**
	 * 上边距
	 */
	public void setMarginTop(float top) {
		// The tolerance is measured against the 5.4 default: 5.45 is stored as 5.4 through
		// setValue, while 5.6 is kept as given.
		if (Math.abs(top - 5.4f) < 0.1) {
			this.setValue(Integer.valueOf(805371907), Float.valueOf(5.4f));
		} else {
			this.putValue(Integer.valueOf(805371907), Float.valueOf(top));
		}
	}

	/**
	 * 下边距
	 */
	public float getMarginBottom() {
		Object bottom = getValue(Integer.valueOf(805371908));
		if (bottom == null) {
			return 5.4f;
		}
		return ((Float) bottom).floatValue();
	}

	/**
	 * 缩进
	 */
	public void setIndent(int indent) {
		// Only an exact 0 counts as the default here, since integers need no tolerance.
		if (indent == 0) {
			setValue(Integer.valueOf(805371919), Integer.valueOf(0));
		} else {
			putValue(Integer.valueOf(805371919), Integer.valueOf(indent));
		}
	}

	/**
	 * 缩进
	 */
	public int getIndent() {
		Object indent = getValue(Integer.valueOf(805371919));
		if (indent == null) {
			return 0;
		}
		return ((Integer) indent).intValue();
	}

	/**
	 * 文字角度
	 */
	public void setTextAngle(int angle) {
		if (angle == 0) {
			setValue(Integer.valueOf(805371921), Integer.valueOf(0));
		} else {
			putValue(Integer.valueOf(805371921), Integer.valueOf(angle));
		}
	}

	/**
	 * 文字角度
	 */
	public int getTextAngle() {
		Object a = getValue(Integer.valueOf(805371921));
		if (a == null) {
			return 0;
		}
		return ((Integer) a).intValue();
	}

	/**
	 * 文字方向
	 */
	public void setTextDirection(int direction) {
		// The int is narrowed to a byte, so values above 127 wrap; for example 300 is stored as
		// 44. getName has labels only for 1, 2, 4 and 8.
		if (direction == 1) {
			setValue(Integer.valueOf(805371920), Byte.valueOf((byte) 1));
		} else {
			putValue(Integer.valueOf(805371920), Byte
					.valueOf((byte) direction));
		}
	}

	/**
	 * 文字方向
	 */
	public byte getTextDirection() {
		Object a = getValue(Integer.valueOf(805371920));
		if (a == null) {
			// An unset direction reads as 1, the same default that setTextDirection and isValid
			// use.
			return 1;
		}
		return ((Byte) a).byteValue();
	}

	/**
	 * 下边距
	 */
	public void setMarginBottom(float bottom) {
		if (Math.abs(bottom - 5.4f) < 0.1) {
			this.setValue(Integer.valueOf(805371908), Float.valueOf(
					5.4f));
		} else {
			this.putValue(Integer.valueOf(805371908), Float
					.valueOf(bottom));
		}
	}

	/**
	 * 右边距
	 */
	public float getMarginRight() {
		Object right = getValue(Integer.valueOf(805371909));
		if (right == null) {
			return 0;
		}
		// Unlike the other margin getters, this goes through the value's string form, so any
		// stored object whose toString parses as a float is accepted; for example a Double 3.0
		// yields 3.0f.
		return Float.valueOf(String.valueOf(right)).floatValue();
	}

	/**
	 * 右边距
	 */
	public void setMarginRight(float right) {
		if (Math.abs(right - 0) < 0.1) {
			this.setValue(Integer.valueOf(805371909), Float
					.valueOf(0));
		} else {
			this.putValue(Integer.valueOf(805371909), Float.valueOf(
					right));
		}
	}

	/**
	 * 格式分类
	 */
	public byte getFormatCategory() {
		Object ncategory = getValue(Integer.valueOf(805371923));
		if (ncategory == null) {
			return 0;
		}
		return ((Byte) ncategory).byteValue();
	}

	/**
	 * 格式分类
	 */
	public void setFormatCategory(byte category) {
		if (category == 0) {
			setValue(Integer.valueOf(805371923),
					Byte.valueOf((byte) 0));
		} else {
			putValue(Integer.valueOf(805371923), Byte.valueOf(category));
		}
	}

	/**
	 * 格式代码
	 * 
	 * @return
	 */
	public String getFormatCode() {
		Object code = getValue(Integer.valueOf(805371924));
		if (code == null) {
			// A missing code reads as "general", which is also what setFormatCode(null) writes.
			return "general";
		}
		return (String) code;
	}

	/**
	 * 格式代码
	 * 
	 * @param code
	 */
	public void setFormatCode(String code) {
		if (code == null) {
			setValue(Integer.valueOf(805371924), "general");
		} else {
			putValue(Integer.valueOf(805371924), code);
		}
	}

	/**
	 * 跨列数
	 * 
	 * @return
	 */
	public int getColumnSpan() {
		Object cs = getValue(Integer.valueOf(805371914));
		if (cs == null) {
			// A cell spans one column unless another value is stored; setColumnSpan treats 1 as
			// the default.
			return 1;
		}
		return ((Integer) cs).intValue();
	}

	/**
	 * 跨列数
	 * 
	 * @param span
	 */
	public void setColumnSpan(int span) {
		if (span == 1) {
			setValue(Integer.valueOf(805371914), Integer.valueOf(1));
		} else {
			putValue(Integer.valueOf(805371914), Integer.valueOf(span));
		}
	}

	/**
	 * 返回单元填充样式
	 */
	public FillStyle getNumberFormat() {
		Object d1 = getValue(Integer.valueOf(805371912));
		if (d1 == null) {
			// Falls back to the shared DEFAULT_FILL instance when nothing is stored.
			return DEFAULT_FILL;
		}
		return (FillStyle) d1;
	}

	/**
	 * 设置单元填充样式
	 */
	public void setNumberFormat(FillStyle fill) {
		if (fill == null) {
			setValue(Integer.valueOf(805371912), DEFAULT_FILL);
		} else {
			putValue(Integer.valueOf(805371912), fill);
		}
	}

	/**
	 * 宽度
	 */
	public float getWidthValue() {
		Object left = getValue(Integer.valueOf(805371906));
		if (left == null) {
			return 0;
		}
		return ((Float) left).floatValue();
	}

	/**
	 * 宽度
	 */
	public void setWidthValue(float width) {
		if (Math.abs(width - 0) < 0.1) {
			this.setValue(Integer.valueOf(805371906), Float.valueOf(0));
		} else {
			this.putValue(Integer.valueOf(805371906), Float.valueOf(width));
		}
	}

	/**
	 * 跨行数
	 * 
	 * @return
	 */
	public int getRowSpan() {
		Object cs = getValue(Integer.valueOf(805371915));
		if (cs == null) {
			return 1;
		}
		return ((Integer) cs).intValue();
	}

	/**
	 * 跨行数
	 * 
	 * @param span
	 */
	public void setRowSpan(int span) {
		if (span == 1) {
			setValue(Integer.valueOf(805371915), Integer.valueOf(1));
		} else {
			putValue(Integer.valueOf(805371915), Integer.valueOf(span));
		}
	}

	/**
	 * 返回VLAIGN
	 */
	public byte getVerticalAlignment() {
		Object d1 = getValue(Integer.valueOf(805371913));
		if (d1 == null) {
			// An unset vertical alignment reads as 2, which getName labels as centred.
			return 2;
		}
		return ((Byte) d1).byteValue();
	}

	/**
	 * 设置VLAIGN
	 */
	public void setVerticalAlignment(byte v) {
		if (v == 2) {
			setValue(Integer.valueOf(805371913),
					Byte.valueOf((byte) 2));
		} else {
			putValue(Integer.valueOf(805371913), Byte.valueOf(v));
		}
	}

	/**
	 * 返回HLAIGN
	 */
	public byte getHorizontalAlignment() {
		Object v = getValue(Integer.valueOf(805371918));
		if (v == null) {
			// An unset horizontal alignment reads as 1, which getName labels as left-aligned.
			return 1;
		}
		return ((Byte) v).byteValue();
	}

	/**
	 * 设置HLAIGN
	 */
	public void setHorizontalAlignment(byte v) {
		if (v == 1) {
			setValue(Integer.valueOf(805371918),
					Byte.valueOf((byte) 1));
		} else {
			putValue(Integer.valueOf(805371918), Byte.valueOf(v));
		}
	}

	/**
	 * Vertical merge state of the cell: 0 not merged, otherwise the merge kind.
	 */
	public byte getMergeType() {
		Object d1 = getValue(Integer.valueOf(805371925));
		if (d1 == null) {
			return 0;
		}
		return ((Byte) d1).byteValue();
	}

	/**
	 * Takes an int but stores a byte, so only the low eight bits survive; 0 goes through the
	 * default path.
	 */
	public void setMergeType(int type) {
		if (type == 0) {
			setValue(Integer.valueOf(805371925), Byte.valueOf((byte) 0));
		} else {
			putValue(Integer.valueOf(805371925), Byte.valueOf((byte) type));
		}
	}

	/**
	 * 自动换行
	 */
	public boolean isWordWrap() {
		Object wordwrap = getValue(Integer.valueOf(805371916));
		if (wordwrap == null) {
			return false;
		}
		return ((Boolean) wordwrap).booleanValue();
	}

	/**
	 * 自动换行
	 */
	public void setWordWrap(boolean width) {
		if (!width) {
			setValue(Integer.valueOf(805371916), Boolean.valueOf(false));
		} else {
			putValue(Integer.valueOf(805371916), Boolean.valueOf(width));
		}
	}

	/**
	 * Kept outside the attribute store, so copyFrom does not transfer it and duplicate starts with
	 * null.
	 */
	private PageSection numbering = null;

	public PageSection getNumbering() {
		return this.numbering;
	}

	public void setNumbering(PageSection n) {
		this.numbering = n;
	}

	/**
	 * Builds a new ParagraphFormat over the first child of the table node rather than over the
	 * table itself; clone returns this same result.
	 */
	@Override
	public AttributeSet duplicate() {
		return new ParagraphFormat(table.getFirstChild());
	}

	/**
	 * No default is computed here: every key yields null, and the per-key defaults live in the
	 * getters.
	 */
	@Override
	public Object computeDefault(Object key) {
		return null;
	}

	/**
	 * Every key is accepted.
	 */
	@Override
	public boolean acceptsKey(Object key) {
		return true;
	}

	/**
	 * 值是否为该属性的缺省值
	 */
	@Override
	public boolean isValid(Object key, Object value) {
		// The key is matched by its decimal string form, so an Integer key or any object whose
		// toString is that number works, and other strings throw NumberFormatException. Values are
		// compared with equals against boxed constants, so the type must match too: a Byte 2 is
		// the default for 805371905, but an Integer 2 is not.
		switch (Integer.parseInt(key.toString())) {
		case 805371905:
			return value.equals((byte) 2);
		case 805371913:
			return value.equals((byte) 2);
		case 805371918:
			return value.equals((byte) 1);
		case 805371916:
			return value.equals(false);
		case 805371917:
			return value.equals(false);
		case 805371923:
			return value.equals((byte) 0);
		case 805371924:
			return value.equals("general");
		case 805371912:
			return value.equals(DEFAULT_FILL);
		case 805371906:
			return value.equals(0f);
		case 805371915:
			return value.equals(1);
		case 805371914:
			return value.equals(1);
		case 805371907:
			return value.equals(5.4f);
		case 805371908:
			return value.equals(5.4f);
		case 805371909:
			return value.equals(0f);
		case 805371910:
			return value.equals(0f);
		case 805371911:
			return value.equals(DEFAULT_BORDER);
		case 805371919:
			return value.equals(0);
		case 805371920:
			return value.equals((byte) 1);
		case 805371921:
			return value.equals(0);
		case 805371922:
			return value.equals(0f);
		case 805371925:
			return value.equals((byte) 0);
		}
		// Any key not listed above returns false.
		return false;
	}

	/**
	 * Walks each element of the other instance's table node, uses it as a key into that node, and
	 * writes the pair here with putValue. Entries already here but absent there are left
	 * untouched, and numbering is not copied.
	 */
	public void copyFrom(ParagraphFormat t) {
		DomNode r = t.getTable();
		Enumeration children = r.children();
		while (children.hasMoreElements()) {
			Object key = children.nextElement();
			this.putValue(key, r.get(key));
		}
	}

	@Override
	public String getName() {
		// Only keys actually present add text, so defaults that were never stored are left out.
		// Each part ends with a comma; for example vertical alignment 3 and indent 2 give
		// "垂直对齐:基线,缩进:2,".
		StringBuffer v = new StringBuffer();
		if (this.containsKey(Integer.valueOf(805371913))) {
			v.append("垂直对齐:");
			// A value outside 1 to 5 leaves just the label with no text after it.
			switch (this.getVerticalAlignment()) {
			case 1:
				v.append("顶部,");
				break;
			case 2:
				v.append("居中,");
				break;
			case 3:
				v.append("基线,");
				break;
			case 4:
				v.append("底部,");
				break;
			case 5:
				v.append("自动,");
				break;
			}
		}
		if (this.containsKey(Integer.valueOf(805371918))) {
			v.append("水平对齐:");
			switch (this.getHorizontalAlignment()) {
			case 1:
				v.append("左对齐,");
				break;
			case 2:
				v.append("居中对齐,");
				break;
			case 3:
				v.append("右对齐,");
				break;
			case 5:
				v.append("分散对齐,");
				break;
			// Any value other than 1, 2, 3 or 5, such as 4, is shown as justified.
			default: //两端对齐
				v.append("两端对齐,");
				break;
			}
		}
		if (this.containsKey(Integer.valueOf(805371919))) {
			v.append("缩进:" + this.getIndent() + ",");
		}
		if (this.containsKey(Integer.valueOf(805371920))) {
			v.append("文字方向:");
			switch (this.getTextDirection()) {
			case 1:
				v.append("从左到右,");
				break;
			case 2:
				v.append("从右到左,");
				break;
			case 4:
				v.append("从上到下,");
				break;
			case 8:
				v.append("从下到上,");
				break;
			}
		}
		if (this.containsKey(Integer.valueOf(805371921))) {
			v.append("文字角度:" + this.getTextAngle() + ",");
		}
		if (this.containsKey(Integer.valueOf(805371916))) {
			v.append("自动换行,");
		}
		// This key has no getter or setter in this class; only its presence is reported.
		if (this.containsKey(Integer.valueOf(805371922))) {
			v.append("缩小字体填充,");
		}
		if (this.containsKey(Integer.valueOf(805371923))) {
			v.append("格式分类:" + this.getFormatCategory() + ",");
		}
		if (this.containsKey(Integer.valueOf(805371924))) {
			v.append("格式码:" + this.getFormatCode() + ",");
		}

		if (this.containsKey(Integer.valueOf(805371905))) {
			// The label appears only for absolute width; a stored automatic width adds nothing.
			if (this.getFillMode()) {
				v.append("绝对宽度,");
			}
		}
		if (this.containsKey(Integer.valueOf(805371906))) {
			v.append("宽度值:" + this.getWidthValue() + ",");
		}
		// If any one margin is stored, all four are printed in top, right, bottom, left order,
		// with getter defaults filling the gaps: storing only left 2 gives "边距:5.4 0.0 5.4 2.0,".
		if (this.containsKey(Integer.valueOf(805371907))
				|| this.containsKey(Integer.valueOf(805371908))
				|| this.containsKey(Integer.valueOf(805371909))
				|| this.containsKey(Integer.valueOf(805371910))) {
			v.append("边距:" + this.getMarginTop() + " ");
			v.append(this.getMarginRight() + " ");
			v.append(this.getMarginBottom() + " ");
			v.append(this.getMarginLeft() + ",");
		}
		if (this.containsKey(Integer.valueOf(805371911))) {
			v.append(this.getBorder().describe() + ",");
		}
		if (this.containsKey(Integer.valueOf(805371912))) {
			v.append(this.getNumberFormat().getDescription() + ",");
		}
		if (this.containsKey(Integer.valueOf(805371914))) {
			v.append("跨列:" + this.getColumnSpan() + ",");
		}
		if (this.containsKey(Integer.valueOf(805371915))) {
			v.append("跨行:" + this.getRowSpan() + ",");
		}
		if (this.containsKey(Integer.valueOf(805371917))) {
			v.append("自适应内容,");
		}
		return v.toString();
	}




	/**
	 * Both factories pass this instance's table node to the new object.
	 */
	public CharProperties newStyleBody() {
		return new CharProperties(table);
	}

	public FontProperties newSharedNode() {
		return new FontProperties(table);
	}

	/**
	 * 间距，缺省为16
	 */
	public void setSpacing(int rotation) {
		// 16 is the default, so it takes the setValue path.
		if (rotation == 16) {
			setValue(Integer.valueOf(805371932), Integer.valueOf(16));
		} else {
			putValue(Integer.valueOf(805371932), Integer.valueOf(rotation));
		}
	}

	/**
	 * 间距，缺省为16
	 */
	public int getSpacing() {
		Object rotation = getValue(Integer.valueOf(805371932));
		// The parse accepts an Integer or any value whose string form is an integer.
		if (this.getValue(Integer.valueOf(805371932)) == null) {
			return 16;
		}
		return Integer.parseInt(String.valueOf(rotation));
	}

	@Override
	public Object clone() {
		return this.duplicate();
	}
}
