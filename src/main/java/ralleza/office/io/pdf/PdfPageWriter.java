/*
 * Draws one Page of the model onto a new PDFBox page. drawPage sizes the media box from the model
 * page, then drawLayers walks the page's layers and, recursively, its template pages, sending each
 * shape to the image, text or shape writer for its class. Layers with unit 5 become annotations
 * instead of content. The page joins the document only after all drawing is done.
 */
package ralleza.office.io.pdf;

import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.LayoutNode;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.TextObject;

import java.io.IOException;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;

public class PdfPageWriter extends PdfBase
{
	private Page pageElement = null;
	private PDPage pdPage = null;
	private PDDocument pdDocument = null;
	
	public PdfPageWriter(PDDocument pdDocument, Page page){
		this.pdDocument = pdDocument;
		this.pageElement = page;
	}
	
	/**
	 * Builds a page sized by UNIT_SCALE, draws every layer and its template pages' layers, then
	 * adds the page to the document last.
	 */
	public void drawPage() throws IOException {
    	if (null == this.pageElement)
    		return;
    	
    	//创建画图页
    	pdPage = new PDPage();	
    	
    	//region 确定画图页尺寸
    	float docWidth = pageElement.getWidth() * UNIT_SCALE;
    	// Example: a model height of 297 gives a box height of 297 times UNIT_SCALE; every writer
    	// scales its coordinates by the same factor.
    	float docHeight =  pageElement.getHeight() * UNIT_SCALE;
    	PDRectangle mediaBox = new PDRectangle(docWidth,docHeight);
    	pdPage.setMediaBox(mediaBox);        
        //endregion
        
        //region 向画图页中填写内容
    	drawLayers(this.pageElement);

        this.pdDocument.addPage(pdPage);
    }

	/**
	 * Draws the layers of the page or of one of its template pages: the background templates
	 * before them and the foreground ones (watermarks) after, as Page.draw does.
	 */
	private void drawLayers(Page from) throws IOException {
		// Templates flagged 0 recurse first, so their layers lie under this page's content; a
		// template's own templates are handled the same way.
		for (int t = 0; t < from.getTemplateCount(); t++)
			if (0 == from.getTemplateFlag(t).intValue())
				drawLayers(from.getTemplate(t));
    	for (int i=0;i < from.getChildCount();i++){
    		Layer layerElement = (Layer)from.getChild(i);
    		
    		//类型5为注释层
    		if (layerElement.getUnit() == 5){
                // Annotations are attached by adding them to the list getAnnotations returns;
                // nothing in an annotation layer is drawn as content.
                List cosPageAnnotations = this.pdPage.getAnnotations();
                for(int j=0;j<layerElement.getChildCount();j++){
                    PDAnnotation pdAnnoation=null;
                    LayoutNode shapeElement=(LayoutNode)layerElement.getChild(j);
                    if(shapeElement instanceof ImageShape){
                    	// The image and text writers' createAnnotation return null, so only
                    	// PathShape children produce annotations here.
                    	pdAnnoation=new PdfImageWriter(pdDocument, pdPage, shapeElement).createAnnotation();
                    }
                    else if(shapeElement instanceof TextObject){
                    	pdAnnoation=new PdfTextWriter(pdDocument, pdPage, shapeElement).createAnnotation();
                    }
                    else if(shapeElement instanceof PathShape){  
                    	pdAnnoation=new PdfShapeWriter(pdDocument, pdPage, shapeElement).createAnnotation();
                    }
                    if(null!=pdAnnoation)
                    	cosPageAnnotations.add(pdAnnoation);
                }
            }
           else{
        	 //非制作注缷层
        		for (int j=0;j<layerElement.getChildCount();j++){
        			// Children of other classes are skipped; each writer appends its own content
        			// stream, so later shapes are drawn over earlier ones.
        			LayoutNode shapeElement = (LayoutNode)layerElement.getChild(j);
        			
        			if (shapeElement instanceof ImageShape){
        				new PdfImageWriter(pdDocument,pdPage,shapeElement).drawImage();
        			}
        			else if (shapeElement instanceof TextObject){
        				new PdfTextWriter(pdDocument,pdPage,shapeElement).drawText();
        			}
        			else if (shapeElement instanceof PathShape){
        				new PdfShapeWriter(pdDocument,pdPage,shapeElement).drawShape();
        			}
        		}
           }
    	}
		// Templates with a non-zero flag come last, on top of this page's layers.
		for (int t = 0; t < from.getTemplateCount(); t++)
			if (0 != from.getTemplateFlag(t).intValue())
				drawLayers(from.getTemplate(t));
    }
}
