package ralleza.office.io.edf;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfString;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.document.Attachment;
import ralleza.office.dom.document.DocumentMetadata;
import ralleza.office.io.edf.graphics.AttachmentWriter;
import ralleza.office.io.edf.graphics.DocumentExporter;
import ralleza.util.StringTool;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

public class PdfExporter extends EdfWriterBase {
	private Document2 document = null;
	private Map pageImages = null;

	public PdfExporter(Document2 document, Map pageImages) {
		this.document = document;
		this.pageImages = pageImages;
	}

	@Override
	@SneakyThrows
	public void writeTo(OutputStream os) {

		// Create a temporary output stream.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Create a new empty document
		Document outDoc = new Document();
		// Create a PdfCopy object to be able to clone pages
		PdfCopy copy = new PdfCopy(outDoc, baos);
		outDoc.open();

		DocumentMetadata meta = this.document.getDocProperties();
		outDoc.addTitle(meta.getTitle());
		outDoc.addAuthor(meta.getAuthor());
		outDoc.addSubject(meta.getSubject());
		outDoc.addKeywords(StringTool.join(meta.getKeywords(), " "));
		outDoc.addCreator(meta.getCreator());

		String producer = meta.getCreator();
		PdfString sproducer = new PdfString(producer, PdfString.TEXT_UNICODE);
		copy.getInfo().put(PdfName.PRODUCER, sproducer);

		// A4 in PDF points (72 per inch): 210 mm gives 595.28 and 297 mm gives 841.89.
		Rectangle originalPageSize = new Rectangle(595.2756f, 841.8898f);

		// how many pages of each stored PDF were taken so far
		Map taken = new HashMap();
		// getChildCount() is used as the page count, the cover first; each child is cast to Page.
		for (int i = 0; i < document.getChildCount(); i++) {

			Page ofdPage = (Page) document.getChild(i);
			String pageId = ofdPage.getStyle().getWatermark();
			byte[] pageImgBytes = null;

			// pageImages maps a template's source name to the PDF of its pages; a page with no entry
			// becomes a blank A4 page.
			if (pageId != null && pageImages != null) {
				pageImgBytes = (byte[]) pageImages.get(pageId);
			}

			PdfReader reader = null;

			if (pageImgBytes != null) {
				reader = new PdfReader(pageImgBytes);
				// A template's pages follow one another as appendData adds them, so each takes the
				// stored PDF's next page in turn; a cover is a template's first page.
				int n = taken.containsKey(pageId) ? ((Integer) taken.get(pageId)).intValue() : 0;
				if (ofdPage != document.getConvert())
					taken.put(pageId, Integer.valueOf(n + 1));
				else
					n = 0;
				PdfImportedPage page = copy.getImportedPage(reader, n % reader.getNumberOfPages() + 1);
				copy.addPage(page);
				reader.close();
			} else {
				copy.addPage(originalPageSize, 0);
			}

		}

		// 写入嵌入文件
		List attachments = document.getAttachments();
		for (int i = 0; i < attachments.size(); i++) {
			Attachment attach = (Attachment) attachments.get(i);
			AttachmentWriter aw = new AttachmentWriter(attach);
			aw.setContext(document);
			aw.writeAttachment(outDoc, copy);
		}

		// The whole PDF is built in memory first, then read back and stamped onto os.
		outDoc.close();

		PdfReader reader = new PdfReader(baos.toByteArray());

		PdfStamper stamper = new PdfStamper(reader, os);
		DocumentExporter dee = new DocumentExporter(document);
		// Stamping is applied to the finished pages of the in-memory copy.
		dee.stampPages(outDoc, stamper);
		stamper.close();
	}

}
