/*
 * Handles the pic:spPr element of a picture against a ShapeProperties object. While reading, it
 * turns recording on for each start tag that reaches it and pops finished child handlers off the
 * parse context. While writing, writeIndent opens pic:spPr, tests a series of attribute ids on the
 * shape properties, and closes the element. The ShapeProperties passed in has fallback switched
 * off in the constructor, before any read or write goes through this handler.
 */
package office.io.wp.docx;

import ralleza.office.dom.shape2.ShapeProperties;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class PicShapeHandler extends AbstractPart {
	public static final String PIC_SP_PR = "pic:spPr";
	public static final String BW_MODE = "bwMode";
	public static final String XFRM = "a:xfrm";
	public static final String OFF = "a:off";
	public static final String X = "x";
	public static final String Y = "y";
	public static final String EXT = "a:ext";
	public static final String PRST_GEOM = "a:prstGeom";
	public static final String PRST = "prst";
	public static final String AV_LST = "a:avLst";
	public static final String NO_FILL = "a:noFill";
	public static final String MITER = "a:miter";
	public static final String LIM = "lim";
	public static final String HEAD_END = "a:headEnd";
	public static final String TAIL_END = "a:tailEnd";
	public static final String LN = "a:ln";
	public static final String W = "w";
	
	
    private ShapeProperties shapeProps = null;
    private UofDocument document;
    private String lastValue = null;

    public PicShapeHandler(ShapeProperties props, UofDocument doc) {
        this.shapeProps = props;
        // Runs before any other use of props, so a null ShapeProperties fails here with a
        // NullPointerException rather than later in writeIndent.
        this.shapeProps.setFallbackEnabled(false);
        this.document = doc;
    }

    @Override
    public void startElement(String namespaceURI, String localName,
            String qName, Attributes atts) {
        // Recording is turned on for every start tag that reaches this handler, nested ones
        // included; only the debug message is limited to the handler's own element name.
        super.setRecording(true);
        if (getElementName().equals(qName)) {
            if(isDebugEnabled()) {
                System.out.println(this.getClass().getSimpleName() + "开始解析图元属性");
            }
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
        super.endElement(namespaceURI, localName, qName);
    }

    @Override
    public void finishElement(XmlNodeHandler child) {
        if(isDebugEnabled()) {
            System.out.println(child.getClass().getSimpleName() + "结束解析");
        }
        // Only pops the finished child and reads nothing from it, so a value a child parses
        // reaches shapeProps only if the child stores it there itself.
        this.getContext().popChild();
    }
    
    @Override
    public void writeIndent(Writer pw, int indent) {
    	writeText(pw, indent, PIC_SP_PR);
    	closeStartTag(pw,indent);
    	if (!shapeProps.hasAttribute(537133066) && shapeProps.hasAttribute(537133067)) {
    	}
    	if (shapeProps.hasAttribute(537133058)) {
    	}
    	if (shapeProps.hasAttribute(537133068)) {
    	}
    	if (shapeProps.hasAttribute(537133073)) {
    	}
    	if (shapeProps.hasAttribute(537133059) && shapeProps.hasAttribute(537133060) && shapeProps.hasAttribute(537133061)) {
    	}
    	if (!shapeProps.hasAttribute(537133062) && shapeProps.hasAttribute(537133064)) {
    	}
    	if (shapeProps.hasAttribute(537133062)) {
    	}
    	if (shapeProps.hasAttribute(537133064)) {
    	}
    	// Apart from the pic:spPr start tag and the closing writeEmpty at indent, this is the only
    	// output: one writeEmpty call one level deeper, made when either of the two ids tested
    	// here is present.
    	if (shapeProps.hasAttribute(537133062) || shapeProps.hasAttribute(537133064)) {
    		this.writeEmpty(pw, indent+1);
    	}
    	if (!shapeProps.hasAttribute(537133069) && !shapeProps.hasAttribute(537133070) && !shapeProps.hasAttribute(537133071)
    			&& shapeProps.hasAttribute(537133072)) {
    	}
    	if (shapeProps.hasAttribute(537133074)) {
    	}
    	if (shapeProps.hasAttribute(537133075)) {
    	}
    	if (shapeProps.hasAttribute(537133082)) {
    	}
    	this.writeEmpty(pw, indent);
    }
}
