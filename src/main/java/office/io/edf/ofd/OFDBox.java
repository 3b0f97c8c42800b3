/*
 * Reads and writes the four page boxes of an OFD area element into one PageSetup. While parsing,
 * startElement turns on text recording for the PhysicalBox, ApplicationBox, ContentBox and
 * BleedBox children. endElement stores each child's raw text in a string field of the PageSetup
 * and, when the text holds exactly four numbers, spreads them over four float fields. writeIndent
 * goes the other way: a stored string is written as is when its numbers still equal those float
 * fields, and otherwise the box is rebuilt from the fields or the paper size, scaled by
 * getScale(). The first three boxes are always written, while BleedBox may be left out.
 */
package office.io.edf.ofd;

import ralleza.office.dom.model.PageSetup;
import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * <p>
 * Class OFDBox for ofd页面区域描述元素.
 * </p>
 * 
 */
public class OFDBox extends BaseOfdHandler {
	
	/**
	 * Local names of the four child elements; the same names are matched when reading and emitted,
	 * with the current prefix, when writing.
	 */
	private final static String physicalBoxTag = "PhysicalBox";
	private final static String applicationBoxTag = "ApplicationBox";
	private final static String contentBoxTag = "ContentBox";
	private final static String bleedBoxTag = "BleedBox";

	/**
	 * The PageSetup passed in by the caller; parsing writes into that same object, and writing
	 * reads from it.
	 */
	private PageSetup box = null;
	
	/**
	 * Only the namespace prefix is set here, so the caller must set the element name before
	 * parsing or writing, since both compare or emit getElementName(); OFDPage sets it to the tag
	 * it met or to Area.
	 */
	public OFDBox(PageSetup box) {
		super();
		this.box = box;
		
		// 设置命名空间
		setCurrentPrefix("http://www.ofdspec.org");
	}
	
	/**
	 * 解析为浮点数组
	 * @param s
	 * @return float[]
	 */
	private float[] parseFloats(String s) {
		// Null or empty text gives null rather than an empty array, so callers test for null
		// before they check the length.
		if(StringTool.isEmpty(s))
			return null;
		
		// Blanks around the numbers are dropped, so " 0 0 210 297 " yields four values.
		String[] ss = s.trim().split("\\s+");
		float[] values = new float[ss.length];
		for(int i = 0; i < ss.length; i++) {
			// A token that Float.valueOf rejects is passed over by the empty catch, and its slot
			// keeps Java's default 0, so "1 x 3 4" yields {1, 0, 3, 4} and still counts as four
			// values.
			try {
				values[i] = Float.valueOf(ss[i]);
			}
			catch(Exception e) {
			}
		}

		// The length equals the token count, which is why callers accept the result only when it
		// is exactly 4.
		return values;
	}

	/**
	 * Recording is switched off on every start tag and back on only for the four box tags, so
	 * getText() in endElement holds a box's own text. The area's own tag only logs a line, and
	 * only when isIndent() is set.
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		
		// 停止记录元素值
		super.setRecording(false);

		// 标准元素描述
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isIndent())
				System.out.println(this.getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
		}
		
		else if(matchesName(physicalBoxTag, qName)) {
			// 开始记录元素值
			super.setRecording(true);
		}
		
		else if(matchesName(applicationBoxTag, qName)) {
			// 开始记录元素值
			super.setRecording(true);
		}
		
		else if(matchesName(contentBoxTag, qName)) {
			// 开始记录元素值
			super.setRecording(true);
		}
		
		else if(matchesName(bleedBoxTag, qName)) {
			// 开始记录元素值
			super.setRecording(true);
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		
		float[] values = null;
		
		if(matchesName(physicalBoxTag, qName)) {
			
			// 获取元素值
			String value = super.getText();
			// The raw text is kept even when it does not parse into four numbers; writeIndent
			// later compares it with the float fields to decide whether it can be written back
			// unchanged.
			box.setHeaderLeft(value);

			values = parseFloats(value);
			// Only exactly four numbers update the fields, so three or five values leave the
			// earlier values in place. For "0 0 210 297", gutter left and top become 0, and the
			// default paper width and height become 210 and 297.
			if(values != null && values.length == 4) {
				box.setGutterLeft(values[0]);
				box.setGutterTop(values[1]);
				box.setDefaultPaperWidth(values[2]);
				box.setDefaultPaperHeight(values[3]);
			}
		}
		
		else if(matchesName(applicationBoxTag, qName)) {
			
			// 获取元素值
			String value = super.getText();
			box.setHeaderCenter(value);
			
			values = parseFloats(value);
			if(values != null && values.length == 4) {
				// The third value goes to setPrintableHeight and the fourth to setPrintableWidth;
				// writeIndent compares and emits them in the same order.
				box.setBleedLeft(values[0]);
				box.setBleedTop(values[1]);
				box.setPrintableHeight(values[2]);
				box.setPrintableWidth(values[3]);
			}
		}
		
		else if(matchesName(contentBoxTag, qName)) {
			
			// 获取元素值
			String value = super.getText();
			box.setHeaderRight(value);
			
			values = parseFloats(value);
			if(values != null && values.length == 4) {
				box.setTotalLeftMargin(values[0]);
				box.setTotalTopMargin(values[1]);
				// The right margin, passed as inner width, is the ApplicationBox's right edge (its x
				// plus its third value) minus the content x and width, so ApplicationBox must be
				// parsed first. For example, 0 + 210 - 10 - 190 = 10.
				box.setInnerWidth(box.getBleedLeft() + box.getPrintableHeight() - values[0] - values[2]);
				// The bottom margin, passed as inner height, uses the ApplicationBox's y and fourth
				// value the same way. For example, 0 + 297 - 20 - 250 = 27.
				box.setInnerHeight(box.getBleedTop() + box.getPrintableWidth() - values[1] - values[3]);
			}
		}
		
		else if(matchesName(bleedBoxTag, qName)) {
			
			// 获取元素值
			String value = super.getText();
			// The BleedBox text is kept in the footer string, and writeIndent checks that string
			// to decide whether a BleedBox came from input.
			box.setFooter(value);
			
			values = parseFloats(value);
			if(values != null && values.length == 4) {
				// The first value goes to spacing B and the second to spacing A, which is the
				// order in which writeIndent compares and emits them.
				box.setSpacingB(values[0]);
				box.setSpacingA(values[1]);
				box.setPrintableWidthAlt(values[2]);
				box.setPrintableHeightAlt(values[3]);
			}
		}
		
		// The base handler gets the end tag only after the box value has been taken from
		// getText().
		super.endElement(uri, localName, qName);
	}

	/**
	 * Each box follows the same pattern: the stored string is reused when its four numbers equal
	 * the unscaled fields, and otherwise the box is rebuilt with scaled values. Inside each block,
	 * a local String named box hides the PageSetup field of the same name.
	 */
	@Override
	public void writeIndent(Writer w, int indent) {

		// 页边属性
		PageSetup style = box;

		// Starts as four zeros because the rebuild paths write into this array when no stored
		// string was parsed.
		float[] values = new float[4];

		// 输出标准元素
		writeText(w, indent, prefixWithCurrent(getElementName()));

		// 逐一输出边线
		boolean setBox = false;

		// 输出物理页边
		if (style.hasProperty(1074004011)) {

			// 获取页边字符串
			String box = style.getHeaderLeft();
			// ok records whether the stored string was written; if it was not, setBox makes the
			// box get rebuilt below, so one PhysicalBox is emitted either way.
			boolean ok = false;
			// 获得页边值
			values = parseFloats(box);
			// A null or wrong-length result is replaced by a fresh four-slot array, because the
			// rebuild paths write indexes 0 to 3.
			boolean parsed = values != null && values.length == 4;
			if (!parsed)
				values = new float[4];
			// 检查是否有效
			if (parsed && values[0] == style.getGutterLeft() && values[1] == style.getGutterTop() && values[2] == style.getDefaultPaperWidth() && values[3] == style.getDefaultPaperHeight()) {
				// 输出子节点
				writeText(w, indent + 1, prefixWithCurrent(physicalBoxTag));
				// 输出元素值
				writeContent(w, box);
				// 关闭元素
				writeEndTag(w, indent + 1);

				// 记录状态
				ok = true;
			}

			// 如未输出子页边则重写
			if (!ok)
				setBox = true;
		} else
			setBox = true;
		// 重写物理页边
		if (setBox) {

			// When neither of these two properties is set, the box spans the whole paper from the
			// origin: paper of 210 by 297 with a scale of 2 gives the values 0, 0, 420, 594.
			if (!style.hasProperty(1074003970) && !style.hasProperty(1074003971)) {

				// 重新设置数值
				float width = style.getPaperWidth();
				float height = style.getPaperHeight();

				values[0] = 0;
				values[1] = 0;
				values[2] = width * getScale();
				values[3] = height * getScale();

				// 输出子节点
				writeText(w, indent + 1, prefixWithCurrent(physicalBoxTag));
				// 输出元素值
				writeContent(w, StringTool.floatArrayToStr(values));
				// 关闭元素
				writeEndTag(w, indent + 1);
			}

			else {

				// 重新设置数值
				float width = style.getDefaultPaperWidth();
				float height = style.getDefaultPaperHeight();
				values[2] = width * getScale();
				values[3] = height * getScale();
				// In this branch the gutter origin is scaled too, so a gutter of 5 and 10 with a
				// scale of 2 becomes 10 and 20.
				values[0] = style.getGutterLeft() * getScale();
				values[1] = style.getGutterTop() * getScale();

				// 输出子节点
				writeText(w, indent + 1, prefixWithCurrent(physicalBoxTag));
				// 输出元素值
				writeContent(w, StringTool.floatArrayToStr(values));
				// 关闭元素
				writeEndTag(w, indent + 1);
			}
		}

		// Cleared so the next box decides afresh whether it needs rebuilding.
		setBox = false;

		// 输出应用页边
		if (style.hasProperty(1074004012)) {

			// 获取页边字符串
			String box = style.getHeaderCenter();
			boolean ok = false;
			// 获得页边值
			values = parseFloats(box);
			boolean parsed = values != null && values.length == 4;
			if (!parsed)
				values = new float[4];
			// 检查是否有效
			if (parsed && values[0] == style.getBleedLeft() && values[1] == style.getBleedTop() && values[2] == style.getPrintableHeight() && values[3] == style.getPrintableWidth()) {
				// 输出子节点
				writeText(w, indent + 1, prefixWithCurrent(applicationBoxTag));
				// 输出元素值
				writeContent(w, box);
				// 关闭元素
				writeEndTag(w, indent + 1);

				// 记录状态
				ok = true;
			}

			// 如未输出子页边则重写
			if (!ok)
				setBox = true;
		} else
			setBox = true;
		// 重写应用页边
		if (setBox) {

			// This is the same fallback as PhysicalBox but keyed on two other properties; when
			// either one is set, the bleed and printable fields are used instead of the paper
			// size.
			if (!style.hasProperty(1074003995) && !style.hasProperty(1074003994)) {

				// 重新设置数值
				float width = style.getPaperWidth();
				float height = style.getPaperHeight();

				values[0] = 0;
				values[1] = 0;
				values[2] = width * getScale();
				values[3] = height * getScale();

				// 输出子节点
				writeText(w, indent + 1, prefixWithCurrent(applicationBoxTag));
				// 输出元素值
				writeContent(w, StringTool.floatArrayToStr(values));
				// 关闭元素
				writeEndTag(w, indent + 1);
			}

			else {

				// 重新设置数值
				values[2] = style.getPrintableHeight() * getScale();
				values[3] = style.getPrintableWidth() * getScale();
				values[0] = style.getBleedLeft() * getScale();
				values[1] = style.getBleedTop() * getScale();

				// 输出子节点
				writeText(w, indent + 1, prefixWithCurrent(applicationBoxTag));
				// 输出元素值
				writeContent(w, StringTool.floatArrayToStr(values));
				// 关闭元素
				writeEndTag(w, indent + 1);
			}
		}

		setBox = false;

		// 输出内容页边
		if (style.hasProperty(1074004013)) {

			// 获取页边字符串
			String box = style.getHeaderRight();
			boolean ok = false;
			// 获得页边值
			values = parseFloats(box);
			boolean parsed = values != null && values.length == 4;
			if (!parsed)
				values = new float[4];
			// 检查是否有效
			if (parsed && values[0] == style.getTotalLeftMargin() && values[1] == style.getTotalTopMargin() && values[2] == style.getInnerHeight() && values[3] == style.getInnerWidth()) {
				// 输出子节点
				writeText(w, indent + 1, prefixWithCurrent(contentBoxTag));
				// 输出元素值
				writeContent(w, box);
				// 关闭元素
				writeEndTag(w, indent + 1);

				// 记录状态
				ok = true;
			}

			// 如未输出子页边则重写
			if (!ok)
				setBox = true;
		} else
			setBox = true;
		// 重写内容页边
		if (setBox) {

			// 检查是否有页边属性
			if (style.hasProperty(1074003978) || style.hasProperty(1074003979)

					|| style.hasProperty(1074003977) || style.hasProperty(1074003976)) {
				// 重新设置数值
				values[2] = style.getInnerHeight() * getScale();
				// When any of the four properties above is set, the third value comes from
				// getInnerHeight() and the fourth from getInnerWidth(), each scaled like the
				// origin.
				values[3] = style.getInnerWidth() * getScale();
				values[0] = style.getTotalLeftMargin() * getScale();
				values[1] = style.getTotalTopMargin() * getScale();

				// 输出子节点
				writeText(w, indent + 1, prefixWithCurrent(contentBoxTag));
				// 输出元素值
				writeContent(w, StringTool.floatArrayToStr(values));
				// 关闭元素
				writeEndTag(w, indent + 1);
			}

			else {

				// 重新设置数值
				float width = style.getPaperWidth();
				float height = style.getPaperHeight();

				// When none of those properties is set, the content box covers the whole paper
				// from 0, 0, as in the PhysicalBox fallback.
				values[0] = 0;
				values[1] = 0;
				values[2] = width * getScale();
				values[3] = height * getScale();

				// 输出子节点
				writeText(w, indent + 1, prefixWithCurrent(contentBoxTag));
				// 输出元素值
				writeContent(w, StringTool.floatArrayToStr(values));
				// 关闭元素
				writeEndTag(w, indent + 1);
			}
		}

		setBox = false;

		// 输出出血页边
		if (!StringTool.isEmpty(style.getFooter())) {

			// 获取页边字符串
			String box = style.getFooter();
			// The footer string is filled from BleedBox text in endElement, so a non-empty footer
			// marks a BleedBox that came from input.
			boolean ok = false;
			// 获得页边值
			values = parseFloats(box);
			boolean parsed = values != null && values.length == 4;
			if (!parsed)
				values = new float[4];
			// 检查是否有效
			if (parsed && values[0] == style.getSpacingB() && values[1] == style.getSpacingA() && values[2] == style.getPrintableWidthAlt() && values[3] == style.getPrintableHeightAlt()) {
				// 输出子节点
				writeText(w, indent + 1, prefixWithCurrent(bleedBoxTag));
				// 输出元素值
				writeContent(w, box);
				// 关闭元素
				writeEndTag(w, indent + 1);

				// 记录状态
				ok = true;
			}

			// 如未输出子页边则重写
			if (!ok)
				setBox = true;
		} else
			setBox = true;
		// 重写出血页边
		if (setBox) {

			// This rebuild has no else branch, so when the footer is unusable and none of these
			// four properties is set, no BleedBox element is written at all.
			if (style.hasProperty(1074003999) || style.hasProperty(1074003998)
					|| style.hasProperty(1074003996) || style.hasProperty(1074003997)) {
				// 重新设置数值
				values[2] = style.getPrintableWidthAlt() * getScale();
				values[3] = style.getPrintableHeightAlt() * getScale();
				values[0] = style.getSpacingB() * getScale();
				values[1] = style.getSpacingA() * getScale();

				// 输出子节点
				writeText(w, indent + 1, prefixWithCurrent(bleedBoxTag));
				// 输出元素值
				writeContent(w, StringTool.floatArrayToStr(values));
				// 关闭元素
				writeEndTag(w, indent + 1);
			}
		}

		// 关闭标签
		writeEndTag(w, indent);
	}
}
