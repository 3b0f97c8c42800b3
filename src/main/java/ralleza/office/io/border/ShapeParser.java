/*
 * Parses a shape element into a ShapeBase and writes one back out. While parsing, the root tag's
 * identifier, level and group list are kept in fields; a predefined-shape or SVG child is passed
 * to a child handler pushed on the handler stack, and that handler's shape becomes the current
 * node and receives those stored values. Reference and flip tags collect text that endElement
 * resolves against the document, while control points and group positions are set on the node
 * directly. finishElement pops the child handler and adds the finished shape to the document.
 * writeIndent walks the same parts in reverse to emit the XML.
 */
package ralleza.office.io.border;

import app.office.dom.IOleRenderer;
import app.office.dom.ValueMapper;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.dom.shape2.ShapeProperties;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.document.OleObject;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.util.StringTool;

import java.awt.geom.Point2D;
import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * <图:图形>标签的解析器
 */
public class ShapeParser extends AbstractPart implements ShapeAttributeNames{
	/**
	 * 图形标签
	 */
	public static final String graphTag = "图:图形_8062";
	/**
	 * 标识符属性名称
	 */
	public static final String identifierAttr = "标识符_804B";
	/**
	 * 图形容器的层次属性名称
	 */
	public static final String levelAttr = "层次_8063";
	/**
	 * 组合列表属性名称
	 */
	public static final String groupListAttr = "组合列表_8064";
	
	/**
	 * 图形标记：[s]svg图表对象[/s]
	 */
	public static final String svgChartTag = "图:svg图表对象_8017";
	
	/**
	 * 图形标记：[s]预定义图形[/s]
	 */
	public static final String predefinedShapeTag = "图:预定义图形_8018";
	
	/**
	 * 图形标记：[s]图片数据引用[/s]
	 */
	public static final String imageDataRefTag = "图:图片数据引用_8037";
	
	/**
	 * 图形标记：[s]其它对象引用[/s]
	 */
	public static final String otherObjectRefTag = "图:其它对象引用_8038";
	
	/**
	 * 图形标记：[s]控制点[/s]
	 */
	public static final String controlPointTag = "图:控制点_8039";
	
	/**
	 * x属性名
	 */
	public static final String xAttributeName = "x_C606";
	
	/**
	 * y属性名
	 */
	public static final String yAttributeName = "y_C607";
	
	/**
	 * 图形标记：[s]图表数据引用[/s]
	 */
	public static final String chartDataRefTag = "图:图表数据引用_8065";
	
	/**
	 * 图形标记：[s]翻转[/s]
	 */
	public static final String flipTag = "图:翻转_803A";
	
	/**
	 * 图形标记：[s]组合位置[/s]
	 */
	public static final String groupPositionTag = "图:组合位置_803B";
	
	/**
	 * 图形标记：[s]文本[/s]
	 */
	public static final String textTag = "图:文本_803C";
	

	/**
	 * 标识符
	 */
	private String identifier = null;
	
	/**
	 * 图形容器的层次
	 */
	private String level = null;
	
	/**
	 * 组合图形列表
	 */
	private String groupList = null;
	
	/**
	 * 内部引用
	 */
	private String reference = null;
	
	/**
	 * Current shape; it is replaced by the shape a geometry child handler builds, so later tags
	 * act on that shape.
	 */
	private ShapeBase node = null;//图形节点
	
	
	/**
	 * 图元所在的文档
	 */
	private UofDocument document;
	
	/**
	 * After parsing, this is the shape built from the geometry child, or the constructor's node if
	 * no such child appeared.
	 */
	public ShapeBase getNode() {
		return node;
	}

	

	/**
	 * 字符属性输出的目标
	 */
	private PropertySet owner;


	public ShapeParser(ShapeBase node,UofDocument document) 
	{
		super();
		this.node = node;
		this.document = document;
	}
	
	/**
	 * 解析节点
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if(getElementName().equalsIgnoreCase(qName)){
			if(isDebug()){
				System.out.println(this.getClass().getSimpleName() + "开始解析");
			}
			// These must be read from the root tag, because the geometry child copies them onto
			// its shape as soon as it starts.
			identifier = attributes.getValue(identifierAttr);
			level = attributes.getValue(levelAttr);
			groupList = attributes.getValue(groupListAttr);
		}
		else if(predefinedShapeTag.equalsIgnoreCase(qName))
		{//预定义图形
			// The handler starts with no shape of its own; the shape it builds is read back with
			// getChart right after it starts.
			ChartHandler chart = new ChartHandler(null, document);
			chart.setParent(this);
			chart.setElementName(qName);
			getHandlerStack().push(chart);
			chart.startElement(uri, localName, qName, attributes);
			
			node = chart.getChart();
			node.setId(this.identifier);//标识符
			if (level != null)
				node.setStackOrder(Integer.valueOf(level));//层次
			if (reference != null)
			{//设置内部引用对象
				node.setReference(document.findOleObjectByName(reference));
			}
			if (groupList != null)
			{//组合列表
				// The group list holds ids separated by spaces; for example "a b" adds the two
				// shapes with ids a and b, looked up among the shapes already added to the
				// document by finishElement.
				String[] refs = groupList.split(" ");
				for (int i = 0; i < refs.length; i++) 
				{
					node.addChild(
							document.getShape(refs[i]));
				}
			}
		}
		else if(SvgShapeSerializer.SHAPE_TAG.equalsIgnoreCase(qName) ||
				"svg".equalsIgnoreCase(qName))
		{//SVG图形
			SvgShapeSerializer svg = new SvgShapeSerializer(null, document);
			svg.setParent(this);
			// The owner must be set with setOwner before parsing for the SVG handler to receive a
			// style.
			svg.setStyle(owner);//风格
			svg.setElementName(qName);
			getHandlerStack().push(svg);
			svg.startElement(uri, localName, qName, attributes);
			
			node = svg.getGroup();
			node.setId(this.identifier);//设置标识符
			if (level != null)
				node.setStackOrder(Integer.valueOf(level));//层次
			if (reference != null)
			{
				node.setReference(document.findOleObjectByName(reference));
			}
			if (groupList != null)
			{              
				String[] refs = groupList.split(" ");
				for (int i = 0; i < refs.length; i++) 
				{
					node.addChild(
							document.getShape(refs[i]));
				}
			}
		}
		else if(imageDataRefTag.equalsIgnoreCase(qName)){
			// Text collection is switched on so that endElement can read the reference name from
			// the element body.
			setTextNeeded(true);//需要文本
		}
		else if(otherObjectRefTag.equalsIgnoreCase(qName)){
			setTextNeeded(true);//需要文本
		}
		else if(chartDataRefTag.equalsIgnoreCase(qName)){
			setTextNeeded(true);//需要文本
		}
		else if(textTag.equalsIgnoreCase(qName)){
			// The text frame binds to whatever node is current, so it attaches to the geometry
			// shape only if that child came earlier.
			TextFrameHandler frame = new TextFrameHandler(this.node, document);
			frame.setParent(this);
			frame.setElementName(qName);
			getHandlerStack().push(frame);
			frame.startElement(uri, localName, qName, attributes);
		}
		else if(controlPointTag.equalsIgnoreCase(qName)){
			// A missing coordinate stays 0; for example x="5" alone gives the point (5, 0).
			float x = 0f;
			float y = 0f;
			String temp = attributes.getValue(xAttributeName);
			if(temp !=null){
				x = Float.valueOf(temp).floatValue();
			}
			temp = attributes.getValue(yAttributeName);
			if(temp !=null){
				y = Float.valueOf(temp).floatValue();
			}
			node.addPoint(
					new Point2D.Float(x, y));
		}
		else if(flipTag.equalsIgnoreCase(qName)){
			setTextNeeded(true);
		}
		else if(groupPositionTag.equalsIgnoreCase(qName)){
			// Each coordinate is set on the line style only when present, so a missing one keeps
			// its previous value.
			String temp = attributes.getValue(xAttributeName);
			if(temp != null) {
				node.getLineStyle().setGroupX(Float.valueOf(temp).floatValue());
			}
			temp = attributes.getValue(yAttributeName);
			if(temp != null) {
				node.getLineStyle().setGroupY(Float.valueOf(temp).floatValue());
			}
		}
	}


	/**
	 * 负责把子节点的属性load到node中
	 * @param element
	 */
	@Override
	public void finishElement(XmlNodeHandler element){
		if(isDebug()){
			System.out.println(element.getClass().getSimpleName() + "结束解析");
		}
		// The finished child handler is on top of the stack and is always removed, whatever its
		// type.
		getHandlerStack().pop();
		// Only geometry handlers produce a shape to register; a finished text frame is just
		// popped.
		if(element instanceof ChartHandler)
		{
			this.node = ((ChartHandler)element).getChart();
			document.addShape(this.node);
		}
		else if(element instanceof SvgShapeSerializer)
		{
			this.node = ((SvgShapeSerializer)element).getGroup();
			document.addShape(this.node);
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
	{
		// The superclass handles the end first; the branches below then read the text collected
		// since setTextNeeded was called.
		super.endElement(uri, localName, qName);
		if (imageDataRefTag.equalsIgnoreCase(qName))
		{//图像数据引用 
			String text = getText();
			// The image named by the text becomes the node's parent object, which writeIndent
			// later emits as a reference.
			node.setParent(document.findImageByName(text));
		}
		else if (otherObjectRefTag.equalsIgnoreCase(qName))
		{//其它对象引用
			String text = getText();
			
			node.setParent(document.findOleObjectByName(text));
		}
		else if(chartDataRefTag.equalsIgnoreCase(qName))
		{//图表数据引用
			String text = getText();
			// Valid only when the document is a Workbook; any other document makes this cast throw
			// ClassCastException.
			Workbook workbook = (Workbook)document;
			IOleRenderer renderer = OleObject.createChartRendererFor(workbook, workbook.getChart(text));
			OleObject ole = new OleObject(renderer);
			// The object takes the chart name as its id, so the name is available through getId
			// when the parent reference is written.
			ole.setId(text);
			node.setParent(ole);
		}
		else if(flipTag.equalsIgnoreCase(qName))
		{
			String lock = getText();
			node.getLineStyle().setFlip(ValueMapper.parseLockAxes(lock));
		}
	}
	
	/**
	 * 生成图形元素的xml表示，负责规范代码的生成。
	 * @param writer 输出的装置
	 * @param indent 缩进层次
	 */
	@Override
	public void writeIndent(Writer writer, int indent){
		// The identifier and stack order are always written, even when the node has no id set.
		writeStartTag(writer,indent,graphTag);
		writeAttribute(writer,identifierAttr,node.getId());
		writeAttribute(writer,levelAttr,String.valueOf(node.getStackOrder()));
		
		ShapeProperties prop = node.getLineStyle();//线形风格

		
		closeStartTag(writer,indent+1);
		// A preset shape goes through ChartHandler; every other node is cast to CompositeShape,
		// which throws ClassCastException for any other shape type.
		if(node instanceof PresetGeometry){
			ChartHandler chart = new ChartHandler((PresetGeometry)node, document);
			chart.setParent(this);
			chart.writeIndent(writer, indent+1);
		}else{
			SvgShapeSerializer svg = new SvgShapeSerializer((CompositeShape)node, document);
			svg.setParent(this);
			svg.writeIndent(writer, indent+1);
		}
		// A text frame is written only when the node has a style.
		if(node.getStyle() != null){
			TextFrameHandler frame = new TextFrameHandler(node, document);
			frame.setParent(this);
			frame.writeIndent(writer, indent+1);
		}
		//输出控制点信息
		Point2D point = null;
		// Each control point becomes one element carrying its x and y values.
		for(int i=0; i<node.getPoints().size(); i++){
			point = (Point2D)node.getPoints().get(i);
			writeStartTag(writer, indent+1, controlPointTag);
			writeAttribute(writer, xAttributeName, StringTool.getStrValue(point.getX()));
			writeAttribute(writer, yAttributeName, StringTool.getStrValue(point.getY()));
			writeEndTag(writer, indent+1);
		}
		//翻转信息
		if (prop.hasProperty(Integer.valueOf(537133076)))
		{
			writeStartTag(writer, indent+1, flipTag);
			writeText(writer,		ValueMapper.formatLockAxes(prop.getFlip()));
			writeEndTag(writer, indent+1);
		}
		//组合位置
		if(prop.hasProperty(Integer.valueOf(537133077))||prop.hasProperty(Integer.valueOf(537133078))){
			writeStartTag(writer, indent+1, groupPositionTag);
			writeAttribute(writer, xAttributeName, StringTool.getStrValue(prop.getGroupX()));
			writeAttribute(writer, yAttributeName, StringTool.getStrValue(prop.getGroupY()));
			writeEndTag(writer, indent+1);
		}
		
		//父对象的引用
		if(node.getParent() != null){
			// Images write the image data reference tag; other objects write the other object reference tag.
			if(node.getParent().getType()==7){
				writeStartTag(writer, indent+1, imageDataRefTag);
				writeText(writer, node.getParent().getId());
				writeEndTag(writer, indent+1);
			}
			else{
				writeStartTag(writer, indent+1, otherObjectRefTag);
				writeText(writer, node.getParent().getId());
				writeEndTag(writer, indent+1);
			}
		}
		// Closes the shape element at the same indent its start tag used.
		writeEndTag(writer,indent);
	}


	public PropertySet getOwner() {
		return owner;
	}


	/**
	 * Needs to be called before parsing an SVG child, since startElement passes this value on as
	 * the SVG handler's style.
	 */
	public void setOwner(PropertySet owner) {
		this.owner = owner;
	}
}
