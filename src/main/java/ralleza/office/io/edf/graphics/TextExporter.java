package ralleza.office.io.edf.graphics;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.TreeNode2;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfDestination;
import com.lowagie.text.pdf.PdfOutline;
import com.lowagie.text.pdf.PdfWriter;

/**
 * 导出大纲：文档的一个大纲节点及其子节点成为PDF书签。
 */
public class TextExporter extends ObjectExporter {

	private final TreeNode2 node;

	private Document2 document;

	public TextExporter(TreeNode2 node) {
		super();
		this.node = node;
	}

	public void setDocument(Document2 document) {
		this.document = document;
	}

	public void write(Document pdf, PdfWriter writer) {
		addOutline(writer.getRootOutline(), node);
	}

	private void addOutline(PdfOutline parent, TreeNode2 item) {
		String title = item.getName4();
		PdfOutline outline = new PdfOutline(parent, new PdfDestination(PdfDestination.FIT), title == null ? "" : title);
		for (int i = 0; i < item.getChildCount(); i++) {
			Object child = item.getChild(i);
			if (child instanceof TreeNode2) {
				addOutline(outline, (TreeNode2) child);
			}
		}
	}
}
