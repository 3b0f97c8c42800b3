/*
 * Reads a Pattern fill element into a ConnectorShape and writes one back, keeping the pattern's
 * values in the shape's general geometry fields. parsePattern first lets GraphicElement load the
 * common graphic attributes. It then maps Width, Height, ViewportOrg, XStep, YStep and
 * ReflectMethod onto the shape, and hands each CellContent child to ContentHandler with the shared
 * resource registry. buildPattern takes the reverse path, writing Width and Height from the left
 * and top fields and appending the cell content. Document and base path must be set before either
 * method, because both pass them to the helpers.
 */
package ralleza.office.io.edf.element;

import ralleza.office.dom.layout.ConnectorShape;
import ralleza.office.dom.layout.ItemRegistry;
import ralleza.office.io.edf.EdfBaseParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 
 *反序列化填充对象的类
 */
public class PatternSerializer extends EdfBaseParser
{
	/**
	 * Pattern填充对象的XML名称
	 */
	public static final String patternTag = "Pattern";
	/**
	 * Pattern填充对象的宽定义属性
	 */
	public static final String widthAttr = "Width";
	/**
	 * Pattern填充对象的高定义属性
	 */
	public static final String heightAttr = "Height";
	/**
	 * Pattern填充对象的原点定义属性
	 */
	public static final String viewportOrgAttr = "ViewportOrg";
	/**
	 * Pattern填充对象的横向补间距的属性
	 */
	public static final String xStepAttr = "XStep";
	/**
	 * Pattern填充对象的纵向补间距的属性
	 */
	public static final String yStepAttr = "YStep";
	/**
	 * Pattern填充对象的镜像属性
	 */
	public static final String reflectMethodAttr = "ReflectMethod";
	/**
	 * Pattern填充对象的单元定义属性
	 */
	public static final String cellContentTag = "CellContent";
	/**
	 * Pattern填充对象的单元格宽度属性
	 */
	public static final String cellWidthAttr = "CellWidth";
	/**
	 * Pattern填充对象的单元格高度属性
	 */
	public static final String cellHeightAttr = "CellHeight";
	/**
	 * Pattern填充对象
	 */
	private ConnectorShape pattern;
	/**
	 * 资源对象
	 */
	private ItemRegistry resources;

	/**
	 * 把XML结点转换成Pattern对象，并把Pattern对象和Resource关联
	 * @param pattern - pattern对象
	 * @param resources - resources对象
	 */
	public PatternSerializer(ConnectorShape pattern, ItemRegistry resources) {
		// No data source is given to the base parser; the shape and registry are kept for both
		// directions of conversion.
		super(null);
		this.pattern = pattern;
		this.resources = resources;
	}
	
	/**
	* 解析Pattern 填充对象元素。 
	* @param p_PatternElement DOM 节点
	*/
	public void parsePattern(Element p_PatternElement){
 		//如果标签不为Pattern,则直接返回
 		if (!patternTag.equalsIgnoreCase(p_PatternElement.getNodeName()))
			return;
 		//加载公共属性
 		GraphicElement e = new GraphicElement(pattern);
 		e.setDocument(getDocument());
 		e.setBasePath(getBase());
 		e.parseXml(p_PatternElement);
 		//对Pattern填充对象单独进行的加载
 		float pWidth = 0;
 		float pHeight = 0;
 		// Width is kept in the shape's left field and Height in its top field, and buildPattern
 		// reads them back from getLeft and getTop, so both methods must change together.
 		if(p_PatternElement.hasAttribute(widthAttr)) {
 			String width = p_PatternElement.getAttribute(widthAttr);
 			pWidth = Float.valueOf(width).floatValue();
 			pattern.setLeft(pWidth);
 		}
 		if(p_PatternElement.hasAttribute(heightAttr)) {
 			String height = p_PatternElement.getAttribute(heightAttr);
 			pHeight = Float.valueOf(height).floatValue();
 			pattern.setTop(pHeight);
 		}
 		if(p_PatternElement.hasAttribute(viewportOrgAttr)) {
 			String vieworgs = p_PatternElement.getAttribute(viewportOrgAttr);
 			// ViewportOrg must hold two numbers split on one space: for example "10 20" gives
 			// right 10 and bottom 20, while a single number throws ArrayIndexOutOfBoundsException.
 			String[] c = vieworgs.split(" ");
 			pattern.setRight(Float.valueOf(c[0]).floatValue() );
 			pattern.setBottom(Float.valueOf(c[1]));
 		}
 		//设置横向补间距
 		if(p_PatternElement.hasAttribute(xStepAttr)) {
 			// XStep is stored in startX and YStep in startY; a value that is not a number throws
 			// NumberFormatException.
 			String _xStep = p_PatternElement.getAttribute(xStepAttr);
 			float xStep = Float.valueOf(_xStep).floatValue();
 			pattern.setStartX(xStep);
 		}
 		//设置纵向补间距
 		if(p_PatternElement.hasAttribute(yStepAttr)) {
 			String _yStep = p_PatternElement.getAttribute(yStepAttr);
 			float yStep = Float.valueOf(_yStep).floatValue();
 			pattern.setStartY(yStep);
 		}
 		//设置镜像
 		if(p_PatternElement.hasAttribute(reflectMethodAttr)) {
 			// Matching ignores case: Row gives arrow style 1, Column 2, RowAndColumn 3, and any
 			// other text 0. Without the attribute the style is left as it was.
 			String reflect = p_PatternElement.getAttribute(reflectMethodAttr);
 			//表示镜像行（垂直方向上的镜像）
 			if ("Row".equalsIgnoreCase(reflect)) {
 				pattern.setArrowStyle(1);
 			} 
 			//表示镜像列（水平方向上的镜像）
 			else if ("Column".equalsIgnoreCase(reflect)) {
 				pattern.setArrowStyle(2);
 			} 
 			//表示镜像行与列
 			else if ("RowAndColumn".equalsIgnoreCase(reflect)) {
 				pattern.setArrowStyle(3);
 			} else {
 				//表示位移
 				pattern.setArrowStyle(0);
 			}
 		}
 		// Each CellContent child is handled in turn; with several, the last one's sizes remain and
 		// ContentHandler reads every one into the same shape.
 		for(Node node = p_PatternElement.getFirstChild(); node != null; node = node.getNextSibling()) {
			//判断当前节点类型是否为元素节点，并且是否为CellContent元素
			if (node.getNodeType() == Node.ELEMENT_NODE
					&& cellContentTag.equalsIgnoreCase(node.getNodeName())) {
				//获取CellContent元素对象
				Element cellContent = (Element) node;
				// CellWidth is kept in endY and CellHeight in endX; both attributes must hold
				// numbers or parseFloat throws.
				pattern.setEndY(Float.parseFloat(cellContent.getAttribute(cellWidthAttr)));
				pattern.setEndX(Float.parseFloat(cellContent.getAttribute(cellHeightAttr)));
				//加载Content
				ContentHandler handler = new ContentHandler(pattern, resources);
				//设置document对象
				handler.setDocument(getDocument());
				//设置基本路径
				handler.setBasePath(getBase());
				//加载Content节点
				handler.readElement(cellContent);
			}
		}
	}
 	
	/**
	 * 根据Pattern对象构建XML节点。
	 * @param doc - 用于创建节点的XML文档
	 * @return 填充完毕的XML节点
	 */
	public Element buildPattern(Document doc){
		//加载公共属性
		GraphicElement e = new GraphicElement(pattern);
 		// GraphicElement creates the Pattern element; the Width and Height set next replace any
 		// same-named attribute it wrote.
 		e.setDocument(getDocument());
 		e.setBasePath(getBase());
 		Element p = e.toXml(doc, patternTag);
 		//构造特有属性
 		p.setAttribute(widthAttr, pattern.getLeft()+"");
 		p.setAttribute(heightAttr, pattern.getTop()+"");
 		//构造CellContent元素
 		ContentHandler handler = new ContentHandler(pattern, resources);
		handler.setBasePath(getBase());
		handler.setDocument(getDocument());
		p.appendChild(handler.writeElement(doc));
		return p;
	}
}
