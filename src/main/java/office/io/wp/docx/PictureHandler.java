/*
 * Parses a DrawingML picture by handing the pic:pic element to a nested PictureParser and
 * attaching the embedded image named by a:blip; it writes picture content through TextBoxContent.
 * startElement pushes the nested parser on the shared parser stack and forwards the start event to
 * it. finishElement pops the stack when a handler reports it is done, so pushes and pops must stay
 * paired. The picture field is replaced by the nested parser's result and later receives the
 * image.
 */
package office.io.wp.docx;

import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.TextBoxContent;

import java.awt.geom.Point2D;
import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 处理docx图片
 */
public class PictureHandler extends AbstractPart {
	/**图片属性*/
	public final static String GRAPHIC_TAG       = "a:graphic";
	public final static String GRAPHIC_DATA_TAG  = "a:graphicData";
	public final static String URI_ATTR          = "uri";
	//pic namespace
	public final static String PIC_TAG           = "pic:pic";
	public final static String XMLNS_PIC_ATTR    = "xmlns:pic";
	public final static String NV_PIC_PR_TAG     = "pic:nvPicPr";
	public final static String C_NV_PR_TAG       = "pic:cNvPr";
	public final static String C_NV_PIC_PR_TAG   = "pic:cNvPicPr";
	public final static String PIC_LOCKS_TAG     = "a:picLocks";
	public final static String NO_CHANGE_ARROWHEADS_ATTR = "noChangeArrowheads";
	
	public final static String BLIP_FILL_TAG     = "pic:blipFill";
	public final static String BLIP_TAG          = "a:blip";
	public final static String EMBED_ATTR        = "r:embed";
	public final static String SRC_RECT_TAG      = "a:srcRect";
	public final static String STRETCH_TAG       = "a:stretch";
	public final static String FILL_RECT_TAG     = "a:fillRect";
	
	public final static String SP_PR_TAG         = "pic:spPr";
	public final static String BW_MODE_ATTR      = "bwMode";
	public final static String XFRM_TAG          = "a:xfrm";
	public final static String OFF_TAG           = "a:off";
	public final static String X_ATTR            = "x";
	public final static String Y_ATTR            = "y";
	public final static String EXT_TAG           = "a:ext";
	public final static String PRST_GEOM_TAG     = "a:prstGeom";
	public final static String PRST_ATTR         = "prst";
	public final static String AV_LST_TAG        = "a:avLst";
	public final static String NO_FILL_TAG       = "a:noFill";
	public final static String MITER_TAG         = "a:miter";
	public final static String LIM_ATTR          = "lim";
	public final static String HEAD_END_TAG      = "a:headEnd";
	public final static String TAIL_END_TAG      = "a:tailEnd";
	public final static String LN_TAG   				  = "a:ln";
	public final static String W_PREFIX  				  = "w";

	
	/**上下文数据*/
	private UofDocument document = null;//文档
	/**图片属性*/
	private String  picName = null;
	private String  picId   = null;
	private String  picAlt  = null;
	private String  picLink = null;
	private String  picTitle= null;
	private String  picDescription = null;
	private ShapeBase picture = null;
	/**形状属性*/
	private PropertySet shapeProperties;

	/**
	 * 初始化图片解析器
	 * @param picture 图片数据
	 * @param document 上下文数据
	 */
	public PictureHandler(ShapeBase picture, UofDocument document){
		// picture is replaced once pic:pic is seen, so getPicture returns the parsed shape rather
		// than this argument after that point.
		this.picture = picture;
		this.document = document;
	}
	//------------------get function---------------------------
	
	public ShapeBase getPicture() {
		return picture;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if(getTagName().equalsIgnoreCase(qName)){
			if(isDebug()) System.out.println(this.getClass().getSimpleName() + "开始解析");
		}
		else if(PIC_TAG.equalsIgnoreCase(qName)){
			// The nested parser gets null as its shape; this handler becomes its parent, and its
			// tag name is set to the matched element.
			PictureParser pictureHandler = new PictureParser(null, document);
			pictureHandler.setParent(this);
			pictureHandler.setTagName(qName);
			getParserStack().push(pictureHandler);
			// The start event is forwarded by hand because the parser is pushed only after this
			// event arrived.
			pictureHandler.startElement(uri, localName, qName, attributes);
			
			// Read right after the forwarded start event, so whatever shape the nested parser
			// holds at that moment becomes the picture.
			this.picture = pictureHandler.getPicture();
		}
		else if(BLIP_TAG.equalsIgnoreCase(qName)){//设置图片内容
			// The r:embed id is looked up by name, and an unknown id leaves the picture's image
			// unchanged; picture must be non-null here, set by the constructor or an earlier
			// pic:pic.
			String rId = attributes.getValue(EMBED_ATTR);
			EmbeddedImage image = document.findImageByName(rId);
			if(null != image){
				picture.setImage(image);
			}
		}
	}

	@Override
	public void finishElement(XmlNodeHandler handler) {
		if(isDebug()) System.out.println(handler.getClass().getSimpleName() + "结束解析");
		// Pops whichever handler is on top, the counterpart of the push made for pic:pic.
		getParserStack().pop();//移除当前解析器
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		super.endElement(uri, localName, qName);
	}
	
	/**
	 * 输出图片数据
	 */
	@Override
	@lombok.SneakyThrows
	public void writeIndent(Writer writer, int indent){
		// Only a picture with a style is written, as text box content one level deeper with this
		// handler as parent.
		if(picture.getStyle() != null){
			TextBoxContent textBoxContent = new TextBoxContent(picture, this.document);
			textBoxContent.setParent(this);
			textBoxContent.writeIndent(writer, indent + 1);
		}
		for(int i = 0; i < picture.getPoints().size(); i++){
			Point2D point = (Point2D)picture.getPoints().get(i);
		}
		if(picture.getOutline() != null){
		}
		// Only the end tag is written at indent; no opening tag is written by this method.
		writeEndTag(writer, indent);
	}
	
	//------------------get functions--------------------------
	public PropertySet getShapeProperties() {
		return shapeProperties;
	}
	//------------------set functions--------------------------
	public void setShapeProperties(PropertySet shapeProperties) {
		this.shapeProperties = shapeProperties;
	}
}
