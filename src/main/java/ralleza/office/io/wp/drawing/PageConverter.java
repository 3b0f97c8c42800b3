package ralleza.office.io.wp.drawing;

import ralleza.paper.PaperSize;
import ralleza.office.dom.model.DocElement;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.PageSetup;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TextRun;
import ralleza.office.dom.model.Watermark2;
import ralleza.office.dom.field.Section;
import ralleza.office.color.FontInfo;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import ralleza.office.io.ContextNode;
import office.util.TextMetrics;
import ralleza.office.view.Box;
import ralleza.office.view.wordprocessing.AnchorBox;
import ralleza.office.view.wordprocessing.AnchorGroup;
import ralleza.office.view.wordprocessing.ColumnView2;
import ralleza.office.view.wordprocessing.RevisionMark;
import ralleza.office.view.wordprocessing.WpPageView;

import java.util.List;

import javax.swing.UIManager;

/**
 * Converts one laid-out word-processing page view into the document page model: page setup first,
 * then header, footer, body, overlay and cover layers appended in that order.
 */
public class PageConverter extends ContextNode {

	private WpPageView page;
	
	/**
	 * Only read by addChildren; when true and the section has a layout style, a section frame
	 * template is added. Set it before convert.
	 */
	private boolean covered = false;
	
	/**
	 * Constructor PageConverter.
	 * @param docContext
	 * @param page
	 */
	public PageConverter(ContextNode parent,Page docContext,WpPageView page) {
		super(parent);
		super.setDocContext(docContext);
		this.page = page;
	}

	public void convert(){
		
		// Page setup is written before any child converter runs, so children reading the unit
		// scale or margins see this page's values.
		setShapeProperties();//将文档本身的属性转换过来
		
		addChildren();
	}

	/*
     * 将docContext的属性转换为图形对象的属性
     */
	private void setShapeProperties(){//不处理页码

		//页设置
		PageSetup pageSetup = super.getDocContext().getStyle();
		// View sizes are multiplied by this scale to get model units; margins and the footer
		// offset use the same factor.
		float scale = super.getUnitScale();
		pageSetup.setPrintEnabled(false);
		pageSetup.setPageWidth(page.getWidth()*scale);
		pageSetup.setPageHeight(page.getHeight()*scale);
		// A missing paper entry, or one without a name, falls back to the name "default".
		PaperSize paper = PaperSize.findBySize(pageSetup.getPageWidth(), pageSetup.getPageHeight());
		if (paper != null && paper.getDisplayName() != null) {
			pageSetup.setPaperSize(paper.getDisplayName());
		}else{
			pageSetup.setPaperSize("default");
		}
		
		//页内容边距
		pageSetup.setMarginLeft(page.getLeftInset()*scale);
		pageSetup.setMarginRight(page.getRightInset()*scale);
		pageSetup.setMarginTop(page.getTopInset()*scale);
		pageSetup.setMarginBottom(page.getBottomInset()*scale);
		
		// The page is named with the document model's own ids, as Page.setContext names the pages
		// of the other appenders, so each page gets an ID of its own.
		super.getDocContext().setName(getDocumentModel().createName(super.getDocContext()));//文档名
	}

	private Layer buildCoverShape(){//add watermark shape
		float fontSize=13;
		FontInfo fontInfo=new FontInfo("黑体", (float)Units.convertFontSize(fontSize));
		String str=page.getSecretText();
		float width=TextMetrics.textWidth(fontInfo,str.toCharArray());
		float height=TextMetrics.getHeight7(fontInfo);
		// The text is meant to run down the left margin rotated 90 degrees, so it is centred along
		// the page height and its height is centred inside the left inset. Then X and Y are
		// swapped when assigned below.
		float offsetX=page.getTopInset()+(page.getHeightAfterInset()-width)/2;
		float offsetY=page.getLeftInset()/2-height/2;
		Layer layer =new Layer();
		layer.getProperties().setLayerType(3);
		
		//水印文字图形
		TextObject textShape=new TextObject();
		TextRun textRun=new TextRun();
		textRun.setStartX(0);
		textRun.setBaseline(0);
		textRun.setTitle(str);
		textShape.addRun(textRun);
		// The factor 200/96 rescales the measured sizes; e.g. 96 becomes 200. Position, size and
		// per-character advances all use the same factor.
		textShape.setPositionX(offsetY*200/96);
		textShape.setPositionY(offsetX*200/96);
		width=width*200/96;
		height=height*200/96;
		textShape.getStyleSet().setVerticalOffsetIndex(90);
		// Width and height are swapped to match the 90 degree vertical offset set just above.
		textShape.setWidth(height);
		textShape.setHeight(width);
		
		float[] yPositions=new float[str.length()];
		float[] xPositions=new float[str.length()];
		float pos=0;
		// From here on, height holds the scaled descent, used as the same baseline offset for
		// every character.
		height=TextMetrics.getDescent2(fontInfo)*200/96;
		for (int i = 0; i < str.length(); i++) {
			xPositions[i]=pos;
			pos+=TextMetrics.charWidth2(fontInfo,str.charAt(i))*200/96;
			yPositions[i]=height;
		}
		// The arrays are passed crosswise: the advances collected in xPositions become Y
		// positions, matching the rotated text.
		textRun.setXPositions(yPositions);
		textRun.setYPositions(xPositions);
		
		textShape.getFontSet().setFontSize(fontSize);
		textShape.getFontSet().setAsianFont(this.getDocumentModel().findFont("黑体"));
		textShape.getFontSet().setFont(this.getDocumentModel().findFont("Times New Roman"));
		textShape.getProperties().setForegroundColor(SpreadsheetColor.GRAY);
		textShape.getProperties().setBackgroundColor(SpreadsheetColor.GRAY);
		// The cover text is added hidden and gray; it is only placed in the layer here.
		textShape.getProperties().setVisible(false);
		layer.addChild(textShape);
		return layer;
	}
	
	public void addChildren(){
		
		AnchorGroup header=page.getHeader();
		AnchorGroup footer=page.getFooter();
		
		if(header!=null){//根据图层判断在page中的位置
			
			Layer layer = new Layer();
			layer.getProperties().setLayerType(2);
			new ShapeListConverter(this,layer, header).convert();//convert header into headerLayer
			// Empty header layers are not appended, so the page gets no blank layer.
			if (layer.getChildCount() > 0) {
				super.getDocContext().appendLayer(layer);//add TextShape to paper
			}
		}
		
		if(footer!=null){
			
			Layer layer2 = new Layer();
			layer2.getProperties().setLayerType(2);
			new ShapeListConverter(this ,layer2,footer).convert();//convert footer into footerLayer
			for(int j = 0; j < layer2.getChildCount();j++){
				DocElement element=(DocElement)layer2.getChild(j);
				if(element instanceof TextObject){
					TextObject shape=(TextObject)element;
					// Footer text is built relative to the footer's own origin, so it is shifted
					// down to the bottom margin line: (height - bottom inset) scaled. Non-text
					// children are left unshifted.
					shape.setY(shape.getY()+(page.getHeight()-page.getBottomInset())*super.getUnitScale());
				}
			}
			if(layer2.getChildCount()>0){
				super.getDocContext().appendLayer(layer2);//add textShape to paper
			}
		}

		Layer layer3 = new Layer();
		layer3.getProperties().setLayerType(2);
		
		// Body columns go into layer3, which is appended after the overlay layer behind the text and
		// before the one in front of it.
		for(int i=0;i<page.getChildCount();i++){//正文
			Box box=page.getChildAt(i);
			if(box instanceof ColumnView2){
				ColumnView2 column=(ColumnView2)page.getChildAt(i);
				new ShapeListParser(this,layer3, column).render();
			}
			else if(box instanceof RevisionMark){
				System.out.println("修订内容转换未实现！！！");
			}
		}
		
		List shapeList=page.getOverlays();
		Layer layer1 = new Layer();
		if(shapeList!=null){
			Layer layer2 = new Layer();
			layer1.getProperties().setLayerType(3);
			layer2.getProperties().setLayerType(1);
			for(int i=0;i<shapeList.size();i++){
				AnchorBox shape = (AnchorBox) shapeList.get(i);
				// A shape in front of the text (isTextWrapped, wrap type 7, which the page view paints after its columns) goes
				// to the foreground layer1, every other to layer2; the layer3 branch is never taken.
				if (shape.isTextWrapped()) {
					new DrawingObjectParser(this,layer1, shape).render();//convert shape in front of the text into layer1
				} else if(!shape.isTextWrapped()){
					new DrawingObjectParser(this,layer2, shape).render();//convert floatingShape into layer2
				}else{
					new DrawingObjectParser(this,layer3, shape).render();
				}
			}
			if(layer2.getChildCount()>0){
				super.getDocContext().appendLayer(layer2);//add floating shape to document
			}
		}
		
		if(layer3.getChildCount()>0){
			super.getDocContext().appendLayer(layer3);//直接添加到文档
		}
		// The foreground layer comes after the body, so that the PDF, which paints the layers in turn, shows it above the text.
		if(layer1.getChildCount()>0){
			super.getDocContext().appendLayer(layer1);//add shapes in front of the text to document
		}
		
		if(covered && ((Section)page.getModel()).getSectionProps().getNoteConfig()!=null){
			addSectionFrame(); 
		}
		
		// A UI property, when present, decides the cover text; otherwise the page's own secret
		// flag does. Any value whose string form is "true" (case-insensitive) enables it.
		Object obj=UIManager.get("wp.properties.iscovertsectrect");
		if(obj==null){//覆盖白框
			obj=page.isSecret();
		}
		if(Boolean.valueOf(String.valueOf(obj))){//secretText
			Layer layer=buildCoverShape();
			super.getDocContext().appendLayer(layer);
		}
	}
	
	/**
	 * The frame is placed in a watermark template that inherits the page style's parent style.
	 * It is registered both with the document model and with this page.
	 */
	private void addSectionFrame(){//添加节边框
		Layer layer = new Layer();
		layer.getProperties().setLayerType(1);
		new ImageFillConverter(this, layer, page).convert();//convert Frame into layer
		Watermark2 template=new Watermark2();
		template.getStyle().setParent(this.getDocContext().getStyle().getParent());
		template.setItems(layer);
		this.getDocumentModel().addTemplate(template);
		this.getDocContext().addTemplate(template);
	}

	/**
	 * Method setCovered.
	 * @param b
	 */
	public void setCovered(boolean b) {
		covered = b;
	}
	
}
