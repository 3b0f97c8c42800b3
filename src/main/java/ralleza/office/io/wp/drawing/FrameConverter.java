/*
 * Converts one character run view into a text shape with per-character positions, plus the shapes
 * that decorate it: shading, underline, strikethrough, emphasis dots, a text-effect box, borders
 * and offset label copies. convert must come first, since initMetrics fixes the origin, box size
 * and owning page that createShape and createGraphic read. getShape then builds the shape once,
 * and only when the run's model is a TextString. createShape calls applyFormatting, which sets the
 * scale, opens the owner builder's domain and adds link paragraphs; createShape then wraps the
 * shape in a ShapeNode and ends that domain.
 */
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
import ralleza.office.dom.field.RefField;
import ralleza.office.dom.field.RegionItem;
import ralleza.office.dom.field.RegionList;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.ShapeNode;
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

public class FrameConverter extends ralleza.office.io.ContextNode {

    // 上下文相关组件引用
    
    private CharSpanRun frame = null;	
    
	private TextObject shape;
	/**
	 * Holds the four sides of the text-effect box, which are the only shapes getShapes exposes.
	 */
	private List shapes = new ArrayList(1);
    private float originX, originY;	// 原点为内部区域的起始点
    private float boxWidth, boxHeight;  // 包含文本基线的全高，并不是行高度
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
	 * Returns the cached shape or builds it on the first call; it stays null when the run's model
	 * is not a TextString, so each later call checks again.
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
    
	private TextObject createShape(){
    	
        TextString textString = (TextString) frame.getModel();
        
        // The shape is always null here, since createShape is reached only through getShape when
        // no shape exists yet.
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
        // The scale is still 1 at this point, because applyFormatting sets it afterwards, so a box
        // 100 wide and 20 high gives a shape 106 by 23.
        shape.setWidth((boxWidth+3)*scale+3);
        shape.setHeight((boxHeight+3)*scale);
              
        // 字符位置
        float[] locX = frame.computeCharPositions(getUnitScale(), frame.getLeftAfterInset());
        textRun.setXPositions(locX);
        // Every character shares the baseline's y: a baseline of 12 at a unit scale of 2 gives 24
        // for each character.
        float locY = getUnitScale()*frame.getBaseline();
        float[] locYs = new float[locX.length];
        for(int i=0; i<locX.length; i++)
        	locYs[i] = locY;
        textRun.setYPositions(locYs);
        
        textRun.setWidth(shape.getWidth());
        textRun.setLineHeight(shape.getHeight());
        
        // Formatting runs after the run is added, so the character-width rescale finds its x
        // positions, and after the shape's size is set, since label copies take that size.
        applyFormatting(textString, shape);

        // 文本属性字符区添加到主动图形中
        getLayoutContext().addChild((ShapeElement) shape);
        
        // 行高
        textRun.setLineHeight(frame.getBaseline()*getUnitScale()*scale);
        // the baseline's offset in the y positions shrinks with superscript or subscript text as the
        // line height does: applyFormatting sets the scale after the positions were taken
        for(int i=0; i<locYs.length; i++)
        	locYs[i] *= scale;

        ShapeNode shapeField = new ShapeNode();
        shapeField.setContent(shape);
        getOwnerBuilder().addChild(shapeField);
        
        // 设置域结束标识
        getOwnerBuilder().endDomain(findDomain(textString));
        
        return shape;
    }

	/**
	 * Adds a copy of the run's text that takes the main shape's font set and style, offset by
	 * kind. Kind 1 moves it 0.8 unit-scale steps up and left, and kind 2 moves it the same
	 * distance down and right; both use the main background colour. Kind 3 uses a grey background
	 * and moves it one unit scale right and half a unit scale down. Other kinds set neither colour
	 * nor position. The shape must already exist with its fonts set.
	 */
	private void addLabelShape(String text, int width){
    	
    	TextRun textRun = new TextRun();
        textRun.setText(text);
        
    	TextObject labelShape = new TextObject();
        labelShape.addRun(textRun);
        // 文本属性字符区添加到主动图形中
        getLayoutContext().addChild((ShapeElement) labelShape);
        labelShape.getFontSet().copyFrom(shape.getFontSet());
        labelShape.getStyleSet().setStyle(shape.getStyleSet().getStyle());
        
        PropertySet props = labelShape.getProperties();
        
        switch( width  ){
        
        	case 1:
        		props.setBackgroundColor( shape.getProperties().getBackgroundColor().copy() );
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
		        labelShape.setX( shape.getX()+2*getUnitScale()*0.5F );
		    	labelShape.setY( shape.getY()+1*getUnitScale()*0.5F );
		    	break;
		    default:
    	}
        
        labelShape.setWidth( shape.getWidth() );
        labelShape.setHeight( shape.getHeight() );
	    
	    // The label recomputes its own x positions from the run view rather than sharing the main
	    // run's array.
	    textRun.setXPositions(frame.computeCharPositions(getUnitScale(), frame.getLeftAfterInset()));
        textRun.setLineHeight(frame.getBaseline()*getUnitScale()*scale);
        
        textRun.setWidth(labelShape.getWidth());
        textRun.setLineHeight(labelShape.getHeight());
    }
	
	/**
	 * Vertical shift for superscript or subscript, half the frame height, used by the underline
	 * and the text-effect box.
	 */
	float verticalOffset=0;
    /**
     * Applies the run's character properties to the target and adds decoration shapes to the
     * layer. It returns early, adding nothing and opening no domain, when the text or its
     * character properties are null.
     */
    private void applyFormatting(TextString textString, TextObject target){
    		
    		if( textString==null || textString.getCharProperties()==null )
    			return;
    		
    		// 字符格式属性
            CharProperties charProps = textString.getCharProperties();
            CharProperties styleSet = target.getStyleSet();
            
            FontProperties fontProps = target.getFontSet();
            // 默认字体属性
            FontProperties defaultFont = charProps.newRunProperty();
            
            // 文本属性，包括文本特效，水平缩放，字符间距，字符偏移
            PropertySet props = target.getProperties();
            
            // 汉字不使用轮廓样式
            props.setOutlined(false);
            
            // 文字上下标，字号缩小一半
                if( charProps.getUnderlineStyle()==1 ){
                	scale = 0.5F;
                	originX+=boxHeight*0.25F;
                	originY += 4;
                	
                	// A frame 20 high gives an offset of -10, which lifts the underline and the
                	// effect box by 10 units before the unit scale.
                	verticalOffset = -frame.getHeight()*0.5F;
                }
                if( charProps.getUnderlineStyle()==2 ){
                	scale = 0.5F;
                	originX+=boxHeight*0.25F;
                	originY += 4;
                	
                	// Style 2 moves them down by the same half height instead.
                	verticalOffset = frame.getHeight()*0.5F;
                }
                	
                // Both sizes shrink by the chosen scale, and stay as they are when neither style
                // applies and the scale remains 1.
                boxHeight *= scale;
                boxWidth *= scale;
            
            // 字符底纹

            FillStyle paint = charProps.getEmphasisMark();
        	if( paint!=null ){
        		
        		// Shading fills the whole frame bounds: a solid fill as a filled path, any other
        		// fill as an image.
        		double w = frame.getWidth()*getUnitScale();
        		double h = frame.getHeight()*getUnitScale();
        		double x = frame.getLeft()*getUnitScale();
        		// The top is measured from the baseline, as for the text origin in initMetrics.
        		double y = (frame.getTop()-frame.getBaseline())*getUnitScale();
        		        		
        		if( paint.getType()==0 ) {
	        		PathShape pathShape = BorderWriter.createPatternShape(paint, x, y, w, h);
	        		// The path data is registered with the document model before the shape is
	        		// added to the layer, as for the underline, strike and dot shapes below.
	        		getDocumentModel().registerShape( pathShape.getPathData() );
	        		getLayoutContext().addChild((ShapeElement) pathShape);
        		}
	            else {
        			ImageShape imgShape = BorderWriter.createImageShape(paint, x, y, w, h, getDocumentModel());
        			getLayoutContext().addChild((ShapeElement) imgShape);
	            }
        	}

        	
        	// 字体颜色
            props.setForegroundColor( charProps.getColor() );
            
            // 文字效果
            if( charProps.isOutlined() ){
            	// Outlined text is made visible but not printable; all other text is made
            	// printable but not visible.
            	props.setPrintable(false);
            	props.setVisible(true);
            }
            else
            {
                props.setPrintable(true);
                props.setVisible(false);
            }
            
            // The text colour is the default font colour whether or not the text is hollow.
            props.setBackgroundColor( defaultFont.getFontColor() );
            
            // 字体
            app.office.FontConfig font = defaultFont.getSpecialFont();
            // 中文竖排版
            if( frame.getAlignment()==1 )
            	font = defaultFont.getFont();
            
            styleSet.setCharSpacingAdjust(charProps.getCharSpacingAdjust());
            
          //英文字体
            if( font!=null )
            	fontProps.setSpecialFont( getDocumentModel().findFont(font.getFontName()) );
            // 字体颜色
            fontProps.setFontColor( defaultFont.getFontColor() );
            // 字号
            fontProps.setFontSize( defaultFont.getFontSize()*scale );
            // 加粗
            fontProps.setBold(defaultFont.isBold() );
            styleSet.setBold(charProps.isBold());
            // 东亚字体
            fontProps.setAsianFont( getDocumentModel().findFont(defaultFont.getFillMode().getFontName()) );
            // 斜体
            styleSet.setShadow( charProps.isShadow() );
            // 复杂文种字体
            if( font!=null )
            	fontProps.setFont( getDocumentModel().findFont(font.getFontName()) );
            
            styleSet.setColor( charProps.getColor() );
            // 阴文阳文效果
            if( charProps.getFontKind()!=0 ){
            	styleSet.setFontKind(charProps.getFontKind());
            	// Passes the font kind as the label kind, so only kinds 1 to 3 get a position;
            	// this must run after the font set above, which the label copies.
            	addLabelShape(frame.getText(), charProps.getFontKind());
            }
            
            // 阴影
            if( charProps.isEmboss() ){
            	// Embossed text gets the grey kind-3 label, after any font-kind label.
            	addLabelShape(frame.getText(), 3);
            	styleSet.setEmboss(charProps.isEmboss());
            }
                
            float scaleX = charProps.getScale();
            
            // 字符宽度
            if( Math.abs(scaleX-1F)>1E-3 ){
            	
            	props.setTransform( java.awt.geom.AffineTransform.getScaleInstance(scaleX, 1) );
            	
            	for(int i=0; i<target.getRunCount(); i++){
            		TextRun run = target.getRun(i);
            		final float[] xLocs = run.getXPositions();
            		// The x positions are divided by scaleX so the x-scaling transform maps them back
            		// to their laid-out places; it leaves the y positions as they are.
            		for(int j=0; j<xLocs.length; j++){
            			// With scaleX 0.8, an x of 40 becomes 50, which the transform maps back to
            			// 40; scales within 0.001 of 1 skip this step entirely.
            			xLocs[j] /= scaleX;
            		}
            	}
            }
            
            // 域标识
            Field2 field = charProps.getExtraData();
            // 设置域起始标识
            getOwnerBuilder().setDomain(findDomain(textString));
            
            // 域超链接
            if( null!=field ) {
                if(field instanceof RefField)  {
                	
                	RefField hfield = (RefField)field;
                	
                	NamedEntity bookmark = 
                		getPageModel().findBookmarkByName("bk_"+hfield.getRefName());
                	if(bookmark instanceof BookmarkField){
                		
                		Sentence sentenceNode = ((BookmarkField)bookmark).getOwner();
                		
                		
                		target.addParagraph( createGraphic(sentenceNode) );
                        	
                    }
						
                }                
                else if (field instanceof HyperlinkField)	{
                	
            		// A hyperlink field's address is used directly as a bookmark name.
            		String id = ((HyperlinkField)field).getAddress();
						
                	NamedEntity bookmark = 
                		getPageModel().findBookmarkByName(id);
                	if( bookmark instanceof BookmarkField ){
                		
                		Sentence sentenceNode = ((BookmarkField)bookmark).getOwner();
                		
                		ralleza.office.dom.model.Hyperlink graphic = createGraphic(sentenceNode);
                			
                		target.addParagraph(graphic);
                        	
                    }						
                }
            }
            
            // 超链接
            RegionList links= charProps.getTextRange();
            if( links!=null && links.getRegionCount()>0 ){
            	for(int k=0; k<links.getRegionCount(); k++){
	            	RegionItem link = links.getRegion(k);
	            	// Type 1 regions are hyperlinks: an internal one goes to its bookmark, an
	            	// external one to its address or its media; other types are ignored.
	            	if( link.getType()==1 )
	            	{
	            		// Region keys are looked up in the page model; an unknown key adds
	            		// nothing.
	            		Hyperlink cMLink = getPageModel().findHyperlink(link.getKey());
	            		if( cMLink != null ){
	            			NamedEntity bookmark = cMLink.getBookmark();
	            			if(bookmark instanceof BookmarkField){
	            				target.addParagraph(createGraphic(((BookmarkField)bookmark).getOwner()));
	            			}
	            			else if( cMLink.getUrl()!=null && !"".equals(cMLink.getUrl()) && 
	            					cMLink.getMedia()==null )
	            			{
	            				// An external address with no media becomes a link of type 2 to
	            				// that address.
	            				ralleza.office.dom.model.Hyperlink audioVideo = new ralleza.office.dom.model.Hyperlink();
	            				audioVideo.setTarget(cMLink.getUrl());
	            				audioVideo.setType(2);	// 文件类型
	            				target.addParagraph(audioVideo);
	            			}
	            			else if( cMLink.getMedia()!=null ){
	            				
	            				ralleza.office.dom.model.Hyperlink audioVideo = new ralleza.office.dom.model.Hyperlink();
	            				
	            				AbstractSealObject temp = cMLink.getMedia();
	            				// The media goes into the output model with the link.
	            				getDocumentModel().addMedia(cMLink.getMedia());
	            				audioVideo.setAudio(cMLink.getMedia());
	            				audioVideo.setTarget(null);
	            				
	            				// The type is chosen by the lower-cased extension: song.MP3 gives
	            				// .mp3 and type 3, while clip.mp4 gives type 4; a name with no dot
	            				// or another extension sets no type.
	            				String extension = extensionOf(temp.getFileName());
	            				if( extension!=null ){
	            					if( ".mp3,.wav,.wma,.mac,.mid,.midi".contains(extension) )
	            						audioVideo.setType(3);
	            					else if( ".avi,.mpg,.mpeg,.3gp,.rm,.rmvb,.asf,.mov,.wmv,.mp4".contains(extension) )
	            						audioVideo.setType(4);
	            				}
	            				
	            				target.addParagraph(audioVideo);
	            			}
	            		}
	            	}
            	}
	        }
            
            
            // The line widths below derive from this unscaled default size.
            float size = defaultFont.getFontSize();
    		// 下划线
        	if( charProps.getTextEffect()!=1 && !(field instanceof TocField) ){
        		
	    		// The underline is drawn unless the text effect is 1 or the field is a TocField;
	    		// it runs from the frame's left to its left plus its scaled width, so w is an end
	    		// x, not a width.
	    		double x = frame.getLeft()*getUnitScale();
	        	double w = (frame.getLeft()+frame.getWidth()*scale)*getUnitScale();
	        	// The line sits 4 units below the parent's bottom after inset, shifted by
	        	// verticalOffset.
	        	double y = (frame.getParent().getBottomAfterInset()+4+verticalOffset)*getUnitScale();
	        	double h = y;
	        	
	        	// 下划线宽度为默认文字大小的0.05
	        	float width = size*0.05F*getUnitScale();
	        	
	    		PathShape pathShape = BorderWriter.createLineShape
	    			(x, y, w, h, 
	    			LineStyle.create(charProps.getTextEffect(), charProps.getKerning(), width, charProps.getShadeColor()));
	    		getDocumentModel().registerShape( pathShape.getPathData() );
	    		getLayoutContext().addChild((ShapeElement) pathShape);
	    		
		    	// Style 3 adds a second line in the font colour, lower by the line width plus 4
		    	// units.
		    	if( 3 == charProps.getTextEffect() ){
		    		LineStyle border = LineStyle.
		    			create(charProps.getTextEffect(), charProps.getKerning(), width, fontProps.getFontColor());
		    		pathShape = BorderWriter.createLineShape
		    			(x, y+width+4*getUnitScale(), w, h+width+4*getUnitScale(), 
		    			border);
		    		getDocumentModel().registerShape( pathShape.getPathData() );
		    		getLayoutContext().addChild((ShapeElement) pathShape);
		    	}
        	}
        	
        	// 删除线
        	if( charProps.getStrikeStyle()!=1 ){
        		
	    		double x = frame.getLeft()*getUnitScale();
	        	double w = (frame.getLeft()+frame.getWidth()*scale)*getUnitScale();
	        	// The strike line sits two thirds of the way down the frame's inner height,
	        	// measured from its top above the baseline; strike style 1 draws nothing.
	        	double y = (frame.getTopAfterInset()-frame.getBaseline()+frame.getHeightAfterInset()*2F/3F)*getUnitScale();
	        	double h = y;
	    		PathShape pathShape = BorderWriter.createLineShape
	    			(x, y, w, h, 
	    			LineStyle.create(charProps.getStrikeStyle(), (byte) 1, size*0.05F*getUnitScale(), defaultFont.getFontColor()));
	    		getDocumentModel().registerShape( pathShape.getPathData() );
	    		getLayoutContext().addChild((ShapeElement) pathShape);
	    		
		    	if( charProps.getStrikeStyle()==3 ){
		    		pathShape = BorderWriter.createLineShape
		    			(x, y+4*getUnitScale(), w, h+4*getUnitScale(), 
		    			LineStyle.create(charProps.getStrikeStyle(), (byte) 1, size*0.05F*getUnitScale(), defaultFont.getFontColor()));
		    		getDocumentModel().registerShape( pathShape.getPathData() );
		    		getLayoutContext().addChild((ShapeElement) pathShape);
		    	}
        	}
        		
        	// 着重号
        	if( charProps.getBorderType()!=0 ){
        		
        		// 字符宽度
        		int[] locs = frame.getCharSpans();
        		
        		// The run must have at least one character span, since the first span is read
        		// here; halves use integer division, so a span of 11 gives 5.
        		double x = frame.getLeft()+locs[0]/2;
        		double y = 0;
	            for(int i=0; i<locs.length; i++){
	            	
	            	float fontSize = size/3.5F;
	            	double dotX = x*getUnitScale();
	            	
	            	if( i<locs.length-1 ){
	            		// Each next dot lies half this span plus half the next span plus 1 further
	            		// on: spans 10 and 12 give dots at left+5 and left+17.
	            		x = x + locs[i]/2 + locs[i+1]/2+1;// 计算下一个字符的起始位置
	            	}
	            	
	            	// The dot size is the default size over 3.5, so 14 gives 4; each dot is placed
	            	// two dot sizes below the bottom, measured from the baseline.
	            	y = (frame.getBottom() - frame.getBaseline() + fontSize*2)*getUnitScale();
	            	
	            	PathShape pathShape = BorderWriter.createCircleShape(dotX,y,fontSize,fontSize,
	            		charProps.getBorderShade());
	            	getDocumentModel().registerShape( pathShape.getPathData() );
	            	getLayoutContext().addChild((ShapeElement) pathShape);
	            }
            }
            
            // 文本效果
        	if( charProps.containsKey(Integer.valueOf(268500995)) ){
        		// 添加形状: a box around the frame in the character colour, one line per side.
        		LineStyle aBorder = LineStyle.create(charProps.getStrikeStyle(), (byte) 1, 1.0F, charProps.getColor());
        		
            	// The box follows the scaled frame size and verticalOffset, and its sides are kept
            	// in shapes as well as added to the layer.
            	double left = frame.getLeftAfterInset()*getUnitScale();
            	double top = (frame.getTopAfterInset()-frame.getBaseline()+verticalOffset)*getUnitScale();
            	double right = left + frame.getWidth()*scale*getUnitScale();
            	double bottom = top + frame.getHeight()*scale*getUnitScale();
            	double[][] sides = new double[][]{
            		{left, top, right, top}, {right, top, right, bottom},
            		{right, bottom, left, bottom}, {left, bottom, left, top}};
            	// Sides are drawn top, right, bottom, left, each ending where the next one begins.
            	for(int i=0; i<sides.length; i++){
            		PathShape side = BorderWriter.createLineShape(sides[i][0], sides[i][1], sides[i][2], sides[i][3], aBorder);
            		shapes.add(side);
            		getLayoutContext().addChild((ShapeElement) side);
            	}
            }
        	
            // 边框
            Border2 border = charProps.getFont();
            if( border!=null ){
            	// Top and bottom border lines run from the frame's left to its right, at its top
            	// and bottom measured from the baseline; left and right lines run vertically
            	// between those heights.
            	if( border.getTop()!=null ){
            		
		    		double x = frame.getLeft()*getUnitScale();
		        	double w = frame.getRight()*getUnitScale();
		        	double y = (frame.getTop()-frame.getBaseline())*getUnitScale();
		        	double h = y;
		    		addBorderLine(x, y, w, h, border.getTop());
            	}
            	
            	if( border.getBottom()!=null ){
            		
		    		double x = frame.getLeft()*getUnitScale();
		        	double w = frame.getRight()*getUnitScale();
		        	double y = (frame.getBottom()-frame.getBaseline())*getUnitScale();
		        	double h = y;
		    		addBorderLine(x, y, w, h, border.getBottom());
            	}
            	if( border.getLeft()!=null ){
            		
		    		double y = (frame.getTop()-frame.getBaseline())*getUnitScale();
		        	double h = (frame.getBottom()-frame.getBaseline())*getUnitScale();
		        	double x = frame.getLeft()*getUnitScale();
		        	double w = x;
		    		addBorderLine(x, y, w, h, border.getLeft());
            	}
            	if( border.getRight()!=null ){
            		
		    		double y = (frame.getTop()-frame.getBaseline())*getUnitScale();
		        	double h = (frame.getBottom()-frame.getBaseline())*getUnitScale();
		        	double x = frame.getRight()*getUnitScale();
		        	double w = x;
		    		addBorderLine(x, y, w, h, border.getRight());
            	}
            }
    }
    
    /**
     * One side of the character border; border widths are rescaled by 200/72, so a 1.5 width
     * gives about 4.17.
     */
    private void addBorderLine(double x, double y, double w, double h, LineStyle side){
		PathShape pathShape = BorderWriter.createLineShape(x, y, w, h, side);
		// When no line shape is made for the side, nothing is added.
		if( pathShape==null )
			return;
		float lineWidth = pathShape.getProperties().getLineWidth();
		pathShape.getProperties().setLineWidth(lineWidth*200F/72F);
		// Both the shape's properties and its path's line style get the rescaled width, so the two
		// agree.
		pathShape.getPathData().getLineStyle().setLineWidth(lineWidth*200F/72F);
		getLayoutContext().addChild((ShapeElement) pathShape);
    }
    
    /**
     * The field of the text as the owner builder tracks it; fields other than a GongWenField count
     * as none.
     */
    private GongWenField findDomain(TextString textString){
    	Field2 domain = textString.getCharProperties()==null ? null : textString.getCharProperties().getExtraData();
    	if( domain instanceof GongWenField )
    		return (GongWenField) domain;
    	return null;
    }
    
    /** The extension of a file name with its dot, or null when it has none. */
    private static String extensionOf(String name){
    	if( name==null || name.lastIndexOf('.')<0 )
    		return null;
    	// Only the last dot counts, so a.tar.GZ gives .gz.
    	return name.substring(name.lastIndexOf('.')).toLowerCase();
    }
    
    /**
     * Makes a link to the area of the run holding the sentence start, or null when the sentence,
     * page, paragraph, line or run is not found.
     */
    private ralleza.office.dom.model.Hyperlink createGraphic(final Sentence sentence) {
		
		// The lookup goes from the parent of this run's page down to the page, paragraph, line and
		// run at the sentence's start offset, stopping with null when a step finds nothing.
		if( sentence != null ){
			
			WPPosition start = 
				new WPPosition(sentence.getStartOffset(), false);
    		
    		Block layoutComponent = 
        		((Block)pageView.getParent()).findChildAt(start);
    		if( !(layoutComponent instanceof WpPageView) )
    			return null;
			WpPageView wPageView = (WpPageView)layoutComponent; 
    		if( wPageView != null ){
    			
    			ParagraphView wParagraphView = 
        			wPageView.getFragmentAt(start);
    			if( wParagraphView != null ){
    
    				LineView wLineView = (LineView)wParagraphView.findChildAt(start);
    				
    				if( wLineView != null ){
    					
        				CharSpanRun frameView = 
        					wLineView.findRunAt(start);
        				if( frameView != null ){
        					
        					float xBegin = frameView.getLeftAfterInset()*getUnitScale();
        					float yBegin = frameView.getTopAfterInset()*getUnitScale();
        					float xWidth = frameView.getWidth()*getUnitScale();
        					float yHeight = frameView.getHeight()*getUnitScale();
        					
        					// The reference carries the index of the page holding the found run
        					// and that run's rectangle in scaled units; it is registered before
        					// the link is made from it.
        					ShapeRef imageShape = 
		            			new ShapeRef(ContainerLocator.findContainer(frameView).getIndex());
        					
        					imageShape.setPrecision(5);
        					imageShape.setLeft(xBegin);
        					imageShape.setTop(yBegin);
        					imageShape.setRight(xBegin+xWidth);
        					imageShape.setBottom(yBegin+yHeight);
        					imageShape.setScale(1.0F);
        					
        					getDocumentModel().registerShape(imageShape);
							
    						return imageShape.createHyperlink();
        				}
    				}
    			}
    		}
		}
		
		return null;
	}
    
    /**
     * Returns the same list this converter fills, which stays empty unless the text-effect box
     * applied.
     */
    public List getShapes()
    {
    	return this.shapes;
    }
    
    /**
     * initMetrics must run first, because it sets the origin, box size and page view that shape
     * creation and link lookup read.
     */
    public void convert(){
        initMetrics();
        initShape();
    }

    private void initShape(){

        getShape();
    }

    private void initMetrics(){
        // The containing page is kept so that createGraphic can search from its parent.
        pageView = ContainerLocator.findContainer(frame);
        originX = frame.getLeftAfterInset()*getUnitScale();
        // The origin's y is the top after inset less the baseline: a top of 100 and a baseline of
        // 12 at unit scale 2 give 176.
        originY = (frame.getTopAfterInset() - frame.getBaseline())*getUnitScale();
        boxWidth = frame.getWidthAfterInset()*getUnitScale();
        boxHeight = frame.getHeightAfterInset()*getUnitScale();
    }   
}
