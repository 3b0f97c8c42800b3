/*
 * Maps an image-map element with x, y, width, height, url and scale children onto a PageMetrics
 * object. Start events turn recording on only for those six children and off for everything else.
 * Each child's closing event parses the recorded text into one setter, and writeIndent emits the
 * same children from the matching getters, leaving out url when it has no value.
 */
package ralleza.office.io.uof;

import ralleza.office.dom.field.PageMetrics;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * @function UOF 的图的map属性
 */
public class ImageMap extends XmlNodeHandler{
	public static final String mapTag = "map";
	public static final String xTag = "x";
	public static final String yTag = "y";
	public static final String widthTag = "width";
	public static final String heightTag = "height";
	public static final String urlTag = "url";
	public static final String scaleTag = "scale";
	
	private PageMetrics data;

	public ImageMap(PageMetrics data) {
		this.data = data;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Recording is cleared at every start so text from an unlisted element is not captured; a
		// listed child turns it back on below.
		super.setRecording(false);
		if(this.getElementName().equalsIgnoreCase(qName)) {
			if(this.isIndent())
				System.out.println(this.getClass().getSimpleName() + "开始节点" + qName);
		} else if(xTag.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if(yTag.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if(widthTag.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if(heightTag.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if(urlTag.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		} else if(scaleTag.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		}
		
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		// Values are kept in reused fields: x in marginTop, y in marginLeft, width in
		// marginBottom, height in marginRight, url in styleName and scale in lineSpacing. Reading
		// and writing use the same pairs, so a change on one side must be mirrored on the other.
		if(xTag.equalsIgnoreCase(qName)) {
			// Float.parseFloat throws NumberFormatException on empty or non-numeric text such as
			// "", and nothing here catches it.
			data.setMarginTop(Float.parseFloat(this.getText()));
		} else if(yTag.equalsIgnoreCase(qName)) {
			data.setMarginLeft(Float.parseFloat(this.getText()));
		} else if(widthTag.equalsIgnoreCase(qName)) {
			data.setMarginBottom(Float.parseFloat(this.getText()));
		} else if(heightTag.equalsIgnoreCase(qName)) {
			data.setMarginRight(Float.parseFloat(this.getText()));
		} else if(urlTag.equalsIgnoreCase(qName)) {
			data.setStyleName(this.getText());
		} else if(scaleTag.equalsIgnoreCase(qName)) {
			data.setLineSpacing(Float.parseFloat(this.getText()));
		}
		super.endElement(uri, localName, qName);
	}
	
	@Override
	public void writeIndent(Writer out, int indent) {
		this.writeText(out, indent, mapTag);
		this.closeStartTag(out, indent);
		
		this.writeText(out, indent+1, xTag);
		this.writeDouble(out, data.getMarginTop());
		this.writeEndTag(out, indent+1);
		
		this.writeText(out, indent+1, yTag);
		this.writeDouble(out, data.getMarginLeft());
		this.writeEndTag(out, indent+1);
		
		this.writeText(out, indent+1, widthTag);
		this.writeDouble(out, data.getMarginBottom());
		this.writeEndTag(out, indent+1);
		
		this.writeText(out, indent+1, heightTag);
		this.writeDouble(out, data.getMarginRight());
		this.writeEndTag(out, indent+1);
		
		// url is the only optional child; the numeric children are always written, even if they
		// were never set.
		if(data.getStyleName() != null){
			this.writeText(out, indent+1, urlTag);
			this.writeAttr(out, data.getStyleName());
			this.writeEndTag(out, indent+1);
		}
		
		this.writeText(out, indent+1, scaleTag);
		this.writeDouble(out, data.getLineSpacing());
		this.writeEndTag(out, indent+1);
		
		this.writeEndTag(out, indent);
	}
}
