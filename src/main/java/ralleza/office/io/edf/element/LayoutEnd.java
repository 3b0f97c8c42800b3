/*
 * Converts between PageObject elements of an XML page description and the document's shape models,
 * in both directions. decode resolves the element's BaseRef to a resource, looking first in the
 * shared registry and then in the document handler, and builds at most one text, image or path
 * shape from it. It then applies Boundary for position and size, DrawParam for colours and
 * properties, and CTM for the transform, and adds the shape to the container layer. encode does
 * the reverse for one source shape: it registers a shared style and a resource matching the
 * shape's kind, then writes the same four attributes. The constructor used fixes which field is
 * set, and so which of the two methods can run.
 */
package ralleza.office.io.edf.element;

import app.office.FontConfig;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.layout.BoxMetrics;
import ralleza.office.dom.layout.ConnectorShape;
import ralleza.office.dom.layout.ItemRegistry;
import ralleza.office.dom.layout.Paragraph2;
import ralleza.office.dom.layout.PictureShape;
import ralleza.office.dom.layout.ShapeStyle;
import ralleza.office.dom.layout.StyledBox;
import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.GroupShape;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TextRun;
import ralleza.office.dom.model.PageIndex;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.GradientFill;
import ralleza.office.dom.shape2.ImageFill;
import ralleza.office.dom.shape2.LineShape;
import ralleza.office.dom.shape2.PathGradientFill;
import ralleza.office.dom.shape2.PatternFill;
import ralleza.office.dom.shape2.PolygonShape;
import ralleza.office.dom.shape2.RectangleShape;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.NamedEntity;
import ralleza.office.io.edf.EdfBaseParser;
import office.util.TransformUtil;
import pdf.resource.AbstractResource;
import ralleza.util.StringTool;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Each instance holds one of three targets chosen by its constructor, plus the registry that holds
 * resources, styles and pictures for both directions.
 */
public class LayoutEnd extends EdfBaseParser
{
 	/**
 	 * Attribute names read by decode and written by encode on the PageObject element; Clips is
 	 * matched as a child element's name, not as an attribute.
 	 */
 	private static final String ATTR_BOUNDARY = "Boundary";

 	private static final String ATTR_BASE_REF = "BaseRef";

 	private static final String ATTR_DRAW_PARAM = "DrawParam";

 	private static  final String ATTR_CTM = "CTM";
 	
 	private static final String ATTR_CLIPS = "Clips";
 
	/**
	 * decode ignores any element whose name differs, and encode names every element it creates
	 * with this tag.
	 */
	public static final String TAG_PAGE_OBJECT = "PageObject";

	/**
	 * Set only by the layer constructor; decode adds each shape it builds to this layer as its
	 * last step.
	 */
	private Layer container;
	
	/**
	 * Set only by the shape constructor; encode reads its kind, properties, geometry and
	 * transform.
	 */
	private ShapeElement sourceObject;
	
	/**
	 * Set only by the connector constructor; when present, encode returns a bare PageObject
	 * element with no attributes.
	 */
	private ConnectorShape imageResource;
	
	/**
	 * Shared registry: decode looks up BaseRef and DrawParam ids here, and encode adds styles,
	 * paragraphs, frames, pictures and graphics to it.
	 */
	private ItemRegistry resources;
	
	/**
	 * Builds a decoder; decode and encode both call getDocument() on many paths, so the base
	 * parser's document must be set before either runs.
	 */
	public LayoutEnd(Layer container,ItemRegistry resources)
	{
		super(null);
		this.container = container;
		this.resources = resources;
	}
	
	/**
	 * Builds an encoder for one model shape, which encode turns into a PageObject element plus
	 * registry resources.
	 */
	public LayoutEnd(ShapeElement obj,ItemRegistry resources)
	{
		super(null);
		this.sourceObject = obj;
		this.resources = resources;
	}
	
	/**
	 * Builds an encoder for a connector; with this target, encode writes no attributes.
	 */
	public LayoutEnd(ConnectorShape col,ItemRegistry resources)
	{
		super(null);
		this.imageResource = col;
		this.resources = resources;
		
	}

	/**
	 * The order of steps matters: the BaseRef step creates the shape, Boundary sets its size, and
	 * the CTM step for text then uses that width and height to centre it. Each BaseRef branch adds
	 * one shape, so the list ends with zero or one entry.
	 */
	public void decode(Element node)
	{		
		// Elements with any other name are left alone and add nothing to the layer.
		if(!TAG_PAGE_OBJECT.equals(node.getNodeName()))
		{
			return;
		}
		// Stays empty when BaseRef is absent or names a type handled by no branch, so the later
		// steps then change nothing.
		List<BaseShape> shapes = new ArrayList<BaseShape>();
		if(node.hasAttribute(ATTR_BASE_REF))
		{
			String refStr = node.getAttribute(ATTR_BASE_REF);
			// The local registry is searched before the document handler; when both miss, the
			// whole element is skipped, including its Boundary, DrawParam, CTM and Clips.
			AbstractResource res = resources.findElement(refStr);
			if(res == null)
			{
				res = this.getDocument().getHandler().findElement(refStr);
			}
			if(res == null)
			{
				return;
			}
			// A paragraph resource becomes a read-only text object. Its filled flag comes from the
			// paragraph's wrapped flag, which encode writes from the text's filled flag.
			if(res instanceof Paragraph2)
			{	
				Paragraph2 tempPara = (Paragraph2)res;
				TextObject textobj = new TextObject();
				PropertySet props = textobj.getProperties();
				props.setEditable(false);
				props.setFilled(tempPara.isWrapped());
				// the paragraph's centred flag is the text's Stroke (encode sets it from isStroked), read back as stroked
				props.setStroked(tempPara.isCentered());
				// Each effect is cast to Hyperlink, registered with the document along with its
				// shape reference as a bookmark, and then attached to the shape; the other
				// branches repeat this pattern.
				for(int i=0;i<tempPara.getEffects().size();i++)
				{
					Hyperlink lnk = (Hyperlink)tempPara.getEffects().get(i);
					NamedEntity aref = lnk.getShapeRef();
					this.getDocument().addHyperlink(lnk);
					this.getDocument().addBookmark(aref);
					textobj.addParagraph(lnk);
				}
				// One font config serves as both the regular and the Asian font, and the font size
				// comes from the paragraph's line spacing, which encode fills from the font size.
				FontConfig fonts = tempPara.getSection();
				textobj.getFontSet().setFont(fonts);
				textobj.getFontSet().setAsianFont(fonts);
				textobj.getFontSet().setFontSize(tempPara.getLineSpacing());
				
				textobj.getStyleSet().setOutlined(tempPara.isCentered());
				// The right indent feeds the vertical offset index and the left indent the
				// horizontal one, the same pairing encode uses when writing them.
				textobj.getStyleSet().setVerticalOffsetIndex(tempPara.getRightIndent());
				textobj.getStyleSet().setHorizontalOffsetIndex(tempPara.getLeftIndent());
				// Run positions are still page coordinates at this point; the Boundary step later
				// makes them relative to the text's corner.
				for(int i=0;i<tempPara.getRuns().size();i++)
				{
					ralleza.office.dom.layout.TextRun ctr = (ralleza.office.dom.layout.TextRun) tempPara.getRuns().get(i);
					TextRun tr = new TextRun();
					tr.setStartX(ctr.getX());
					tr.setBaseline(ctr.getY());
					List<PageIndex> svdItems = ctr.getAttributes();
					for(int j=0;j<svdItems.size();j++)
					{
						PageIndex tbg = svdItems.get(j);
						tr.addSpan(tbg);
					}
					tr.setText(ctr.getText());
					textobj.addRun(tr);
				}
				shapes.add(textobj);
			}
			else if(res instanceof PictureShape)
			{
				// The picture resource's name is used as the image id to find the embedded image
				// in the document.
				PictureShape pic = (PictureShape)res;
				ImageShape shp = new ImageShape();
				shp.setImage(this.getDocument().findImageById(pic.getName()));
				for(int i=0;i<pic.getEffects().size();i++)
				{
					Hyperlink lnk = (Hyperlink)pic.getEffects().get(i);
					NamedEntity aref = lnk.getShapeRef();
					this.getDocument().addHyperlink(lnk);
					this.getDocument().addBookmark(aref);
					shp.addParagraph(lnk);
				}
				shapes.add(shp);
			}
			else if(res instanceof ralleza.office.dom.layout.PathShape)
			{
				// A layout path becomes a read-only path shape. Both the locked and the stroked
				// flags take the path's closed flag, and the locked flag later decides whether
				// Boundary is replaced by the path's own bounds.
				ralleza.office.dom.layout.PathShape pas = (ralleza.office.dom.layout.PathShape)res;
				PathShape shp = new PathShape();
				PropertySet props = shp.getProperties();
				props.setEditable(false);
				props.setFilled(pas.isFilled());
				props.setLocked(pas.isClosed());
				props.setStroked(pas.isClosed());
				CompositeShape cps = new CompositeShape(pas.getPath());
				shp.setPathData(cps);
				for(int i=0;i<pas.getEffects().size();i++)
				{
					Hyperlink lnk = (Hyperlink)pas.getEffects().get(i);
					NamedEntity aref = lnk.getShapeRef();
					this.getDocument().addHyperlink(lnk);
					this.getDocument().addBookmark(aref);
					shp.addParagraph(lnk);
				}
				shapes.add(shp);
			}
			else if(res instanceof StyledBox)
			{
				// A styled box becomes a path shape with a linear gradient. Its four margins are
				// read back as gradient coordinates, top and left for the start point and bottom
				// and right for the end point, the reverse of how encode stores them.
				StyledBox box = (StyledBox)res;
				PathShape shp = new PathShape();
				GradientFill grdFill = (GradientFill) FillStyle.ofVector();
				float startX = box.getMarginTop();
				float startY = box.getMarginLeft();
				float stopX = box.getMarginBottom();
				float stopY = box.getMarginRight();
			
				// The background colour becomes the first stop and the border colour the second,
				// matching encode, which writes the first and last stops into these two fields.
				grdFill.addStop(box.getBackgroundColor());
				grdFill.addStop(box.getBorderColor());
				grdFill.setStartPoint(new Point2D.Float(startX, startY));
				grdFill.setEndPoint(new Point2D.Float(stopX, stopY));
				grdFill.setMode(box.getOpacity2());
				shp.setFillData(grdFill);
				for(int i=0;i<box.getEffects().size();i++)
				{
					Hyperlink lnk = (Hyperlink)box.getEffects().get(i);
					NamedEntity aref = lnk.getShapeRef();
					this.getDocument().addHyperlink(lnk);
					this.getDocument().addBookmark(aref);
					shp.addParagraph(lnk);
				}
				shapes.add(shp);
			}
			else if(res instanceof BoxMetrics)
			{
				
				System.out.println("//TODO 径向渐变填充方式");
			}
			else if(res instanceof ConnectorShape)
			{
				// A connector becomes a path shape filled with its picture's image, looked up in
				// the document by the picture's name.
				ConnectorShape pic = (ConnectorShape)res;
				PathShape shp = new PathShape();
				EmbeddedImage img = this.getDocument().findImageById(pic.getImage().getName());
				img.loadImage();
				img.loadImage();
				shp.setFillData((ImageFill) FillStyle.ofImage(img));
				for(int i=0;i<pic.getEffects().size();i++)
				{
					Hyperlink lnk = (Hyperlink)pic.getEffects().get(i);
					NamedEntity aref = lnk.getShapeRef();
					this.getDocument().addHyperlink(lnk);
					this.getDocument().addBookmark(aref);
					shp.addParagraph(lnk);
				}
				shapes.add(shp);
			}
			
		}
		// Boundary holds space-separated numbers read as x, y, width and height, and is applied
		// only when exactly one shape was built.
		if(node.hasAttribute(ATTR_BOUNDARY))
		{
			String result = node.getAttribute(ATTR_BOUNDARY);
			if(result.startsWith("["))
			{
				result = result.substring(1, result.length()-2);
			}
			String[] strs  = result.split(" ");
			if(shapes.size() ==1)
			{
				BaseShape shp = shapes.get(0);
				
				if(shp instanceof PathShape)
				{
					PathShape shp2 = (PathShape)shp;
					// take the boundary from the bounds of the first path element
					if(!shp2.getProperties().isLocked() && shp2.getPathData() != null)
					{
						CompositeShape cps = shp2.getPathData();
						GeneralPath p = cps.getElement(0).getPath();
						// Bounds are rounded outward to integers. For example, a path from x=10.6
						// to x=30.2 gives x=10 and width=21, and those values replace the
						// attribute's text.
						Rectangle bound = p.getBounds();
						strs[0] = StringTool.getStrValue(bound.x);
						strs[1] = StringTool.getStrValue(bound.y);
						strs[2] = StringTool.getStrValue(bound.width);
						strs[3] = StringTool.getStrValue(bound.height);
						
					}	
					// The path is placed from the boundary, whether those values came from the
					// attribute or from the path's bounds.
					shp2.setX(Float.valueOf(strs[0]).floatValue());
					shp2.setY(Float.valueOf(strs[1]).floatValue());
					shp2.setWidth(Float.valueOf(strs[2]).floatValue());
					shp2.setHeight(Float.valueOf(strs[3]).floatValue());
					if(shp2.getPathData()!=null)
					{
						CompositeShape cShape = shp2.getPathData();
						ralleza.office.dom.shape2.PathShape ps = (ralleza.office.dom.shape2.PathShape) cShape.getElement(0);
						float x = Float.valueOf(strs[0]).floatValue();
						float y = Float.valueOf(strs[1]).floatValue();
						// The path moves by the origin encode() added, so it is stored relative to
						// the shape's position. For x=10.6, y=3.2 it moves by (-10.6,-3.2).
						AffineTransform af = AffineTransform.getTranslateInstance(-x, -y);
						ps.getPath().transform(af);	
					}
					else
					{
						// With no path data, a rectangle is built from the boundary and moved to
						// the origin. Boundary 5 8 20 10 gives corners (0,0) and (20,10), with the
						// shape's x and y holding 5 and 8.
						ralleza.office.dom.shape2.PathShape ps = new ralleza.office.dom.shape2.PathShape();
						GeneralPath gp = new GeneralPath();
						gp.moveTo(Float.valueOf(strs[0]).floatValue(), Float.valueOf(strs[1]).floatValue());
						gp.lineTo(Float.valueOf(strs[0]).floatValue()+Float.valueOf(strs[2]).floatValue(), Float.valueOf(strs[1]).floatValue());
						gp.lineTo(Float.valueOf(strs[0]).floatValue()+Float.valueOf(strs[2]).floatValue(), Float.valueOf(strs[1]).floatValue()+Float.valueOf(strs[3]).floatValue());
						gp.lineTo(Float.valueOf(strs[0]).floatValue(), Float.valueOf(strs[1]).floatValue()+Float.valueOf(strs[3]).floatValue());
						gp.closePath();
						float x = Float.valueOf(strs[0]).floatValue();
						float y = Float.valueOf(strs[1]).floatValue();
						AffineTransform af = AffineTransform.getTranslateInstance(-x, -y);
						gp.transform(af);	
						ps.setPath(gp);
						CompositeShape cps = new CompositeShape();
						cps.addElement(ps);
						shp2.setPathData(cps);
						
					}
					
				}
				else if(shp instanceof ImageShape){
					// Images take the boundary values unchanged, with no geometry to adjust.
					ImageShape shp2 = (ImageShape)shp;
					
					shp2.setX(Float.valueOf(strs[0]).floatValue());
					shp2.setY(Float.valueOf(strs[1]).floatValue());
					shp2.setWidth(Float.valueOf(strs[2]).floatValue());
					shp2.setHeight(Float.valueOf(strs[3]).floatValue());
					
					
				}
				else if(shp instanceof TextObject)
				{
					TextObject text = (TextObject)shp;
					if(this.getDocument().getSettings().isEnabled())
					{
						text.setX(Float.valueOf(strs[0]).floatValue());
						text.setY(Float.valueOf(strs[1]).floatValue());
						text.setWidth(Float.valueOf(strs[2]).floatValue());
						text.setHeight(Float.valueOf(strs[3]).floatValue());
					}	
					else
					{
						text.setX(Float.valueOf(strs[0]).floatValue());
						text.setY(Float.valueOf(strs[1]).floatValue());
						text.setWidth(Float.valueOf(strs[2]).floatValue());
						text.setHeight(Float.valueOf(strs[3]).floatValue());
					}
					// The runs are written from the page's corner, as a path's points are; like
					// those they are taken back to the text's own corner.
					for(int i=0;i<text.runCount();i++)
					{
						// Each run uses its first x and y positions. A first x position of 110 on
						// a text at x=100 gives a start of 10.
						TextRun tr = text.getRun(i);
						tr.setStartX(tr.getXPositions()[0] - text.getX());
						tr.setBaseline(tr.getYPositions()[0] - text.getY());
					}
					
				}
			}
			
		}
		if(node.hasAttribute(ATTR_DRAW_PARAM))
		{
			// Unlike BaseRef, the style id is looked up only in the local registry, not in the
			// document handler.
			String refid = node.getAttribute(ATTR_DRAW_PARAM);
			// A missing style is logged, and no style is applied to the shapes.
			ShapeStyle paraStyle = resources.findBookmark(refid);
			if(paraStyle == null)
			{
				System.err.println("can not get drawparam by id = " + refid);
			}
			for(int i=0;paraStyle != null && i<shapes.size();i++)
			{
				BaseShape shp= shapes.get(i);
				if(shp instanceof TextObject)
				{							
					TextObject text = (TextObject)shp;
					// Text takes its font colour from the style's bounds. encode fills that field
					// with the text's background colour as an "[R r g b]" string.
					text.getFontSet().setFontColor(paraStyle.getBounds());
					
				}
				else if(shp instanceof PathShape)
				{
					PathShape shpPath = (PathShape)shp;
					
					// Each colour is set only when the style holds one, so a shape keeps its own
					// background or foreground otherwise.
					if(paraStyle.getBounds() != null)
					{
						shpPath.setBackgroundColor(paraStyle.getBounds());
					}
					if(paraStyle.getClip() != null)
					{
						shpPath.setForegroundColor(paraStyle.getClip());
					}
								
				}
				// The style's properties are applied after the colours to every shape in the list.
				paraStyle.applyTo(shp.getProperties());
				
			}
			
		}
		// CTM holds six space-separated numbers, usually in brackets, converted to an
		// AffineTransform by TransformUtil. The same transform instance is set on every shape.
		if(node.hasAttribute(ATTR_CTM))
		{
			String result = node.getAttribute(ATTR_CTM);
			if(result.startsWith("["))
			{
				// Removes the first and last characters, so "[1 0 0 1 5 7]" becomes "1 0 0 1 5 7"
				// before splitting.
				result = result.substring(1, result.length()-1);
			}
			String[] resArr = result.split(" ");
			float[] farray = new float[6];
			farray[0] = Float.valueOf(resArr[0]);
			farray[1] = Float.valueOf(resArr[1]);
			farray[2] = Float.valueOf(resArr[2]);
			farray[3] = Float.valueOf(resArr[3]);
			farray[4] = Float.valueOf(resArr[4]);
			farray[5] = Float.valueOf(resArr[5]);
			AffineTransform af = TransformUtil.toTransform(farray);
			
			for(int i=0;i<shapes.size();i++)
			{
				PropertySet props = shapes.get(i).getProperties();
				props.setTransform(af);
				// text objects are repositioned from the decomposed transform
				if(shapes.get(i) instanceof TextObject)
				{
					// When entry 2 of the decomposed transform is positive, entries 3 and 4 are
					// taken as the text's centre. A centre of (50,40) with width 20 and height 10
					// gives x=40 and y=35. Otherwise entry 3 shifts x and entry 4 replaces y.
					float[] array2 = TransformUtil.decompose(af);
					if(array2[2]>0)
					{		
					
							shapes.get(i).setX(array2[3] - shapes.get(i).getWidth()/2);
							shapes.get(i).setY(array2[4] - shapes.get(i).getHeight()/2);
			
					}
					else
					{
						
						shapes.get(i).setX(array2[3] + shapes.get(i).getX());
						shapes.get(i).setY(array2[4]);
						
					}
				}
				
			}
		}
		for(Node n = node.getFirstChild();n!= null;n = n.getNextSibling())
		{
			if(n.getNodeType()==Node.ELEMENT_NODE)
			{
				Element elem = (Element)n;
				if(ATTR_CLIPS.equalsIgnoreCase(elem.getNodeName()))
				{
					GeneralPath gp = new GeneralPath();
					// The handler is given the base and document before reading, because it reads
					// the Clips element with the same context as this parser.
					ClipsHandler ch = new ClipsHandler(gp,this.resources);
					ch.setBase(this.getBase());
					ch.setDocument(this.getDocument());
					ch.readElement(elem);					
				}
			}
		}
		for(int i=0;i<shapes.size();i++)		
		{
			// Every built shape is cast to ShapeElement and added to the layer in list order.
			container.addChild((ShapeElement) shapes.get(i) );
			
		}
		
		
	}

	/**
	 * Builds one PageObject element for the source shape. Registering the style and the
	 * kind-specific resource happens as a side effect, before the attributes are written.
	 */
	public Element encode(Document doc)
	{
		Element node = doc.createElement(TAG_PAGE_OBJECT);
		float[] ctms = new float[4];
		if(imageResource != null)
		{
			ctms[0] = 0;
			ctms[1] = 0;
			ctms[2] = imageResource.getLeft();
			ctms[3] = imageResource.getTop();
			return node;
		}
		// The style is derived from the shape's properties. For text, both its clip and bounds are
		// set to the background colour, so red 255,0,0 becomes "[R 255 0 0]".
		ShapeStyle paraStyle = ShapeStyle.fromSource(sourceObject.getProperties());
		if(sourceObject instanceof TextObject)
		{
			
			SpreadsheetColor color = ((TextObject) sourceObject).getProperties().getBackgroundColor();
			String colorStr = "[R "+ color.red + " " + color.green 
			+ " " + color.blue + "]";
			
			paraStyle.setClip(colorStr);
			paraStyle.setBounds(colorStr);
		}    
		boolean isRotated = false;
		// A rotation of more than 0.1 in magnitude counts as rotated. Rotated text runs get no x
		// or y, and the CTM translation then uses the shape's centre.
		if(Math.abs(sourceObject.getProperties().getRotation())>0.1)
		{
			isRotated =true;
		}                                                       
		long baseID = -1;
		// An equal style already in the registry is reused, so shapes with identical properties
		// share one DrawParam name. Only a new style is registered and given a fresh id.
		if(resources.findMatchingBookmark(paraStyle) == null)
		{
			resources.addBookmark(paraStyle);
			paraStyle.setName(this.getDocument().nextId(paraStyle.getClass()));
		}
		else 
		{
			paraStyle = resources.findMatchingBookmark(paraStyle);
			
		}
		String refid= null;
		if(sourceObject instanceof TextObject)
		{
			
			TextObject textobj = (TextObject)sourceObject;
			String fullText = textobj.getText();
			// Blank text writes no paragraph, and refid stays null for it.
			if(!StringTool.isAllBlank(fullText))
			{
				Paragraph2 tempPara = new Paragraph2();		
				// The font's type name is parsed with Integer.valueOf, so it must be numeric text
				// or a NumberFormatException ends the encode.
				tempPara.setIndex(Integer.valueOf(this.getDocument().findFont(textobj.getFontSet().getFillMode().getFontName()).getTypeName2()));
				
				tempPara.setSection(textobj.getFontSet().getFillMode());
				tempPara.setLineSpacing(textobj.getFontSet().getFontSize());
				tempPara.setRightIndent(textobj.getStyleSet().getVerticalOffsetIndex());
				tempPara.setLeftIndent(textobj.getStyleSet().getHorizontalOffsetIndex());
				// Wrapped comes from filled and centred from outlined; when the properties hold
				// the checked key, the stroked flag replaces the centred value. decode reads this
				// pair back.
				tempPara.setWrapped(textobj.getProperties().isFilled());
				tempPara.setCentered(textobj.getStyleSet().isOutlined());
				
				if(textobj.getProperties().hasProperty(Integer.valueOf(1073938451)))
				tempPara.setCentered(textobj.getProperties().isStroked());		
				tempPara.setName(this.getDocument().nextId(tempPara.getClass()));
				refid = tempPara.getName();
				resources.addParagraph(tempPara);
				
				for(int i=0;i<textobj.runCount();i++)
				{
					TextRun obj = textobj.getRun(i);
					float[] xpositions = obj.getXPositions();
					// A run without spans is split into one layout run per x position, each with the
					// run's character at that position; the characters after the last position go
					// with the last position. Each stands on its run's own baseline, as on its own x (decode
					// takes both back to the text's corner), not on the text's bottom edge.
					if(obj.getSpans() == null || obj.getSpans().isEmpty())
					{
						// one run per character
						for(int j=0;j<xpositions.length;j++)
						{
							// Text "abc" with two x positions gives run "a" at the first position
							// and run "bc" at the second.
							String tempText = j == xpositions.length - 1 ? obj.getText().substring(j) : obj.getText().substring(j,j+1);
							ralleza.office.dom.layout.TextRun tempRun = new ralleza.office.dom.layout.TextRun(null);
							tempRun.setText(tempText);
							
							// With a line spacing of 12 and a character spacing adjust of 2,
							// leading is 14 and baseline is 2.
							tempRun.setLeading(tempPara.getLineSpacing() + textobj.getStyleSet().getCharSpacingAdjust());
							tempRun.setBaseline(textobj.getStyleSet().getCharSpacingAdjust());
							tempRun.setKerning(textobj.getStyleSet().getKerning());
							// Rotated runs keep their default position, leaving placement to the
							// CTM written at the end.
							if(!isRotated)
							{
								tempRun.setX(textobj.getX() + xpositions[j]);
								tempRun.setY(textobj.getY() + obj.getYPositions()[0]);
							}
							
							tempPara.addRun(tempRun);
						}
						
					}
					else
					{
						// A run with spans stays whole, keeping those spans, and is placed at its
						// first x and y positions.
						ralleza.office.dom.layout.TextRun tempRun = new ralleza.office.dom.layout.TextRun(obj.getSpans());
						tempRun.setText(obj.getText()); // this text code's own characters, as the branch above takes them
						tempRun.setLeading(tempPara.getLineSpacing() + textobj.getStyleSet().getCharSpacingAdjust());
						tempRun.setBaseline(textobj.getStyleSet().getCharSpacingAdjust());
						tempRun.setKerning(textobj.getStyleSet().getKerning());
						tempPara.addRun(tempRun);
						if(!isRotated)
						{
							tempRun.setX(textobj.getX() + xpositions[0]);
							tempRun.setY(textobj.getY() + obj.getYPositions()[0]);
						}
						
					}
					
					
				}
				
			}
			
			
		}
		else if(sourceObject instanceof ImageShape)
		{	
				// The image resource is named by the image's id, written as BaseRef.
				refid = ((ImageShape) sourceObject).getImage().getId();		
		}
		else if(sourceObject instanceof PathShape)
		{
			PathShape shp = (PathShape)sourceObject;        
			// The fill type is checked before the path element, so a gradient, image or pattern
			// fill writes the fill resource and never the path's geometry.
			if(shp.getFillData() instanceof GradientFill) 
			{
				GradientFill grdFill = (GradientFill) shp.getFillData();
				// A linear gradient is stored in a styled box, with margins holding the start and
				// end coordinates that decode reads back.
				StyledBox box = new StyledBox();
				box.setName(this.getDocument().nextId(box.getClass()));
				refid = box.getName();
				SpreadsheetColor SpreadsheetColor = grdFill.firstStop();
				String firstColor = "[R "+ SpreadsheetColor.red + " " + SpreadsheetColor.green + " " + SpreadsheetColor.blue + "]";
				box.setBackgroundColor(firstColor);
				SpreadsheetColor stopColor = grdFill.lastStop();
				String LastColor = "[R "+ stopColor.red + " " + stopColor.green + " " + stopColor.blue + "]";
				
				box.setBorderColor(LastColor);
				box.setMarginTop((float) grdFill.getStartPoint().getX());
				box.setMarginLeft((float) grdFill.getStartPoint().getY());
				box.setMarginBottom((float) grdFill.getEndPoint().getX());
				box.setMarginRight((float) grdFill.getEndPoint().getY());
				// The gradient mode is written both as opacity and as line width, and the flags as
				// the layer.
				box.setOpacity(grdFill.getMode());
				box.setLayer((int) grdFill.getFlags());
				box.setLineWidth((float) grdFill.getMode());			
				resources.addShape(box);
			}
			else if(shp.getFillData() instanceof PathGradientFill) 
			{
				PathGradientFill grdFill = (PathGradientFill) shp.getFillData();
				// A radial gradient is stored in box metrics, with centre, radius, focus and focal
				// radius kept in its numeric fields and the end colours in label and note.
				BoxMetrics metrics = new BoxMetrics();
				metrics.setName(this.getDocument().nextId(metrics.getClass()));
				refid = metrics.getName();
				SpreadsheetColor SpreadsheetColor = grdFill.getFirstStop();
				String firstColor = "[R "+ SpreadsheetColor.red + " " + SpreadsheetColor.green + " " + SpreadsheetColor.blue + "]";
				metrics.setLabel(firstColor);
				SpreadsheetColor stopColor = grdFill.getLastStop();
				String LastColor = "[R "+ stopColor.red + " " + stopColor.green + " " + stopColor.blue + "]";
				
				metrics.setNote(LastColor);
				metrics.setHeight((float) grdFill.getCenter().getX());
				metrics.setTop((float) grdFill.getCenter().getY());
				metrics.setRadius(grdFill.getRadius());
				metrics.setSpacing((float) grdFill.getFocus().getX());
				metrics.setDepth((float) grdFill.getFocus().getY());
				metrics.setLeft(grdFill.getFocalRadius());
				metrics.setOpacity(grdFill.getCycleMode());
				metrics.setLayer((int) grdFill.getTileMode());
				metrics.setLineWidth((float) grdFill.getCycleMode());			
				resources.addShape(metrics);
			}
			
			else if(shp.getFillData() instanceof ImageFill) 
			{
				ImageFill imgFill = (ImageFill) shp.getFillData();
				// Tile mode 0 writes the image as a new picture plus a connector sized to the
				// shape. Any other mode refers to the image resource, named by the image's id.
				if(imgFill.getTileMode()==0)
				{
					PictureShape pic = new PictureShape();
					pic.copyFrom(imgFill.getImage());	
					resources.addImage(pic);
					ConnectorShape cd = new ConnectorShape();
					cd.setName(this.getDocument().nextId(cd.getClass()));
					refid = cd.getName();
					cd.setImage(pic);
					// The connector's left and top hold the shape's width and height; its end
					// values come from the picture's source index and layer.
					cd.setLeft(shp.getWidth());
					cd.setTop(shp.getHeight());
					cd.setEndY(pic.getSourceIndex());
					cd.setEndX(pic.getLayer());
					resources.addGraphic(cd);
					
				}
				else 
				{
					refid = imgFill.getImage().getId();
				}
		
			}			
			else if(shp.getFillData() instanceof PatternFill)
			{
				PatternFill ptFill = (PatternFill)shp.getFillData();
				// The pattern is rendered into an image with its background and foreground
				// colours, then written as a new picture plus connector, as image tile mode 0 is.
				BufferedImage pattern =ptFill.getPattern().createImage(ptFill.getBackground(), ptFill.getForeground());
				PictureShape pic = new PictureShape();
				pic.copyFrom(new EmbeddedImage(pattern));
				resources.addImage(pic);
				ConnectorShape cd = new ConnectorShape();
				cd.setName(this.getDocument().nextId(cd.getClass()));
				refid = cd.getName();
				cd.setImage(pic);
				cd.setLeft(shp.getWidth());
				cd.setTop(shp.getHeight());
				cd.setEndY(pic.getSourceIndex());
				cd.setEndX(pic.getLayer());
				resources.addGraphic(cd);
				
			}

			else if(shp.getPathData().getElement(0) instanceof ralleza.office.dom.shape2.PathShape)
			{
				ralleza.office.dom.shape2.PathShape ps = (ralleza.office.dom.shape2.PathShape) shp.getPathData().getElement(0);
				ralleza.office.dom.layout.PathShape pathObj = new ralleza.office.dom.layout.PathShape();
				pathObj.setFilled(shp.isFilled());
				pathObj.setName(this.getDocument().nextId(pathObj.getClass()));
				refid = pathObj.getName();
				// The path is cloned before the shape offset is added, so the model's
				// origin-relative path is left unchanged. decode() subtracts the offset
				// again.
				GeneralPath gp = (GeneralPath) ps.getPath().clone();
				// The shift uses the same two values encode writes as the Boundary's first numbers
				// when the shape is locked, so decode can take it off again.
				float x = sourceObject.getWidth2();
				float y = sourceObject.getHeight2();
				AffineTransform af = AffineTransform.getTranslateInstance(x, y);
				gp.transform(af);
				pathObj.setPath(gp);
				// Each property overrides a flag only when present; when both of the last two keys
				// exist, the locked flag decides closed, since it is checked last.
				if(sourceObject.getProperties().hasProperty(Integer.valueOf(1073938449)))
				{
					pathObj.setFilled(sourceObject.getProperties().isFilled());
				}
				if(sourceObject.getProperties().hasProperty(Integer.valueOf(1073938451)))
				{
					pathObj.setClosed(sourceObject.getProperties().isStroked());
				}
				if(sourceObject.getProperties().hasProperty(Integer.valueOf(1073938452)))
				{
					pathObj.setClosed(sourceObject.getProperties().isLocked());
				}
				resources.addFrame(pathObj);
			}
			else if(shp.getPathData().getElement(0) instanceof LineShape)
			{
				// Lines and rectangles are shifted the same way, but their filled and closed flags
				// always come from the properties.
				LineShape ps = (LineShape) shp.getPathData().getElement(0);
				ralleza.office.dom.layout.PathShape pathObj = new ralleza.office.dom.layout.PathShape();
				pathObj.setName(this.getDocument().nextId(pathObj.getClass()));
				refid = pathObj.getName();
				GeneralPath gp = (GeneralPath) ps.getPath().clone();
				float x = sourceObject.getWidth2();
				float y = sourceObject.getHeight2();
				AffineTransform af = AffineTransform.getTranslateInstance(x, y);
				gp.transform(af);
				pathObj.setPath(gp);
				pathObj.setFilled(sourceObject.getProperties().isFilled());
				pathObj.setClosed(sourceObject.getProperties().isStroked());
				resources.addFrame(pathObj);
				
			}
			else if(shp.getPathData().getElement(0) instanceof RectangleShape)
			{
				RectangleShape ps = (RectangleShape) shp.getPathData().getElement(0);
				ralleza.office.dom.layout.PathShape pathObj = new ralleza.office.dom.layout.PathShape();
				pathObj.setName(this.getDocument().nextId(pathObj.getClass()));
				refid = pathObj.getName();
				GeneralPath gp = (GeneralPath) ps.getPath().clone();
				float x = sourceObject.getWidth2();
				float y = sourceObject.getHeight2();
				AffineTransform af = AffineTransform.getTranslateInstance(x, y);
				gp.transform(af);
				pathObj.setPath(gp);
				
				pathObj.setFilled(sourceObject.getProperties().isFilled());
				pathObj.setClosed(sourceObject.getProperties().isStroked());
				resources.addFrame(pathObj);
				
			}
			else if(shp.getPathData().getElement(0) instanceof PolygonShape)
			{
				PolygonShape ps = (PolygonShape) shp.getPathData().getElement(0);
				ralleza.office.dom.layout.PathShape pathObj = new ralleza.office.dom.layout.PathShape();
				pathObj.setName(this.getDocument().nextId(pathObj.getClass()));
				refid = pathObj.getName();
				GeneralPath gp = (GeneralPath) ps.getPath().clone();
				// Polygons are shifted by the shape's x and y instead, and are always written as
				// filled and not closed.
				float x = shp.getX();
				float y = shp.getY();
				AffineTransform af = AffineTransform.getTranslateInstance(x, y);
				gp.transform(af);
				pathObj.setPath(gp);
				pathObj.setFilled(true);
				pathObj.setClosed(false);
			
				resources.addFrame(pathObj);
				
			}
			
			
		}
		else if(sourceObject instanceof GroupShape)
		{
			GroupShape tempGrp  = (GroupShape)sourceObject;
			// A group is registered as a table resource under a fresh id, which becomes BaseRef.
			ralleza.office.dom.layout.GroupShape grpItem = new ralleza.office.dom.layout.GroupShape();
			grpItem.setName(this.getDocument().nextId(grpItem.getClass()));
			refid = grpItem.getName();
			resources.addTable(grpItem);
			for(int i=0;i<tempGrp.getChildCount();i++)
			{
				
			}
			
		}
		// With baseID left at -1, BaseRef takes the resource name chosen above.
		if(baseID>-1)
		{
			node.setAttribute(ATTR_BASE_REF, baseID + "");
		}
		else 
		{
			node.setAttribute(ATTR_BASE_REF, refid);
		}	
		if(sourceObject.getProperties().isLocked())
		{
			// decode reads these four values as x, y, width and height. For unlocked shapes it
			// writes zeros, and decode replaces the boundary of an unlocked path with its path
			// bounds.
			node.setAttribute(ATTR_BOUNDARY, StringTool.floatArrayToStr(new float[]{sourceObject.getWidth2(),sourceObject.getHeight2(),sourceObject.getTop(),sourceObject.getLeft()}));
		}
		else
		{
			node.setAttribute(ATTR_BOUNDARY, StringTool.floatArrayToStr(new float[]{0,0,0,0}));
		}		
		if("-1".equalsIgnoreCase(paraStyle.getName())){	
		
			System.err.println("get a new draw para by id = " + 12939393);
		}
		// DrawParam names the shared style, which decode resolves through the registry's
		// bookmarks.
		node.setAttribute(ATTR_DRAW_PARAM, paraStyle.getName());
		
		AffineTransform af = sourceObject.getProperties().getTransform();
		if(af!=null)
		{
			double[] array = new double[6];
			// getMatrix fills m00, m10, m01, m11, m02, m12, so entries 4 and 5 are the
			// translation, which is replaced below.
			af.getMatrix(array);
			// rotated shapes use their center as the translation
			if(isRotated)
			{
				// A rotated shape with a first value of 10 and a third value of 40 gets a
				// translation x of 10 + 40/2 = 30.
				array[4] = sourceObject.getWidth2() + sourceObject.getTop()/2;
				array[5] = sourceObject.getHeight2() + sourceObject.getLeft()/2;
			}
			else
			{
				array[4] = sourceObject.getWidth2() ;
				array[5] = sourceObject.getHeight2() ;
				
			}
			node.setAttribute(ATTR_CTM, StringTool.doubleArrayToStr(array, true, 3));
					
		}

		return node;
	}

}
