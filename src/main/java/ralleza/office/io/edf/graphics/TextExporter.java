/*
 * Turns an outline tree into PDF bookmarks. write starts at the writer's root outline, and
 * addOutline recurses depth-first. Each entry is created under its parent before its children, so
 * tree order becomes bookmark order. Every bookmark fits its target page to the window.
 */
package ralleza.office.io.edf.graphics;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ShapeRef;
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
		addOutline(writer, writer.getRootOutline(), node);
	}

	private void addOutline(PdfWriter writer, PdfOutline parent, TreeNode2 item) {
		String title = item.getName4();
		// the entry goes to the page its link names (PDF pages count from 1); one without a page
		// goes to the current page
		PdfDestination destination = new PdfDestination(PdfDestination.FIT);
		ShapeRef ref = item.getOwnerLayer();
		if (ref != null && ref.getRefIndex() > -1)
			destination.addPage(writer.getPageReference(ref.getRefIndex() + 1));
		// A null name becomes an empty title, so every node still gets an entry.
		PdfOutline outline = new PdfOutline(parent, destination, title == null ? "" : title);
		for (int i = 0; i < item.getChildCount(); i++) {
			Object child = item.getChild(i);
			// Children that are not TreeNode2 get no bookmark, and neither do their subtrees.
			if (child instanceof TreeNode2) {
				addOutline(writer, outline, (TreeNode2) child);
			}
		}
	}
}
