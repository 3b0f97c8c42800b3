/*
 * Renders the document to the caller's stream by opening a lowagie Document over a PdfWriter,
 * letting DocumentExporter.writeDocument draw into it, and closing the document.
 */
package ralleza.office.io.edf;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import ralleza.office.dom.model.Document2;
import ralleza.office.io.edf.graphics.DocumentExporter;

import java.io.OutputStream;

import lombok.SneakyThrows;

/**
 * 将文档对象写出为PDF
 */
public class PdfStreamWriter extends EdfWriterBase {

	/** 文档对象 */
	private Document2 document = null;

	/**
	 * 构建一个操作文档的导出器
	 * @param document2 待转换的文档
	 */
	public PdfStreamWriter(Document2 document2) {
		this.document = document2;
	}

	@Override
	@SneakyThrows
	public void writeTo(OutputStream os) {
		// compress is a static field, so this turns on compression for every lowagie Document in
		// the process, not just this one.
		Document.compress = true;
		// step 1: creation of a document-object
		com.lowagie.text.Document doc = new com.lowagie.text.Document();
		PdfWriter writer = PdfWriter.getInstance(doc, os);
		// With page-empty cleared, the writer still adds the current page even when nothing is
		// drawn on it.
		writer.setPageEmpty(false);
		doc.open();
		DocumentExporter dee = new DocumentExporter(this.document);
		dee.writeDocument(doc, writer);
		doc.close();
	}

}
