/*
 * Turns one paragraph view into drawing shapes on a layer: a line shape for each border side that
 * is set, a background shape when the paragraph has a fill, then one ContentConverter per line of
 * the paragraph. All coordinates come from the view's edges multiplied by the unit scale. convert
 * runs these steps in a fixed order and then closes the owner builder's composite for the
 * paragraph model's class.
 */
package ralleza.office.io.wp.drawing;

import ralleza.defs.IRectangle;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.ParagraphProperties2;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.io.ContextNode;
import ralleza.office.view.wordprocessing.LineView;
import ralleza.office.view.wordprocessing.ParagraphView;

import java.awt.geom.Point2D;

public class BorderConverter extends ContextNode {

	private ParagraphView view;
	
	/**
	 * Handed to every ContentConverter created for this paragraph's lines; it is false unless
	 * setCovered was called.
	 */
	private boolean covered = false;
	
	public BorderConverter(ContextNode parent,Layer parent2, ParagraphView view){
		super(parent);
		super.setLayoutContext(parent2);
		this.view=view;
	}
	
	/**
	 * Border and background shapes are added to the layer before the line views are converted, and
	 * the composite is closed only after all of them.
	 */
	public void convert(){
		reserved();
		addBorderShapes();
		convertChildren();
		getOwnerBuilder().closeComposite(view.getModel().getClass());
	}
	
	/**
	 * Stores the flag and then runs the whole conversion, so the flag is already set when
	 * convertChildren hands it on.
	 */
	public void setCovered(boolean b) {
		covered = b;
		convert();
	}
	
	private void reserved() {
		
	}

	/**
	 * Only LineView children are converted; any other child box is passed over.
	 */
	private void convertChildren(){
		for(int i=0;i<view.getChildCount();i++){
			if(view.getChildAt(i) instanceof LineView){
				LineView lineView=(LineView)view.getChildAt(i);
				new ContentConverter(this, super.getLayoutContext(),lineView).setEnabled(covered);
			}
		}
	}
	
    /**
     * Each side reads its style from the paragraph's linked style and becomes a line between two
     * of the four corner points; the outline rule gives the background fill.
     */
    private void addBorderShapes(){//add borderShape to layer

		float scale = super.getUnitScale();
		ParagraphProperties2 para=((Paragraph2)view.getModel()).getProperties();
		
		Border2 border=para.getLinkedStyle();
		FillStyle bgStyle = para.getOutlineRule();
		
		// Corners run clockwise from the top-left: lne11 top-left, lne12 top-right, lne21
		// bottom-right, lne22 bottom-left.
		Point2D lne11=new Point2D.Double(view.getLeft()*scale,view.getTop()*scale),
		        lne12=new Point2D.Double(view.getRight()*scale,view.getTop()*scale),
		        lne21=new Point2D.Double(view.getRight()*scale,view.getBottom()*scale),
		        lne22=new Point2D.Double(view.getLeft()*scale,view.getBottom()*scale);
		
		if(border!=null){
			if(border.getTop()!=null){
				PathShape shape=BorderWriter.createLineShape(lne11.getX(),lne11.getY(),lne12.getX(),lne12.getY(),border.getTop());
				// The line width from BorderWriter is multiplied by the unit scale, and the same
				// scaled value is written to both the properties and the path's line style.
				float width = shape.getProperties().getLineWidth();
				shape.getProperties().setLineWidth(width*scale);
				shape.getPathData().getLineStyle().setLineWidth(width*scale);
				// A box thinner than the scaled stroke is widened to the stroke, centred on the
				// line: a stroke of 2 at scale 0.5 gives 1, so a height-0 box moves up 0.5 and
				// becomes 1 high.
				if(shape.getHeight()<width*scale){
					shape.setPositionY(shape.getPositionY()-(width*scale-shape.getHeight())/2);
					shape.setHeight(width*scale);
				}
				if(shape.getWidth()<width*scale){
					shape.setPositionX(shape.getPositionX()-(width*scale-shape.getWidth())/2);
					shape.setWidth(width*scale);
				}
				if(shape!=null){
					super.getLayoutContext().addChild(shape);
				}
			}
			if(border.getBottom()!=null){
				PathShape shape=BorderWriter.createLineShape(lne22.getX(),lne22.getY(),lne21.getX(),lne21.getY(),border.getBottom());
				float width = shape.getProperties().getLineWidth();
				shape.getProperties().setLineWidth(width*scale);
				shape.getPathData().getLineStyle().setLineWidth(width*scale);
				if(shape.getHeight()<width*scale){
					shape.setPositionY(shape.getPositionY()-(width*scale-shape.getHeight())/2);
					shape.setHeight(width*scale);
				}
				if(shape.getWidth()<width*scale){
					shape.setPositionX(shape.getPositionX()-(width*scale-shape.getWidth())/2);
					shape.setWidth(width*scale);
				}
				if(shape!=null){
					super.getLayoutContext().addChild(shape);
				}
			}
			if(border.getLeft()!=null){
				PathShape shape=BorderWriter.createLineShape(lne11.getX(),lne11.getY(),lne22.getX(),lne22.getY(),border.getLeft());
				float width = shape.getProperties().getLineWidth();
				shape.getProperties().setLineWidth(width*scale);
				shape.getPathData().getLineStyle().setLineWidth(width*scale);
				if(shape.getHeight()<width*scale){
					shape.setPositionY(shape.getPositionY()-(width*scale-shape.getHeight())/2);
					shape.setHeight(width*scale);
				}
				if(shape.getWidth()<width*scale){
					shape.setPositionX(shape.getPositionX()-(width*scale-shape.getWidth())/2);
					shape.setWidth(width*scale);
				}
				if(shape!=null){
					super.getLayoutContext().addChild(shape);
				}
			}
			if(border.getRight()!=null){
				PathShape shape=BorderWriter.createLineShape(lne12.getX(),lne12.getY(),lne21.getX(),lne21.getY(),border.getRight());
				float width = shape.getProperties().getLineWidth();
				shape.getProperties().setLineWidth(width*scale);
				shape.getPathData().getLineStyle().setLineWidth(width*scale);
				if(shape.getHeight()<width*scale){
					shape.setPositionY(shape.getPositionY()-(width*scale-shape.getHeight())/2);
					shape.setHeight(width*scale);
				}
				if(shape.getWidth()<width*scale){
					shape.setPositionX(shape.getPositionX()-(width*scale-shape.getWidth())/2);
					shape.setWidth(width*scale);
				}
				if(shape!=null){
					super.getLayoutContext().addChild(shape);
				}
			}
		}
		
		if(bgStyle!=null){
			// The size comes from the view bounds and the origin from the view's left and top
			// edges, both scaled.
			IRectangle rect=view.getBounds();
			double width=rect.getWidth()*scale;
			double height=rect.getHeight()*scale;
			double x=view.getLeft()*scale;
			double y=view.getTop()*scale;
			// A solid fill becomes a path shape; any other fill style becomes an image shape,
			// which also needs the document model.
			if(bgStyle instanceof SolidFill){
				PathShape pathShape=BorderWriter.createPatternShape(bgStyle,x,y,width,height);
				super.getLayoutContext().addChild(pathShape);
			}else{
				ImageShape imageShape=BorderWriter.createImageShape(bgStyle,x,y,width,height,getDocumentModel());
				super.getLayoutContext().addChild(imageShape);
			}
		}
	}
}
