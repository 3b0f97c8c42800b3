package office.io.wp.docx;

import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.DataSource;
import office.util.XmlUtil;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * Root of the styles part. When writing, it emits the XML declaration and the w:styles element
 * with its three sections.
 */
public class StylesRootHandler extends AbstractPart{
	public static final String W_STYLES = "w:styles";
	public static final String XMLNS_R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
	public static final String XMLNS_W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
	
	private UofDocument document = null;
	
	public StylesRootHandler(UofDocument document, DataSource source){
		this.document = document;
		this.setDataSource(source);
	}
	
	public StylesRootHandler(UofDocument document){
		this.document = document;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) {
		if(this.getElementName().equalsIgnoreCase(qName)){
			if(isDebugEnabled()){
				System.out.println(getClass().getSimpleName()+"开始解析'"+this.getElementName()+"'");
			}
		}else if(StylesHandler.W_STYLE.equalsIgnoreCase(qName)){
			// Each w:style element gets a fresh StylesHandler, so state never carries over from
			// one style to the next. It is not pushed: the style parser it pushes takes the same
			// w:style end tag, so a pushed StylesHandler was never popped and read every later style.
			StylesHandler stylesHandler = new StylesHandler(document);
			stylesHandler.setParent(this);
			stylesHandler.setElementName(qName);
			stylesHandler.startElement(uri, localName, qName, atts);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indent) throws IOException {
		// The XML declaration must come before the root element.
		writer.write(XmlUtil.defaultXmlDeclaration());
		writeText(writer, indent, W_STYLES);
		writeAttr(writer, "xmlns:r", XMLNS_R);
		writeAttr(writer, "xmlns:w", XMLNS_W);
		closeStartTag(writer, indent);
		
		// The sections are written in a fixed order: document defaults, then latent styles, then
		// the style list.
		DocumentDefaultsWriter documentDefaults = new DocumentDefaultsWriter(document);
		documentDefaults.setParent(this);
		documentDefaults.writeIndent(writer, indent + 1);
		
		LatentStylesHandler latentStyles = new LatentStylesHandler(document);
		latentStyles.setParent(this);
		latentStyles.writeIndent(writer, indent + 1);
		
		
		StylesHandler styles = new StylesHandler(document);
		styles.setParent(this);
		styles.writeIndent(writer, indent + 1);
		
		writeEmpty(writer, indent);
	}

}
