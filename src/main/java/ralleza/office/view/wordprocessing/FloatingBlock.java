/*
 * Lays out and paints an inline run that covers exactly one model position and shows a row of
 * leader characters across its width. getText builds that row from the placeholder style's leader
 * character and a lazily cached 18-point font. paint draws the row one character at a time at the
 * positions from computeCharPositions. Depending on the graphics alpha flags, it also draws a
 * selection outline, a light gray backdrop and a small arrow. modelToView and viewToModel map this
 * single position to the run's left or right edge, and back.
 */
package ralleza.office.view.wordprocessing;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import app.office.FontConfig;
import app.office.dom.Measurement;
import ralleza.office.dom.field.AbstractFlaggedNode;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.PlaceholderElement;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.WPPosition;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.document.TabStop;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.FontInfo;
import ralleza.office.color.SpreadsheetColor;
import office.util.TextMetrics;
import ralleza.util.AWTTools;

import java.awt.Image;

public class FloatingBlock extends CharSpanRun {
	
	/**
	 * Built once by ensureFont and reused by paint, getText and computeCharPositions' callers, so
	 * font size changes after the first use are not picked up.
	 */
	private FontInfo cachedFont =null;
	/**
	 * Field initialisers run after the superclass constructor, so this takes the x the run has at
	 * construction; setTabSpace replaces it and getTextX adds it to getLeft().
	 */
	float textOffset = getX();
	private TabStop placeholderStyle = null;
	/**
	 * Holds the first string getText produced; every later call returns it unchanged.
	 */
	private String cachedText= null;
	
	public FloatingBlock(PageSection v) {
		super(v);
	}

	@Override
	public int getViewType() {
		return 41;
	}

	@Override
	public IRectangle modelToView(Measurement pos, IRectangle area) {
		// A null area gets a fresh rectangle, so callers may pass null and use the return value.
		if (area==null){
	        area = new RectangleF(-1,-1,-1,-1);
		}
		// The caret is a 2-wide bar at the left edge for the start position and at the right edge
		// for any other position, spanning the run's full height.
		if (pos.getTimestamp()==getStartPos()){
			area.setX(getX());
			area.setY(getY());
			area.setWidth(2.0F);
			area.setHeight(getHeight());
		}else{
			area.setX(getRight());
			area.setY(getY());
			area.setWidth(2.0F);
			area.setHeight(getHeight());
		}
		
		return area;
	}
	
	private FontInfo ensureFont() {
		if (cachedFont != null) {
			return cachedFont;
		} else {
			cachedFont = new FontInfo(getDefaultFont(), getFontSize());
			return cachedFont;
		}
	}

	
	@Override
	public void paint(AbstractGraphics g, float[] Os, float[] Ss, float Ms){
		// The model is cast without a check, so this view must only wrap AbstractFlaggedNode
		// models.
		AbstractFlaggedNode p = (AbstractFlaggedNode)getModel();
		UofDocument doc = p.getDocument();
		boolean containFooter = false ;
		if( doc instanceof TextDocument){
			containFooter = ((TextDocument)doc).getViewSettings().isEnabled();
		}else if( doc instanceof Workbook){
			containFooter = false ;
		}
		if((g.getAlpha()&0x80)==128){//绘制占位符选择框
			// The previous fill style is saved and put back so the aqua outline does not change
			// the colour of later drawing.
			SpreadsheetColor current = g.getFillStyle();
    		g.setFillStyle(SpreadsheetColor.AQUA);
    		g.drawRectangle(AWTTools.getRectangle2D(this));
    		g.setFillStyle ( current);
    	}
		CharProperties charPro = p.getCharProperties();
		if (charPro.getExtraData()!=null){
			/**将占位符背景色修改为LIGHT_GRAY**/
			IRectangle bounds =new RectangleF (0,0,0,0);
			// The backdrop uses this run's x and width but the parent's y and height, so it fills
			// the whole line height behind the run.
			bounds.setX(getX());
			bounds.setY(getParent().getY());
			bounds.setWidth(getWidth());
			bounds.setHeight(getParent().getHeight());
			
			// The gray backdrop is skipped only when the alpha is exactly 64; the text is drawn
			// either way.
			if(!(g.getAlpha()==64)){
				FillStyle style=FillStyle.ofColor(SpreadsheetColor.LIGHT_GRAY);
	        	style.paintRect(g, bounds);
			}
			g.setFontInfo(ensureFont());
			g.setFillStyle(charPro.newRunProperty().getFontColor());
	        String s=getText();
	        if ((s!=null)&&(s.length()>0)){
		        int posY = TextMetrics.getAscent2(ensureFont());
		        // Every character advances by the width of the first character, which fits a
		        // string made of one repeated leader character.
		        float posX = TextMetrics.charWidth2(g.getFontInfo(), s.charAt(0));
		        if(s.contains("-"))
		        	posY = posY-5;
		        // Centres the text vertically: for y 100, height 20 and ascent 14 the baseline is
		        // 100 - 14 + 10 = 96.
		        float baseY = getY()-posY+getHeight()/2;
		        float[] posXs=computeCharPositions(1, 0, posX);
		        for(int i=0;i<s.length();i++){
		        	g.drawString(s.substring(i,i+1),posXs[i], baseY);
		        }
	        }
		}
		// The arrow needs the alpha to be exactly 16, the view setting enabled on a TextDocument
		// and a width over 6, so narrow runs and Workbook documents never show it.
		if(g.getAlpha()==16 && containFooter && getWidth() > 6){
		int y = (int) (getY()+getHeight()/2);
		int x = (int) (getLeft()+getWidth()/2);
		 
		    g.setFillStyle(SpreadsheetColor.GRAY);
	    	// Triangle points (x, y-2), (x, y+3) and (x+5, y) form a head pointing right, at the
	    	// end of the 6-unit line drawn from x-6.
	    	int []x_values=new int[]{x, x, x+5};
	    	int []y_values=new int[]{y-2, y+3, y};
	    	
	    	g.drawLine(x-6, y, x, y);
	    	g.drawPolygon(x_values, y_values, 3);
		}
	}
	
    public Image buildBracketPath()
    {		
    	return null;
    }
	


	
	@Override
	public Measurement viewToModel(float pointX, float pointY, Measurement result) {
		if (result==null)
			result=new WPPosition();
		// Points on the left half map to the start position marked invalid, and points on the
		// right half map to the end position marked valid, matching modelToView's left and right
		// carets.
		if (pointX<getX()+getWidth()/2f){
			result.setTimestamp(getStartPos());
			result.setValid(false);
		}else{
			result.setTimestamp(getEndPos());
			result.setValid(true);
		}
		return result;		
	}

	
	@Override
	public Object clone() {
		FloatingBlock v = (FloatingBlock)super.clone();
		synchronized(this) {
		}

		return v;
	}
	
	@Override
	public long getStartPos(){
		return getModel().getStartOffset();
	}
	
	@Override
	public long getEndPos(){
		// Together with getStamp this makes the run one position long, from the model start offset
		// to one past it.
		return getModel().getStartOffset()+1;
	}
	
	/**
	 * 占位符只占一个位置。
	 */
	@Override
	public long getStamp() {
		return 1;
	}
	
	public void setTabSpace(float LeftSpacing){
		textOffset = LeftSpacing;
	}
	
	public float getTextX(){
			return (textOffset +getLeft());
	}
	
	/**
	 * 获取占位符类型
	 */
	public byte getPlaceholderType(){
		// Without a stored style it prints to stderr and falls back to the alignment of column 0
		// of the model, which is then cast to the field TabStop type.
		if(this.getPlaceholderStyle() != null)
			return getPlaceholderStyle().getAlignment() ;
		else{
			System.err.println("错误，占位符视图找不到对应的占位符");
			return ((ralleza.office.dom.field.TabStop)getModel()).findColumn(0).getAlignment() ;
		}
	}
	
	public void setPlaceholderStyle(TabStop style){
		placeholderStyle = style;
	}
	
	public TabStop getPlaceholderStyle(){
		return placeholderStyle;
	}

	@Override
	public String getText() {
		if(cachedText!=null)
			return cachedText;
		StringBuffer text= new StringBuffer();
		// The string is one space followed by round(width / leader width) - 1 leaders; a width of
		// 50 and a leader width of 5 give a space plus 9 leaders. With no style the result is
		// empty.
		if(getPlaceholderStyle() != null){
			char dot =getPlaceholderStyle().getLeader() ;
			float dotwith =TextMetrics.charWidth2(ensureFont(), dot);
			int num = Math.round(getWidth()/dotwith);
			text.append(" ");
			for( int i=1 ; i<num ; i++){
				text.append(dot);
			}
		}
		this.cachedText  = text.toString() ;
		return text.toString();
	}

	public FontConfig getDefaultFont() {
		AbstractUofDocument doc = (AbstractUofDocument)getModel().getDocument();
		// Without a document a font is built from a fixed name instead of looked up.
		if (doc==null)
			return new FontConfig("宋体");
		return doc.getFontByName2(FontConfig.getDefaultFontName());
	}

	public float getFontSize() {
		return 18f;
	}

	public float getCenterY() {
		return getY() +getHeight()/2f;
	}

	public float[] computeCharPositions(float currentScale, float currentOffset,float width){
		// A negative scale is treated as 1. With scale 1, offset 0, width 10, a left inset edge of
		// 100 and 3 characters, the positions are 100, 110 and 120.
		float scale=currentScale<0?1:currentScale;
	    float[] positions=new float[getText().length()];
	    float pos=(getLeftAfterInset() - currentOffset)*scale;
	    for(int i=0;i<positions.length;i++){
			positions[i]=pos;
	    	pos+=width*scale;
	    }
		return positions;
	}
	
	@Override
	public boolean isBreakable() {
		return true;
	}
}
