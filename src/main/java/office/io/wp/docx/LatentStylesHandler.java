/*
 * Writes a fixed w:latentStyles element; on parsing it only logs its own start tag. The output
 * does not depend on the document: the default attributes and the count are literals, and no
 * exception entries are written.
 */
package office.io.wp.docx;

import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.DataSource;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 处理latent style(潜在样式)
 */
public class LatentStylesHandler extends AbstractPart {
	/**latentStyles(潜在样式)属性*/
	public static final String LATENT_STYLES_TAG   = "w:latentStyles";
	public static final String DEF_LOCKED_STATE_ATTR = "w:defLockedState";
	public static final String DEF_UI_PRIORITY_ATTR  = "w:defUIPriority";
	public static final String DEF_SEMI_HIDDEN_ATTR   = "w:defSemiHidden";
	public static final String DEF_UNHIDE_WHEN_USED_ATTR = "w:defUnhideWhenUsed";
	public static final String DEF_Q_FORMAT_ATTR     = "w:defQFormat";
	public static final String COUNT_ATTR         = "w:count";
	public static final String EXCEPTION_TAG       = "w:lsdException";
	public static final String NAME_ATTR             = "w:name";
	public static final String SEMI_HIDDEN_ATTR   = "w:semiHidden";
	public static final String UNHIDE_WHEN_USED_ATTR = "w:unhideWhenUsed";
	public static final String Q_FORMAT_ATTR        = "w:qFormat";
	/**上下文数据*/
	private UofDocument document = null;
	private String  styleName;

	/**
	 * 初始化latentStyle解析器
	 * @param document docx数据
	 */
	public LatentStylesHandler(UofDocument document){
		this.document = document;
	}
	/**
	 * 初始化latentStyle解析器
	 * @param document docx数据
	 * @param dataSource 数据源
	 */
	public LatentStylesHandler(UofDocument document, DataSource dataSource){
		// Same as the one-argument form, but also hands the data source to the base class.
		this.document = document;
		this.setDataSource(dataSource);
	}
	
	/**
	 * 输出样式数据
	 */
	@Override
	public void writeIndent(Writer writer, int indent){
		// The defaults are written as literal strings, then the start tag is closed and the
		// element ended at once, giving an element with attributes and no children.
		this.writeStartTag(writer, indent, LATENT_STYLES_TAG);
		super.writeAttribute(writer, DEF_LOCKED_STATE_ATTR, "0");
		super.writeAttribute(writer, DEF_UI_PRIORITY_ATTR, "99");
		super.writeAttribute(writer, DEF_SEMI_HIDDEN_ATTR, "1");
		super.writeAttribute(writer, DEF_UNHIDE_WHEN_USED_ATTR, "1");
		super.writeAttribute(writer, DEF_Q_FORMAT_ATTR, "0");
		// The count is the literal 267 whatever the document contains.
		super.writeAttribute(writer, COUNT_ATTR, "267");
		super.closeStartTag(writer,indent);
		super.writeEndTag(writer, indent);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Only the handler's own tag is checked, and recording is not changed here.
		if(getTagName().equalsIgnoreCase(qName)){
			if(isDebug()) System.out.println(this.getClass().getSimpleName() + "开始解析'" + getTagName() + "'");
		}
	}
}
