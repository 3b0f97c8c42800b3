/*
 * Handles a legend item during parsing, reacting only to its own start tag, matched against the
 * name set on this handler with case ignored. Tags of its children cause no action here.
 */
package ralleza.office.io.chart;

import ralleza.office.io.AbstractPart;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 图例项。
 */
public class LegendEntry extends AbstractPart {
	/**
	 * 图例项节点。
	 */
	public static final String LEGEND_ENTRY_TAG="图表:图例项_E765";
	/**
	 * 系列标识符属性。
	 */
	private static final String SERIES_ID_ATTR="系列标识符_E79A";
	/**
	 * 字体节点名。
	 */
	private static final String FONT_TAG="图表:字体_E70B";
	/**
	 * 边框节点名。
	 */
	private static final String BORDER_TAG="图表:边框线_4226";
	/**
	 * 填充节点名。
	 */
	private static final String FILL_TAG="图表:填充_E746";
	/**
	 * 数据标记节点名。
	 */
	private static final String DATA_LABEL_TAG="图表:数据标记_E70E";
	
	@Override
	public void startElement(String uri,String localName,String qName,Attributes attrs) {
		// When debug output is on, the item's own start tag is printed to standard output; no
		// other tag has any effect in this method.
		if(getTagName().equalsIgnoreCase(qName)) {
			if(isDebugEnabled()) {
				System.out.println(getClass().getSimpleName()+"开始节点"+qName);
			}
			//系列标识符
			String val=null;
			if((val=attrs.getValue(SERIES_ID_ATTR))!=null) {
			}
		}			
	}
	
	/**
	 * 根据不同的父节点缩进写xml。
	 * @param out 输出流
	 * @param parentTagIndent 父节点的缩进
	 */
	@Override
	public void writeIndent(Writer out,int parentTagIndent) {
		
	}
}
