/*
 * Keeps text formatting as keyed values on top of WidgetProperties, where each property has an int
 * key, a default, a label and a description. Getters read getValue and return the default when it
 * is null. Setters send a value equal to the default to setValue and any other value to putValue,
 * and most then mark the listener modified. addStyleRows writes the properties as label and text
 * rows of a DefaultTableModel, applyStyleRow turns such rows back into setter calls, and
 * getStyleHint maps a label to its description, passing any other label to the superclass.
 */
package ralleza.office.dom.shape;

import app.office.FontConfig;
import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

import javax.swing.table.DefaultTableModel;

/**
 * 定义文本的格式信息，通常是处理一段文本的格式
 */
public class TextFormat extends WidgetProperties {

	/**
	 * 当前文本字体名称
	 */
	public static final int FONT_ID = 807403535;

	/**
	 * 当前文本的默认字体名称
	 */
	public static final String DEFAULT_FONT = FontConfig.getDefaultFontName();

	/**
	 * Each label is also the key that applyStyleRow and getStyleHint match on, so renaming one
	 * changes which branch a style row reaches.
	 */
	public static final String FONT_LABEL = "字体";

	public static final String FONT_DESC = "Font：绘制文本使用的字体名称";

	/**
	 * 当前文本字体大小
	 * <p/>
	 * <i>默认值：10</i>
	 */
	public static final int FONT_SIZE_ID = 807403536;

	public static final int DEFAULT_FONT_SIZE = 10;

	public static final String FONT_SIZE_LABEL = "字号";

	public static final String FONT_SIZE_DESC = "FontSize：绘制文本使用的字号";

	/**
	 * 当前文本字体是否为黑体
	 * <p/>
	 * <i>默认值： false</i>
	 */
	public static final int BOLD_ID = 807403537;

	public static final boolean DEFAULT_BOLD = false;

	public static final String BOLD_LABEL = "是否粗体";

	public static final String BOLD_DESC = "Bold：绘制文本使用的是否使用粗体";

	/**
	 * 当前文本字体是否为斜体
	 * <p/>
	 * <i>默认值：false</i>
	 */
	public static final int ITALIC_ID = 807403538;

	public static final boolean DEFAULT_ITALIC = false;

	public static final String ITALIC_LABEL = "是否斜体";

	public static final String ITALIC_DESC = "Italic：绘制文本使用的是否使用是否斜体";

	/**
	 * 当前文本是否显示下划线
	 * <p/>
	 * <i>默认值：false</i>
	 */
	public static final int UNDERLINE_ID = 807403539;

	public static final boolean DEFAULT_UNDERLINE = false;

	public static final String UNDERLINE_LABEL = "下划线";

	public static final String UNDERLINE_DESC = "UnderLine：是否在文本下面绘制下划线";

	/**
	 * 文本的显示长度，即每一行所能显示的最大字符数
	 * <p/>
	 * 默认值：100
	 */
	public static final int SHOW_LENGTH_ID = 807403542;

	public static final int DEFAULT_SHOW_LENGTH = 100;

	public static final String SHOW_LENGTH_LABEL = "显示长度";

	public static final String SHOW_LENGTH_DESC = "ShowLength：显示长度，定义每一行所能显示的最大字符数";

	/**
	 * 标签文本在横向位置的对齐方式。
	 * <p/>
	 * 默认值：2
	 */
	public static final int TEXT_ALIGN_ID = 807403543;

	/**
	 * Both alignment defaults are byte 2, and the getters cast the stored value to Byte.
	 */
	public static final byte DEFAULT_TEXT_ALIGN = 2;

	public static final String TEXT_ALIGN_LABEL = "文本水平排列";

	public static final String TEXT_ALIGN_DESC = "TextAlign：文本水平定位方式（分为绝对、靠左、居中、靠右）";

	/**
	 * 标签文本在纵向位置的对齐方式。
	 * <p/>
	 * 默认值：2
	 */
	public static final int TEXT_VALIGN_ID = 807403544;

	public static final byte DEFAULT_TEXT_VALIGN = 2;

	public static final String TEXT_VALIGN_LABEL = "文本垂直排列";

	public static final String TEXT_VALIGN_DESC = "TextVAlign：文本垂直定位方式（分为绝对、顶部、中部、底部）";

	public TextFormat(DomNode parent) {
		super(parent);
	}

	/**
	 * 判断当前文本是否显示下划线
	 */
	public boolean isUnderline() {
		// A stored value other than a Boolean makes the cast below throw ClassCastException.
		Object flag = getValue(UNDERLINE_ID);
		if (flag == null)
			return DEFAULT_UNDERLINE;
		return ((Boolean) flag).booleanValue();
	}

	/**
	 * 设置当前文本下划线显示标志
	 * 
	 * @param underline
	 *            文本是否显示下划线
	 */
	public void setUnderline(boolean underline) {
		// Unlike setBold and setItalic, this setter sends no modified notice to the listener.
		if (!underline)
			setValue(UNDERLINE_ID, Boolean.valueOf(DEFAULT_UNDERLINE));
		else
			putValue(UNDERLINE_ID, Boolean.valueOf(underline));
	}

	/**
	 * 判断当前文本是否为粗体显示
	 */
	public boolean isBold() {
		Object flag = getValue(BOLD_ID);
		if (flag == null)
			return DEFAULT_BOLD;
		return ((Boolean) flag).booleanValue();
	}

	/**
	 * 设置当前文本粗体显示标志
	 * 
	 * @param flag
	 *            文本是否为粗体
	 */
	public void setBold(boolean flag) {
		if (!flag)
			setValue(BOLD_ID, Boolean.valueOf(DEFAULT_BOLD));
		else
			putValue(BOLD_ID, Boolean.valueOf(flag));

		// listener is a superclass field that may be null; in that case the new value is stored
		// but nothing is notified.
		if (listener != null)
			listener.setModified(true);
	}

	/**
	 * 判断当前文本是否为斜体显示
	 */
	public boolean isItalic() {
		Object flag = getValue(ITALIC_ID);
		if (flag == null)
			return DEFAULT_ITALIC;
		return ((Boolean) flag).booleanValue();
	}

	/**
	 * 设置当前文本是否使用斜体显示标志
	 * 
	 * @param flag
	 *            文本是否为斜体
	 */
	public void setItalic(boolean flag) {

		if (!flag)
			setValue(ITALIC_ID, Boolean.valueOf(DEFAULT_ITALIC));
		else
			putValue(ITALIC_ID, Boolean.valueOf(flag));

		if (listener != null)
			listener.setModified(true);
	}

	/**
	 * 获得文本的显示长度，即每一行所能显示的最大字符数
	 */
	public int getShowLength() {
		Object len = getValue(SHOW_LENGTH_ID);
		if (len == null)
			return DEFAULT_SHOW_LENGTH;
		return ((Integer) len).intValue();
	}

	/**
	 * 设置文本的显示长度
	 * 
	 * @param length
	 *            每一行所能显示的最大字符数
	 */
	public void setShowLength(int length) {
		// Only exactly 100 takes the setValue path, and as with underline, no listener notice
		// follows.
		if (length == DEFAULT_SHOW_LENGTH)
			setValue(SHOW_LENGTH_ID, Integer.valueOf(DEFAULT_SHOW_LENGTH));
		else
			putValue(SHOW_LENGTH_ID, Integer.valueOf(length));
	}

	/**
	 * 获得标签文本的水平对齐方式。此对齐方式定义了标签文本在横向位置的对齐方式。
	 */
	public byte getTextAlign() {
		Object ob = getValue(TEXT_ALIGN_ID);
		if (ob == null)
			return DEFAULT_TEXT_ALIGN;
		return ((Byte) ob).byteValue();
	}

	/**
	 * 设置标签文本在水平方向的对齐方式
	 * 
	 * @param align
	 *            文本在水平方向的对齐方式
	 */
	public void setTextAlign(byte align) {
		if (align == DEFAULT_TEXT_ALIGN)
			setValue(TEXT_ALIGN_ID, Byte.valueOf(DEFAULT_TEXT_ALIGN));
		else
			putValue(TEXT_ALIGN_ID, Byte.valueOf(align));

		if (listener != null)
			listener.setModified(true);
	}

	/**
	 * 获得标签文本的纵向方向的对齐方式。此对齐方式定义了标签文本在纵向位置的对齐方式
	 */
	public byte getTextVAlign() {
		Object ob = getValue(TEXT_VALIGN_ID);
		if (ob == null)
			return DEFAULT_TEXT_VALIGN;
		return ((Byte) ob).byteValue();
	}

	/**
	 * 设置文本在垂直方向的定位方式
	 * 
	 * @param align
	 *            文本在垂直方向的定位方式
	 */
	public void setTextVAlign(byte align) {
		if (align == DEFAULT_TEXT_VALIGN)
			setValue(TEXT_VALIGN_ID, Byte.valueOf(DEFAULT_TEXT_VALIGN));
		else
			putValue(TEXT_VALIGN_ID, Byte.valueOf(align));
		if (listener != null)
			listener.setModified(true);
	}

	/**
	 * 字体样式标志：粗体计 1，斜体计 2
	 */
	public int getStyleFlags() {
		// Reads the attribute table directly rather than through getValue and parses each value's
		// text, so a stored string "true" also counts. Bold adds 1 and italic adds 2: both true
		// gives 3, italic only gives 2, and absent or false keys give 0.
		int style = 0;
		Object bold = getTable().get(Integer.valueOf(BOLD_ID));
		if (bold != null && Boolean.valueOf(getTable().get(Integer.valueOf(BOLD_ID)).toString()))
			style++;
		Object italic = getTable().get(Integer.valueOf(ITALIC_ID));
		if (italic != null && Boolean.valueOf(getTable().get(Integer.valueOf(ITALIC_ID)).toString()))
			style += 2;
		return style;
	}

	/**
	 * 获得当前画笔的字体配置
	 */
	public FontConfig getFont() {
		// With no stored font, the default font name is resolved on the listener's page; with no
		// listener the result is null. addStyleRows calls getFontName on the result, so it needs a
		// stored font or a listener.
		Object ob = getValue(FONT_ID);
		if (ob == null) {
			if (listener != null)
				return listener.getPage().getFontByName(DEFAULT_FONT);
			else
				return null;
		}
		return (FontConfig) ob;
	}

	/**
	 * 设置当前画笔的字体配置
	 * 
	 * @param font
	 *            字体配置
	 */
	public void setFont(FontConfig font) {
		// The font is stored through putValue even when it is the default font.
		putValue(FONT_ID, font);
		if (listener != null)
			listener.setModified(true);
	}

	/**
	 * 获得当前绘制文本的字体大小
	 * 
	 * @return 字体大小
	 */
	public float getFontSize() {
		Object ob = getValue(FONT_SIZE_ID);
		if (ob == null)
			return DEFAULT_FONT_SIZE;
		return ((Float) ob).floatValue();
	}

	/**
	 * 设置当前字体的大小
	 * 
	 * @param size
	 *            字体的大小
	 */
	public void setFontSize(float size) {
		// Sizes within 0.1 of 10 count as the default: 10.05 takes the setValue path, while 10.2
		// is stored by putValue as Float 10.2, which getFontSize reads back.
		if (Math.abs(size - DEFAULT_FONT_SIZE) < 0.1)
			setValue(FONT_SIZE_ID, Integer.valueOf(DEFAULT_FONT_SIZE));
		else
			putValue(FONT_SIZE_ID, Float.valueOf(size));

		if (listener != null)
			listener.setModified(true);
	}

	@Override
	public AttributeSet duplicate() {
		// Builds a new TextFormat for the parent node of this object's attribute table; clone
		// returns the same result.
		return new TextFormat(getTable().getParent());
	}

	/**
	 * 判断属性值是否等于该属性的默认值
	 */
	@Override
	public boolean isValid(Object key, Object ob) {
		// True when the superclass accepts the pair; otherwise true only when the value equals the
		// default for its key. The key's text must parse as an int or NumberFormatException is
		// thrown, and ob must be non-null for the listed keys. Boxed equals also compares types:
		// FONT_SIZE_ID matches Integer 10 but not Float 10.0, TEXT_ALIGN_ID matches only Byte 2,
		// and an unlisted key gives false.
		if (super.isValid(key, ob))
			return true;
		switch (Integer.parseInt(key.toString())) {
		case FONT_ID:
			return ob.equals(DEFAULT_FONT);
		case FONT_SIZE_ID:
			return ob.equals(DEFAULT_FONT_SIZE);
		case BOLD_ID:
			return ob.equals(DEFAULT_BOLD);
		case ITALIC_ID:
			return ob.equals(DEFAULT_ITALIC);
		case UNDERLINE_ID:
			return ob.equals(DEFAULT_UNDERLINE);
		case SHOW_LENGTH_ID:
			return ob.equals(DEFAULT_SHOW_LENGTH);
		case TEXT_ALIGN_ID:
			return ob.equals(DEFAULT_TEXT_ALIGN);
		case TEXT_VALIGN_ID:
			return ob.equals(DEFAULT_TEXT_VALIGN);
		default:
			return false;
		}
	}

	@Override
	protected void addStyleRows(DefaultTableModel dtm) {
		super.addStyleRows(dtm);
		// Rows are label and text pairs that applyStyleRow reads back by label. The size is
		// truncated, so 10.7 is shown as 10, and applying that row sets the size to the default
		// 10.
		dtm.addRow(new String[] { FONT_LABEL, getFont().getFontName() });
		dtm.addRow(new String[] { FONT_SIZE_LABEL, String.valueOf(Float.valueOf(getFontSize()).intValue()) });
		dtm.addRow(new String[] { BOLD_LABEL, ValueCodec.formatFlag(Boolean.valueOf(isBold())) });
		dtm.addRow(new String[] { ITALIC_LABEL, ValueCodec.formatFlag(Boolean.valueOf(isItalic())) });
		dtm.addRow(new String[] { UNDERLINE_LABEL, ValueCodec.formatFlag(Boolean.valueOf(isUnderline())) });

		dtm.addRow(new String[] { SHOW_LENGTH_LABEL, String.valueOf(getShowLength()) });
		// Alignment bytes are formatted by ValueCodec here and parsed back in applyStyleRow with
		// parseDisplayMode and parseStyleCode.
		dtm.addRow(new String[] { TEXT_ALIGN_LABEL, ValueCodec.formatDisplayName(getTextAlign()) });
		dtm.addRow(new String[] { TEXT_VALIGN_LABEL, ValueCodec.formatStyleName(getTextVAlign()) });
	}

	@Override
	protected void applyStyleRow(Object key, Object value) {
		// Each matched label becomes one setter call, so that setter's default handling and
		// listener notice apply. A font row is looked up by name on the listener's page and is
		// dropped when there is no listener. Numeric rows throw NumberFormatException on text that
		// does not parse.
		if (FONT_LABEL.equals(key)) {
			if (listener != null)
				setFont(listener.getPage().getFontByName((value).toString()));
		} else if (FONT_SIZE_LABEL.equals(key))
			setFontSize(Float.parseFloat(value.toString()));
		else if (BOLD_LABEL.equals(key))
			setBold(ValueCodec.parseFlag(value.toString()).booleanValue());
		else if (ITALIC_LABEL.equals(key))
			setItalic(ValueCodec.parseFlag(value.toString()).booleanValue());
		else if (UNDERLINE_LABEL.equals(key))
			setUnderline(ValueCodec.parseFlag(value.toString()).booleanValue());
		else if (SHOW_LENGTH_LABEL.equals(key))
			setShowLength(Integer.parseInt(value.toString()));
		else if (TEXT_ALIGN_LABEL.equals(key))
			setTextAlign(ValueCodec.parseDisplayMode(value.toString()));
		else if (TEXT_VALIGN_LABEL.equals(key))
			setTextVAlign(ValueCodec.parseStyleCode(value.toString()));
		else
			super.applyStyleRow(key, value);
	}

	@Override
	public String getStyleHint(String id) {
		String desc;
		// Unknown labels fall through to the superclass's hint.
		if (FONT_LABEL.equals(id))
			desc = FONT_DESC;
		else if (FONT_SIZE_LABEL.equals(id))
			desc = FONT_SIZE_DESC;
		else if (BOLD_LABEL.equals(id))
			desc = BOLD_DESC;
		else if (ITALIC_LABEL.equals(id))
			desc = ITALIC_DESC;
		else if (UNDERLINE_LABEL.equals(id))
			desc = UNDERLINE_DESC;
		else if (SHOW_LENGTH_LABEL.equals(id))
			desc = SHOW_LENGTH_DESC;
		else if (TEXT_ALIGN_LABEL.equals(id))
			desc = TEXT_ALIGN_DESC;
		else if (TEXT_VALIGN_LABEL.equals(id))
			desc = TEXT_VALIGN_DESC;
		else
			desc = super.getStyleHint(id);
		return desc;
	}

	/**
	 * These three overrides only delegate to the superclass and add no rows or hints of their own.
	 */
	@Override
	protected void addEmptyRows(DefaultTableModel dtm) {
		super.addEmptyRows(dtm);
	}

	@Override
	protected void addTextRows(DefaultTableModel dtm) {
		super.addTextRows(dtm);
	}

	@Override
	public String getTextHint(String id) {
		return super.getTextHint(id);
	}

	@Override
	public Object clone() {
		return duplicate();
	}

}
