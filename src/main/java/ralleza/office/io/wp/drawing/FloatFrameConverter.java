/*
 * Turns a floating image frame, or a numbering symbol drawn as an image, from the laid-out
 * word-processing view into an image shape on the given layer. convert first runs initBounds,
 * which fills the shared fields (source image, character properties, frame rectangle, enclosing
 * page view) from the block's model; writeShapes then reads them. For each type-1 text region it
 * also adds an invisible rectangle over the frame. When that region's hyperlink points to a
 * bookmark, the rectangle gets a paragraph linking to where the bookmark's sentence starts in the
 * laid-out pages.
 */
package ralleza.office.io.wp.drawing;

import ralleza.office.dom.document.AbstractSealObject;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.Hyperlink;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.BookmarkField;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.RegionItem;
import ralleza.office.dom.field.RegionList;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.WPPosition;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.model.ShapeRef;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.io.ContextNode;
import ralleza.office.view.Block;
import ralleza.office.view.wordprocessing.AnchorBox;
import ralleza.office.view.wordprocessing.CharSpanRun;
import ralleza.office.view.wordprocessing.NumberingBox;
import ralleza.office.view.wordprocessing.LineView;
import ralleza.office.view.wordprocessing.ParagraphView;
import ralleza.office.view.wordprocessing.WpPageView;
import ralleza.util.AWTTools;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

public class FloatFrameConverter extends ContextNode{
	/**
	 * Source view box; only an AnchorBox or a NumberingBox makes initBounds set the fields below.
	 */
	private Block block;
	private CharProperties charProperties;
	/**
	 * Frame rectangle in view units; scaled by getUnitScale when written.
	 */
	private Rectangle2D bounds=null;
	/**
	 * Page container of block; createPicture searches its layout host for the bookmark's position.
	 */
	private WpPageView pageView;
	/**
	 * Source image; stays null when the fill or paper object is not an EmbeddedImage.
	 */
	private EmbeddedImage document;
	
	public FloatFrameConverter(ContextNode parent,Layer layer,Block block){
		super(parent);
		this.block=block;
		// The layer becomes the layout context, so shapes added later land on it.
		super.setLayoutContext(layer);
	}
	
	/**
	 * initBounds must come first, since writeShapes reads every field it sets.
	 */
	public void convert(){
		initBounds();
		writeShapes();
	}


	private void writeShapes() {
		float scale=super.getUnitScale();
		EmbeddedImage imageDescriptor=null;
		// Rendered image data is preferred when present and non-empty; otherwise the image is
		// loaded from its file path.
		if(document.getImage2()!=null && !"".equals(document.getImage2())){
			imageDescriptor=super.getDocumentModel().addRenderedImage(
					document.getImage2());
		}else{
			imageDescriptor=super.getDocumentModel().loadImageFromPath(document.getFilePath());
		}
		ImageShape img=new ImageShape();
		img.setImage(imageDescriptor);
		// Unnamed: the OFD writer writes a shape's name as its ID, and the image's name is its resource's ID, so each object gets an ID of its own.
		img.setX((float)(bounds.getX()*scale));
		img.setY((float)(bounds.getY()*scale));
		img.setWidth((float)(bounds.getWidth()*scale));
		img.setHeight((float)(bounds.getHeight()*scale));
		AffineTransform  transform=new AffineTransform();
		transform.scale(block.getWidthAfterInset()*scale,
				block.getHeightAfterInset()*scale);
		RegionList regionList=charProperties.getTextRange();
		TextDocument document=(TextDocument)getPageModel();
		// The image is added before any link rectangle, so the rectangles come after it in the
		// layer's child order.
		this.getLayoutContext().addChild((ShapeElement)img);
		if(regionList!=null){
			for(int i=0; i<regionList.getRegionCount(); i++){
				RegionItem item=regionList.getRegion(i);
				// type 1 regions get an invisible clickable area over the frame linking to a bookmark
				if(item.getType()==1){
					PathShape pathShape=new PathShape();
					Hyperlink hyperlink=document.findHyperlink(item.getKey());
					GeneralPath generalPath=new GeneralPath();
					// Corners follow the block clockwise in scaled units: with scale 0.5, x 100, y
					// 40, width 200 and height 80, the points are (50,20), (150,20), (150,60),
					// (50,60).
					generalPath.moveTo(block.getX()*scale, block.getY()*scale);
					generalPath.lineTo(block.getX()*scale+block.getWidthAfterInset()*scale, block.getY()*scale);
					generalPath.lineTo(block.getX()*scale+block.getWidthAfterInset()*scale, 
							block.getY()*scale+block.getHeightAfterInset()*scale);
					generalPath.lineTo(block.getX()*scale, 
							block.getY()*scale+block.getHeightAfterInset()*scale);
					generalPath.closePath();
					ralleza.office.dom.shape2.PathGeometry path2=new ralleza.office.dom.shape2.PathGeometry();
					path2.setPath(generalPath);
					// Hidden, not printable and not editable, so the rectangle serves only as a
					// link area.
					PropertySet propertySet=pathShape.getProperties();
					propertySet.setEditable(false);
					propertySet.setLocked(false);
					propertySet.setPrintable(false);
					propertySet.setVisible(false);
					CompositeShape geometry=new CompositeShape();
					geometry.addElement(path2);
					super.getDocumentModel().registerShape(geometry);
					pathShape.setPathData(geometry);
					pathShape.getProperties().setLocked(false);
					// Only a hyperlink without a URL that has a bookmark gets a target paragraph;
					// the rectangle is still added in the other cases.
					if(hyperlink!=null && hyperlink.getUrl()==null){
					     BookmarkField bookMark	=(BookmarkField)hyperlink.getBookmark();
					     if(bookMark!=null){
					    	pathShape.addParagraph(this.createPicture(bookMark.getOwner()));
					     }
					}
					this.getLayoutContext().addChild((ShapeElement)pathShape);
				}
			}
		}
	}
	
	private void initBounds(){
		if(block instanceof AnchorBox){
			Anchor anchor=(Anchor)((AnchorBox)block).getModel();
			PresetGeometry cgeometry=(PresetGeometry)anchor.getAnchor().getContent();
			charProperties=anchor.getCharProperties();
			// An anchored frame uses the block's own rectangle after insets.
			bounds=AWTTools.getRectangle2D(block.getRectAfterInset());
			if(cgeometry.getFillImage() instanceof EmbeddedImage){
				document=cgeometry.getFillImage();
			}
		}else if(block instanceof NumberingBox){
			NumberingBox view=(NumberingBox)block;
			AbstractSealObject source=view.getNumberFormat().getPaper();
			charProperties=view.getNumberFormat().getOwnerStyle();
			if(source instanceof EmbeddedImage){
				document=(EmbeddedImage)source;
			}
			bounds=AWTTools.getRectangle2D(view.getBounds());
			// Keeps the size from getBounds but moves the origin to the view's position: bounds
			// (0,0,12,12) with the view at (30,200) become (30,200,12,12).
			bounds.setRect(view.getX(), view.getY(), bounds.getWidth(), bounds.getHeight());
		}
		pageView=ContainerLocator.findContainer(block);
	}
	
	/**
	 * Walks the layout by the sentence's start offset: page, then paragraph fragment, then line,
	 * then character run. Returns null for a null sentence, for a hit that is not a WpPageView, or
	 * at the first level that finds nothing. Otherwise it returns a hyperlink to the run's scaled
	 * rectangle on its page.
	 */
	private ralleza.office.dom.model.Hyperlink createPicture(Sentence sentence){
		if(sentence!=null){
			WPPosition cursor=new WPPosition(sentence.getStartOffset(), false);
			Block target=pageView.getLayoutHost().findChildAt(cursor);
			if(!(target instanceof WpPageView)){
				return null;
			}
			WpPageView _target=(WpPageView)target;
			if(_target!=null){
				ParagraphView paragraph=
					_target.getFragmentAt(cursor);
				if(paragraph!=null){
					LineView lineBox=(LineView)paragraph.findChildAt(cursor);
					if(lineBox!=null){
						CharSpanRun charSpanRun=lineBox.findRunAt(cursor);
						if(charSpanRun!=null){
							float scale=super.getUnitScale();
							float px=charSpanRun.getLeftAfterInset()*scale;
							float py=charSpanRun.getTopAfterInset()*scale;
							float pw=charSpanRun.getWidth()*scale;
							float ph=charSpanRun.getHeight()*scale;
							
							// The reference is tied to the index of the run's page container. With
							// scale 2 and a run at left 10, top 20, width 30, height 5, the edges
							// are left 20, top 40, right 80, bottom 50.
							ShapeRef ref=new ShapeRef(ContainerLocator.findContainer(
									charSpanRun).getIndex());
							ref.setPrecision(5);
							ref.setLeft(px);
							ref.setTop(py);
							ref.setRight(px+pw);
							ref.setBottom(py+ph);
							ref.setScale(1.f);
							super.getDocumentModel().registerShape(ref);
							return ref.createHyperlink();
						}
					}
				}
			}
		}
		return null;
	}
}
