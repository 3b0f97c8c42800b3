/*
 * Turns a Document2 into a PDFBox document: build copies the document information and hands each
 * child page to a PdfPageWriter, and save writes and closes the result. build must run before
 * save, since save uses the PDDocument that build creates.
 */
package ralleza.office.io.pdf;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Page;

import java.io.IOException;

import org.apache.pdfbox.exceptions.COSVisitorException;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;

public class PdfDocumentWriter
{
	private PDDocument pdDocument = null;
	private Document2 domDocument = null;
	
	public PdfDocumentWriter(Document2 domDocument){
		this.domDocument = domDocument;
	}
	
	public void build() throws IOException{
		//创建文档
		pdDocument = new PDDocument();
		
    	PDDocumentInformation pdi = pdDocument.getDocumentInformation();
        pdi.setAuthor("PdfBox");
        pdi.setCreator("OfficeWriter");
        if (null != domDocument.getDocInfo().getSubject())
        	pdi.setSubject(domDocument.getDocInfo().getSubject());
        if (null != domDocument.getDocInfo().getTitle())
        	pdi.setTitle(domDocument.getDocInfo().getTitle());
        if (null != domDocument.getDocInfo().getKeywords()){
        	StringBuilder sb = new StringBuilder();
        	String[] words = domDocument.getDocInfo().getKeywords();
        	for (String word:words){
        		sb.append(word);
        		sb.append(", ");
        	}
        	
        	String keywords = sb.toString();
        	
        	// Keywords are joined with a comma and a space and the trailing separator is cut, so
        	// {"a","b"} gives "a, b"; an empty array gives an empty string.
        	if (keywords.endsWith(", ")){
        		keywords = keywords.substring(0,keywords.length() - 2);
        	}
        	pdi.setKeywords(keywords);
        }
        
		for (int i = 0; i < domDocument.getChildCount(); i++){
    		// Every child is cast to Page and drawn in child order, which becomes the page order
    		// in the PDF.
    		Page page = (Page)domDocument.getChild(i);
    		
    		PdfPageWriter pdfPageWriter = new PdfPageWriter(pdDocument,page);
    		pdfPageWriter.drawPage();
    	}
	}
	
	public void save(String filePath) throws IOException,COSVisitorException{
		pdDocument.save(filePath);
		// The document is closed right after saving, so a writer saves once.
		pdDocument.close();
	}
}
