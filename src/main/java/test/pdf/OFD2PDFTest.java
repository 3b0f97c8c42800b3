/*
 * Reads an OFD file into a Document2, builds a PdfDocumentWriter from it and saves a PDF to a
 * fixed path. IOException and COSVisitorException propagate out of main.
 */
package test.pdf;

import ralleza.office.dom.model.Document2;
import ralleza.office.io.edf.EDFOFDReader;
import ralleza.office.io.pdf.PdfDocumentWriter;

import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.exceptions.COSVisitorException;

public class OFD2PDFTest {
	public static void main(String[] args) throws IOException, COSVisitorException {
		Document2 doc = new Document2();
		new EDFOFDReader(new File("C:\\Users\\tester\\Desktop\\123123123kljll.ofd"), doc).read();
		PdfDocumentWriter writer = new PdfDocumentWriter(doc);
		// build() runs before save(), so the PDF content exists before it is written.
		writer.build();
		writer.save("c:/image.pdf");
	}
}
