/*
 * Reads one OFD DrawParam element into the properties of a LinkNode and writes that node back out
 * as a DrawParam. The start tag's attributes are applied at once. The text of the Width, Join,
 * Dash and Cap child elements is recorded and applied at their end tags. FillColor and StrokeColor
 * are handed to an OFDColor handler whose result comes back through finishElement. The node passed
 * in, or created from the ID, is shared by all three reading methods and by writeIndent, which
 * writes scaled widths and dashes and then the colour children.
 */
package office.io.edf.ofd;

import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

public class DrawParamHandler extends BaseOfdHandler {
	/*
		<!-- 画面参数 -->
		<!ELEMENT ofd:DrawParam(ofd:FillColor?,ofd:StrokeColor?)>
		<!ATTLIST ofd:DrawParam
			ID 				#REQUIRED
			Relative 		#IMPLIED
			Width 			#IMPLIED
			LineWidth 		#IMPLIED
			Cap 			#IMPLIED
			Join 			#IMPLIED
			MiterLimit 		#IMPLIED
			DashOffset 		#IMPLIED
			DashPattern 	#IMPLIED
		>
	 */
	
	private static final String DRAW_PARAM_TAG = "DrawParam";
	private static final String RELATIVE_TAG = "Relative";
	
	private static final String FILL_COLOR_TAG = "FillColor";
	private static final String STROKE_COLOR_TAG = "StrokeColor";
	
	private static final String WIDTH_TAG = "Width";
	private static final String LINE_WIDTH_TAG = "LineWidth";
	private static final String JOIN_TAG = "Join";
	private static final String MITER_LIMIT_TAG = "MiterLimit";
	private static final String DASH_TAG = "Dash";
	private static final String DASH_OFFSET_TAG = "DashOffset";
	private static final String DASH_PATTERN_TAG = "DashPattern";
	
	private static final String CAP_TAG = "Cap";
	
	/**
	 * Target of reading and source of writing; when it is null, the first DrawParam start tag
	 * creates it and names it by its ID.
	 */
	private ralleza.office.dom.model.LinkNode drawParam = null;
	private ralleza.office.dom.model.Document2 document = null;
	
	/**
	 * Raw name of the colour child last started, which finishElement reads to tell a fill from a
	 * stroke; every start tag passed to this handler clears it first.
	 */
	private String currentElement=null;

	public DrawParamHandler(ralleza.office.dom.model.Document2 doc, ralleza.office.dom.model.LinkNode dp) {
		super();
		document = doc;
		drawParam = dp;
		
		setCurrentPrefix("http://www.ofdspec.org");
	}
	
	public ralleza.office.dom.model.LinkNode getDrawParam() {
		return drawParam;
	}

	
	@Override
	public void startElement(String uri, String loc, String raw,
			Attributes a) {
		// Both resets happen before any match, so text is recorded only for the four child
		// elements selected at the end of this method.
		currentElement=null;
		super.setRecording(false);
		
		if(matchesName(DRAW_PARAM_TAG, raw)) {
			if(this.isIndent()) {
				System.out.println(getClass().getSimpleName()+"开始解析'"+getElementName()+"'");
			}
			
			String id = super.getAttributeValue(a,"ID");
			// A node passed to the constructor keeps its own name; the ID attribute names only a
			// node created here.
			if(drawParam==null) {
				drawParam = new ralleza.office.dom.model.LinkNode(id,null);
				drawParam.setName(id);
			}
			
			String relative = super.getAttributeValue(a, RELATIVE_TAG);
			if(hasValue(relative)) {
				// Relative names another draw parameter that the document already holds; when none
				// is found, the reference is dropped without error.
				app.office.dom.ElementNode res = document.findDrawParam(relative);
				if (res != null)
					drawParam.setParentStyle(res);
			}
			
			ralleza.office.dom.model.PropertySet drawStyle = drawParam.getProperties();

			// Width and LineWidth both set the line width, and LineWidth is applied second, so
			// Width="1" with LineWidth="0.5" leaves 0.5; a non-numeric value throws
			// NumberFormatException.
			String width = super.getAttributeValue( a, WIDTH_TAG);
			if(hasValue(width)) {
				drawStyle.setLineWidth(Float.valueOf(width).floatValue());	
			}
			
			String lineWidth = super.getAttributeValue( a, LINE_WIDTH_TAG);
			if(hasValue(lineWidth)) {
				drawStyle.setLineWidth(Float.valueOf(lineWidth).floatValue());
			}
			
			String cap = super.getAttributeValue(a, CAP_TAG);
			// The parsed cap is stored twice: cast to int as the line cap, and unconverted as the
			// line arrow.
			if(hasValue(cap)){
				/* 这里需要对cap进行解析 */
				drawStyle.setLineCap((int) app.office.dom.ValueMapper.parseLineCap(cap));
				
				drawStyle.setLineArrow(app.office.dom.ValueMapper.parseLineCap(cap));
			}
			
			String join = super.getAttributeValue(a, JOIN_TAG);
			if(hasValue(join)) {
				// Join is kept in the line-style property, which writeIndent turns back into Join.
				drawStyle.setLineStyle(ralleza.office.dom.model.AttributeConverter.parseLineJoin(join));
			}

			String limit = super.getAttributeValue(a, MITER_LIMIT_TAG);
			if(hasValue(limit)) {
				// MiterLimit is kept in the min-spacing property and is written back from it
				// without scaling.
				drawStyle.setMinSpacing(Float.valueOf(limit).floatValue());
			}
			
			String dOffset = super.getAttributeValue(a, DASH_OFFSET_TAG);
			if(hasValue(dOffset)) {
				drawStyle.setDashOffset(Float.valueOf(dOffset).floatValue());
			}
			
			String dPattern = super.getAttributeValue(a, DASH_PATTERN_TAG);
			if(hasValue(dPattern)) {
				drawStyle.setDashPattern(StringTool.getFloatArray(dPattern));
			}
	
		} else if(matchesName(FILL_COLOR_TAG, raw)){
			// The colour handler is registered with the reader and given this start tag directly,
			// so it sees the element's attributes; currentElement records which child this was.
			OFDColor part=new OFDColor(document);
			part.setParent(this);
			part.setElementName(raw);
			getReader().addElement(part);
			part.startElement(uri, loc, raw, a);
			currentElement=raw;
			// actually color will set to drawParam in finishElement(part)
		} else if(matchesName(STROKE_COLOR_TAG, raw)){
			OFDColor part=new OFDColor(document);
			part.setParent(this);
			part.setElementName(raw);
			getReader().addElement(part);
			part.startElement(uri, loc, raw, a);
			// actually color will set to drawParam in finishElement(part)
			currentElement=raw;
		} else if(matchesName(WIDTH_TAG, raw)){
			// Recording is switched on so endElement can read the element's text; this child text
			// overrides the matching start-tag attribute because it is applied later.
			setRecording(true);			
		} else if(matchesName(JOIN_TAG, raw)){
			setRecording(true);
		} else if(matchesName(DASH_TAG, raw)){
			setRecording(true);
		} else if(matchesName(CAP_TAG, raw)){
			setRecording(true);
		}
	}

	@Override
	public void endElement(String uri, String loc, String raw){
		super.endElement(uri, loc, raw);
		
		// Assumes drawParam was set by the constructor or by a DrawParam start tag before this end
		// tag.
		ralleza.office.dom.model.PropertySet drawStyle = drawParam.getProperties();
		
		if(matchesName(WIDTH_TAG, raw)) {
			String value = getText();
			if(hasValue(value)) {
				drawStyle.setLineWidth(Float.parseFloat(value));
			}
		} else if(matchesName(JOIN_TAG, raw)){
			String value = getText();
			if(hasValue(value)) {				
				drawStyle.setLineStyle(ralleza.office.dom.model.AttributeConverter.parseLineJoin(value));
			}
		} else if(matchesName(DASH_TAG, raw)){
			String value = getText();
			if(hasValue(value)) {
				drawStyle.setDashPattern(StringTool.getFloatArray(value));
			}
		} else if(matchesName(CAP_TAG, raw)) {
			String value = getText();
			
			if(hasValue(value)) {
				drawStyle.setLineCap((int)app.office.dom.ValueMapper.parseLineCap(value));
				drawStyle.setLineArrow(app.office.dom.ValueMapper.parseLineCap(value));
			}
		}
		
		// Recording is turned off after every end tag so that text from later siblings is not
		// added to the recorded value.
		super.setRecording(false);
	}
	
	@Override
	public void finishElement(ralleza.office.io.XmlNodeHandler part) {
		if(part instanceof OFDColor) {
			OFDColor c=(OFDColor)part;
			// A colour goes to the background for FillColor and to the foreground for any other
			// child, that is StrokeColor; a fill style is kept, as the effect, only for FillColor.
			ralleza.office.color.SpreadsheetColor pc = c.getFill();
			ralleza.office.dom.shape2.FillStyle drawFill=c.getFillStyle();
			
			if(pc != null) {
			
				if(matchesName(FILL_COLOR_TAG, this.currentElement)) {
					
					drawParam.getProperties().setBackgroundColor(pc);
				} else {
					
					drawParam.getProperties().setForegroundColor(pc);
				}	
			}
			if(drawFill!=null&&matchesName(FILL_COLOR_TAG, this.currentElement)) {
					drawParam.getProperties().setEffect(drawFill);
			}
		}
		
		// The base class is told only after the values have been copied into the properties.
		super.finishElement(part);

	}
	
	@Override
	public void writeIndent(Writer os, int indentLevel){
		/* <DrawParam> */
		writeText(os,indentLevel,getElementName(DRAW_PARAM_TAG));
		
		// Each attribute below is written only when the property set reports its key as present,
		// so properties never read or set are left out.
		ralleza.office.dom.model.PropertySet drawStyle = drawParam.getProperties();
		
		/* line cap */
		if(drawStyle.hasAttribute(1073938447)) {
			int cap=drawStyle.getLineCap();
			writeAttr(os,formatName(CAP_TAG,1),app.office.dom.ValueMapper.formatLineCap(cap));
		}
		
		
		/* dash offset, scaled as the line width below and a path's own dashes (OFDPathObject) */
		if(drawStyle.hasAttribute(1073938456)) {
			// For example, an offset of 2 with a scale of 0.5 is written as 1.
			float offset=drawStyle.getDashOffset()*getScale();
			writeDoubleAttr(os,formatName(DASH_OFFSET_TAG,1),offset);
		}
		
		/* dash pattern */
		if(drawStyle.hasAttribute(1073938448)) {
			float[] pattern=drawStyle.getDashPattern();
			if(pattern!=null) {
				// Each element of the array returned by getDashPattern is multiplied in place, so
				// a pattern of 3 and 1 with scale 2 is written as 6 and 2.
				for(int i=0;i<pattern.length;i++)
					pattern[i]*=getScale();
				writeAttr(os,formatName(DASH_PATTERN_TAG,1),
					StringTool.floatArrayToStr(pattern));
			}
		}
		
		// ID is written unconditionally, taken from the node's name.
		writeAttr(os,formatName("ID", 1),drawParam.getName());
		
		/* line style */
		if(drawStyle.hasAttribute(1073938445)) {
			int style = drawStyle.getLineStyle();
			
			writeAttr(os,formatName(JOIN_TAG, 1),
					ralleza.office.dom.model.AttributeConverter.formatLineJoin(style));
		}
		
		/* line width */
		if(drawStyle.hasAttribute(1073938444)) {
			// The width is always written as LineWidth, never as Width, even when it was read from
			// Width.
			float width = drawStyle.getLineWidth()*getScale();
			writeDoubleAttr(os,formatName(LINE_WIDTH_TAG, 1),width);
		}
		
		/* min spacing */
		if(drawStyle.hasAttribute(1073938446)) {
			float mMax = drawStyle.getMinSpacing();
			writeDoubleAttr(os,formatName(MITER_LIMIT_TAG, 1),mMax);
		}
		
		// Relative names the parent style that was found while reading.
		if(drawParam.getParentStyle()!=null) {
			writeAttr(os,formatName(RELATIVE_TAG, 1),drawParam.getParentStyle().getName());
			
		}
		
		closeStartTag(os,indentLevel);
		
		/* <FillColor> */
		
		if (drawStyle.hasAttribute(1073938450)) {
			// At most one FillColor is written: a stored fill effect is preferred over a plain
			// background colour.
			OFDColor part =new OFDColor(this.document);
			part.setElementName(FILL_COLOR_TAG);
			part.setFill(drawStyle.getEffect());
			part.writeIndent(os, indentLevel+1);
		} else if (drawStyle
				.hasAttribute(1073938437)) {
			OFDColor part = new OFDColor(this.document);
			part.setElementName(FILL_COLOR_TAG);
			part.setColorValue(drawStyle.getBackgroundColor());
			part.writeIndent(os, indentLevel+1);
		}
		/* <StrokeColor> */
		if (drawStyle.hasAttribute(1073938438)) {
			// The stroke colour is taken from the foreground property that finishElement set.
			OFDColor part = new OFDColor(this.document);
			part.setColorValue(drawStyle.getForegroundColor());
			part.setElementName(STROKE_COLOR_TAG);
			part.writeIndent(os, indentLevel+1);
		}
	
		writeEndElement(os,indentLevel);
	}
}
