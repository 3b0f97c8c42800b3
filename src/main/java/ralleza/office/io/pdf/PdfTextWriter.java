package ralleza.office.io.pdf;

import ralleza.office.dom.model.LayoutNode;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.TextObject;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.edit.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;

public class PdfTextWriter extends PdfBase
{
	private TextObject textElement = null;
	private PDDocument pdDocument = null;
	private PDPage pdPage = null;
	
	public PdfTextWriter(PDDocument pdDocument, PDPage pdPage, LayoutNode element){
		this.textElement = (TextObject)element;
		this.pdDocument = pdDocument;
		this.pdPage = pdPage;
	}
	
	/**
	 * Draws all the text in one standard font at a single start point; the letter spacing from the
	 * runs is not used.
	 */
	public void drawText() throws IOException {
    	if (null == this.textElement)
    		return;
    	
    	PropertySet ps = this.textElement.getProperties();
    	
    	float fontSize = this.textElement.getFontSet().getFontSize();

        //创建字体对象
        PDType1Font font = PDType1Font.getStandardFont(PDType1Font.HELVETICA.getBaseFont());
        PDPageContentStream contentStream = new PDPageContentStream(pdDocument, pdPage, true, true);            
        // 设置字体
        contentStream.beginText();
        contentStream.setFont(font, fontSize);
        
        if (this.textElement.getProperties().isVisible()){
        	contentStream.setStrokingColor(ps.getForegroundColor().toAwtColor());
        }
        
        if (this.textElement.getProperties().isPrintable()){
        	contentStream.setNonStrokingColor(ps.getBackgroundColor().toAwtColor());
        }
        
        // x and y are moved to the first glyph position of run 0 (its baseline), so a text object
        // without runs or positions throws here.
        float x = this.textElement.getRun(0).getXPositions()[0];
        float y = this.textElement.getRun(0).getYPositions()[0];
        // The transform (none is the identity) turns and scales the text about the object's origin
        // in its own frame (y down): the start is taken through it, and the text matrix, which
        // places the text on the page itself, turns the page's way (y up) from there.
        AffineTransform transform = null != ps.getTransform() ? ps.getTransform() : new AffineTransform();
        Point2D start = transform.transform(new Point2D.Float(x, y), null);
        contentStream.setTextMatrix(new AffineTransform(transform.getScaleX(), -transform.getShearY()
        		, -transform.getShearX(), transform.getScaleY()
        		, (this.textElement.getX() + start.getX()) * UNIT_SCALE
        		, flipY(this.textElement.getDocument2().getHeight(), this.textElement.getY(), (float) start.getY()) * UNIT_SCALE));

        // 绘制字符串
        contentStream.drawString(this.textElement.getText());   
        
        contentStream.endText();
        contentStream.close();  
	}
	
	public PDAnnotation createAnnotation(){
		return null;
	}
}
