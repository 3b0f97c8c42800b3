/*
 * Copies the text of one PDF page into the matching page of the document model. The PDF page
 * number comes from the page's position in the model.
 */
package ralleza.office.io.edf.graphics;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Page;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

/**
 * 读PDF的一页到文档的页面中：取出该页的文字加到页面上。页号是页面在文档中的位置(从1起)。
 */
public class PageReader {

	private final Document2 model;

	private final Page page;

	public PageReader(Document2 model, Page page) {
		this.model = model;
		this.page = page;
	}

	public void read(PdfReader reader) {
		// PDF page numbers start at 1, while indexOf counts from 0.
		int pageNumber = model.indexOf(page) + 1;
		try {
			String text = new PdfTextExtractor(reader).getTextFromPage(pageNumber);
			// Text that is empty after trimming is not appended, so blank pages leave the page
			// unchanged.
			if (text != null && text.trim().length() > 0) {
				page.appendText(text.trim());
			}
		} catch (Exception e) {
			ObjectExporter.assistant.warn("无法读取第" + pageNumber + "页的文字", e);
		}
	}
}
