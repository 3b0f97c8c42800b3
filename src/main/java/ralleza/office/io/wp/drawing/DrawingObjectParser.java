/*
 * Turns an AnchorBox's anchored shape into output on the layer. An embedded-image fill goes to
 * FloatFrameConverter, and an OLE fill with a renderer is painted to a bitmap and added as an
 * ImageShape. A preset shape with no image source, or with an OLE source that has no renderer, is
 * outlined by BorderWriter. render first fills source and content through initSource.
 * renderChildren then handles the shape and afterwards converts the box's rotated-text and table
 * children, so those are added to the layer after the shape.
 */
package ralleza.office.io.wp.drawing;

import ralleza.defs.RectangleF;
import app.office.dom.IOleRenderer;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.dom.document.AbstractSealObject;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.OleObject;
import ralleza.office.io.ContextNode;
import ralleza.office.view.Box;
import ralleza.office.view.wordprocessing.AnchorBox;
import ralleza.office.view.wordprocessing.RotatedText;
import ralleza.office.view.wordprocessing.TableView2;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class DrawingObjectParser extends ContextNode {
	
	private AnchorBox canvas;
	private Anchor source;
	private ShapeBase content;
	
	public DrawingObjectParser(ContextNode parent, Layer layer, AnchorBox canvas) {
		super(parent);
		setLayoutContext(layer);
		this.canvas = canvas;
	}
	
	public void render(){
		initSource();
		renderChildren();
	}
	
	private void renderChildren(){
		
		if(content instanceof PresetGeometry){
			
			AbstractSealObject imageSource = ((PresetGeometry)content).getImageSource();
			// An OLE object with no renderer (a type the program does not know) leaves the shape drawn
			// as its outline.
			if(imageSource != null && !(imageSource instanceof OleObject && ((OleObject)imageSource).getRenderer() == null)){
				if(imageSource instanceof EmbeddedImage){ //普通图片
					new FloatFrameConverter(this, getLayoutContext(), canvas).convert();
				}else if(imageSource instanceof OleObject){//ole对象
					OleObject ole = (OleObject)imageSource;
					
					//渲染ole图像
					IOleRenderer render = ole.getRenderer();
					
					float width = ole.getWidth();
					float height = ole.getHeight();
					
					// Width and height are truncated to whole pixels; a size under 1 makes
					// BufferedImage throw IllegalArgumentException.
					BufferedImage bi = new BufferedImage((int)width, (int)height, BufferedImage.TYPE_INT_ARGB);
					//绘制区域以原点为中心
					RectangleF bounds = new RectangleF(-width / 2, -height / 2, width, height);
					render.paint((Graphics2D) bi.getGraphics(), bounds);
					
					//生成图片对象
					ImageShape imageShape = new ImageShape();
					imageShape.setImage(this.getDocumentModel().addRenderedImage(bi));
					imageShape.setName(imageSource.getDisplayName());
					
					// Placement comes from the canvas box, not from the OLE size: the position
					// from its x and y, the size from its rectangle after inset, each multiplied
					// by the unit scale.
					imageShape.setX(canvas.getX() * getUnitScale());
					imageShape.setY(canvas.getY() * getUnitScale());
					imageShape.setWidth(canvas.getRectAfterInset().getWidth() * getUnitScale());
					imageShape.setHeight(canvas.getRectAfterInset().getHeight() * getUnitScale());
					
					//加入到渲染上下文中
					getLayoutContext().addChild((ShapeElement) imageShape);
				}
				
				
			}else{
				//普通绘制图形
				new BorderWriter(this, getLayoutContext(), canvas).render();

				
			}
		}
		
		// Children other than RotatedText and TableView2 are skipped.
		for (int i = 0; i < canvas.getChildCount(); i++) {

			final Box child = canvas.getChildAt(i);

			if (child instanceof RotatedText) {

				new FrameConverter3(this, getLayoutContext(),
						(RotatedText) child).convert();

			} else if (child instanceof TableView2) {

				new SectionConverter(this, getLayoutContext(),
						(TableView2) child).convert();

			}
		}
	}
	
	/**
	 * Only an Anchor model sets source and content. Otherwise content stays null, the instanceof
	 * check in renderChildren fails, and only the children are converted.
	 */
	private void initSource(){
		if(canvas.getModel() instanceof Anchor){
			source = (Anchor)canvas.getModel();
			content = source.getAnchor().getContent();
		}
	}
	

}
