/*
 * Reads an OFD SvgObject element into an ObjectSvgRef and writes it back. startElement creates the
 * reference if none was given, hands it to the GraphicObjectReader base through setUnit and stores
 * the FilePath attribute, and every element is then passed on to the base. writeIndent opens the
 * tag, runs the base writer on the same reference and closes it, while writeEnd adds FilePath as
 * this element's only own attribute.
 */
package office.io.edf.ofd;

import ralleza.office.color.ColorSpace2;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.ObjectSvgRef;
import ralleza.office.dom.model.PropertySet;

import java.awt.geom.GeneralPath;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class OFDSVGObject extends GraphicObjectReader {
	
    private static final String SVG_OBJECT_TAG = "SvgObject";
    
    private static final String FILE_PATH_ATTR = "FilePath";
    
    private static final String SVG_TAG = "Svg";
    
    private ObjectSvgRef svg = null;
    
    
    public OFDSVGObject(Document2 document, ObjectSvgRef svg) {
    	super(document, svg);
    	this.svg = svg;
    	setNamespace("http://www.ofdspec.org");
    }
    
    
    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) {
	// The match ignores case and depends on the element name having been set before the start
	// event was forwarded.
	if (getElementName().equalsIgnoreCase(qName)) {
	    if (isDebugEnabled())
		System.out.println(this.getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
	    if (svg == null)
		svg = new ObjectSvgRef();
	    setUnit(svg);
	    String attrValue = super.getAttributeValue(attributes, FILE_PATH_ATTR);
	    if (hasValue(attrValue))
		svg.setFilePath(attrValue);
	}
	else if (matchesElement(SVG_TAG, qName)) {
	}
        super.startElement(uri, localName, qName, attributes);
    }
    
    
    /**
     * 将 OFD 文档对象写入到输出流中
     * @param writer 字符输出流对象
     * @param level 文档的缩进层次
     */
    @Override
    public void writeIndent(Writer writer, int level) {
	writeText(writer, level, prefixWithCurrent(SVG_OBJECT_TAG));
	setUnit(svg);
	super.writeIndent(writer, level);
	writeEmpty(writer, level);
    }

    
    /**
     * Overridden with an empty body, so nothing is written at this hook for SVG objects.
     */
    @Override
    public void writeEmptyHook(Writer writer, int level) {
	
    }
    
    
    @Override
    public void writeEnd(Writer writer) {
	// A null file path leaves the FilePath attribute out entirely.
	if (svg.getFilePath() != null)
	    writeStringAttr(writer, formatName(FILE_PATH_ATTR, 1), svg.getFilePath());
    }


    public ObjectSvgRef getSvg() {
	return svg;
    }
    
    
    /**
     * Builds an SVG reference with line properties, a colour and a square hyperlink area, then
     * exports it with XmlExporter.
     */
    public static void main(String[] args) {
	ObjectSvgRef svg = new ObjectSvgRef();
	svg.setFilePath("Doc_0/Page1/svg.xml");
	svg.setName("20");
	PropertySet properties = svg.getProperties();
	properties.setLocked(false);
	properties.setLineWidth(2.5f);
	properties.setLineCap(2);
	properties.setLineStyle(1);
	SpreadsheetColor color = SpreadsheetColor.BEIGE;
	color.setColorSpace(ColorSpace2.ARGB_SPACE);
	properties.setForegroundColor(color);
	GeneralPath path = new GeneralPath();
	path.moveTo(10, 10);
	path.lineTo(20, 10);
	path.lineTo(20, 20);
	path.lineTo(10, 20);
	path.closePath();
	Hyperlink link = new Hyperlink();
	List list = new ArrayList();
	list.add(path);
	link.setPaths(list);
	link.setUrl("http://www.google.com.hk");
	svg.setHyperlink(link);
	OFDSVGObject sObj = new OFDSVGObject(null, svg);
	XmlExporter.writeObject("svg.xml", sObj);
    }
    
}
