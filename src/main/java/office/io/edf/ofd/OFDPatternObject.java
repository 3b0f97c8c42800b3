/*
 * Reads and writes an OFD Pattern element as a VectorFill whose group shape holds the cell's
 * drawing objects. startElement fills the VectorFill from the Pattern attributes and records the
 * CellContent ID. For each image, text, path, composite, video or page block element inside, it
 * starts a child handler registered with the context. finishElement gathers each finished child's
 * model object into a shared list and rebuilds the fill's group shape from it. writeIndent writes
 * the attributes back scaled by getScale, then writes the cell's image, text and path shapes
 * through new handlers.
 */
package office.io.edf.ofd;

import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.VectorFill;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.XmlNodeHandler;
import office.util.TransformUtil;
import ralleza.util.StringTool;

import java.awt.geom.AffineTransform;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 图案信息解析类
 *
 */
public class OFDPatternObject extends BaseOfdHandler {

	/**
	 * 图案
	 */
	private static final String PATTERN_ELEMENT      = "Pattern";

	private static final String WIDTH_ATTR           = "Width";

	private static final String HEIGHT_ATTR          = "Height";

	private static final String XSTEP_ATTR           = "XStep";

	private static final String YSTEP_ATTR           = "YStep";

	private static final String REFLECT_METHOD_ATTR  = "ReflectMethod";

	private static final String CTM_ATTR             = "CTM";

	private static final String RELATIVE_TO_ATTR     = "RelativeTo";

	/**
	 * 图案单元
	 */
	private static final String CELL_CONTENT_ELEMENT = "CellContent";

	private static final String THUMBNAIL_ATTR       = "Thumbnail";

	/**
	 * 图像对象
	 */
	private static final String IMAGE_OBJECT_ELEMENT = "ImageObject";

	private static final String TEXT_OBJECT_ELEMENT = "TextObject";

	private static final String PATH_OBJECT_ELEMENT = "PathObject";

	private static final String COMPOSITE_OBJECT_ELEMENT = "CompositeObject";

	private static final String VIDEO_OBJECT_ELEMENT = "VideoObject";

	private static final String PAGE_BLOCK_ELEMENT = "PageBlock";



	/**
	 * Document handed to every child handler and used to allocate IDs.
	 */
	private Document2 document17;

	/**
	 * Fill being built or written. It must be set, by a Pattern start or by the constructor,
	 * before finishElement or writeIndent runs.
	 */
	private VectorFill patternData;

	/**
	 * CellContent ID, given to the group shape as its name.
	 */
	private String patternId;

	/**
	 * Model objects of all finished children, in order; the group shape is rebuilt from the whole
	 * list after each child.
	 */
	private List children  = new ArrayList(1);

	public OFDPatternObject(Document2 doc) {
		this.document17 = doc;
		setCurrentPrefix("http://www.ofdspec.org");
	}
	
	public OFDPatternObject(Document2 doc, VectorFill pattern) {
		this(doc);
		this.patternData = pattern;
	}

	@Override
	public void startElement(String namespaceURI, String localName,String qName, Attributes atts) {
		if (this.matchesName(PATTERN_ELEMENT, qName)) {
			if (isIndent()) {
				System.out.println(this.getClass().getSimpleName()
						+ "开始解析'" + this.getElementName() + "'");
			}
			// Each Pattern start replaces the fill, but children and patternId keep whatever
			// earlier parsing left in them.
			patternData = new VectorFill();

			String id = super.getAttributeValue(atts, "ID");
			if (hasValue(id)) {
				patternData.setName(id);
			}

			// Width goes to both offsetX and width, and XStep, when present, then overwrites
			// width. So Width=10 with XStep=12 leaves offsetX 10 and width 12, while Width alone
			// leaves both at 10. Height and YStep do the same with offsetY and height.
			String val = super.getAttributeValue(atts, WIDTH_ATTR);
			if (hasValue(val)) {
				patternData.setOffsetX(Float.valueOf(val).floatValue());
				patternData.setWidth(Float.valueOf(val).floatValue());
			}

			val = super.getAttributeValue(atts, HEIGHT_ATTR);
			if (hasValue(val)) {
				patternData.setOffsetY(Float.valueOf(val).floatValue());
				patternData.setHeight(Float.valueOf(val).floatValue());
			}

			val = super.getAttributeValue(atts, XSTEP_ATTR);
			if (hasValue(val)) {
				patternData.setWidth(Float.valueOf(val).floatValue());
			}

			val = super.getAttributeValue(atts, YSTEP_ATTR);
			if (hasValue(val)) {
				patternData.setHeight(Float.valueOf(val).floatValue());
			}

			val = super.getAttributeValue(atts, REFLECT_METHOD_ATTR);
			if (hasValue(val)) {
				// An absent ReflectMethod stores 0, which writeIndent again treats as absent.
				patternData.setFlags(AttributeConverter.parseSplitMode(val));
			} else {
				patternData.setFlags((byte) 0);
			}

			val = super.getAttributeValue(atts, CTM_ATTR);
			if (hasValue(val)) {
				AffineTransform transform  = TransformUtil.fromMatrix(StringTool.getFloatArray(val));
				patternData.setTransform(transform);
			}

			val = super.getAttributeValue(atts, RELATIVE_TO_ATTR);
			if (hasValue(val)) {
				patternData.setMode(AttributeConverter.parseObjectType(val));
			}
		} else if (this.matchesName(CELL_CONTENT_ELEMENT, qName)) {
			String id = super.getAttributeValue(atts, "ID");
			if (hasValue(id)) {
				patternId = id;
			}

			// 如果设置了缩略图
			String thumbnail = super.getAttributeValue(atts, THUMBNAIL_ATTR);
		} else {
			// 创建图像对象并设置文档信息
			if (this.matchesName(IMAGE_OBJECT_ELEMENT, qName)) {
				// Each child handler gets the document, this handler as parent and a place in the
				// context, then receives this same start event so it reads its element's own
				// attributes.
				OFDImageObject handler = new OFDImageObject(document17,null);
				handler.setElementName(qName);
				handler.setParent(this);
				this.getContext().addChild(handler);
				handler.startElement(namespaceURI, localName, qName, atts);
			} else if (this.matchesName(TEXT_OBJECT_ELEMENT, qName)) {
				TextObjectHandler handler = new TextObjectHandler(document17,null);
				handler.setElementName(qName);
				handler.setParent(this);
				this.getContext().addChild(handler);
				handler.startElement(namespaceURI, localName, qName, atts);
			} else if (this.matchesName(PATH_OBJECT_ELEMENT, qName)) {
				OFDPathObject pathObject = new OFDPathObject(document17,null);
				pathObject.setElementName(qName);
				pathObject.setParent(this);
				this.getContext().addChild(pathObject);
				pathObject.startElement(namespaceURI, localName, qName, atts);

			} else 	if (this.matchesName(COMPOSITE_OBJECT_ELEMENT, qName)) {
				CompositeObjectElement pathObject = new CompositeObjectElement(document17,null);
				pathObject.setElementName(qName);
				pathObject.setParent(this);
				this.getContext().addChild(pathObject);
				pathObject.startElement(namespaceURI, localName, qName, atts);

			}else if (this.matchesName(VIDEO_OBJECT_ELEMENT, qName)) {
				VideoObjectElement pathObject = new VideoObjectElement(document17,null);
				pathObject.setElementName(qName);
				pathObject.setParent(this);
				this.getContext().addChild(pathObject);
				pathObject.startElement(namespaceURI, localName, qName, atts);

			}else if (this.matchesName(PAGE_BLOCK_ELEMENT, qName)) {
				OFDPageBlock pathObject = new OFDPageBlock(document17,null);
				pathObject.setElementName(qName);
				pathObject.setParent(this);
				this.getContext().addChild(pathObject);
				pathObject.startElement(namespaceURI, localName, qName, atts);

			}
		}

	}

	@Override
	public void finishElement(XmlNodeHandler child) {
		// These checks are separate ifs. A child that matches none adds nothing, but the group
		// shape is still rebuilt.
		if(child instanceof OFDImageObject){
			ralleza.office.dom.model.ImageShape image = ((OFDImageObject)child).getImageObject();
			children.add(image);
		}
		if(child instanceof TextObjectHandler){
			ralleza.office.dom.model.TextObject object =  ((TextObjectHandler)child).getTextObject();
			// Text objects with no runs are dropped.
			if(object.runCount()>0){
				children.add(object);
			}
		}
		if(child instanceof OFDPathObject){
			ralleza.office.dom.model.PathShape object =  ((OFDPathObject)child).getPathObject();
			children.add(object);
		}
		if(child instanceof CompositeObjectElement){
			ralleza.office.dom.model.ImageObject image = ((CompositeObjectElement)child).getCompositeObject();
			children.add(image);
		}
		if(child instanceof VideoObjectElement){
			ralleza.office.dom.model.SubImageShape image = 	((VideoObjectElement)child).getVideoObject();
			children.add(image);
		}
		if(child instanceof OFDPageBlock){
			ralleza.office.dom.model.GroupShape object = ((OFDPageBlock)child).getBlock();
			// A page block is flattened: its children are added one by one, not the block itself.
			for(int i = 0;i<object.getChildCount();i++){
				ralleza.office.dom.model.BaseShape shape = (ralleza.office.dom.model.BaseShape)object.getChild(i);
				children.add(shape);
			}
		}
		// Rebuilt on every call, so the fill holds all children seen so far. The shape is tied to
		// the document and named after the CellContent ID, which stays null if CellContent had
		// none.
		patternData.setShape(new ralleza.office.dom.model.GroupShape(children));
		patternData.getShape().setContext(document17);
		patternData.getShape().setName(patternId);
		super.finishElement(child);
	}

	@Override
	public void writeIndent(Writer out, int stepCount) {
		this.writeText(out, stepCount, this.prefixWithCurrent(PATTERN_ELEMENT));
		if (patternData.getTransform() != null) {
			AffineTransform transform = patternData.getTransform();
			double[] m = new double[6];
			transform.getMatrix(m);
			// Only the translation entries m[4] and m[5] are scaled, as lengths; the linear part
			// stays as parsed. At scale 2, a move of 5,5 becomes 10,10.
			m[4] = m[4] * this.getScale();
			m[5] = m[5] * this.getScale();
			StringBuffer data = new StringBuffer();
			for (int i = 0; i < m.length; i++) {
				data.append(StringTool.getStrValue(m[i], 3) + " ");
			}
			data.delete(data.length() - 1, data.length());
			this.writeStringAttr(out, this.formatName(
					CTM_ATTR, 1), new String(data));
		}

		// Height comes from offsetY, the parsed Height, not from height, which may hold YStep.
		this.writeDoubleAttr(out, this.formatName(
				HEIGHT_ATTR,1), patternData.getOffsetY()
				* this.getScale());
		
		if(patternData.getName()!=null){
			this.writeStringAttr(out, this.formatName(
					"ID",1),patternData.getName());
		}else{
			// A fill with no name gets a new ID, stored back so later writes of the same fill use
			// it.
			String id = document17.allocateId(patternData.getClass());
			this.writeStringAttr(out, this.formatName(
					"ID",1),id);
			patternData.setName(id);
		}

		if(patternData.getFlags()!=0){
			this.writeStringAttr(out, this.formatName(
					REFLECT_METHOD_ATTR,1),AttributeConverter.formatSplitMode((int) patternData.getFlags()));
		}
		if(patternData.getMode()!=0){
			this.writeStringAttr(out, this.formatName(
					RELATIVE_TO_ATTR,1),AttributeConverter.formatObjectType(patternData.getMode()));
		}
		
		this.writeDoubleAttr(out, this.formatName(
				WIDTH_ATTR,1), patternData.getOffsetX()
				* this.getScale());
		
		//XStep及ystep可以选则性输出
		if(patternData.getWidth()>0){
			float offset = Math.abs(patternData.getWidth()-patternData.getOffsetX());
			if(offset>0.0001){
				this.writeDoubleAttr(out, this.formatName(
						XSTEP_ATTR,1), patternData.getWidth()
						* this.getScale());
			}			
		}
		
		if(patternData.getHeight()>0){
			float offset = Math.abs(patternData.getHeight()-patternData.getOffsetY());
			if(offset>0.0001){
				this.writeDoubleAttr(out, this.formatName(
						YSTEP_ATTR,1), patternData.getHeight()
						* this.getScale());
			}
		}		

		// Ends the Pattern start tag, so every attribute must be written before this point.
		this.closeStartTag(out, stepCount);

		this.writeText(out, stepCount + 1, this
				.prefixWithCurrent(CELL_CONTENT_ELEMENT));
		this.closeStartTag(out, stepCount + 1);

		// 输出填充的实际
		for (int i = 0; i < patternData.getShape().getChildCount(); i++) {
			UofNode node = patternData.getShape().getChild(i);

			if (node instanceof ralleza.office.dom.model.ImageShape) {
				ralleza.office.dom.model.ImageShape image  = (ralleza.office.dom.model.ImageShape) node;
				OFDImageObject handler = new OFDImageObject(document17, image);
				handler.setElementName(IMAGE_OBJECT_ELEMENT);
				handler.writeIndent(out, stepCount + 2);
			}else if(node instanceof ralleza.office.dom.model.TextObject){
				ralleza.office.dom.model.TextObject text  = (ralleza.office.dom.model.TextObject) node;
				TextObjectHandler handler = new TextObjectHandler(document17, text);
				handler.setElementName(TEXT_OBJECT_ELEMENT);
				handler.writeIndent(out, stepCount + 2);
			}else if(node instanceof ralleza.office.dom.model.PathShape){
				ralleza.office.dom.model.PathShape path  = (ralleza.office.dom.model.PathShape) node;
				OFDPathObject handler = new OFDPathObject(document17, path);
				// A non-zero state of this writer is passed on to the path writer; otherwise the
				// path writer keeps its own state.
				if(this.getState()!=0){
					handler.setState(this.getState());
				}	
				handler.setElementName(PATH_OBJECT_ELEMENT);
				handler.writeIndent(out, stepCount + 2);
			}
		}
		// The two writeEmpty calls pair with the CellContent and Pattern openings, innermost
		// first.
		this.writeEmpty(out, stepCount + 1);
		this.writeEmpty(out, stepCount);
	}



	/**
	 * Returns the fill built by parsing or given to the constructor; it is null before either.
	 */
	public FillStyle getPattern() {
		return this.patternData;
	}

}
