/*
 * Turns one floating block into a text object that carries the block's text, plus a hidden
 * rectangle frame of the same position and size. It then hands the block's PageSection to the
 * owner builder. initShape has to run first: it creates the text object, copies the character
 * formatting of the block's BreakChar model into it, and works out the scaled position and size.
 * applyShapeOwner reads those values.
 */
package ralleza.office.io.wp.drawing;

import app.office.FontConfig;
import ralleza.office.dom.field.BreakChar;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.GongWenField;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TextRun;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.PathGeometry;
import ralleza.office.io.ContextNode;
import ralleza.office.view.wordprocessing.FloatingBlock;

import java.awt.geom.GeneralPath;

public class DrawingConverter extends ContextNode {

	private FloatingBlock view;
	
	private BreakChar style;
	
	private TextObject shape = null;
	
	/**
	 * Set in initShape, already multiplied by scale; scale itself is set in the constructor.
	 */
	private float shapeX,shapeY,shapeWidth,shapeHeight,scale;
	
	/**
	 * Constructor DrawingConverter.
	 * @param parent
	 * @param view
	 */
	public DrawingConverter(ContextNode parent,Layer layer, FloatingBlock view) {
		super(parent);
		super.setLayoutContext(layer);
		this.view = view;
		scale = super.getUnitScale();
	}

	public void convert(){
		initShape();
		applyShapeOwner();
	}
	
	private void applyShapeOwner(){
		TextRun run=new TextRun();
		run.setText(view.getText());
		// The text object has a single run holding all of the block's text.
		shape.addRun(run);
		shape.setX(shapeX);
		// As a text run's (FrameConverter), the object's y is the box's top less its baseline, and the run's y the baseline.
		shape.setY((view.getTopAfterInset()-view.getBaseline())*scale);
		shape.setWidth(shapeWidth);
		shape.setHeight(shapeHeight);
		// The leader's characters share the block's width evenly.
		float[] xPositions = this.view.computeCharPositions(scale,view.getLeftAfterInset(),view.getWidth()/view.getText().length());
		run.setXPositions(xPositions);
		run.setBaseline(view.getBaseline()*scale);
		run.setWidth(shape.getWidth());
		run.setLineHeight(shape.getHeight());
		
		// An empty text adds no text object to the layer, but the frame below is always added.
		if(view.getText().length()>0){
			super.getLayoutContext().addChild(shape);
		}
		
		super.getLayoutContext().addChild(this.createShapeFrame());
		
		PageSection section=view.getModel();
		Sentence modelOwner = (Sentence) section.getParent();
		// The domain is the extra data of the parent Sentence's range, kept only when it is a
		// GongWenField; otherwise null is passed to both setDomain and endDomain.
		Field2 domain = modelOwner.createRange().getExtraData();
		if (domain == null || !(domain instanceof GongWenField)) {
			domain = null ;
		}
		super.getOwnerBuilder().setDomain((GongWenField) domain);
		// The section is added between setDomain and endDomain, so the builder files it under that
		// domain.
		super.getOwnerBuilder().addChild(section);
		super.getOwnerBuilder().endDomain((GongWenField) domain);
	}
	
	public ralleza.office.dom.model.PathShape createShapeFrame(){
		PathShape pathShape=new PathShape();
		
		GeneralPath path = new GeneralPath();
		// The path uses the view's unscaled width and height, while the shape's position and size
		// are scaled: a block 100 wide at scale 0.75 has a path reaching 100 and a shape width of
		// 75.
		path.moveTo(0, 0);
		path.lineTo(view.getWidth(), 0);
		path.lineTo(view.getWidth(), view.getHeight());
		path.lineTo(0, view.getHeight());
		path.closePath();
		PathGeometry pathSet=new PathGeometry();
		pathSet.setPath(path);
		PropertySet props=pathShape.getProperties();
		// The frame is not visible, not printable, not locked and has reflection off.
		props.setReflectionEnabled(false);
		props.setLocked(false);
		props.setPrintable(false);
		props.setVisible(false);
		CompositeShape data=new CompositeShape();
		data.addElement(pathSet);
		pathShape.setPathData(data);
		pathShape.setPositionX(shapeX);
		pathShape.setPositionY(shapeY);
		pathShape.setWidth(shapeWidth);
		pathShape.setHeight(shapeHeight);
		return pathShape;
	}
	
	private void initShape(){
		shape=new TextObject();
		PropertySet props=shape.getProperties();
		style=(BreakChar)view.getModel();
		CharProperties textset=style.getCharProperties();
		// The object's background color is the run's font color; the object is printable unless
		// the characters are marked deleted.
		props.setBackgroundColor(textset.newRunProperty().getFontColor());
		props.setPrintable(true);
		if(textset.isDeleted()){
			props.setPrintable(false);
		}
		props.setVisible(textset.isBold());
		props.setEffect(textset.getEmphasisMark());
		props.setStroked(textset.newRunProperty().isBold());
		CharProperties lineSet=shape.getStyleSet();
		lineSet.copyFrom(textset);
		// The view's default font is replaced at once by the document model's font of the same
		// name, which is used for both Latin and Asian text.
		lineSet.newRunProperty().setFont(view.getDefaultFont());
		FontConfig font=getDocumentModel().findFont(view.getDefaultFont().getFontName());
		lineSet.newRunProperty().setFont(font);
		lineSet.newRunProperty().setAsianFont(font);
		// The leader prints at the size of the tab's characters, as a text run does (FrameConverter.applyFormatting).
		lineSet.newRunProperty().setFontSize(textset.newRunProperty().getFontSize());
		shapeX=view.getX()*scale;
		shapeY=view.getY()*scale;
		shapeWidth=view.getWidth()*scale;
		shapeHeight=view.getHeight()*scale;
	}
}
