/*
 * Maps one outline node between XML attributes and a TreeNode2. While parsing, the handler's own
 * first start tag creates the node and copies each attribute that is present onto it. Nested
 * sub-node elements get child handlers, and finishElement attaches each finished node to this one.
 * While writing, every attribute except title and font reference is skipped when it holds its
 * default value, unless enabled is set. After the attributes, one sub-node element is written per
 * child, recursing through the tree.
 */
package ralleza.office.io.edf.drawing;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.TreeNode2;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class OutlineNodeElement extends XmlNodeHandler implements ElementAttrs {
	public static final String outlineNodeTag = "版:大纲节点";//$NON-NLS-1$
	public static final String locId = "f0030";//$NON-NLS-1$
	public static final String attrList = "标题 字体引用 链接引用 颜色 字号 粗体 斜体 触发类型";//$NON-NLS-1$
	public static final String titleTag =  "版:标题";//$NON-NLS-1$
	public static final String fontRefTag =  "版:字体引用";//$NON-NLS-1$
	public static final String linkRefTag =  "版:链接引用";//$NON-NLS-1$
	public static final String colorTag =  "版:颜色";//$NON-NLS-1$
	public static final String fontSizeTag =  "版:字号";//$NON-NLS-1$
	public static final String boldTag =  "版:粗体";//$NON-NLS-1$
	public static final String italicTag =  "版:斜体";//$NON-NLS-1$
	public static final String triggerTypeTag =  "版:触发类型";//$NON-NLS-1$
	public static final String subNodeTag =  "版:子节点";//$NON-NLS-1$

	/**
	 * Null for a parsing handler until startElement creates it. For a writing handler it is the
	 * node to serialise and must not be null.
	 */
	private TreeNode2 node = null;//将解析的DOM结构保存到Outline
	private Document2 document = null;
	public OutlineNodeElement(TreeNode2 path,Document2 owner) {
		this.node = path;
		this.document = owner;
	}
	/**
	 * Only the first matching tag builds the node. A nested sub-node tag, whose name equals a
	 * sub-node handler's own name, then falls through to the child branch instead of replacing
	 * node.
	 */
	private boolean firstElement = true;
	public TreeNode2 getNode() {
		return node;
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (getElementName().equals(qName) && firstElement) {
			if(isIndent()){
				System.out.println(hashCode()+this.getClass().getSimpleName()+"开始解析'"+getElementName()+"'");//$NON-NLS-1$
			}
			node = new TreeNode2(document);
			// Only top-level outline nodes are registered with the document. Sub-nodes are
			// reachable only through their parent's child list.
			if(outlineNodeTag.equals(getElementName())){
				document.addOutline(node);
			}
			String refValue = attributes.getValue(titleTag);
			if (refValue != null){
				node.setName4(refValue);
			}
			refValue = attributes.getValue(fontRefTag);
			if (refValue != null){
				// The font and link attributes hold reference strings, which are resolved through
				// the document's findFont and findLink lookups.
				node.setFont(document.findFont(refValue));
			}
			refValue = attributes.getValue(linkRefTag);
			if (refValue != null){
				node.setOwner(document.findLink(refValue));
			}
			refValue = attributes.getValue(colorTag);
			if (refValue != null){
				node.setColorType(SpreadsheetColor.fromHexString(refValue));
			}

			refValue = attributes.getValue(fontSizeTag);
			if (refValue != null){
				// Float.valueOf throws NumberFormatException on a non-numeric size, which aborts
				// the parse.
				node.setFontSize(Float.valueOf(refValue));
			}

			refValue = attributes.getValue(boldTag);
			if (refValue != null){
				// Boolean.parseBoolean gives true only for "true", ignoring case, so any other
				// text such as "1" gives false. Bold is kept through setLocked and italic through
				// setFixed. writeIndent reads them back through isLocked and isFixed, so the pair
				// round-trips.
				node.setLocked(Boolean.parseBoolean(refValue));
			}

			refValue = attributes.getValue(italicTag);
			if (refValue != null){
				node.setFixed(Boolean.parseBoolean(refValue));
			}

			refValue = attributes.getValue(triggerTypeTag);
			if (refValue != null){
				// The trigger type is parsed to a number kept through setOutlineLevel. writeIndent
				// turns it back into text with formatEventType.
				node.setOutlineLevel(AttributeConverter.parseEventType(refValue));
			}
			firstElement = false;
		}
		else if(subNodeTag.endsWith(qName)){
             // The child shares the document and starts with a null node. The forwarded start tag
             // is its first element, so it builds its own node from these attributes.
             OutlineNodeElement child = new OutlineNodeElement(null,document);
             child.setParent(this);
			 child.setElementName(qName);
			 this.getContext().pushHandler(child);
			 child.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler child) {
		if(child instanceof OutlineNodeElement){
			OutlineNodeElement outlineNode = (OutlineNodeElement)child;
			// Children are attached in the order their end tags arrive, which keeps their XML
			// order.
			node.addChild(outlineNode.getNode());
		}
		super.finishElement(child);
	}

	@Override
	public void writeIndent(Writer writer, int indentLevel) {
		writeText(writer, indentLevel, getElementName());
		writeStringAttr(writer, "uof:locID", locId);//$NON-NLS-1$
		writeStringAttr(writer, "uof:attrList", attrList);//$NON-NLS-1$
		writeStringAttr(writer, titleTag, node.getName4());
		if(!isCompact()){
			// Compact mode omits the font reference. Otherwise the node must have a font, because
			// getFont().getId() is called on it directly.
			writeStringAttr(writer, fontRefTag, node.getFont().getId());
		}
		if(node.getOwner()!= null){//可能是一个Link对象
			writeStringAttr(writer, linkRefTag, node.getOwner().getName23());//链接引用
		}
		// The defaults are black colour, size 12, bold and italic false, and trigger level 2. For
		// example, a node of size 12 with enabled false writes no size attribute.
		if(!node.getColorType().equals(SpreadsheetColor.BLACK) || enabled){//黑色
			writeStringAttr(writer, colorTag, node.getColorType().toHexString());//颜色
		}
		if(node.getFontSize() != 12 || enabled){
			writeDoubleAttr(writer, fontSizeTag, node.getFontSize());//字号
		}
		if(node.isLocked() ||enabled){
			writeBooleanAttr(writer, boldTag, node.isLocked());//粗体
		}
		if(node.isFixed() || enabled){
			writeBooleanAttr(writer, italicTag, node.isFixed());//斜体
		}
		if(node.getOutlineLevel() != 2 || enabled){//非默认值输出
			writeStringAttr(writer, triggerTypeTag, AttributeConverter.formatEventType(node.getOutlineLevel()));//触发类型
		}
		closeStartTag(writer, indentLevel);
		for (int i = 0; i < this.node.getChildCount(); i++) {
			// This local variable shadows the node field. Each child is written as a sub-node
			// element one level deeper, which in turn writes its own children.
			TreeNode2 node = this.node.getChild(i);
			OutlineNodeElement handler = new OutlineNodeElement(node,document);
			handler.setElementName(subNodeTag);
			handler.writeIndent(writer, indentLevel+1);
		}
		writeEndTag(writer, indentLevel);//结束标签
	}

}
