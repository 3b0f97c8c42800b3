package ralleza.office.io.edf.graphics;

import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

/**
 * 导出一页：按页面尺寸开始新的PDF页，再依次导出各图层的内容。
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
		writer.setPageEmpty(false);
		for (int i = 0; i < page.getChildCount(); i++) {
			Object child = page.getChild(i);
			if (child instanceof Layer) {
				PageExporter exporter = new PageExporter((Layer) child);
				exporter.setPage(page);
				exporter.writeContent(document, writer);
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
