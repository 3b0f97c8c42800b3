/*
 * Parses the top-level documents element into a FormDocument. Its own start tag sets the page
 * measure unit. Each document, datasource or dataset child gets a fresh model and a child handler;
 * the handler is registered with the parse context and then receives the same start event, so it
 * sees its own opening tag. When a DocumentParser finishes, finishElement fits the page margins,
 * sets the document's height and adds the document to the FormDocument.
 */
package ralleza.office.io.fm.element;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.defs.IRectangle;
import ralleza.office.dom.shape.ControlBase;
import ralleza.office.dom.shape.DataSource;
import ralleza.office.dom.shape.DocumentControl;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.TableSchema;
import ralleza.office.io.XmlNodeHandler;

public class DocumentsHandler extends XmlNodeHandler implements FormConstants {
	public static final String documentsTag = "documents";
	private FormDocument documentSet;

	public DocumentsHandler(FormDocument documentSet) {
		this.documentSet = documentSet;
		setElementName(documentsTag);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (getElementName().equals(qName)) {
			if (isIndent())
				System.out.println(getClass().getName() + " start ele:" + qName);
			// Every documents file measures in points (unit 3) before any child is parsed.
			this.documentSet.getPageSetup().setMeasureUnit((byte) 3);
		} else if ("document".equals(qName)) {
			// setElementName(qName) must run before the forwarded startElement, because handlers
			// such as DataSourceHandler compare getElementName() with the tag name to recognise
			// their own opening tag.
			DocumentControl document = new DocumentControl();
			DocumentParser documentHandler = new DocumentParser(document,
					documentSet);
			documentHandler.setParent(this);
			documentHandler.setElementName(qName);
			getContext().addChild(documentHandler);
			documentHandler.startElement(uri, localName, qName, attributes);
		} else if (DataSourceHandler.datasourceTag.equals(qName)) {
			DataSource dataSource = new DataSource();
			DataSourceHandler dataSourceHandler = new DataSourceHandler(
					dataSource);
			dataSourceHandler.setParent(this);
			dataSourceHandler.setElementName(qName);
			getContext().addChild(dataSourceHandler);
			dataSourceHandler.startElement(uri, localName, qName, attributes);
		} else if ("dataset".equals(qName)) {
			TableSchema tableSchema = new TableSchema();
			DatasetParser tableHandler = new DatasetParser(tableSchema);
			tableHandler.setParent(this);
			tableHandler.setElementName(qName);
			getContext().addChild(tableHandler);
			tableHandler.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		super.endElement(uri, localName, qName);
	}

	@Override
	public void finishElement(XmlNodeHandler handler) {
		// Only DocumentParser children are handled here; any other finished handler goes straight
		// to the base finishElement.
		if (handler instanceof DocumentParser) {
			DocumentControl document = ((DocumentParser) handler)
					.getDocument();
			float d = 0;
			// a single control: shrink the page margins to its bounds
			if (document.getChildCount() == 1) {
				IRectangle bound = ((ControlBase) document.getChild(0))
						.getBounds();
				// Each margin is compared with the control's distance from that edge of the paper
				// and shrinks to it when larger. For example, with a top margin of 20 and a control
				// at top 5, the top margin becomes 5.
				d = documentSet.getPageSetup().getTopMargin();
				if (d > bound.getTop())
					documentSet.getPageSetup().setTopMargin(bound.getTop());
				if (documentSet.getPageSetup().getLeftMargin() > bound.getLeft())
					documentSet.getPageSetup().setLeftMargin(bound.getLeft());
				// Bottom and right are compared with the space left between the control and the
				// far edge of the paper. For example, a paper height of 800 and a control bottom
				// of 750 leave 50, so a bottom margin of 72 drops to 50.
				if (documentSet.getPageSetup().getBottomMargin() > documentSet.getPageSetup().getPaperHeight()
						- bound.getBottom())
					documentSet.getPageSetup().setBottomMargin(
							documentSet.getPageSetup().getPaperHeight()
									- bound.getBottom());
				if (documentSet.getPageSetup().getRightMargin() > documentSet.getPageSetup().getPaperWidth()
						- bound.getRight())
					documentSet.getPageSetup().setRightMargin(
							documentSet.getPageSetup().getPaperWidth()
									- bound.getRight());
			}
			// The height is the sum of all child control heights plus the top and left margins.
			// For example, children of heights 100 and 50 with a top margin of 10 and a left
			// margin of 15 give 175. Each child is cast to ControlBase, so a child of any other
			// type throws ClassCastException.
			d = 0;
			for (int i = 0; i < document.getChildCount(); i++) {
				d += ((ControlBase) document.getChild(i)).getHeight();
			}
			document.setHeight(d + documentSet.getPageSetup().getTopMargin()
					+ documentSet.getPageSetup().getLeftMargin());
			documentSet.addChild(document, null);
		}
		super.finishElement(handler);
	}

	@Override
	public void writeIndent(Writer out, int depth) {
	}
}
