/*
 * Reads and writes a CGTransform element, moving its data to and from a PageIndex that the caller
 * supplies. readElement copies CodePosition, CodeCount and GlyphCount into the index, step and
 * value allocation. It then appends the integers of each Glyphs child to getValues2() and one
 * float array per AdvancedPosition child to getExtras(). writeElement reverses this: it omits
 * CodeCount and GlyphCount when they equal 1 and writes the lists in bracketed, space-separated
 * form. Reading appends to the lists rather than replacing them.
 */
package ralleza.office.io.edf.element;

import ralleza.office.dom.model.PageIndex;
import ralleza.office.io.edf.EdfBaseParser;
import ralleza.util.FloatTool;
import ralleza.util.IntegerTool;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CGTransformHandler extends EdfBaseParser {
	/**
	 * 变换信息标签: CGTransform。 此元素指定字形变换，允许从Glyphs属性或AdvancedPosition属性指定的实际字形ID组成最终的显示字形。<br>
	 * <CGTransform CodePosition="string" CodeCount="string"? GlyphCount="string"?><br>
	 * <Glyphs>text</Glyphs>?<br>
	 * <AdvancedPosition>text</AdvancedPosition>*<br>
	 * </CGTransform>
	 */
	public static final String CG_TRANSFORM_TAG = "CGTransform";

	/**
	 * CodePosition定义了此元素作用于哪个文本编码，即起始位置，结束位置由CodeCount决定。
	 */
	private static final String CODE_POSITION_ATTR = "CodePosition";

	/**
	 * CodeCount定义了此元素作用于文本中的多少字符编码。 如果设置为空，默认值为1。
	 */
	private static final String CODE_COUNT_ATTR = "CodeCount";

	/**
	 * GlyphCount定义了此元素对应多少个字形编码。
	 */
	private static final String GLYPH_COUNT_ATTR = "GlyphCount";

	/**
	 * 子元素属性:Glyphs。 本属性指定字形ID，由一系列unsignedInt数字构成，以空格分隔。
	 * <Glyphs>text</Glyphs>?
	 */
	private static final String GLYPHS_TAG = "Glyphs";

	/**
	 * 子元素属性: AdvancedPosition。 AdvancedPosition属性定义了相应字形的偏移，由以空格分隔的数值构成。<br>
	 * <AdvancedPosition>text</AdvancedPosition>*
	 */
	private static final String ADVANCED_POSITION_TAG = "AdvancedPosition";

	/**
	 * Target filled by readElement and source read by writeElement; it is supplied by the caller
	 * through the constructor.
	 */
	private PageIndex graphicsState = null;

	public CGTransformHandler(PageIndex gi) {
		super(null);
		this.graphicsState = gi;
	}

	/**
	 * Does nothing unless the node name is exactly CGTransform, compared case-sensitively, while
	 * child names are compared ignoring case. A non-numeric attribute makes Integer.valueOf throw
	 * NumberFormatException, and any attributes handled before it stay set.
	 */
	public void readElement(Element gt) {
		if (!CG_TRANSFORM_TAG.equals(gt.getNodeName()))
			return;
		if (gt.hasAttribute(CODE_POSITION_ATTR)) {
			// 字形编码的起始偏移
			graphicsState.setIndex(Integer.valueOf(gt
					.getAttribute(CODE_POSITION_ATTR)).intValue());
		}
		if (gt.hasAttribute(CODE_COUNT_ATTR)) {
			// 字形编码数目
			graphicsState.setStep(Integer.valueOf(
					gt.getAttribute(CODE_COUNT_ATTR)).intValue());
		}
		if (gt.hasAttribute(GLYPH_COUNT_ATTR)) {
			// 字形的数目
			graphicsState.allocateValues(Integer.valueOf(
					gt.getAttribute(GLYPH_COUNT_ATTR)).intValue());
		}

		for (Node node = gt.getFirstChild(); node != null; node = node
				.getNextSibling()) {
			if (node.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element e = (Element) node;
			if (GLYPHS_TAG.equalsIgnoreCase(e.getNodeName())) {
				// 字形写作"[57 58]"（见writeElement），去掉方括号再解析，同高级位置
				int g[] = IntegerTool.parseArray(e.getTextContent().replace('[', ' ').replace(']', ' '));
				// Values are appended, so glyphs from several Glyphs children accumulate in one
				// list.
				for (int k = 0; k < g.length; k++)
					graphicsState.getValues2().add(g[k]);
			} else if (ADVANCED_POSITION_TAG.equalsIgnoreCase(e.getNodeName())) {
				// 解析高级位置
				String adv = e.getTextContent().trim();
				// Any number of leading and trailing brackets is removed, so "[1.5 2]" becomes
				// "1.5 2" and parses to {1.5, 2.0}.
				while (adv.startsWith("["))
					adv = adv.substring(1);
				while (adv.endsWith("]"))
					adv = adv.substring(0, adv.length() - 1);
				float f[] = FloatTool.parseArray(adv, " ");
				graphicsState.getExtras().add(f);
			}
		}
	}

	/**
	 * CodePosition is always written; CodeCount and GlyphCount are left out when they equal 1.
	 */
	public Element writeElement(Document doc) {
		Element cg = doc.createElement(CG_TRANSFORM_TAG);
		// 设置编码偏移位置
		cg.setAttribute(CODE_POSITION_ATTR, graphicsState.getIndex() + "");
		// 设置编码的数目
		if (graphicsState.getStep() != 1)
			cg.setAttribute(CODE_COUNT_ATTR, graphicsState.getStep() + "");
		// 设置字形的数目
		if (graphicsState.valueCount() != 1)
			cg.setAttribute(GLYPH_COUNT_ATTR, graphicsState.valueCount() + "");
		StringBuffer sb = new StringBuffer();
		Element e = null;
		// 整理字形
		if (graphicsState.getValues2().size() > 0) {
			sb.append("[");
			// The loop is bounded by valueCount(), not by the list size, so getValues2() must hold
			// at least that many entries. With 57 and 58 the buffer becomes "[57 58 ", the
			// trailing space is deleted and "]" is added, giving "[57 58]".
			for (int k = 0; k < graphicsState.valueCount(); k++)
				sb.append(graphicsState.getValues2().get(k) + " ");
			sb.delete(sb.length() - 1, sb.length());
			sb.append("]");
			e = doc.createElement(GLYPHS_TAG);
			e.setTextContent(sb.toString());
			cg.appendChild(e);
		}

		List extraValues = graphicsState.getExtras();
		if (extraValues.size() > 0) {
			// 处理所有的扩展值
			for (int k = 0; k < extraValues.size(); k++) {
				float values[] = (float[]) extraValues.get(k);
				// The buffer is reused from the Glyphs step, so it is cleared before each
				// AdvancedPosition array is written.
				sb.delete(0, sb.length());
				sb.append("[");
				for (int j = 0; j < values.length; j++)
					sb.append(values[j] + " ");
				sb.delete(sb.length() - 1, sb.length());
				sb.append("]");
				e = doc.createElement(ADVANCED_POSITION_TAG);
				e.setTextContent(sb.toString());
				cg.appendChild(e);
			}
		}

		return cg;
	}
}
