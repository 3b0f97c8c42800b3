/*
 * Reads and writes the set element that holds all drawing parameters. While parsing, each 绘制参数
 * child gets its own DrawingParam handler, which creates and registers a LinkNode in the document.
 * While writing, every LinkNode among the document's elements is written as a nested DrawingParam.
 */
package ralleza.office.io.edf.drawing;

import app.office.dom.ElementNode;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.LinkNode;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class DrawingParamSet extends XmlNodeHandler implements ElementAttrs {

	public static final String TAG_DRAWING_PARAM_SET = "版:绘制参数集";
	public static final String LOC_ID_DRAWING_PARAM_SET = "f0035";

	private Document2 document;

	public DrawingParamSet(Document2 document) {
		this.document = document;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Recording is reset at every start element, which turns off the recording a DrawingParam
		// switches on for its dash child.
		super.setRecording(false);
		if (getElementName().equals(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析"+qName);
			}
		} else if (DrawingParam.TAG_DRAWING_PARAM.equals(qName)) {
			// A null node makes the child handler create its own LinkNode and add it to the
			// document.
			DrawingParam handler = new DrawingParam(null,document);
			handler.setParent(this);
			handler.setElementName(qName);
			getContext().addChild(handler);
			// The same start event is forwarded so the new handler reads the opening element's
			// attributes; without it the identifier and colours would be lost.
			handler.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indentCount) {
		
		writeText(writer, indentCount, TAG_DRAWING_PARAM_SET);
		writeStringAttr(writer, "uof:locID", LOC_ID_DRAWING_PARAM_SET);
		closeStartTag(writer,indentCount);
		
		for (int i=0;i<document.getAllElements().size();i++) {
			
			ElementNode e =(ElementNode)document.getAllElements().get(i);
			
			// Elements that are not LinkNodes are skipped, so only drawing parameters appear
			// inside the set.
			if (e instanceof LinkNode) {
				LinkNode node = (LinkNode) e;
				DrawingParam param = new DrawingParam(node,document);
				param.writeIndent(writer, indentCount+1);
			}
			
		}
		
		writeEmpty(writer, indentCount);

	}

}
