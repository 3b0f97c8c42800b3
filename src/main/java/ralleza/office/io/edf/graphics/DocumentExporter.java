/*
 * Moves a Document2 model to and from PDF. writeDocument copies the document info into the PDF
 * metadata, swaps missing fonts for fallbacks, writes every page, then every sheet from getSheet2,
 * then every attachment, and finally restores the font names. stampPages draws each model page
 * over the matching page of an existing PDF through a PdfStamper. readPages builds one model page
 * per page of a PdfReader.
 */
package ralleza.office.io.edf.graphics;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfString;
import com.lowagie.text.pdf.PdfWriter;

import app.office.FontConfig;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.TreeNode2;
import ralleza.office.dom.document.Attachment;
import office.util.FontKit;
import ralleza.util.StringTool;

import java.util.List;

public class DocumentExporter extends ObjectExporter{
    private Document2 model = null;
    public DocumentExporter(Document2 doc) {
		super();
		this.model = doc;
	}
    

    
	public void writeDocument(Document document,PdfWriter writer){			
 		document.addTitle(model.getInfo().getTitle());		
 		document.addAuthor(model.getInfo().getAuthor());
 	    document.addSubject(model.getInfo().getSubject());
 	    document.addKeywords(StringTool.join(model.getInfo().getKeywords(), " ")); 
 	    document.addCreator(model.getInfo().getCreator());
 	    
 	   // The creator is also put into the writer's info dictionary under Producer, as a Unicode
 	   // PdfString.
 	   String creator =  model.getInfo().getCreator();
 	   PdfString value = new PdfString(creator,PdfObject.TEXT_UNICODE);
 	   PdfName name =  PdfName.PRODUCER;
 	   writer.getInfo().put(name, value);
 	    
	
 	   List fonts = model.getFonts();
 	   // Fonts that cannot be found are renamed to a fallback before any page is written, so the
 	   // content below uses the fallback; their names are given back once the PDF is written.
 	   String[] names = new String[fonts.size()];
 	   // names[k] keeps the name of fonts.get(k) by index, so the font list must keep its size and
 	   // order until the loop at the end restores them.
 	   for(int k  = 0; k < fonts.size(); k++){
 		   FontConfig fg =  (FontConfig)fonts.get(k);
 		   names[k] = fg.getFontName();
 		   if(FontKit.findFontFile(fg.getFontName()) == null){
 			   fg.setFontName(FontKit.getReplaceFontName(fg.getFontName()));
 		   }
 	   }
 	   
	
		
		for(int i = 0; i < model.getChildCount(); i++){
			Page page = (Page)model.getChild(i);
			
			ShapeExporter exporter = new ShapeExporter(page);
			exporter.writeContent(document, writer);
				
		}	
		 	   
		
		for(int i = 0; i < model.getSheetCount2(); i++){
			 TreeNode2 node = model.getSheet2(i);
			 TextExporter render = new TextExporter(node);
			 render.setDocument(model);
			 render.write(document, writer);
			
		}
		
		List attachments = model.getAttachments();
		for(int k = 0; k < attachments.size(); k++){
			Attachment attachment = (Attachment)attachments.get(k);
			AttachmentWriter attWriter = new AttachmentWriter(attachment);
			attWriter.setContext(model);
			attWriter.writeAttachment(document, writer);
		}
		// Names are restored only after pages, sheets and attachments are all written, because
		// each of them must see the fallback names.
		for(int k = 0; k < names.length; k++){
			((FontConfig)fonts.get(k)).setFontName(names[k]);
		}
	}

	
	public void stampPages(Document document,PdfStamper stamper){
		
		for(int i = 0; i < model.getChildCount(); i++){
			Page page = (Page)model.getChild(i);
			
			// Model page i goes to PDF page i+1, because PdfStamper counts pages from 1; pages are
			// matched by position only.
			PdfContentByte cb = stamper.getOverContent( i+1);
			
			ShapeExporter exporter = new ShapeExporter(page);
			exporter.drawContent(document, cb);
				
		}	
	}
	
	/**
	 * For each PDF page in order, a new Page is added to the model and given that page's width and
	 * height before PageReader fills it.
	 */
	public void readPages(PdfReader reader){
		int pageSize = reader.getNumberOfPages();
		for(int i = 0; i < pageSize; i++){
		ralleza.office.dom.model.Page page  = new ralleza.office.dom.model.Page();
		model.addSection(page);
		
		Rectangle rec = reader.getPageSize(i+1);
		page.getStyle().setPaperWidth(rec.getWidth());
		page.getStyle().setPaperHeight(rec.getHeight());
 		
		PageReader gReader = new PageReader(model,page);
		gReader.read(reader);
		}
		
		
	}


}
