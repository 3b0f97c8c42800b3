/*
 * Treats a watermark as a Page that is also a Resource, keeping the objects that reference it in a
 * list created on first use. The two factory methods each build a watermark page holding one
 * Layer. createImageWatermark saves the image as a PNG under the document's resource path,
 * registers it, and places a scaled, centred ImageShape. createTextWatermark lays out a TextObject
 * one glyph at a time, optionally rotated. Both set the page size on the style, name the watermark
 * through the document and mark the document modified; the UofDocument passed in must be a
 * Document2.
 */
package ralleza.office.dom.model;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.UofDocument;
import office.util.ImageUtils;
import pdf.resource.Resource;

import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class Watermark2 extends Page implements Resource{
    /**
     * Value stored by setType and returned by getWatermarkType; it is separate from getType, which
     * always returns 18.
     */
    private int type = 0;
    private String name = null;
    
    /**
     * Stays null until the first addReference call; getReferenceCount reports 0 while it is null.
     */
    private List items = null;

    public Watermark2() {
    	
    }
    
    /**
     * Takes the count from page.getContext() and adds each node in that range as a reference; no
     * style or name is copied from the page.
     */
    public Watermark2(Page page){
    	int size = page.getContext();
		for(int i=0;i<size;i++){
			Object node = page.getNode(i);
			addReference(node);
		}
    }
    
    public int getWatermarkType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWatermarkName(String name) {
		this.name = name;
	}

	public String getWatermarkName() {
		return name;
	}

	@Override
	public int getType() {
		return 18;
	}
	
	@Override
	public String getTypeName(){
		return "template";
	}
	
	@Override
	public int getReferenceCount() {
		if(items==null)
			return 0;
		return items.size() ;
	}
	@Override
	public void addReference(Object afNode) {
		if(items==null)
			items = new ArrayList();
		items.add(afNode);
	}
	
	@Override
	public void addReferenceIfPresent(Object afNode) {
		if(items==null)
			return;
		items.add(afNode);
	}

	@Override
	public String getReferenceIds() {
		if(getReferenceCount()<1){
			return "not been referenced!";
		}else{
			StringBuilder result = new StringBuilder();
			for(Object ob : items){
				result.append(ob.hashCode()+",");
			}
			return result.toString();
		}

	}

	
	public static Watermark2 createImageWatermark(UofDocument doc,BufferedImage image,float pageWidth, float pageHeight, float imageWidth, float imageHeigth){
		Document2 document = (Document2)doc;
		Watermark2 watermark = new Watermark2();
		
		ImageShape imageShape = new ImageShape();

		EmbeddedImage embeddedImage = new EmbeddedImage();		
		// The id comes from the document's per-class counter, and the PNG path is the resource
		// path joined with the file name derived from that id.
		embeddedImage.setId(String.valueOf(document.nextIndex(embeddedImage.getClass())));
		embeddedImage.setFormat("png");
		String key_png = document.getResourcePath()+embeddedImage.getFileName();

		ImageUtils.saveImage(image, "PNG", key_png);
		embeddedImage.setFilePath(key_png);
		
		//文档存放表示图片数据的对象
		document.addImage(embeddedImage);
		imageShape.setName(String.valueOf(document.nextIndex(imageShape.getClass())));		
		
		//若宽度、高度没有设定或者大于页面，以页面大小填充
		if(imageWidth < 0.001f || imageWidth > pageWidth)
			imageWidth = pageWidth;		
		if(imageHeigth < 0.001f || imageHeigth > pageHeight)
			imageHeigth = pageHeight;				
		//图像节点设置宽度、高度
		imageShape.setWidth(imageWidth);
		imageShape.setHeight(imageHeigth);
		
		// Centres the shape: page width 600 with image width 200 gives x = 200. Tiny results are
		// clamped to 0.
		float x_position = (pageWidth - imageWidth)/2;
		if( x_position < 0.001f)
			x_position = 0;
		imageShape.setX(x_position);
		float y_position = (pageHeight - imageHeigth)/2;
		if( y_position < 0.001f)
			y_position = 0;
		imageShape.setY(y_position);
		
		//CTM矩阵设置对应宽度、高度
		AffineTransform matrix = new AffineTransform(imageWidth, 0f, 0f, imageHeigth,
				0f, 0f);		
		imageShape.getGraphicState().applyTransform(matrix);
		//图象节点设置图像数据对象
		imageShape.setImage(embeddedImage);
		

		
		Layer layer = new Layer();
		layer.setName(document.generateName(layer));
		layer.addChild(imageShape);

		watermark.addReference(layer);
		watermark.getStyle().setPageWidth(pageWidth);
		watermark.getStyle().setPageHeight(pageHeight);
		watermark.setName(document.generateName(watermark));
		document.setModified(true);
		return watermark;
	}
	
	//text watermark
	/**
	 * @param text 水印文字
	 * @param fontName 水印文字字体名
	 * @param fontSize 水印文字大小(points)
	 * @param rotate 是否45°标注
	 * @param fontColor 水印文字颜色
	 * @param pageWidth 水印大小
	 */
	public static Watermark2 createTextWatermark(UofDocument doc,String text,String fontName,float fontSize,boolean rotate,SpreadsheetColor fontColor,float pageWidth, float pageHeight){
		Document2 document = (Document2)doc;
		TextObject textObject = new TextObject();
	    TextRun newTextRun = new TextRun();
	    textObject.addRun(newTextRun);
	    newTextRun.setTitle(text);
	      
	    // Assumes each character is one fontSize wide. For example, 4 characters at size 50 give a
	    // box 200 wide and 50 high.
	    float imageWidth = text.length()*fontSize;
	    float imageHeight = fontSize ;
	
	    float x_origin = 0f;
	    // The baseline sits at 0.87 of the font size below the top of the box.
	    float y_origin = fontSize * 0.87f;//字体*0.87
	     
	    if (rotate)
	    {
	    	// For the 315° rotation, the origin shifts by half the width and the box becomes a
	    	// square of (w+h)*0.707. In the example above, 250*0.707 gives 176.75 on each side.
	    	x_origin = x_origin -imageWidth/2f;
	    	y_origin = y_origin +imageWidth/2f;
	    	imageHeight = (imageWidth + imageHeight)*0.707f;
	    	imageWidth = imageHeight;	    	
	    	textObject.getGraphicState().applyTransform(AffineTransform.getRotateInstance(Math.toRadians(315)));
	    }
	
	    // One x per character, stepping by fontSize, all on the same y.
	    float[] xPositions = new float[text.length()];
	    float[] yPositions = new float[text.length()];
	    for (int i = 0; i < xPositions.length; i++)
	    {
	       xPositions[i] = x_origin;
	       yPositions[i] = y_origin;
	       x_origin += fontSize;
	    }
	    newTextRun.setXPositions(xPositions);
	    newTextRun.setYPositions(yPositions);
	    
		// Centred on the page without clamping, so text wider than the page gets a negative x.
		float default_x = (pageWidth - imageWidth)/2;
		textObject.setX(default_x);
		float default_y = (pageHeight - imageHeight)/2;
		textObject.setY(default_y);
		textObject.setWidth(imageWidth);
		textObject.setHeight(imageHeight);
		
	    textObject.getTextStyle().setFont(document.getFontByName(fontName));
	    // Only the font size goes through Units.convertPoints; the glyph positions above use the
	    // raw fontSize.
	    textObject.getTextStyle().setFontSize((float)Units.convertPoints(fontSize));
	    textObject.getTextStyle().setColor(fontColor);
	    // Filled without stroke, with the colour set on both the text style and the graphic state.
	    textObject.getGraphicState().setFilled(true);
	    textObject.getGraphicState().setColor(fontColor);
	    textObject.getGraphicState().setStroked(false);
	    textObject.setName(document.generateName(textObject));
	   
		Layer layer = new Layer();
		layer.setName(document.generateName(layer));
		layer.addChild(textObject);
  
		Watermark2 watermark = new Watermark2();
		watermark.addReference(layer);
		watermark.getStyle().setPageWidth(pageWidth);
		watermark.getStyle().setPageHeight(pageHeight);
		watermark.setName(document.generateName(watermark));
		document.setModified(true);
		return watermark;
	}


}
