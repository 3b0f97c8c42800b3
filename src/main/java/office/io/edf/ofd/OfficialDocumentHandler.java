/*
 * Reads and writes the outer XML part that wraps a document's header, body and trailer sections.
 * On reading, startElement handles the root element itself and hands each of the three section
 * elements to a new child handler. That handler shares the same Document2 and OfficeDocNode, is
 * registered with the context, and receives the start event. On writing, saveToFile registers the
 * od prefix and raises the static writing flag. writeIndent then emits the declaration, the root
 * and the body wrapper before fresh section handlers write their content in header, body, trailer
 * order.
 */
package office.io.edf.ofd;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.OfficeDocNode;
import ralleza.office.io.AbstractPart;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;

public class OfficialDocumentHandler extends AbstractPart implements OfdConstants {
	private static final String documentRootTag = "电子公文", bodyTag = "公文体";
	private Document2 docContext = null;
	private OfficeDocNode documentInfo = null;

	public OfficialDocumentHandler(Document2 doc, OfficeDocNode docInfo) {
		this.setNamespace(officeDocumentNamespace);
		this.docContext = doc;
		this.documentInfo = docInfo;
	}

	@Override
	public void startElement(String uri, String local, String qName, Attributes atts) {
		if (matchesElement(documentRootTag, qName)) {
			if (isIndent())
				System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
			// The info node is created here when none was passed to the constructor, so the
			// section handlers built afterwards all share it.
			if (documentInfo == null)
				documentInfo = new OfficeDocNode();
		} else if (matchesElement("版头", qName)) {
			DocumentHeaderHandler handler = new DocumentHeaderHandler(docContext, documentInfo);
			handler.setParent(this);
			handler.setElementName(qName);
			this.getContext().addChild(handler);
			// Forwarding the start event lets the new child process its own opening element and
			// attributes.
			handler.startElement(uri, local, qName, atts);
		} else if (matchesElement("主体", qName)) {
			DocumentBodyHandler handler = new DocumentBodyHandler(docContext, documentInfo);
			handler.setParent(this);
			handler.setElementName(qName);
			this.getContext().addChild(handler);
			handler.startElement(uri, local, qName, atts);
		} else if (matchesElement(TrailerHandler.trailerTag, qName)) {
			TrailerHandler handler = new TrailerHandler(docContext, documentInfo);
			handler.setParent(this);
			handler.setElementName(qName);
			this.getContext().addChild(handler);
			handler.startElement(uri, local, qName, atts);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indent) throws IOException {
		//write document
		this.writeText(writer, indent, xmlDeclaration);
		this.closeStartTag(writer, indent);
		this.writeText(writer, indent, this.prefixWithCurrent(documentRootTag));
		// The od namespace declaration is written as raw text after the root's name, before the
		// start tag is closed.
		writeRaw(writer, "xmlns:od=\"" + officeDocumentNamespace + "\"");
		this.closeStartTag(writer, indent);
		this.writeText(writer, indent + 1, this.prefixWithCurrent(bodyTag));
		this.closeStartTag(writer, indent + 1);

		DocumentHeaderHandler headerHandler = new DocumentHeaderHandler(docContext, documentInfo);
		headerHandler.setElementName("版头");
		headerHandler.writeIndent(writer, indent + 2);

		DocumentBodyHandler bodyHandler = new DocumentBodyHandler(docContext, documentInfo);
		bodyHandler.setElementName("主体");
		bodyHandler.writeIndent(writer, indent + 2);

		TrailerHandler trailerHandler = new TrailerHandler(docContext, documentInfo);
		trailerHandler.setElementName(TrailerHandler.trailerTag);
		trailerHandler.writeIndent(writer, indent + 2);
		// Closes the body wrapper and then the root, matching the two start tags opened above.
		this.writeEmpty(writer, indent + 1);
		this.writeEmpty(writer, indent);
		writer.flush();
	}

	/**
	 * Global flag that TrailerHandler reads to choose inline start-tag closing; saveToFile sets it
	 * true and resets it to false on both success and failure.
	 */
	static public boolean writing = false;


	public boolean saveToFile(String filePath) {
		Map<String, String> nsMap = new HashMap<String, String>(1);
		nsMap.put("http://www.officedocument.org", "od");
		super.registerNamespaces(nsMap);
		writing = true;
		try {
			FileOutputStream fos = new FileOutputStream(filePath);
			OutputStreamWriter outWriter = new OutputStreamWriter(fos, "utf-8");
			this.writeIndent(outWriter, 0);
			outWriter.flush();
			outWriter.close();
			fos.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			writing = false;
			return false;
		}
		writing = false;
		return true;
	}
}
