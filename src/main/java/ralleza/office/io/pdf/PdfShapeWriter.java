/*
 * Renders one PathShape of the model on a PDF page and builds the PDF annotation that stands for
 * it. drawShape opens an appending content stream and sets line width, caps, joins, dash and
 * transform inside a saved graphics state, then flattens the shape's path text and emits it,
 * filling and stroking by the property flags. createAnnotation picks an annotation by the
 * hyperlink's revision number: 2 gives a link to a URI or a page, 3 a translucent Polygon markup,
 * 0 a translucent Highlight, and anything else none. Both work in model coordinates, moved to
 * PDF's bottom-left origin with flipY and scaled by UNIT_SCALE.
 */
package ralleza.office.io.pdf;

import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.LayoutNode;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.ShapeRef;
import office.util.PathDataConverter;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.io.IOException;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.edit.PDPageContentStream;
import org.apache.pdfbox.pdmodel.graphics.color.PDGamma;
import org.apache.pdfbox.pdmodel.interactive.action.type.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.type.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitHeightDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitRectangleDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitWidthDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination;

public class PdfShapeWriter extends PdfBase
{
	private PathShape shapeElement = null;
	private PDDocument pdDocument = null;
	private PDPage pdPage = null;
	
	public PdfShapeWriter(PDDocument pdDocument, PDPage pdPage, LayoutNode element){
		this.pdDocument = pdDocument;
		this.pdPage = pdPage;
		this.shapeElement = (PathShape)element;
	}
	
	public void drawShape() throws IOException {
    	if (null == this.shapeElement)
    		return;
    	
    	// Append mode keeps what earlier writers put on the page; the last argument compresses the
    	// new stream.
    	PDPageContentStream contentStream = new PDPageContentStream(pdDocument, pdPage, true, true);
    	
    	// Everything set below, the transform included, is undone by the matching restore, so none
    	// of it carries over to the next shape's stream.
    	contentStream.saveGraphicsState();
    	
    	PropertySet ps = this.shapeElement.getProperties();
    	// Widths and dash lengths are in model units and are scaled like coordinates.
    	contentStream.setLineWidth(this.shapeElement.getLineSize() * UNIT_SCALE);
    	contentStream.setLineCapStyle(ps.getLineCap());
    	contentStream.setLineJoinStyle(ps.getLineStyle());
    	if (null != ps.getDashPattern()){
    		float[] dash = ps.getDashPattern();
    		for (int i=0;i<dash.length;i++){
    			// PropertySet hands back a copy of the pattern, so the stored one is not scaled.
    			dash[i] *= UNIT_SCALE;
    		}
    		contentStream.setLineDashPattern(dash,ps.getDashOffset());
    	}
    	
    	if (null != ps.getTransform()){
    		// The transform turns and scales the path about the object's origin in its own frame
    		// (y down, in millimetres): it is taken the page's way (y up, in points) about that origin.
    		AffineTransform t = ps.getTransform();
    		float ox = this.shapeElement.getX() * UNIT_SCALE;
    		// The origin's y is flipY with a zero offset, that is the page height minus the
    		// object's y, then scaled.
    		float oy = flipY(this.shapeElement.getDocument2().getHeight(), this.shapeElement.getY(), 0) * UNIT_SCALE;
    		AffineTransform ctm = AffineTransform.getTranslateInstance(ox, oy);
    		ctm.concatenate(new AffineTransform(t.getScaleX(), -t.getShearY(), -t.getShearX(), t.getScaleY()
    				, t.getTranslateX() * UNIT_SCALE, -t.getTranslateY() * UNIT_SCALE));
    		// Translating to the origin, applying the transform and translating back turns the
    		// shape about the origin. With a scale of 2 and origin (10, 20), the point (12, 20)
    		// goes to (2, 0), then to (4, 0), then to (14, 20).
    		ctm.translate(-ox, -oy);
    		contentStream.concatenate2CTM(ctm);
    	}
    	
    	String pathText = this.shapeElement.getPathText();
    	if (null == pathText || pathText.trim().length()<1){
    		// Restoring and closing before the early return keeps the save and restore paired in
    		// the stream.
    		contentStream.restoreGraphicsState();
    		contentStream.close();
    		return;
    	}
    	GeneralPath gp = new GeneralPath();
    	// The parser fills gp from the path text; its coordinates stay relative to the object
    	// until the loop below.
    	PathDataConverter.parse(pathText,gp);
    	
    	// The printable flag turns on the fill and the visible flag turns on the stroke; a colour
    	// is set before the path is begun, and the fill is drawn first so the outline sits on top.
    	boolean fill = this.shapeElement.getProperties().isPrintable();
    	boolean stroke = this.shapeElement.getProperties().isVisible();
    	if (fill)
    		contentStream.setNonStrokingColor(ps.getBackgroundColor().toAwtColor());
    	if (stroke)
    		contentStream.setStrokingColor(ps.getForegroundColor().toAwtColor());
    	
    	// Curves come as short lines (0.01 mm from the curve at most); each subpath is begun,
    	// drawn and closed as the path says.
    	PathIterator pi = gp.getPathIterator(null, 0.01);  
        // currentSegment needs six slots, and a flattening iterator yields only move, line and
        // close segments, so the three cases cover every segment.
        float[] cs = new float[6];
        //填入路径值
        while (!pi.isDone()) {
        	float tox = 0f,toy = 0f;
        	switch (pi.currentSegment(cs)) {
            	case PathIterator.SEG_MOVETO:
            		//pdf的坐标是以左下角为原点的
            		tox = cs[0] + this.shapeElement.getX();
            		toy = flipY(this.shapeElement.getDocument2().getHeight(), this.shapeElement.getY(),cs[1]);
            		
            		contentStream.moveTo(tox * UNIT_SCALE, toy * UNIT_SCALE);
            		break;
            	case PathIterator.SEG_LINETO:
            		tox = cs[0] + this.shapeElement.getX();
            		toy = flipY(this.shapeElement.getDocument2().getHeight(), this.shapeElement.getY(),cs[1]);
            		
            		contentStream.lineTo(tox * UNIT_SCALE, toy * UNIT_SCALE);
            		break;
            	case PathIterator.SEG_CLOSE:
            		contentStream.closeSubPath();
            		break;
        	}
        	pi.next();
        }
        // B fills and then strokes the path, f fills it, S strokes it, n ends it undrawn.
        contentStream.appendRawCommands(fill ? (stroke ? "B\n" : "f\n") : (stroke ? "S\n" : "n\n"));
  
    	// Matches the save above, dropping the colours, line settings and transform.
    	contentStream.restoreGraphicsState();
    	
    	if (null != contentStream)
    		contentStream.close();
	}
	
	public PDAnnotation createAnnotation(){
		if(null==this.shapeElement)return null;
		// The hyperlink's revision number chooses the kind of annotation.
		int type=this.shapeElement.getHyperlink().getRevision();
		if(2==type){
			 float left=this.shapeElement.getX() ;
             float top=this.shapeElement.getY() ;
             float width=this.shapeElement.getWidth() ;
             float height=this.shapeElement.getHeight() ;
             
             @SuppressWarnings("unchecked")
			List<Hyperlink> shapeLinks=this.shapeElement.getLinks();
             // A shape without a list of links (an OFD Link annotation's shape keeps its action as
             // a child) makes no link.
             if(null==shapeLinks)return null;
             // The text of every type 0 link is concatenated into one URI.
             String url="";
             for(Hyperlink link:shapeLinks){
            	 if(0==link.getLinkType()){
            		url+=link.getText();
            	   
            	 }
            	 else if(1==link.getLinkType()){
            		 // The first type 1 link returns at once with a go-to action, dropping any URI
            		 // text gathered so far; its target must be a ShapeRef.
            		 ShapeRef sfDocRef=(ShapeRef)link.getTarget();
            		 sfDocRef.getRefName(); 
            		 PDAnnotationLink pdLinkAnnotation = new PDAnnotationLink();
		             PDBorderStyleDictionary borderULine = new PDBorderStyleDictionary();
		             // A width of 0 draws no border around the link.
		             borderULine.setWidth(0);
		             pdLinkAnnotation.setBorderStyle( borderULine );
	            	   PDActionGoTo action = new PDActionGoTo();
		             PDPageDestination pageDest=null;
	            	   if(null!=sfDocRef.getRefName()){
	            		   // View modes 1, 2, 3, 5 and 6 map to PDF destinations; any other mode
	            		   // leaves pageDest null and no destination is set.
	            		   int vipMode=sfDocRef.getPrecision();
	            		   if(1==vipMode)pageDest=new PDPageFitWidthDestination();
	            		   else if(2==vipMode)pageDest=new PDPageFitHeightDestination();
	            		   else if(3==vipMode)pageDest=new PDPageFitRectangleDestination();
	            		   else if(5==vipMode)pageDest=new PDPageXYZDestination();
	            		   else if(6==vipMode)pageDest=new PDPageFitDestination();
	            		   // The page comes from the reference index, and is set only when a
	            		   // destination was chosen.
	            		   if(null!=pageDest)pageDest.setPageNumber(sfDocRef.getRefIndex());
	            	   }
	            	   
	            	   if(null!=pageDest)action.setDestination(pageDest);
	            	   // The action is set even when it has no destination.
	            	   pdLinkAnnotation.setAction(action);
	            	   return pdLinkAnnotation;
            	 }
            	
             }
             // A URI of zero or one characters makes no annotation, and the method falls through
             // to the final null.
             if(url.length()>1){
	             PDAnnotationLink pdLinkAnnotation = new PDAnnotationLink();
	             PDBorderStyleDictionary borderULine = new PDBorderStyleDictionary();
	             borderULine.setWidth(0);
	             pdLinkAnnotation.setBorderStyle( borderULine );
	             PDRectangle position = new PDRectangle();
	             position.setLowerLeftX(left * UNIT_SCALE);
	             // The rectangle is the shape's box flipped: with page height 297, top 50 and
	             // height 20, y spans 227 to 247 before scaling.
	             position.setLowerLeftY(flipY(this.shapeElement.getDocument2().getHeight(), 
	            		                           top,height) * UNIT_SCALE);
	             position.setUpperRightX((left+width)* UNIT_SCALE);
	             position.setUpperRightY((this.shapeElement.getDocument2().getHeight()-
	            		                     top) * UNIT_SCALE);
	             pdLinkAnnotation.setRectangle(position);
	             PDActionURI action = new PDActionURI();
				 action.setURI(url);
				 pdLinkAnnotation.setAction(action);
	            return pdLinkAnnotation;
             }
			     
		}
		else if(3==type){
			 float left=this.shapeElement.getX() ;
             float top=this.shapeElement.getY() ;
             float width=this.shapeElement.getWidth() ;
             float height=this.shapeElement.getHeight() ;
             // The annotation subtype is passed as a string name.
             PDAnnotationTextMarkup markup =new PDAnnotationTextMarkup("Polygon");
             Color bspc=null;
             // A stroked shape takes its foreground color, otherwise the background; PDGamma takes
             // the 0..1 range PDF colors use.
             if(this.shapeElement.isStroked())
            	 bspc=this.shapeElement.getProperties().getForegroundColor().toAwtColor();
             else
            	 bspc=this.shapeElement.getProperties().getBackgroundColor().toAwtColor();
             PDGamma mpBackGroud=new PDGamma();
             // Example: a red component of 128 gives 128 / 255, about 0.502.
             mpBackGroud.setR(bspc.getRed() / 255.0f);mpBackGroud.setG(bspc.getGreen() / 255.0f);mpBackGroud.setB(bspc.getBlue() / 255.0f);
             markup.setColour(mpBackGroud);
             // An opacity of 0.2 leaves the content under the mark visible.
             markup.setConstantOpacity(0.2f);
             PDRectangle position = new PDRectangle();
             position.setLowerLeftX(left * UNIT_SCALE);
             position.setLowerLeftY(this.flipY(this.shapeElement.getDocument2().getHeight(),
            		                                  top, height) * UNIT_SCALE);
             position.setUpperRightX((left+width) * UNIT_SCALE);
             position.setUpperRightY((this.shapeElement.getDocument2().getHeight()-top) 
            		                                             * UNIT_SCALE);
             markup.setRectangle(position); 
             return markup;
		}
		else if(0==type){
			 float left=this.shapeElement.getX() ;
             float top=this.shapeElement.getY() ;
             float width=this.shapeElement.getWidth() ;
             float height=this.shapeElement.getHeight() ;
             PDAnnotationTextMarkup markup =new PDAnnotationTextMarkup("Highlight");
             // Highlights always take the background colour, whether the shape is stroked or not.
             Color bspc=this.shapeElement.getProperties().getBackgroundColor().toAwtColor();
             PDGamma mpBackGroud=new PDGamma();
             mpBackGroud.setR(bspc.getRed() / 255.0f);mpBackGroud.setG(bspc.getGreen() / 255.0f);mpBackGroud.setB(bspc.getBlue() / 255.0f);
             markup.setColour(mpBackGroud);
             markup.setConstantOpacity(0.2f);
             PDRectangle position = new PDRectangle();
             position.setLowerLeftX(left * UNIT_SCALE);
             position.setLowerLeftY(this.flipY(this.shapeElement.getDocument2().getHeight(),top, height) * UNIT_SCALE);
             position.setUpperRightX((left+width) * UNIT_SCALE);
             position.setUpperRightY((this.shapeElement.getDocument2().getHeight()-top) * UNIT_SCALE );
             markup.setRectangle(position); 
             return markup;
		}
		else {
			return null;
		}
		
		// Reached only for type 2 when no type 1 link returned and the URI was too short.
		return null;
	}
}
