/*
 * Shared base for the form-control handlers: it ties a FormField to its ShapeElement and maps the
 * field's common attributes and child elements to and from XML. When parsing, the subclass's own
 * element supplies the ID, name, boundary, visibility, print, read-only and font attributes.
 * Color, Border and Appearance children are handed to their own handlers, and finishElement stores
 * their results in the field's state. Subclasses set element before calling startElement; when
 * writing, they call writeAttributes, close the start tag, then call writeChildren.
 */
package office.io.edf.ofd;

import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

import app.office.FontConfig;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.FormField;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.document.Border2;
import ralleza.office.io.XmlNodeHandler;

public abstract class FormControl extends BaseOfdHandler{
	
	private static final String NAME="Name";
	private static final String BOUNDARY="Boundary";
	private static final String INVISIBLE="Invisible";
	private static final String PRINT="Print";
	private static final String READ_ONLY="ReadOnly";
	private static final String FONT="Font";
	private static final String FONT_SIZE="FontSize";
	private static final String WEIGHT="Weight";
	private static final String ITALIC="Italic";
	
	private static final String COLOR="Color";
	private static final String BORDER ="Border";
	
	/**
	 * document resolves font IDs and builds child handlers; shape is the shape that carries the
	 * field; element is the field being read or written.
	 */
	protected Document2 document=null;
	protected ShapeElement shape=null;
	protected FormField element=null;
	public FormControl(Document2 document,ShapeElement set){
		super();
		setNamespace("http://www.ofdspec.org");
		this.document=document;
		this.shape=set;
		// When a shape is given, its shadow settings become the field; a null shape leaves element
		// null until a subclass creates one.
		if(shape!=null){
			this.element=shape.getShadowSettings();
		}
	}

	public ShapeElement getShape() {
		return shape;
	}

	public void setContext(FormField e){
		this.element=e;
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) {
		setRecording(false);
		// Only the control's own element name carries these attributes; the other branches handle
		// known child elements, and any other tag is ignored here.
		if (matchesName(getElementName(), name)) {
			String id = getAttributeValue(attributes, "ID");
			if(hasValue(id)){
				element.setId(id);
			}
			String nameStr = getAttributeValue(attributes, NAME);
			if(hasValue(nameStr)){
				element.setName(nameStr);
			}
			String boundaryStr = getAttributeValue(attributes, BOUNDARY);
			
			if(hasValue(boundaryStr)){
				// The first four numbers of Boundary are taken in order as x, y, width and height,
				// so the attribute must hold at least four values.
				float[]bounds=StringTool.getFloatArray(boundaryStr);
				element.setX(bounds[0]);
				element.setY(bounds[1]);
				element.setWidth(bounds[2]);
				element.setHeight(bounds[3]);
			}
			String invisibleStr = getAttributeValue(attributes, INVISIBLE);
			if(hasValue(invisibleStr)){
				// Boolean.valueOf gives true only for "true" in any letter case; any other text,
				// such as "1" or "yes", gives false.
				element.getState().setHidden(Boolean.valueOf(invisibleStr).booleanValue());
			}
			
			String prtStr = getAttributeValue(attributes, PRINT);
			if(hasValue(prtStr)){
				element.getState().setPrintable(Boolean.valueOf(prtStr).booleanValue());
			}
			
			String roStr = getAttributeValue(attributes, READ_ONLY);
			if(hasValue(roStr)){
				element.getState().setReadOnly(Boolean.valueOf(roStr).booleanValue());
			}
			
			String fontStr = getAttributeValue(attributes, FONT);
			if(hasValue(fontStr)){
				// Font holds a font ID looked up in the document; an unknown ID falls back to the
				// document's Simsun font and prints a warning.
				FontConfig fc=document.findFont(fontStr);
				if(fc==null){
					fc=document.getFontByName("Simsun");
					System.err.println("Font的ID为"+fontStr+"的字体不存在,使用宋体代替");
				}
				element.getState().setFont(fc);
			}
			String fontSizeStr = getAttributeValue(attributes, FONT_SIZE);
			if(hasValue(fontSizeStr)){
				// Float.valueOf and Integer.valueOf throw NumberFormatException on text that is
				// not a number, and that exception leaves startElement.
				element.getState().setFontSize(Float.valueOf(fontSizeStr).floatValue());
			}
			
			String weightStr = getAttributeValue(attributes, WEIGHT);
			if(hasValue(weightStr)){
				element.getState().setWeight(Integer.valueOf(weightStr).intValue());
			}
			
			String italicStr = getAttributeValue(attributes, ITALIC);
			if(hasValue(italicStr)){
				element.getState().setItalic(Boolean.valueOf(italicStr).booleanValue());
			}
			
		}else if (matchesName(COLOR, name)) {
			// Each child handler is added to the context and given the start event, so it parses
			// its own subtree; finishElement receives it when that subtree ends.
			OFDColor color = new OFDColor(document);
			color.setElementName(name);
			color.setParent(this);
			getContext().addChild(color);
			color.startElement(uri, localName, name, attributes);
		}else if (matchesName(BORDER, name)) {
			BorderHandler border = new BorderHandler(document,null);
			border.setElementName(name);
			border.setParent(this);
			getContext().addChild(border);
			border.startElement(uri, localName, name, attributes);
		}else if (matchesName("Appearance", name)) {
			AppearanceHandler appearance = new AppearanceHandler(document,null);
			appearance.setParent(this);
			appearance.setElementName(name);
			getContext().addChild(appearance);
			appearance.startElement(uri, localName, name, attributes);
		}
	}
	
	@Override
	public void finishElement(XmlNodeHandler output) {
		if (output instanceof OFDColor) {
			SpreadsheetColor color = ((OFDColor) output).getFill();
			element.getState().setColor(color);
		} else if (output instanceof BorderHandler) {
			Border2 border = ((BorderHandler) output).getBorder();
			element.getState().setBorder(border);
		} else if (output instanceof AppearanceHandler) {
			AppearanceHandler appearance = (AppearanceHandler) output;
			// The appearance's source shape replaces shape. When one is found, the field keeps the
			// appearance ID as its formula, becomes the shape's shadow settings and refers back to
			// the shape, which is what the subclasses' writeIndent later reads.
			shape=appearance.getSource();
			if(shape!=null){
				element.setFormula(appearance.getId());
				shape.setShadowSettings(element);
				element.addReference(shape);
				element.setSection(shape);
			}
		}
		super.finishElement(output);
	}
	
	/**
	 * ID, name and boundary are always written; each remaining attribute is written only when its
	 * state flag is present, so values that were never set are left out of the output.
	 */
	public void writeAttributes(Writer out){
		String id=element.getId();
		writeStringAttr(out, "ID", id);
		
		String name=element.getName();
		writeStringAttr(out, NAME,name);
		
		float[]bounds=new float[4];
		bounds[0]=element.getX();
		bounds[1]=element.getY();
		bounds[2]=element.getWidth();
		bounds[3]=element.getHeight();
		
		String boundaryStr=StringTool.floatArrayToStr(bounds);
		writeStringAttr(out, BOUNDARY, boundaryStr);
		
		if(element.getState().containsFlag(1074135041)){
			boolean invisible=element.getState().isHidden();
			writeBooleanAttr(out, INVISIBLE, invisible);
		}
		
		if(element.getState().containsFlag(1074135042)){
			boolean print=element.getState().isPrintable();
			writeBooleanAttr(out, PRINT, print);
		}
		
		if(element.getState().containsFlag(1074135043)){
			boolean readOnly=element.getState().isReadOnly();
			writeBooleanAttr(out, READ_ONLY, readOnly);
		}
		
		if(element.getState().containsFlag(1074135044)){
			// The font is written as its ID, the same key that findFont looks up when the
			// attribute is read.
			String font=element.getState().getFont().getId();
			writeStringAttr(out, FONT, font);
		}
		if(element.getState().containsFlag(1074135045)){
			double size=element.getState().getFontSize();
			writeDoubleAttr(out, FONT_SIZE, size);
		}
		if(element.getState().containsFlag(1074135046)){
			long weight=element.getState().getWeight();
			writeLongAttr(out, WEIGHT, weight);
		}
		if(element.getState().containsFlag(1074135047)){
			boolean italic=element.getState().isItalic();
			writeBooleanAttr(out,ITALIC , italic);
		}
	}
	
	public void writeChildren(Writer out, int level){
		// Color and Border are written only when their flags are present, one level below the
		// control; Appearance is written every time.
		if(element.getState().containsFlag(1074135048)){
			SpreadsheetColor color=this.element.getState().getColor();
			OFDColor c=new OFDColor(color,null);
			c.setElementName(COLOR);
			c.setParent(this);
			c.writeIndent(out, level+1);
		}	
		if(element.getState().containsFlag(1074135050)){
			Border2 border=element.getState().getBorder();
			BorderHandler bor=new BorderHandler(document,border);
			bor.setElementName(BORDER);
			bor.setParent(this);
			bor.writeIndent(out, level+1);		
		}
		
		AppearanceHandler appearance=new AppearanceHandler(document,shape);
		String ref=element.getFormula();
		// The appearance ID comes from the formula stored while parsing; a field that never went
		// through an Appearance element uses its own ID instead.
		if(ref==null){
			ref=element.getId();
		}
		appearance.setId(ref);
		appearance.setElementName("Appearance");
		appearance.setParent(this);
		appearance.writeIndent(out, level+1);
	}
}
