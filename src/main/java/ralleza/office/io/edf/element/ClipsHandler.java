/*
 * Maps a Clips element to and from a GeneralPath clip. Reading walks the Area children and, for
 * each one whose PageObject names a PathShape in the ItemRegistry, copies that shape's path into
 * the handler's path. Writing wraps the current path in a new filled PathShape, registers it in
 * the same registry under a freshly created id, and points a single Area at it.
 */
package ralleza.office.io.edf.element;

import ralleza.office.dom.layout.ItemRegistry;
import ralleza.office.dom.layout.PathShape;
import ralleza.office.io.edf.EdfBaseParser;
import pdf.resource.AbstractResource;

import java.awt.geom.GeneralPath;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ClipsHandler extends EdfBaseParser {

	/**
	 * 剪切区域元素：Clips。由一个或多个Area子元素构成。
	 * 
	 * <pre>
	 * <Clips>
	 * 	<Area PageObject="01045" />
	 * </Clips>
	 * </pre>
	 */
	public static final String CLIPS_TAG = "Clips";
	/**
	 * 剪切区域：Area。 此元素为<b>Clips</b>的子元素。<br>
	 * <Area DrawParam="string"? PageObject="string"? />
	 */
	public static final String AREA_TAG = "Area";
	/**
	 * 书签定位属性，用于剪切范围的定位：DrawParam。
	 */
	private static final String DRAW_PARAM_ATTR = "DrawParam";

	/**
	 * 路径信息定位属性，用于剪切范围的定位：PageObject，指向定义剪切路径的PathObject。
	 */
	private static final String PAGE_OBJECT_ATTR = "PageObject";

	/**
	 * 剪切范围。
	 */
	private GeneralPath path = null;

	public ClipsHandler(GeneralPath path, ItemRegistry p) {
		super(null);
		this.path = path;
		this.pageObjects = p;
	}

	/**
	 * Registry used to look up PathShape objects by name when reading, and to receive the new
	 * PathShape when writing.
	 */
	private ItemRegistry pageObjects = null;

	public void readElement(Element cl) {
		if (!CLIPS_TAG.equalsIgnoreCase(cl.getNodeName()))
			return;
		// 设置剪切路径
		for (Node node = cl.getFirstChild(); node != null; node = node
				.getNextSibling()) {
			if (node.getNodeType() != Node.ELEMENT_NODE)
				continue;

			Element area = (Element) node;
			// 如果不是剪切区域
			if(!AREA_TAG.equalsIgnoreCase(area.getNodeName())){
				// The first child that is not an Area ends the whole read, so any Area siblings
				// after it are ignored.
				return;
			}else{
				// 如果含有绘制参数
				if(area.hasAttribute(DRAW_PARAM_ATTR)){
					String bookMark = area.getAttribute(DRAW_PARAM_ATTR);
					pageObjects.findBookmark(bookMark);
				}
				// 如果含有剪切路径
				if(area.hasAttribute(PAGE_OBJECT_ATTR)){
					String clip = area.getAttribute(PAGE_OBJECT_ATTR);
					AbstractResource obj = pageObjects.findElement(clip);
					if(obj instanceof PathShape){
						GeneralPath clipPath = ((PathShape)obj).getPath();
						// When several Areas name paths, each one resets and replaces the previous
						// contents, so the last matching Area wins. Without a handler path, the
						// field takes the shape's own path object.
						if(path != null && clipPath != null){
							// 写回调用方传入的路径对象
							path.reset();
							path.append(clipPath, false);
						}else{
							path = clipPath;
						}
					}
				}
			}
		}
	}

	public Element writeElement(Document doc) {
		Element cl = doc.createElement(CLIPS_TAG);
		Element area = doc.createElement(AREA_TAG);
		// 使用路径
		PathShape pathObject = new PathShape();
		// The document must be set before writing, because the new shape's id comes from it.
		pathObject.setName(getDocument().createId(pathObject.getClass()));
		pathObject.setPath(path);
		pathObject.setFilled(true);
		pathObject.setClosed(false);
		pageObjects.addFrame(pathObject);
		area.setAttribute(PAGE_OBJECT_ATTR, pathObject.getName());
		cl.appendChild(area);
		return cl;
	}
}
