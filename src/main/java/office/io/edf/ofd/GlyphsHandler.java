/*
 * Reads and writes a CGTransform element into a PageIndex. CodePosition sets its index, CodeCount
 * its step, and GlyphCount allocates its values, while the whitespace-separated text of the Glyphs
 * child becomes the list of glyph ids. On write, the two counts appear only when above 1, and the
 * ids are written space-separated.
 */
package office.io.edf.ofd;

import ralleza.office.dom.model.PageIndex;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 字形处理
 */
public class GlyphsHandler extends BaseOfdHandler {

	/**字形转换元素*/
	private static final String CG_TRANSFORM = "CGTransform";
	/**字符位置元素*/
	private static final String CODE_POSITION = "CodePosition";
	/**字符个数元素*/
	private static final String CODE_COUNT = "CodeCount";
	/**字形个数元素*/
	private static final String GLYPH_COUNT = "GlyphCount";
	/**字形标识元素*/
	private static final String GLYPHS = "Glyphs";
	/**字形索引*/
	private PageIndex glyphRun;

	/**
	 * 初始化字形转化
	 * @param glyphRun 字形索引
	 */
	public GlyphsHandler(PageIndex glyphRun) {
		this.glyphRun = glyphRun;
		this.setNamespace("http://www.ofdspec.org");
	}

	@Override
	public void startElement(String uri, String localName, String qName,Attributes attributes) {
		if (isElement(CG_TRANSFORM, qName)) {
			if (isDebug()){
				System.out.println(getClass().getSimpleName()+"开始解析'"+ getElementName()+ "'");
			}
			if (glyphRun==null){
				glyphRun = new PageIndex();
			}
			String codePosition = getAttribute(attributes, CODE_POSITION);
			if (hasText(codePosition))
				glyphRun.setIndex(Integer.valueOf(codePosition));
			String codeCount = getAttribute(attributes, CODE_COUNT);
			if (hasText(codeCount))
				glyphRun.setStep(Integer.valueOf(codeCount));
			String glyphCount = getAttribute(attributes, GLYPH_COUNT);
			if (hasText(glyphCount))
				glyphRun.allocateValues(Integer.valueOf(glyphCount));
		}else if (isElement(GLYPHS, qName)){
			// Text is collected only for Glyphs, so getText in endElement returns its ids.
			super.setCollectText(true);
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (isElement(GLYPHS, qName)){
			String idlist = getText();
			// Tokens that do not parse as integers are dropped; for example "12 x 7" gives [12,
			// 7]. Leading whitespace yields an empty first token, which is dropped the same way.
			String[] ids = idlist.split("\\s+");
			List<Integer> list = new ArrayList<Integer>();
			for (int i=0;i<ids.length;i++){
				try{
					Integer id = Integer.valueOf(ids[i]);
					list.add(id);
				}catch(Exception e){
				}
			}
			glyphRun.setValues(list);
		}
		super.endElement(uri, localName, qName);
	}

	@Override
	public void writeIndent(Writer wr, int indent) {
		writeStartTag(wr, indent, getQualifiedName(CG_TRANSFORM));
		writeAttribute(wr, getAttributeName(CODE_POSITION,1), glyphRun.getIndex());
		// CodeCount and GlyphCount are written only when greater than 1, so values of 0 or 1 are
		// left out.
		if (glyphRun.getStep()>1)
			writeAttribute(wr, getAttributeName(CODE_COUNT,1), glyphRun.getStep());
		if (glyphRun.valueCount()>1)
			writeAttribute(wr, getAttributeName(GLYPH_COUNT,1), glyphRun.valueCount());
		closeStartTag(wr,indent);

		List<Integer> list = glyphRun.getValues2();
		if (list!=null && !list.isEmpty()){
			int tag = indent+1;
			writeStartTag(wr, tag, getQualifiedName(GLYPHS));

			StringBuilder text = new StringBuilder();
			for (Integer id : list){
				text.append(id.intValue());
				text.append(" ");
			}
			// Removes the trailing space; the list is non-empty here, so there is always one to
			// remove.
			if (text.length()>0)
				text.deleteCharAt(text.length()-1);
			
			writeText(wr, text.toString());
			writeEndTag(wr,tag);
		}

		writeEndTag(wr,indent);
	}

	/**
	 * 获取字形索引
	 * @return 获取字形索引
	 */
	protected PageIndex getGlyphRun() {
		return glyphRun;
	}
	
}
