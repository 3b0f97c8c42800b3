/*
 * Reads an OFD Layer element into a Layer and writes a Layer back out, giving each kind of child
 * object its own handler in both directions. During parsing, startElement fills the layer's ID,
 * type and DrawParam link from the layer's own tag. For each recognized child element it creates a
 * handler, registers it with the parsing context and forwards the start event. finishElement later
 * takes the finished shape from that handler and adds it to the layer. Writing goes through
 * writeIndent, which emits the attributes, closes the start tag and writes every child through a
 * handler chosen by the child's type.
 */
package office.io.edf.ofd;

import ralleza.office.color.ColorSpace2;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.document.UofNode;
import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.GroupShape;
import ralleza.office.dom.model.ImageObject;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.LayerProperties;
import ralleza.office.dom.model.LinkNode;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.model.StyledTextItem;
import ralleza.office.dom.model.SubImageShape;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.ObjectSvgRef;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;

public class OFDLayer extends BaseOfdHandler {
    
    protected static final String LAYER_TAG = "Layer";
    
    private static final String DRAW_PARAM_TAG = "DrawParam";
    
    private static final String PATH_OBJECT_TAG = "PathObject";
    
    private static final String TEXT_OBJECT_TAG = "TextObject";
    
    private static final String SVG_OBJECT_TAG = "SvgObject";
    
    private static final String IMAGE_OBJECT_TAG = "ImageObject";
    
    private static final String VIDEO_OBJECT_TAG = "VideoObject";
    
    private static final String PAGE_BLOCK_TAG = "PageBlock";
    
    private static final String COMPOSITE_OBJECT_TAG = "CompositeObject";
    
    private Document2 document = null;
    
    private Layer layer = null;
    
    
    public OFDLayer(Document2 document, Layer layer) {
    	this.document = document;
    	this.layer = layer;
    	setNamespace("http://www.ofdspec.org");
    }
    
    
    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) {
    	// The layer's own tag sets its properties; any other element is checked against the child
    	// object tags below, and one matching none of them gets no handling here, not even a call
    	// to the base class.
    	if (matchesElement(getElementName(), qName)) {
    	    if (isDebugEnabled())
    		System.out.println(this.getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
    		// A layer passed to the constructor is filled in place; a fresh one is created only
    		// when none was given.
    		if (layer == null)
    		    layer = new Layer();
    		String layerId = super.getAttributeValue(attributes, "ID");
    		LayerProperties properties = layer.getProperties();
    		if (hasValue(layerId))
    		    properties.setLayerId(layerId);
    		String type = super.getAttributeValue(attributes, "Type");
    		// When the Type attribute is absent the layer type falls back to 2.
    		if (hasValue(type))
    		    properties.setLayerType((int) AttributeConverter.parseLayerType(type));
    		else
    		    properties.setLayerType(2);
    		String drawParam = super.getAttributeValue(attributes, DRAW_PARAM_TAG);
    		if (hasValue(drawParam)) {
    			// The DrawParam ID is looked up among the document's draw params; if none
    			// matches, the layer style's parent is left as it is.
    			app.office.dom.ElementNode link = document.findDrawParam(drawParam);
    			if (link != null)
    				layer.getStyle().setParent(link);
    		}
    	} else if (matchesElement(COMPOSITE_OBJECT_TAG, qName)) {
    		// Every child branch follows the same order: the handler starts with no model so it
    		// builds its own, gets this layer as parent and the tag as its element name, and is
    		// registered with the context before the start event is forwarded. The element name
    		// must be set before forwarding, because the child handlers build their shape only
    		// when the incoming tag equals their element name.
    		CompositeObjectElement childHandler = new CompositeObjectElement(document, null);
    		childHandler.setParent(this);
    		childHandler.setElementName(qName);
    		getContext().addChildHandler(childHandler);
    		childHandler.startElement(uri, localName, qName, attributes);
    	} else if (matchesElement(SVG_OBJECT_TAG, qName)) {
    		OFDSVGObject ofdSVG = new OFDSVGObject(document, null);
    		ofdSVG.setParent(this);
    		ofdSVG.setElementName(qName);
    		getContext().addChildHandler(ofdSVG);
    		ofdSVG.startElement(uri, localName, qName, attributes);
    	} else if (matchesElement(TEXT_OBJECT_TAG, qName)) {
    		TextObjectHandler handler = new TextObjectHandler(document, null);
    		handler.setParent(this);
    		handler.setElementName(qName);
    		getContext().addChildHandler(handler);
    		handler.startElement(uri, localName, qName, attributes);
    	} else if (matchesElement(PATH_OBJECT_TAG, qName)) {
    		OFDPathObject pathObject = new OFDPathObject(document, null);
    		pathObject.setParent(this);
    		pathObject.setElementName(qName);
    		getContext().addChildHandler(pathObject);
    		pathObject.startElement(uri, localName, qName, attributes);
    	} else if (matchesElement(IMAGE_OBJECT_TAG, qName)) {
    		OFDImageObject imageObject = new OFDImageObject(document, null);
    		imageObject.setParent(this);
    		imageObject.setElementName(qName);
    		getContext().addChildHandler(imageObject);
    		imageObject.startElement(uri, localName, qName, attributes);
    	} else if (matchesElement(VIDEO_OBJECT_TAG, qName)) {
    		VideoObjectElement videoObject = new VideoObjectElement(document, null);
    		videoObject.setParent(this);
    		videoObject.setElementName(qName);
    		getContext().addChildHandler(videoObject);
    		videoObject.startElement(uri, localName, qName, attributes);
    	} else if (matchesElement(PAGE_BLOCK_TAG, qName)) {
    		OFDPageBlock pageBlock = new OFDPageBlock(document, null);
    		pageBlock.setParent(this);
    		pageBlock.setElementName(qName);
    		getContext().addChildHandler(pageBlock);
    		pageBlock.startElement(uri, localName, qName, attributes);
    	}
    }
    
    
    @Override
    public void finishElement(XmlNodeHandler handler) {
    	// Runs when a child handler finishes; the branch for its type takes the built shape and
    	// adds it to the layer, and only after that is the base class told the child is done.
    	if (handler instanceof CompositeObjectElement) {
    	    ImageObject obj = ((CompositeObjectElement)handler).getCompositeObject();
    	    // An object whose ResourceID finds no unit is left out, as it has nothing to show.
    	    if (obj != null && obj.getImageData() != null && layer != null)
    			layer.addChild((ShapeElement)obj);
    	} else if (handler instanceof OFDSVGObject) {
    	    ObjectSvgRef obj = ((OFDSVGObject)handler).getSvg();
    	    if (obj != null && layer != null)
    			layer.addChild((ShapeElement) obj);
    	} else if (handler instanceof TextObjectHandler) {
    	    TextObject obj = ((TextObjectHandler)handler).getTextObject();
    	    // Text objects with no runs are not added to the layer.
    	    if (obj.runCount() > 0)
    	    	layer.addChild((ShapeElement) obj);
    	} else if (handler instanceof OFDPathObject) {
    	    PathShape shape = ((OFDPathObject)handler).getPathObject();
    	    if (shape != null) {
    	    	layer.addChild((ShapeElement) shape);
    	    	// Besides adding the shape to the layer, its path data is registered with the
    	    	// document.
    	    	if (shape.getPathData() != null)
    	    		document.registerGraphic(shape.getPathData());
    	    }
    	} else if (handler instanceof VideoObjectElement) {
    	    SubImageShape obj = ((VideoObjectElement)handler).getVideoObject();
    	    if (obj != null && layer != null)
    			layer.addChild((ShapeElement) obj);
    	} else if (handler instanceof OFDImageObject) {
    	    ImageShape obj = ((OFDImageObject)handler).getImageObject();
    	    if (obj != null && layer != null)
    			layer.addChild((ShapeElement) obj);
    	} else if (handler instanceof OFDPageBlock) {
    	    // A page block is not kept as a group: each of its leaf shapes is added to the layer
    	    // directly, in the order getLeafShapes returns them, and the block object itself is
    	    // not added.
    	    GroupShape shape = ((OFDPageBlock)handler).getBlock();
    	    if (shape != null && layer != null) {
    	    	List list = shape.getLeafShapes();
    			if (list != null) {
    			    Iterator<UofNode> it = list.iterator();
    			    while (it.hasNext())
    			    	layer.addChild((ShapeElement) it.next());
    			}
    		}
    	}
    	super.finishElement(handler);
    }
    
    
    @Override
    public void writeIndent(Writer writer, int level) {
    	// All attributes must be written between opening the tag and closeStartTag; the children
    	// follow after it, one level deeper.
    	writeText(writer, level, prefixWithCurrent(LAYER_TAG));
    	PropertySet style = layer.getStyle();
    	// DrawParam is written as the name of the style's parent, the link set in startElement
    	// when a DrawParam was read.
    	if (style.hasAttribute(-3))
    	    writeStringAttr(writer, formatName(DRAW_PARAM_TAG, 1), style.getParent().getName());
    	LayerProperties properties = layer.getProperties();
    	// getLayerId gives "" where no ID is stored, so whether one is stored is asked.
    	if (properties.hasAttribute(1073872903))
    	    writeStringAttr(writer, formatName("ID", 1), properties.getLayerId());
    	else {
    	    // With no stored ID, one is obtained from the document and saved on the properties, so
    	    // the same ID is written again on the next call.
    	    String id = document.registerObject(layer.getClass());
    	    properties.setLayerId(id);
	    	writeStringAttr(writer, formatName("ID", 1), id);
    	}
    	if (properties.hasAttribute(1073872899))
    	    writeStringAttr(writer, formatName("Type", 1), AttributeConverter.formatLayerType(properties.getLayerType()));
    	closeStartTag(writer, level);
    	// Each child is tested against the model types in this order and only the first matching
    	// branch writes it; a child of none of these types is skipped without output.
    	for (int i = 0; i < layer.getChildCount(); i++) {
    	    UofNode child = layer.getChild(i);
    	    if (child instanceof ImageObject) {
        		ImageObject image = (ImageObject) child;
        		CompositeObjectElement compositeObject = new CompositeObjectElement(document, image);
        		compositeObject.setParent(this);
        		compositeObject.writeIndent(writer, level + 1);
        	} else if (child instanceof ObjectSvgRef) {
        		ObjectSvgRef svg = (ObjectSvgRef) child;
        		OFDSVGObject svgObj = new OFDSVGObject(document, svg);
        		svgObj.setParent(this);
        		svgObj.writeIndent(writer, level + 1);
        	} else if (child instanceof TextObject) {
        		TextObject textObj = (TextObject) child;
        		TextObjectHandler handler = new TextObjectHandler(document, textObj);
        		handler.setElementName(TEXT_OBJECT_TAG);
        		handler.setParent(this);
        		handler.writeIndent(writer, level + 1);
        	} else if (child instanceof PathShape) {
        		PathShape shape = (PathShape) child;
        		OFDPathObject pathObject = new OFDPathObject(document, shape);
        		// A non-zero state of this layer writer is passed on to the path writer; zero
        		// leaves the path writer's own state as it is.
        		if (getState() != 0)
        			pathObject.setState(getState());
        		pathObject.setElementName(PATH_OBJECT_TAG);
        		pathObject.setParent(this);
        		pathObject.writeIndent(writer, level + 1);
        	} else if (child instanceof ImageShape) {
        		ImageShape imageObj = (ImageShape) child;
        		// A SubImageShape is written as a video object and any other ImageShape as an
        		// image object; both reach this branch, so this inner test picks between them.
        		if (imageObj instanceof SubImageShape) {
        		    VideoObjectElement videoObject = new VideoObjectElement(
        				document, (SubImageShape) imageObj);
        		    videoObject.setParent(this);
        		    videoObject.writeIndent(writer, level + 1);
        		} else {
        		    OFDImageObject ofdImage = new OFDImageObject(document, imageObj);
        		    ofdImage.setParent(this);
        		    ofdImage.writeIndent(writer, level + 1);
        		}
        	} else if (child instanceof GroupShape) {
        		GroupShape block = (GroupShape) child;
        		OFDPageBlock pageBlock = new OFDPageBlock(document, block);
        		pageBlock.setParent(this);
        		pageBlock.writeIndent(writer, level + 1);
        	}
    	}
    	writeEmpty(writer, level);
    }
    
    
    public Layer getLayer() {
        return layer;
    }

    
    /**
     * Builds a document with one page and one layer holding an SVG reference and a composite image
     * object whose image data points back at that SVG, then exports the layer with XmlExporter.
     */
    public static void main(String[] args) {
	Document2 document = new Document2();
	Page page = new Page();
	document.addSection(page);
	Layer layer = new Layer();
	page.addLayer(layer);
	layer.getProperties().setLayerId("100");
	layer.getProperties().setLayerType(2);
	ObjectSvgRef svg = new ObjectSvgRef();
	svg.setFilePath("Doc_0/Page1/svg.xml");
	layer.addChild((ShapeElement) svg);
	ImageObject imageObj = new ImageObject();
	StyledTextItem item = new StyledTextItem();
	item.setStyle(new GroupShape());
	item.getStyle().setSvgRef(svg);
	item.setName("1000");
	imageObj.setImageData(item);
	PropertySet properties = imageObj.getProperties();
	properties.setLocked(false);
	properties.setLineWidth(2.5f);
	properties.setLineCap(2);
	properties.setLineStyle(1);
	SpreadsheetColor color = SpreadsheetColor.BEIGE;
	color.setColorSpace(ColorSpace2.ARGB_SPACE);
	properties.setForegroundColor(color);
	layer.addChild((ShapeElement) imageObj);
	OFDLayer lObj = new OFDLayer(document, layer);
	XmlExporter.writeObject("layer.xml", lObj);
	
    }

}
