/*
 * Exports one page to PDF. writeContent sizes the PDF page to the page's width and height times
 * scale, starts a new page and marks it non-empty. It then writes the layers recursively:
 * templates whose flag is 0 come before the page's own Layer children, and the other templates
 * come after. Each Layer gets a fresh PageExporter bound to the exported page. drawContent draws
 * only the page's own layers onto an existing content byte, with no templates and no new page.
 */
package ralleza.office.io.edf.graphics;

import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

/**
 * 导出一页：按页面尺寸开始新的PDF页，再依次导出其背景模板、各图层和前景模板的内容。
 */
public class ShapeExporter extends BaseRenderer {

	public ShapeExporter(Page page) {
		super();
		setPage(page);
	}

	public void writeContent(Document document, PdfWriter writer) {
		Page page = getPage();
		document.setPageSize(new Rectangle(page.getWidth() * scale, page.getHeight() * scale));
		document.newPage();
		// Marking the page non-empty keeps iText from dropping it when no layer draws anything.
		writer.setPageEmpty(false);
		writeLayers(page, document, writer);
	}

	/** 导出一页(或其模板页)的图层：背景模板在前，前景模板(水印)在后，同Page.draw */
	private void writeLayers(Page from, Document document, PdfWriter writer) {
		for (int t = 0; t < from.getTemplateCount(); t++) {
			if (0 == from.getTemplateFlag(t).intValue()) {
				writeLayers(from.getTemplate(t), document, writer);
			}
		}
		for (int i = 0; i < from.getChildCount(); i++) {
			Object child = from.getChild(i);
			if (child instanceof Layer) {
				PageExporter exporter = new PageExporter((Layer) child);
				// Bound to getPage() rather than from, so layers of template pages are placed
				// against the page being exported.
				exporter.setPage(getPage());
				exporter.writeContent(document, writer);
			}
		}
		for (int t = 0; t < from.getTemplateCount(); t++) {
			if (0 != from.getTemplateFlag(t).intValue()) {
				writeLayers(from.getTemplate(t), document, writer);
			}
		}
	}

	/** 画到已有的页面上(盖章、叠加) */
	public void drawContent(Document document, PdfContentByte cb) {
		Page page = getPage();
		for (int i = 0; i < page.getChildCount(); i++) {
			Object child = page.getChild(i);
			if (child instanceof Layer) {
				PageExporter exporter = new PageExporter((Layer) child);
				exporter.setPage(page);
				exporter.drawContent(document, cb);
			}
		}
	}
}
