package ralleza.office.io.wp.drawing;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.document.AbstractSealObject;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.document.Hyperlink;
import ralleza.office.dom.document.LineStyle;
import ralleza.office.dom.document.NamedEntity;
import ralleza.office.dom.document.OperandList;
import ralleza.office.dom.field.BookmarkField;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.GongWenField;
import ralleza.office.dom.field.HyperlinkField;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.RefField;
import ralleza.office.dom.field.RegionItem;
import ralleza.office.dom.field.RegionList;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.field.TocField;
import ralleza.office.dom.field.WPPosition;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.model.ShapeRef;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TextRun;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.view.Block;
import ralleza.office.view.wordprocessing.LineView;
import ralleza.office.view.wordprocessing.WpPageView;
import ralleza.office.view.wordprocessing.ParagraphView;
import ralleza.office.view.wordprocessing.CharSpanRun;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts one text frame of a laid-out line into a positioned text shape, plus its decoration
 * shapes (shading, underline, strike, emphasis dots, borders, relief and shadow copies) and link
 * hotspots.
 */
public class FrameConverter extends ralleza.office.io.ContextNode {

    // 上下文相关组件引用
    
    private CharSpanRun frame = null;	
    
	private TextObject shape;
	private List shapes = new ArrayList(1);
    /**
     * Set by initMetrics in unit-scaled coordinates; applyFormatting shifts them for superscript
     * and subscript before createShape reads them.
     */
    private float originX, originY;	// 原点为内部区域的起始点
    private float boxWidth, boxHeight;  // 包含文本基线的全高，并不是行高度
    /**
     * Stays 1 unless vertical align is 1 or 2, which sets it to 0.5; it then scales size, line
     * height and decoration widths.
     */
    private float scale = 1;	// 上下标缩放比例
    private WpPageView pageView;
	
	
	// -----------------------------------------------------------------------------
    // 构造文档构件
    // -----------------------------------------------------------------------------
    public FrameConverter(ralleza.office.io.ContextNode parent, ralleza.office.dom.model.Layer layoutContext, CharSpanRun frame) {
        super(parent);
        setLayoutContext(layoutContext);
        this.frame = frame;
    }
    
	/**
	 * Builds the shape lazily on first call; returns null when the frame's model is not a
	 * TextString.
	 */
	public TextObject getShape(){
        if(shape==null){
        	shape = createShapeIfNeeded();
        }
        return shape;
    }
	
	private TextObject createShapeIfNeeded(){
    	
        if(!(frame.getModel() instanceof TextString))
            return null;
        return shape = createShape();
    }
    
	/**
	 * Order matters: runs and positions are set before applyFormatting, so horizontal scaling can
	 * divide the already stored x positions.
	 */
	private TextObject createShape(){
    	
        TextString textString = (TextString) frame.getModel();
        
        if(shape==null){
        	shape = new TextObject();
        }
       
        // 文本内容和字体属性
        String text = frame.getText();
        TextRun textRun = new TextRun();
        textRun.setText(text);
        shape.addRun(textRun);
        shape.setX(originX);
        shape.setY(originY);
        // The width gets a 3-unit pad inside and outside the scale; for boxWidth 100 and scale 0.5
        // it is (103)*0.5+3 = 54.5.
        shape.setWidth((boxWidth+3)*scale+3);
        shape.setHeight((boxHeight+3)*scale);
              
        // 字符位置
        float[] locX = frame.computeCharPositions(getUnitScale(), frame.getLeftAfterInset());
        textRun.setXPositions(locX);
        float locY = getUnitScale()*frame.getBaseline();
        // Every character shares the single baseline y, so the y array has the same length as the
        // x array.
        float[] locYs = new float[locX.length];
        for(int i=0; i<locX.length; i++)
        	locYs[i] = locY;
        textRun.setYPositions(locYs);
        
        textRun.setWidth(shape.getWidth());
        textRun.setLineHeight(shape.getHeight());
        
        // Runs before the shape is added to the layout context, so decoration shapes added here
        // are placed before the text shape.
        applyFormatting(textString, shape);

        // 文本属性字符区添加到主动图形中
        getLayoutContext().addChild((ShapeElement) shape);
        
        // 行高
        textRun.setLineHeight(frame.getBaseline()*getUnitScale()*scale);

        getOwnerBuilder().addChild((PageSection) textString);
        
        // 设置域结束标识
        getOwnerBuilder().endDomain(findDomain(textString));
        
        return shape;
    }

	/**
	 * Adds a copy of the text shape for relief or shadow; width 1 and 2 are the two relief
	 * offsets, 3 is the grey shadow, and other values keep the copy at its default position.
	 */
	private void addLabelShape(String text, int width){
    	
    	TextRun textRun = new TextRun();
        textRun.setText(text);
        
    	TextObject labelShape = new TextObject();
        labelShape.addRun(textRun);
        // 文本属性字符区添加到主动图形中
        getLayoutContext().addChild((ShapeElement) labelShape);
        // Needs shape's font already set, so this runs only after applyFormatting has filled
        // fontProps.
        labelShape.getFontSet().copyFrom(shape.getFontSet());
        labelShape.getStyleSet().setStyle(shape.getStyleSet().getStyle());
        
        PropertySet props = labelShape.getProperties();
        
        switch( width  ){
        
        	case 1:
        		props.setBackgroundColor( shape.getProperties().getBackgroundColor().copy() );
		        // Relief 1 moves the copy up-left by 0.8 units, relief 2 moves it down-right by
		        // the same amount.
		        labelShape.setX(shape.getX()-getUnitScale()*0.8F);
		        labelShape.setY(shape.getY()-getUnitScale()*0.8F);
		        break;
		    case 2:
        		props.setBackgroundColor( shape.getProperties().getBackgroundColor().copy() );
		        labelShape.setX(shape.getX()+getUnitScale()*0.8F);
		        labelShape.setY(shape.getY()+getUnitScale()*0.8F);
		        break;
		    case 3:
		        props.setBackgroundColor( SpreadsheetColor.ofRgb(192, 192, 192) );
		        // The shadow sits 1 unit right and 0.5 unit down, scaled by the unit scale.
		        labelShape.setX( shape.getX()+2*getUnitScale()*0.5F );
		    	labelShape.setY( shape.getY()+1*getUnitScale()*0.5F );
		    	break;
		    default:
    	}
        
        labelShape.setWidth( shape.getWidth() );
        labelShape.setHeight( shape.getHeight() );
	    
	    textRun.setXPositions(frame.computeCharPositions(getUnitScale(), frame.getLeftAfterInset()));
        textRun.setLineHeight(frame.getBaseline()*getUnitScale()*scale);
        
        textRun.setWidth(labelShape.getWidth());
        textRun.setLineHeight(labelShape.getHeight());
    }
	
	/**
	 * Vertical shift for superscript or subscript, half the frame height, used by the underline,
	 * the text-effect box and link hotspots.
	 */
	float verticalOffset=0;
    /**
     * Applies character formatting to target and adds decoration shapes; returns early when
     * textString or its properties are null.
     */
    private void applyFormatting(TextString textString, TextObject target){
    		
    		if( textString==null || textString.getCharProperties()==null )
    			return;
    		
    		// 字符格式属性
            CharProperties charProps = textString.getCharProperties();
            CharProperties styleSet = target.getCharStyle();
            
            FontProperties fontProps = target.getFontProperties();
            // 默认字体属性
            FontProperties defaultFont = textString.getFont();
            
            // 文本属性，包括文本特效，水平缩放，字符间距，字符偏移
            ShapeProperties props = target.getProperties();
            
            // 汉字不使用轮廓样式
            props.setOutlined(false);
            
            // 文字上下标，字号缩小一半
                if( charProps.getVerticalAlign()==1 ){
                	scale = 0.5F;
                	originX+=boxHeight*0.25F;
                	originY += 4;
                	
                	verticalOffset = -frame.getHeight()*0.5F;
                }
                if( charProps.getVerticalAlign()==2 ){
                	scale = 0.5F;
                	originX+=boxHeight*0.25F;
                	originY += 4;
                	
                	verticalOffset = frame.getHeight()*0.5F;
                }
                	
                // Applied even when scale is 1, so this is a no-op for normal text.
                boxHeight *= scale;
                boxWidth *= scale;
            
            // 字符底纹

            ralleza.office.dom.draw.Fill paint = charProps.getShading();
        	if( paint!=null ){
        		
        		// Shading fills the whole frame bounds; fills other than color, picture or pattern
        		// add nothing.
        		ralleza.defs.IRectangle bBox = frame.getBounds();
        		double w = bBox.getWidth()*getUnitScale();
        		double h = bBox.getHeight()*getUnitScale();
        		double x = frame.getLeft()*getUnitScale();
        		double y = frame.getTop()*getUnitScale();
        		        		
        		if( charProps.getShading() instanceof ralleza.office.dom.draw.ColorFill ) {
	        		PathShape pathShape = BorderWriter.createFillShape(paint, x, y, w, h);
	        		getDocumentModel().addOutline( pathShape.getOutline() );
	        		getLayoutContext().addShape(pathShape);
        		}
	            else if( charProps.getShading() instanceof ralleza.office.dom.draw.PictureFill 
	            	|| charProps.getShading() instanceof ralleza.office.dom.shape2.PatternFill ) {
        			ImageShape imgShape = BorderWriter.createImageFillShape(paint, x, y, w, h, getDocumentModel());
        			getLayoutContext().addShape(imgShape);
	            }
        	}

        	
        	// 字体颜色
            props.setLineColor( charProps.getColor() );
            
            // 文字效果
            if( charProps.isHollow() ){
            	props.setFillVisible(false);
            	props.setLineVisible(true);
            }
            else
            {
                props.setFillVisible(true);
                props.setFillColor( defaultFont.getColor().getValue() );
                props.setLineColor( defaultFont.getColor().getValue() );
                props.setLineVisible(false);
            }
            
            // Overrides any fill color set above, so hollow text still gets the default font color
            // as fill.
            props.setFillColor( defaultFont.getColor().getValue() );
            
            // 字体
            app.office.FontConfig font = defaultFont.getLatinFont();
            // 中文竖排版
            if( frame.getDirection()==1 )
            	font = defaultFont.getVerticalFont();
            
            styleSet.setSpacing(charProps.getSpacing());
            
          //英文字体
            fontProps.setLatinFont( getDocumentModel().resolveFont(font.getName()) );
            // 字体颜色
            fontProps.setColor( defaultFont.getColor().getValue() );
            // 字号
            fontProps.setSize( defaultFont.getSize()*scale );
            // 加粗
            fontProps.setBold(defaultFont.isBold() );
            // 东亚字体
            fontProps.setEastAsianFont( getDocumentModel().resolveFont(defaultFont.getEastAsianFont().getName()) );
            // 文字语言
            if(  defaultFont.getLanguage()!=null )
            	fontProps.setLanguage( getDocumentModel().resolveLanguage(defaultFont.getLanguage().getCode()) );
            // 斜体
            fontProps.setItalic( defaultFont.isItalic() );
            // 复杂文种字体
            fontProps.setComplexFont( getDocumentModel().resolveFont(font.getName()) );
            
            styleSet.setColor( charProps.getColor() );
            // 阴文阳文效果
            if( charProps.getRelief()!=0 ){
            	styleSet.setRelief(charProps.getRelief());
            	// The relief value picks the offset in addLabelShape.
            	addLabelShape(frame.getText(), charProps.getRelief());
            }
            
            // 阴影
            if( charProps.hasShadow() ){
            	addLabelShape(frame.getText(), 3);
            	styleSet.setShadow(charProps.hasShadow());
            }
                
            float scaleX = charProps.getHorizontalScale();
            
            // 字符宽度
            if( Math.abs(scaleX-1F)>1E-3 ){
            	
            	props.setTransform( java.awt.geom.AffineTransform.getScaleInstance(scaleX, 1) );
            	
            	for(int i=0; i<target.getRunCount(); i++){
            		TextRun run = target.getRun(i);
            		final float[] xLocs = run.getXPositions();
		        	final float[] yLocs = run.getYPositions();
            		// Positions are divided by scaleX so the x-scaling transform maps them back to
            		// their laid-out places.
            		for(int j=0; j<xLocs.length; j++){
            			xLocs[j] /= scaleX;
            			yLocs[j] /= scaleX;
            		}
            	}
            }
            
            // 域标识
            Field field = charProps.getField();
            FieldStart fieldMark = null;
            
            if( null != field && field instanceof FieldStart )
            	fieldMark = (FieldStart)field;
            // 设置域起始标识
            getOwnerBuilder().beginField(fieldMark);
            
            // 域超链接
            if( null!=field && field.isLink() ) {
                if(field instanceof BookmarkRefField)  {
                	
                	BookmarkRefField hfield = (BookmarkRefField)field;
                	
                	BookmarkField bookmark = 
                		(BookmarkField)getPageModel().findBookmark("bk_"+hfield.getBookmarkName());
                	if(bookmark!=null){
                		
                		Sentence sentenceNode = bookmark.getSentence();
                		
                		
                		shape.addAction( createGraphic(sentenceNode) );
                        	
                    }
						
                }                
                else if (field instanceof ralleza.office.dom.text.LinkField)	{
                	
            		String id = ((ralleza.office.dom.text.LinkField)field).getTarget();
						
                	BookmarkField bookmark = 
                		(BookmarkField)getPageModel().findBookmark(id);
                	if( bookmark!=null ){
                		
                		Sentence sentenceNode = bookmark.getSentence();
                		
                		ActionLink graphic = createGraphic(sentenceNode);
                			
                		shape.addAction(graphic);
                        	
                    }						
                }
            }
            
            // 超链接
            LinkList links= charProps.getLinks();
            if( links!=null && links.size()>0 ){
            	for(int k=0; k<links.size(); k++){
	            	Link link = links.get(k);
	            	// Kind 1 resolves a cross-document link, kind 2 an internal bookmark; other
	            	// kinds are ignored.
	            	if( link.getKind()==1 )
	            	{
	            		// 目标做为资源文档
	            		ralleza.office.dom.document.CrossLink cMLink = getPageModel().findLink(link.getTarget());
	            		if( cMLink != null ){
	            			BookmarkField bookmark = (BookmarkField)cMLink.getBookmark();
	            			if(bookmark!=null){
	            				ActionLink graphic = createGraphic(bookmark.getSentence());
	            				shape.addAction(graphic);
	            			}
	            			else if( cMLink.getHref()!=null && !"".equals(cMLink.getHref()) && 
	            					cMLink.getMedia()==null )
	            			{
	            				ActionLink audioVideo = new ActionLink();
	            				audioVideo.setTarget(cMLink.getHref());
	            				audioVideo.setAnchor((ralleza.office.dom.document.LinkAnchor)null);
	            				audioVideo.setMedia((MediaFile)null);
	            				audioVideo.setType(2);	// 文件类型
	            				getDocumentModel().addAction(audioVideo);
	            				shape.addAction(audioVideo);
	            			}
	            			else if( cMLink.getMedia()!=null ){
	            				
	            				ActionLink audioVideo = new ActionLink();
	            				
	            				MediaFile aVideo = cMLink.getMedia();
	            				
	            				if( aVideo instanceof MediaFile){
	            					MediaFile temp = (MediaFile)aVideo;
			            									
									// The media is copied into the output model, with its path
									// resolved against the source document's base path.
									final MediaFile clone = new MediaFile();
									clone.setName(temp.getName());
									clone.setDocument(getDocumentModel());
									clone.setData( temp.getData() );
									clone.setPath( PathUtil.resolvePath(temp.getPath(),getPageModel().getBasePath()) );
									clone.setExtension( temp.getExtension() );			            									
									audioVideo.setMedia( getDocumentModel().addMedia(clone) );
									
									audioVideo.setTarget(null);
									audioVideo.setAnchor((ralleza.office.dom.document.LinkAnchor)null);
									audioVideo.setDocument(getDocumentModel());
									
									// Matches the extension as a substring of this list, so a
									// partial extension such as "mp" also matches; unmatched
									// extensions leave the type at its default.
									if( ".mp3,.wav,.wma,.mac,.mid,.midi".contains(temp.getExtension()) )
										audioVideo.setType(3);
									else if( ".avi,.mpg,.mpeg,.3gp,.rm,.rmvb,.asf,.mov,.wmv,.mp4".contains(temp.getExtension()) )
										audioVideo.setType(4);
	            				}
	            				
	            				getDocumentModel().addAction(audioVideo);
	            				shape.addAction(audioVideo);
	            			}
	            		}
	            	}
	            	else if( link.getKind()==2 )	// 内部链接，书签
	            	{
	            		final BookmarkField bookmark = (BookmarkField)getPageModel()
	            			.findBookmark(link.getTarget());
	            		
	            		if( bookmark != null ){
	            			
	            			Sentence sentenceNode = bookmark.getSentence();
	            				            			
	            			shape.addAction( createGraphic(sentenceNode) );
	            		}
	            	}
            	}
	        }
            
            
    		// 下划线
        	if( charProps.getUnderlineType()!=1 && 
        		(null == charProps.getField() || !(charProps.getField() instanceof CommentField)) ){
        		
	    		double x = frame.getLeft()*getUnitScale();
	        	double w = frame.getRight()*scale*getUnitScale();
	        	// The underline sits 4 units below the parent's bottom after inset, moved by
	        	// verticalOffset for superscript or subscript.
	        	double y = (frame.getParent().getBottomAfterInset()+4+verticalOffset)*getUnitScale();
	        	double h = y;
	        	
	        	// 下划线宽度为默认文字大小的0.05
	        	float width = ((TextNode)frame.getModel()).getCharProperties().getDefaultFont().getSize()*0.05F*getUnitScale();
	        	
	    		PathShape pathShape = BorderWriter.createLineShape
	    			(x, y, w, h, 
	    			ralleza.office.dom.document.LineFormat.forUnderline(charProps.getUnderlineType(),charProps.getUnderlineWeight(), width, charProps.getUnderlineColor()));
	    		getDocumentModel().addOutline( pathShape.getOutline() );
	    		getLayoutContext().addShape(pathShape);
	    		
		    	// Type 3 draws a second line one line width plus 4 units below the first.
		    	if( 3 == charProps.getUnderlineType() ){
		    		ralleza.office.dom.document.LineFormat border = ralleza.office.dom.document.LineFormat.
		    			forUnderline(charProps.getUnderlineType(),charProps.getUnderlineWeight(), width, fontProps.getColor().getValue());
		    		pathShape = BorderWriter.createLineShape
		    			(x, y+width+4*getUnitScale(), w, h+width+4*getUnitScale(), 
		    			border);
		    		getDocumentModel().addOutline( pathShape.getOutline() );
		    		getLayoutContext().addShape(pathShape);
		    	}
        	}
        	
        	// 删除线
        	if( charProps.getStrikeType()!=1 ){
        		
	    		double x = frame.getLeft()*getUnitScale();
	        	double w = frame.getRight()*scale*getUnitScale();
	        	// The strike line sits two thirds of the way down the inset height.
	        	double y = (frame.getTopAfterInset()+frame.getHeightAfterInset()*2F/3F)*getUnitScale();
	        	double h = y;
	    		PathShape pathShape = BorderWriter.createLineShape
	    			(x, y, w, h, 
	    			ralleza.office.dom.document.LineFormat.forLine(charProps.getStrikeType(),defaultFont.getSize()*0.05F*getUnitScale(), charProps.getDefaultFont().getColor()));
	    		getDocumentModel().addOutline( pathShape.getOutline() );
	    		getLayoutContext().addShape(pathShape);
	    		
		    	if( charProps.getStrikeType()==3 ){
		    		pathShape = BorderWriter.createLineShape
		    			(x, y+4*getUnitScale(), w, h+4*getUnitScale(), 
		    			ralleza.office.dom.document.LineFormat.forLine(charProps.getStrikeType(),defaultFont.getSize()*0.05F*getUnitScale(), charProps.getDefaultFont().getColor()));
		    		getDocumentModel().addOutline( pathShape.getOutline() );
		    		getLayoutContext().addShape(pathShape);
		    	}
        	}
        		
        	// 着重号
        	if( charProps.hasEmphasis() || charProps.getEmphasisMark()!=0 ){
        		// Dots start at the centre of the first character and step by half of each
        		// neighbouring width plus 1; for widths 10 and 12 the second dot is 12 units after
        		// the first.
        		final int[] distance = new int[]{20}; 
        		        		
        		// 字符宽度
        		int[] locs = frame.getCharWidths();
        		
        		double x = frame.getLeft()+locs[0]/2;
        		double y = 0;
	            for(int i=0; i<frame.getCharCount(); i++){
	            	
	            	// Dot size is one 3.5th of the font size, and the dot sits two dot sizes below
	            	// the frame bottom.
	            	float fontSize = defaultFont.getSize()/3.5F;
	            	double dotX = x*getUnitScale();
	            	
	            	if( i<frame.getCharCount()-1 ){
	            		x = x + locs[i]/2 + locs[i+1]/2+1;// 计算下一个字符的起始位置
	            	}
	            	
	            	y = (frame.getBottom() + fontSize*2)*getUnitScale();
	            	
	            	PathShape pathShape = BorderWriter.createDot(dotX,y,fontSize,fontSize,
	            		defaultFont.getColor());
	            	getDocumentModel().addOutline( pathShape.getOutline() );
	            	getLayoutContext().addShape(pathShape);
	            }
            }
            
            // 文本效果
        	if( charProps.hasFlag(Integer.valueOf(268500995)) ){
        		// 添加形状
        		ralleza.office.dom.document.LineFormat aBorder = ralleza.office.dom.document.LineFormat.
                	forLine(charProps.getStrikeType(), 1.0F, defaultFont.getColor());
        		
        		AutoShape autoShape = new AutoShape();
        		
            	float width = frame.getWidth()*scale*getUnitScale();
            	float y = frame.getHeight()*scale*getUnitScale();
            	ralleza.office.dom.draw.PathGeometry shape = new ralleza.office.dom.draw.PathGeometry(); 
            	java.awt.geom.GeneralPath path = shape.getPath();
            	// A new PathGeometry has no path here, so a centred rectangle is built and then
            	// moved by half its size to start at the origin.
            	if( path == null ){
	            	path = new java.awt.geom.GeneralPath();
	            	path.moveTo( -width/2, -y/2 );
	            	path.lineTo( width/2, -y/2 );
	            	path.lineTo( width/2, y/2 );
	            	path.lineTo( -width/2, y/2 );
	            	path.closePath();
	            	shape.setPath( path );
            	}
            	shape.setX( frame.getLeftAfterInset()*getUnitScale() );
            	shape.setY( (frame.getTopAfterInset()+verticalOffset)*getUnitScale() );
    		
            	AffineTransform tx = new AffineTransform();
    		
            	tx.translate( width/2, y/2 );
            			
            	path.transform(tx);
    		
            	ralleza.office.dom.draw.GeometryShape pathShape = new ralleza.office.dom.draw.GeometryShape();
            	pathShape.setGeometry(shape);
    			
    			autoShape.setGeometry(pathShape);
    			autoShape.setLineWidth( (int)aBorder.getWidth() );
    			
    			autoShape.setFillColor(charProps.getBoxColor());
    			autoShape.setLineColor( charProps.getBoxColor() );
    			    			
    			autoShape.setX( (float)shape.getX() );
    			autoShape.setY( (float)shape.getY() );
    			autoShape.setWidth((float)shape.getWidth());
    			autoShape.setHeight((float)shape.getHeight());
    			
    			shapes.add(autoShape);

    			getLayoutContext().addShape(autoShape);
            }
        	
            // 边框
            ralleza.office.dom.document.BorderSet border = charProps.getBorders();
            if( border!=null ){
            	if( border.getTop()!=null ){
            		
		    		double x = frame.getLeft()*getUnitScale();
		        	double w = frame.getRight()*getUnitScale();
		        	double y = frame.getTop()*getUnitScale();
		        	double h = y;
		    		PathShape pathShape = BorderWriter.createLineShape
		    			(x, y, w, h, 
		    			border.getTop());
		    		float lineWidth = pathShape.getProperties().getLineWidth();
		    		// Border widths are rescaled by 200/72; for a 1.5 width this gives about 4.17.
		    		pathShape.getProperties().setLineWidth(lineWidth*200F/72F);
		    		pathShape.getOutline().getStroke().setWidth(lineWidth*200F/72F);
		    		if( pathShape!=null )
		    			getLayoutContext().addShape(pathShape);
            	}
            	
            	if( border.getBottom()!=null ){
            		
		    		double x = frame.getLeft()*getUnitScale();
		        	double w = frame.getRight()*getUnitScale();
		        	double y = frame.getBottom()*getUnitScale();
		        	double h = y;
		    		PathShape pathShape = BorderWriter.createLineShape
		    			(x, y, w, h, 
		    			border.getBottom());
		    		float lineWidth = pathShape.getProperties().getLineWidth();
		    		pathShape.getProperties().setLineWidth(lineWidth*200F/72F);
		    		pathShape.getOutline().getStroke().setWidth(lineWidth*200F/72F);
		    		if( pathShape!=null )
		    			getLayoutContext().addShape(pathShape);
            	}
            	if( border.getLeft()!=null ){
            		
		    		double y = frame.getTop()*getUnitScale();
		        	double h = frame.getBottom()*getUnitScale();
		        	double x = frame.getLeft()*getUnitScale();
		        	double w = x;
		    		PathShape pathShape = BorderWriter.createLineShape
		    			(x, y, w, h, 
		    			border.getLeft());
		    		float lineWidth = pathShape.getProperties().getLineWidth();
		    		pathShape.getProperties().setLineWidth(lineWidth*200F/72F);
		    		pathShape.getOutline().getStroke().setWidth(lineWidth*200F/72F);
		    		if( pathShape!=null )
		    			getLayoutContext().addShape(pathShape);
            	}
            	if( border.getRight()!=null ){
            		
		    		double y = frame.getTop()*getUnitScale();
		        	double h = frame.getBottom()*getUnitScale();
		        	double x = frame.getRight()*getUnitScale();
		        	double w = x;
		    		PathShape pathShape = BorderWriter.createLineShape
		    			(x, y, w, h, 
		    			border.getRight());
		    		float lineWidth = pathShape.getProperties().getLineWidth();
		    		pathShape.getProperties().setLineWidth(lineWidth*200F/72F);
		    		pathShape.getOutline().getStroke().setWidth(lineWidth*200F/72F);
		    		if( pathShape!=null )
		    			getLayoutContext().addShape(pathShape);
            	}
            }
    }
    
    
    
    /**
     * Makes a hotspot over the frame holding the sentence start and returns its action, or null
     * when the sentence, page, paragraph, line or frame is not found.
     */
    private ActionLink createGraphic(final Sentence sentence) {
		
		if( sentence != null ){
			
			TextPosition start = 
				new TextPosition(sentence.getStart(), false);
    		
    		Block layoutComponent = 
        		((Block)pageView.getParent()).findChildAt(start);
    		if( !(layoutComponent instanceof WpPageView) )
    			return null;
			WpPageView wPageView = (WpPageView)layoutComponent; 
    		if( wPageView != null ){
    			
    			ParagraphView wParagraphView = 
        			wPageView.findParagraphAt(start);
    			if( wParagraphView != null ){
    
    				LineView wLineView = wParagraphView.findLineAt(start);
    				
    				if( wLineView != null ){
    					
        				CharSpanRun frameView = 
        					wLineView.findFrameAt(start);
        				if( frameView != null ){
        					
        					float xBegin = (frameView.getLeftAfterInset()+verticalOffset)*getUnitScale();
        					float yBegin = (frameView.getTopAfterInset()+verticalOffset)*getUnitScale();
        					float xWidth = frameView.getWidth()*scale*getUnitScale();
        					float yHeight = frameView.getHeight()*scale*getUnitScale();
        					
        					ralleza.office.dom.shape.HotspotShape imageShape = 
		            			new ralleza.office.dom.shape.HotspotShape(wPageView.getPage());
        					
        					imageShape.setPositionMode(5);
        					imageShape.setLeft(xBegin);
        					imageShape.setTop(yBegin);
        					imageShape.setRight(xBegin+xWidth);
        					imageShape.setBottom(yBegin+yHeight);
        					imageShape.setZoom(1.0F);
        					
        					getDocumentModel().addHotspot(imageShape);
							
    						ActionLink graphic = imageShape.getAction();
							
	        				getDocumentModel().addAction( graphic );
							
    						return graphic;
        				}
    				}
    			}
    		}
		}
		
		return null;
	}
    
    public List getShapes()
    {
    	return this.shapes;
    }
    
    /**
     * Metrics must be set before the shape is built, because createShape reads them.
     */
    public void convert(){
        initMetrics();
        initShape();
    }

    private void initShape(){

        getShape();
    }

    private void initMetrics(){
        pageView = ContainerLocator.findContainer(frame);
        originX = frame.getLeftAfterInset()*getUnitScale();
        originY = frame.getTopAfterInset()*getUnitScale();
        boxWidth = frame.getWidthAfterInset()*getUnitScale();
        boxHeight = frame.getHeightAfterInset()*getUnitScale();
    }   
}
