/*
 * Builds one TextObject for a numbering box, holding the box's text as a single run that is placed
 * from the box and styled from the box and its paragraph's first Sentence. render calls
 * renderContent, which builds the shape lazily through getShape and then normally adds it to the
 * layer. When the number format's paper is an EmbeddedImage, it hands the box to
 * FloatFrameConverter instead and leaves the shape out of the layer. findParentFrame and
 * printPosition are helpers outside that path.
 */
package ralleza.office.io.wp.drawing;

import app.office.FontConfig;
import app.office.dom.DomNode;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TextRun;
import ralleza.office.dom.document.AbstractSealObject;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.io.ContextNode;
import ralleza.office.view.Box;
import ralleza.office.view.wordprocessing.NumberingBox;
import ralleza.office.view.wordprocessing.WpPageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts a NumberingBox into a TextObject, or into an image when the frame has an embedded image
 * source.
 */
public class FrameParser extends ContextNode {

	private NumberingBox view;
	private TextObject shape;
	private List children = new ArrayList();
	/**
	 * Captured once in the constructor; applyProperties uses it to look up the box's font by name.
	 */
	private Document2 document = null;
	
	public FrameParser(ContextNode parent, Layer layer , NumberingBox view){
		super(parent);
		setLayoutContext(layer);
		this.view = view;
		document = super.getDocumentModel();
	}

	public void render(){
		prepare();
		renderContent();
	}



	private void renderContent(){
		// The shape is built before the paper check, so it exists even when the image path leaves
		// it off the layer.
		getShape();
		if(view.getNumberFormat().getPaper()!=null){
			renderFrame();
			
		}else{
			getLayoutContext().addChild((ShapeElement) shape);
		}
	}
	
	private void renderFrame(){
		AbstractSealObject frameSource = view.getNumberFormat().getPaper();
		if(frameSource != null && frameSource instanceof EmbeddedImage){
			//图片
			new FloatFrameConverter(this, getLayoutContext(), view).convert();
		}else{
			getLayoutContext().addChild((ShapeElement) shape);
		}
	}
	
	/**
	 * Reads shape directly, so render or getShape must have run first.
	 */
	public void printPosition(){
		
		
		System.out.println(getClass().getSimpleName()+"  自动编号为：【" + shape.getText() + "】 位置信息" +"[" +  shape.getWidth2() + "," + shape.getHeight2() + "," + shape.getRawWidth() + "," +shape.getRawHeight() + "]" );
	}
	
	/**
	 * Builds the shape on the first call and returns the same object on later calls.
	 */
	public TextObject getShape(){
		if(shape == null){
			shape = createShape();
		}
		return shape;
	}
	
	private TextObject createShape(){
		
		if(view instanceof NumberingBox){
			shape = buildShape();
		}
		
		return shape;
	}
	
	private TextObject buildShape(){
		
		float scale = super.getUnitScale();
		
		TextObject result = new TextObject();
		
		// 添加文字
		Paragraph2 para = (Paragraph2) view.getModel();
		String text = view.getText();
		
		TextRun run = new TextRun();
		run.setText(text);
		result.addRun(run);
		
		// 设置属性
		applyProperties(para,result);
		result.setX(view.getX() * scale);  
		// The top is moved up by the baseline: with a top after inset of 100, a baseline of 12 and
		// a scale of 0.5, y is (100 - 12) * 0.5 = 44.
		result.setY((view.getTopAfterInset() - view.getBaseline()) * scale);  
		result.setWidth(view.getWidthAfterInset() * scale);  
		result.setHeight(view.getHeightAfterInset() * scale);  
		
		// Character x positions are measured from the box's left edge after inset and scaled. The
		// single y position is the line height, scaled the same way.
		run.setXPositions(view.computeCharPositions(scale ,view.getLeftAfterInset()));
		run.setYPositions(new float[]{view.getLineHeight() * super.getUnitScale()});
		
		// The run's width and line height are read back from the raw width and height just set on
		// the shape.
		run.setWidth(result.getRawWidth());
		run.setLineHeight(result.getRawHeight());
		
		return result;
	}
	
	private void applyProperties(Paragraph2 para , TextObject shape){
		NumberingBox sourceSubView = this.view;
		
		Sentence firstRun = (Sentence)para.getFirstChild2();
		
		CharProperties charProps = firstRun.createRange();
		FontProperties fontProps = charProps.newRunProperty();
		
		FontProperties targeteFontProps = shape.getFontSet();
		
		// When the shape has no property set, one is built over its attributes, or over a new
		// AttributeMap if those are null.
		PropertySet propertySet = shape.getProperties();
		if(propertySet == null){
			DomNode attributes = shape.getAttributes();
			if(attributes == null){
				attributes = new AttributeMap();
			}
			propertySet = new PropertySet(attributes);
		}
	
		
		propertySet.setForegroundColor(fontProps.getFontColor());
		
		propertySet.setBackgroundColor(charProps.getColor());
		propertySet.setRotation(charProps.getRotation());
		propertySet.setVisible(charProps.isBold());
		if(fontProps == null)
			return;
		
		// The font and size are the number box's, those of its item's first run, in which the box
		// measures the number.
		FontConfig config = document.findFont(sourceSubView.getFontName());
		
		targeteFontProps.setAsianFont(config);
		targeteFontProps.setFont(config);
		
		targeteFontProps.setFontColor(sourceSubView.getColor());
		
		targeteFontProps.setFontSize(sourceSubView.getFontSize());
		
		targeteFontProps.copyFrom(fontProps);
		
		targeteFontProps.setRelativeFontSize(fontProps.getRelativeFontSize());
		targeteFontProps.setSpecialFont(fontProps.getSpecialFont());
		targeteFontProps.setParent(fontProps.getParent());
		
		// The later calls override the earlier ones: the background ends up as a copy of the font
		// colour and the border shown (the border is the visible flag, so the last call shows it).
		propertySet.setBackgroundColor(targeteFontProps.getFontColor().copy());
		propertySet.setShowBorder(false);
		propertySet.setSolidLine(true);//实线
		propertySet.setVisible(false);
		propertySet.setShowBorder(true);
		
	}
	
	public List getChildren(){
		return children;
	}
	
	//寻找容纳本FrameView的WpPage
	public WpPageView findParentFrame(NumberingBox view){
		// Returns null when no ancestor is a WpPageView; the box's own type is never tested.
		Box frame = null;
		frame = view.getParent();
		while(frame!=null && !(frame instanceof WpPageView)){
			frame = frame.getParent();
		}
		final WpPageView relativeFrame;
		if (frame != null && frame instanceof WpPageView) {
			relativeFrame = (WpPageView) frame;
			return relativeFrame;
		}else{
			return null;
		}
	}

	private void prepare() {
		
		
	}
}
