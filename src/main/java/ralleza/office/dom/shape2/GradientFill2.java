/*
 * Holds the settings for a two-colour gradient fill and paints a rectangle or path with it. The
 * settings are start and end colours, an angle, a type byte, scale, offset and stretch. paintRect
 * turns the rectangle's corners into a closed path and passes it to paintPath. paintPath saves the
 * graphics' clip and paint, picks a painting routine from the type byte, and then restores both.
 * Type 1 (paintLinear) takes its gradient endpoints from getStartPoint and getEndPoint, which work
 * from the path's bounds and the angle. Type 3 (paintSplit) paints two halves: start to end, then
 * end back to start. The opacity accessors read and write the alpha of the colour objects, so the
 * colours must be set first.
 */
package ralleza.office.dom.shape2;

public class GradientFill2 extends FillStyle{
	
	private ralleza.office.color.SpreadsheetColor startColor; //起始颜色
	private ralleza.office.color.SpreadsheetColor endColor; //终点颜色
	/**
	 * Defaults to 90. getStartPoint and getEndPoint act only on 0, 90, 45 and 315, and paintSplit
	 * only on 0, 90 and 45. Any other angle leaves the points at (0,0) or draws nothing.
	 */
	private int angle=90; // 渐变角度
	private int scale=100; // 缩放
	/**
	 * paintPath maps this value to a routine: 1 is linear, 3 is split, and values outside 1 to 5
	 * reach the empty default and draw nothing.
	 */
	private byte type; // 决定具体的填充类型
	private int offset; // 偏移
	private int stretch; // 余量
	
	public int getScale() {
		return scale;
	}
	public void setScale(int scale) {
		this.scale = scale;
	}
	
	public int getAngle() {
		return angle;
	}
	public void setAngle(int a) {
		this.angle=a;
	}
	
	/**
	 * Opacity is a percentage over the 0..255 alpha, rounded each way so that a percentage set
	 * reads back as set, e.g. setting 50 stores 128, which reads as 50. endColor must be set first.
	 */
	public int getEndOpacity() {
		return Math.round(endColor.alpha*100/255f);
	}
	public void setEndOpacity(int endOpacity) {
		endColor.alpha=Math.round(endOpacity*255/100f);
	}
	
	public ralleza.office.color.SpreadsheetColor getEndColor() {
		return this.endColor;
	}
	public void setEndColor( ralleza.office.color.SpreadsheetColor endColor) {
		this.endColor=endColor;
	}
	public byte getFillType() {
		return type;
	}
	/**
	 * The int is narrowed by the cast, so values past the byte range wrap: 259 is stored as 3 and
	 * selects the split routine.
	 */
	public void setType(int type) {
		this.type = (byte)type;
	}
	public int getOffset() {
		return offset;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
	public int getStretch() {
		return stretch;
	}
	public void setStretch(int stretch) {
		this.stretch = stretch;
	}
	/**
	 * Same rounding and same precondition as getEndOpacity, applied to startColor.
	 */
	public int getStartOpacity() {
		return Math.round(startColor.alpha*100/255f);
	}
	public void setStartOpacity(int startOpacity) {
		startColor.alpha=Math.round(startOpacity*255/100f);
	}
	
	public ralleza.office.color.SpreadsheetColor getStartColor() {
		return startColor;
	}
	public void setStartColor(ralleza.office.color.SpreadsheetColor startColor) {
		this.startColor=startColor;
	}
	
	/**
	 * Works on the path's integer bounding box, not its outline. Angle 0 gives the top centre; 90
	 * and 45 give the top-left corner; 315 gives the top-right corner. For bounds x=10, y=20,
	 * w=100, h=50, angle 0 yields (60,20).
	 */
	public java.awt.geom.Point2D getStartPoint(java.awt.geom.GeneralPath rect) {
		java.awt.Rectangle r=rect.getBounds();
		double x=0;
		double y=0;
		if(angle==0){
			x=r.getCenterX();
			y=r.getY();
		}
		else if(angle==90){
			x=(int)r.getX();
			y=(int)r.getY();
		}
		else if(angle==45) {
			x=r.getX();
			y=r.getY();
		} 
		else if (angle==315){
			x=r.getMaxX();
			y=r.getY();
		}
		return new java.awt.geom.Point2D.Double(x, y);
	}
	
	/**
	 * Pairs with getStartPoint. Angle 0 ends at the bottom centre, so the gradient runs top to
	 * bottom. Angle 90 ends at the top-right corner, so it runs left to right along the top edge.
	 * For bounds (10,20,100,50) at angle 90, the result is (110,20).
	 */
	public java.awt.geom.Point2D getEndPoint(java.awt.geom.GeneralPath rect) {
		java.awt.Rectangle r=rect.getBounds();
		double h=java.lang.Math.sqrt(r.getWidth()*r.getWidth()+r.getHeight()*r.getHeight());
		double x=0;
		double y=0;
		double hh=0;
		double wh=0;
		// hh takes the shorter side and wh the longer one, so the diagonal arithmetic below stays
		// the same for wide and tall boxes.
		if (r.getWidth()>=r.getHeight()){
			hh=r.getHeight();
			wh=r.getWidth();
		}else{
			hh=r.getWidth();
			wh=r.getHeight();
		}
		// a is the sine of the ratio of the shorter side to the diagonal, and b scales a by width
		// over the diagonal. For w=100, h=50: h is about 111.8, a about 0.432, b about 0.387, hy
		// about 19.3 and wy about 38.7. At angle 45 the end point is then (10+38.7, 20+77.4).
		double a=Math.sin(hh/h);
		double b=a*r.getWidth()/h;//计算出尺寸
		double hy=hh*b;
		double wy=wh*b;
		double ex=0;
		double ey=0;
		if(angle==0){
			ex=(int)r.getCenterX();
			ey=(int)r.getMaxY();
		}else if(angle==90){
			ex=(int)r.getMaxX();
			ey=(int)r.getY();
		}else if (angle==45){
			if(r.getWidth()>=r.getHeight()){
				ex=r.getX()+2*hy;
				ey=r.getY()+2*wy;
			}else{
				ex=r.getX()+2*r.getWidth()-hy;
				ey=r.getY()+2*(r.getWidth()-hy)*a;
			}
			
		}else if (angle==315){
			if(r.getWidth()>=r.getHeight()){
				ex=r.getMaxX()-2*hy;
				ey=r.getY()+2*wy;
			}else{
				ex=r.getX()-r.getWidth()+hy;
				ey=r.getY()+2*(r.getWidth()-hy)*a;
			}
		}
		return new java.awt.geom.Point2D.Double(ex, ey);		
	}
		
	@Override
	public int getType() {
		return 3;
	}
	
	@Override
	public String getDescription() {	
		return "渐变填充";
	}
	
	@Override
	public void paintRect(ralleza.office.color.AbstractGraphics g,ralleza.defs.IRectangle rect) {
		java.awt.geom.GeneralPath path = new java.awt.geom.GeneralPath();
		path.moveTo(rect.getLeft(), rect.getTop());
		path.lineTo(rect.getRight(), rect.getTop());
		path.lineTo(rect.getRight(), rect.getBottom());
		path.lineTo(rect.getLeft(), rect.getBottom());
		path.closePath();
		this.paintPath(g, path);
    }
	
	@Override
	public void paintPath(ralleza.office.color.AbstractGraphics g,java.awt.geom.GeneralPath p) {
		// Paint and clip are saved before the routine runs and restored after it, so the gradient
		// set here does not carry over to later drawing on g.
		java.awt.Shape oldClip = g.getClipShape();
        java.awt.Paint oldPaint = g.getPaint();
		switch (type) {
		case 1:
			this.paintLinear(g, p);
			break;
		case 2:
			this.paintType2(g, p);
			break;
		case 3:
			this.paintSplit(g, p);
			break;
		case 4:
			this.paintType4(g, p);
			break;
		case 5:
			this.paintType5(g, p);
			break;
		default:
		}
        g.setPaint(oldPaint);
		g.setClip(oldClip);
	}
	
	private void paintType4(ralleza.office.color.AbstractGraphics g,java.awt.geom.GeneralPath p){
		
	}
	private void paintType2(ralleza.office.color.AbstractGraphics g,java.awt.geom.GeneralPath p){
		
	}
	
	/**
	 * Uses only the path's bounding rectangle, so each half is a rectangle and not the path's
	 * outline. The first GradientPaint goes from start to end over the first half, and the second
	 * goes from end back to start, so the colour peaks at the midpoint.
	 */
	private void paintSplit(ralleza.office.color.AbstractGraphics g,java.awt.geom.GeneralPath p){// 分成两半做对称渐变
		java.awt.geom.Rectangle2D r2d=null;
		r2d=p.getBounds2D();	
		ralleza.defs.IRectangle rect2=office.util.RectangleUtils.fromRectangle2D(r2d);
		java.awt.geom.GeneralPath path2=new java.awt.geom.GeneralPath();
		if (angle==0){
			// GradientPaint is acyclic here, so points beyond either endpoint take that endpoint's
			// colour.
			g.setPaint(new java.awt.GradientPaint((int)rect2.getLeft(), (int)rect2.getTop(), this.getStartColor().toAwtColor(), 
					(int)rect2.getLeft(), (int)rect2.getTop()+rect2.getHeight()/2, this.getEndColor().toAwtColor(), false));
			path2.moveTo(rect2.getLeft(), rect2.getTop());
			path2.lineTo(rect2.getRight(), rect2.getTop());
			path2.lineTo(rect2.getRight(), rect2.getTop()+rect2.getHeight()/2);
			path2.lineTo(rect2.getLeft(), rect2.getTop()+rect2.getHeight()/2);
			path2.closePath();
			g.drawPath(path2);
			g.setPaint(new java.awt.GradientPaint((int)rect2.getLeft(), (int)rect2.getTop()+rect2.getHeight()/2, this.getEndColor().toAwtColor(), 
					(int)rect2.getLeft(), (int)rect2.getBottom(), this.getStartColor().toAwtColor(), false));
			path2.reset();
			// The second half starts one unit before the midpoint. The halves then overlap by a
			// line, so rounding of height/2 cannot leave an unpainted seam between them.
			path2.moveTo(rect2.getLeft(), rect2.getTop()+rect2.getHeight()/2-1);// 调整，缩小一格
			path2.lineTo(rect2.getRight(), rect2.getTop()+rect2.getHeight()/2-1);
			path2.lineTo(rect2.getRight(), rect2.getBottom());
			path2.lineTo(rect2.getLeft(), rect2.getBottom());
			path2.closePath();
			g.drawPath(path2);
		}
		if (angle==90){
			g.setPaint(new java.awt.GradientPaint((int)rect2.getLeft(), (int)rect2.getTop(), this.getStartColor().toAwtColor(), 
					(int)rect2.getLeft()+rect2.getWidth()/2, (int)rect2.getTop(), this.getEndColor().toAwtColor(), false));
			path2.moveTo(rect2.getLeft(), rect2.getTop());
			path2.lineTo(rect2.getLeft()+rect2.getWidth()/2, rect2.getTop());
			path2.lineTo(rect2.getLeft()+rect2.getWidth()/2, rect2.getBottom());
			path2.lineTo(rect2.getLeft(), rect2.getBottom());
			path2.closePath();
			g.drawPath(path2);
			g.setPaint(new java.awt.GradientPaint((int)rect2.getLeft()+rect2.getWidth()/2, (int)rect2.getTop(), this.getEndColor().toAwtColor(), 
					(int)rect2.getRight(), (int)rect2.getTop(), this.getStartColor().toAwtColor(), false));
			path2.reset();
			// Same one-unit overlap as in the vertical split, here at the horizontal midpoint.
			path2.moveTo(rect2.getLeft()+rect2.getWidth()/2-1, rect2.getTop());// 调整，缩小一格
			path2.lineTo(rect2.getRight(), rect2.getTop());
			path2.lineTo(rect2.getRight(), rect2.getBottom());
			path2.lineTo(rect2.getLeft()+rect2.getWidth()/2-1, rect2.getBottom());
			path2.closePath();
			g.drawPath(path2);
		}
		if (angle==45){
			// For 45 the first gradient runs diagonally from the top-left corner to the box
			// centre, but the areas filled are the left and right halves, as for 90.
			g.setPaint(new java.awt.GradientPaint((int)rect2.getLeft(), (int)rect2.getTop(), this.getStartColor().toAwtColor(), 
					(int)rect2.getLeft()+rect2.getWidth()/2, (int)rect2.getTop()+rect2.getHeight()/2, this.getEndColor().toAwtColor(), false));
			path2.moveTo(rect2.getLeft(), rect2.getTop());
			path2.lineTo(rect2.getLeft()+rect2.getWidth()/2, rect2.getTop());
			path2.lineTo(rect2.getLeft()+rect2.getWidth()/2, rect2.getBottom());
			path2.lineTo(rect2.getLeft(), rect2.getBottom());
			path2.closePath();
			g.drawPath(path2);
			g.setPaint(new java.awt.GradientPaint((int)rect2.getLeft()+rect2.getWidth()/2, (int)rect2.getTop(), this.getEndColor().toAwtColor(), 
					(int)rect2.getRight(), (int)rect2.getTop(), this.getStartColor().toAwtColor(), false));
			path2.reset();		
			path2.moveTo(rect2.getLeft()+rect2.getWidth()/2-1, rect2.getTop());// 调整，缩小一格
			path2.lineTo(rect2.getRight(), rect2.getTop());
			path2.lineTo(rect2.getRight(), rect2.getBottom());
			path2.lineTo(rect2.getLeft()+rect2.getWidth()/2-1, rect2.getBottom());
			path2.closePath();
			g.drawPath(path2);
		}
		if (angle==135){
		}
	}

	private void paintType5(ralleza.office.color.AbstractGraphics g,java.awt.geom.GeneralPath p){
		
	}

	/**
	 * Both endpoints are truncated to ints before GradientPaint is built, then the whole path is
	 * drawn with that paint.
	 */
	private void paintLinear(ralleza.office.color.AbstractGraphics g,java.awt.geom.GeneralPath p){// 按照线性填充
        java.awt.geom.Point2D p1=this.getStartPoint(p);
        double x1=p1.getX();
        double y1=p1.getY();
        java.awt.geom.Point2D p2=this.getEndPoint(p);
        double x2=p2.getX();
        double y2=p2.getY();
        g.setPaint(new java.awt.GradientPaint((int)x1, (int)y1, this.getStartColor().toAwtColor(), 
        		(int)x2, (int)y2, this.getEndColor().toAwtColor(), false));
        g.drawPath(p);
	}
	@Override
	public java.awt.Paint getPaint() {
		return null;
	}
}
