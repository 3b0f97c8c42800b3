/*
 * Handles the graphics set part. While parsing, it ignores the set element itself and, for each
 * graphic element, creates a ShapeParser with no shape, pushes it onto the handler stack and
 * passes it the same start event, so that parser also handles its own opening tag. While writing,
 * it emits a whole part: the XML declaration, the set element with its namespace declarations, and
 * then each of the document's graphics, written by a ShapeParser built around that shape.
 */
package ralleza.office.io.border;

import ralleza.office.io.AbstractPart;
import ralleza.office.io.DataSource;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.dom.document.UofDocument;
import office.util.XmlUtil;
import ralleza.util.StringTool;

/**
 * 解析图形集
 */
public class GraphicsSetWriter extends AbstractPart {
    /**图形集*/
    public static final String GRAPHICS_SET_ELEMENT = "图形:图形集_7C00";

    public static final String SCHEMA_LOCATION_ATTR = "xsi:schemaLocation=";
    /**图形集的schema位置*/
    public static final String GRAPHICS_SCHEMA_LOCATION = "http://schemas.uof.org/cn/2009/graphics D:/uof/uof2_schema/图形集.xsd";

    private UofDocument document;
    
	public GraphicsSetWriter(UofDocument document, DataSource ds){
		this.document = document;
		this.setDataSource(ds);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) {
		if (GRAPHICS_SET_ELEMENT.equals(qName)) {	// 顶层，无处理
			if(isDebug()) System.out.println(getClass().getSimpleName() + "开始解析");
		} else if ("图:图形_8062".equals(qName)) {
			ShapeParser p = new ShapeParser(null, document);
			p.setParent(this);
			p.setElementName("图:图形_8062");
			getHandlerStack().push(p);
			p.startElement(uri, localName, qName, atts);
		}
	}

	@Override
	public void writeIndent(Writer out, int indent) throws IOException {
		out.write(XmlUtil.defaultXmlDeclaration());

		writeStartTag(out, indent, GRAPHICS_SET_ELEMENT);	// 写图形集元素
		writeAttribute(out, "xmlns:图形", "http://schemas.uof.org/cn/2009/graphics");
		writeAttribute(out, "xmlns:图", "http://schemas.uof.org/cn/2009/graph");
		writeAttribute(out, "xmlns:uof", "http://schemas.uof.org/cn/2009/uof");
		writeAttribute(out, "xmlns:字", "http://schemas.uof.org/cn/2009/wordproc");
		writeAttribute(out, "xmlns:式样", "http://schemas.uof.org/cn/2009/styles");
		writeAttribute(out, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		writeAttribute(out, "xsi:schemaLocation", "http://schemas.uof.org/cn/2009/graphics D:\\uof\\uof2_schema\\图形集.xsd");

		closeStartTag(out, indent);
		// A null list produces an empty set element. Every entry must be a ShapeBase, or the cast
		// throws ClassCastException.
		List graphics = document.getGraphics();
		if(graphics != null) {
			for (int i = 0; i < graphics.size(); i++) {
				// Ids follow list position: index 0 gets number 1, and so on. Reordering the list
				// therefore renumbers the shapes, and any id a shape already held is replaced
				// before its parser writes it.
				ShapeBase shape = (ShapeBase)graphics.get(i);
				// 图形依次编号为 OBJ00001, OBJ00002 ...，内容中的锚点以此标识符引用图形（如UOF 1的对象集）
				shape.setObjectId("OBJ" + StringTool.get5StrValue(i + 1));
				ShapeParser parser = new ShapeParser(shape, document);
				parser.writeIndent(out, indent + 1);
			}
		}
		writeEndTag(out, indent);
	}
}
