/*
 * Reads and writes a Clip element whose Area holds path and text objects, collected in a
 * ShapeGroup. While parsing, Path and Text children go to pushed OFDPathObject and
 * TextObjectHandler instances, and each produced shape is added to the group when its handler
 * finishes. Writing emits Clip and Area and gives each PathShape or TextObject item to a new
 * handler.
 */
package office.io.edf.ofd;

import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.ShapeGroup;
import ralleza.office.dom.model.TextObject;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 剪切对象元素
 */
public class ClipHandler extends BaseOfdHandler {

	protected static final String CLIP = "Clip";

	/**区域元素*/
	private static final String AREA = "Area";
	
	private static final String DRAW_PARAM = "DrawParam";
	
	private static final String PATH = "Path";
	private static final String TEXT = "Text";

	/**文件对象*/
	private Document2 document;
	
	/**剪切对象*/
	private ShapeGroup clip = null;

	/**
	 * 初始化剪切对象
	 * @param document 文档对象
	 * @param clip 剪切对象
	 */
	public ClipHandler(Document2 document, ShapeGroup clip) {
		this.document = document;
		this.clip = clip;
		this.setNamespace("http://www.ofdspec.org");
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Text collection is switched off at every start event, so character data inside the clip
		// is not gathered here.
		super.setCollectText(false);
		if (isElement(AREA,qName)){
			if (isDebug()){
				System.out.println(getClass().getSimpleName() + "开始解析'"+ getElementName()+ "'");
			}
			String drawParam = attributes.getValue(DRAW_PARAM);
			if (drawParam==null)
				drawParam = attributes.getValue(getPrefixedName(DRAW_PARAM));
			if (hasText(drawParam)){
			}
			// The group is created only when the constructor got none.
			if (clip == null){
				clip = new ShapeGroup();
			}
		}
		else if(isElement(PATH, qName)){
			OFDPathObject h = new OFDPathObject(document, null);
			h.setParent(this);
			h.setElementName(qName);
			getContext().push(h);
			
			h.startElement(uri, localName, qName, attributes);

		}
		else if(isElement(TEXT, qName)){
			TextObjectHandler h = new TextObjectHandler(document,null);
			h.setParent(this);
			h.setElementName(qName);
			getContext().push(h);
			
			h.startElement(uri, localName, qName, attributes);
			
		}
	}

	@Override
	public void finishElement(XmlNodeHandler child) {
		BaseShape obj = null;
		if (child instanceof OFDPathObject){
			OFDPathObject h = (OFDPathObject) child;
			obj = h.getPathObject();
		}
		else if (child instanceof TextObjectHandler){
			TextObjectHandler h = (TextObjectHandler) child;
			obj = h.getTextObject();
		}
		// The shape is taken from the child once its element ends, so the group receives items in
		// document order.
		clip.addItem(obj);
		super.finishElement(child);
	}

	@Override
	public void writeIndent(Writer wr, int indent) {
		writeStartTag(wr, indent, getQualifiedName(CLIP));
		closeStartTag(wr, indent);

		writeStartTag(wr, indent+1, getQualifiedName(AREA));
		closeStartTag(wr, indent+1);
		for (int i=0; i<clip.getItems().size(); i++){
			if (clip.getItems().get(i) instanceof PathShape){
				OFDPathObject h = new OFDPathObject(document, (PathShape) clip.getItems().get(i));
				
				// A non-zero state is passed on to path handlers; text handlers keep their default
				// state.
				if (getState()!=0)
					h.setState(getState());
				h.setElementName(PATH);
				h.writeIndent(wr, indent+2);
			}

			if (clip.getItems().get(i) instanceof TextObject){
				TextObjectHandler h = new TextObjectHandler(document,(TextObject)clip.getItems().get(i));
				h.setElementName(TEXT);
				h.writeIndent(wr, indent+2);
			}
		}
		writeEndTag(wr, indent+1);

		writeEndTag(wr, indent);
	}
	
	/**
	 * 获取剪切对象
	 * @return 获取剪切对象
	 */
	public ShapeGroup getClip(){
		return clip;
	}
}
