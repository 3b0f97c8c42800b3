/*
 * Strokes the table object's bounds as a rectangle with a 0.5 line width; write delegates to draw
 * on the writer's direct content.
 */
package ralleza.office.io.edf.graphics;

import ralleza.office.dom.model.ImageObject;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

/**
 * 导出表格对象：画出对象的外框。
 */
public class TableExporter extends BaseRenderer {

	private final ImageObject table;

	public TableExporter(ImageObject table) {
		super();
		this.table = table;
	}

	public void write(Document document, PdfWriter writer) {
		draw(document, writer.getDirectContent());
	}

	public void draw(Document document, PdfContentByte cb) {
		float x = table.getX() * paragraphContainer;
		float w = table.getWidth() * paragraphContainer;
		float h = table.getHeight() * paragraphContainer;
		// PDF y grows upward, so the top edge is measured from the page bottom and the height is
		// subtracted to get the lower-left corner; e.g. page height 297, Y 20, height 50 and
		// factor 1 give y = 277 - 50 = 227.
		float y = (getPage().getHeight() - table.getY()) * paragraphContainer - h;
		cb.saveState();
		cb.setLineWidth(0.5f);
		cb.rectangle(x, y, w, h);
		cb.stroke();
		cb.restoreState();
	}
}
