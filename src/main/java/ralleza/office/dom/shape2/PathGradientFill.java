/*
 * Describes a radial gradient and builds a java.awt.RadialGradientPaint from it. The gradient has
 * colour stops, stop positions, centre, radius, focus, focal radius, and cycle and tile modes.
 * addStop and addPosition fill two parallel lists. buildFractions normalises the positions and
 * buildColors converts the stops, and each result is cached on first use. paintPath may first
 * paint the last stop over the path and the first stop in a circle, depending on tile-mode bits.
 * It then draws the path with the radial paint, clipped to the focal circle. getPaintAt builds the
 * same paint with centre, radius and focus multiplied by a scale.
 */
package ralleza.office.dom.shape2;

public class PathGradientFill extends ralleza.office.dom.shape2.FillStyle implements
        app.office.DocumentGroup{
	
	/**
	 * stops holds SpreadsheetColor values and positions holds Float values. Both stay null until
	 * the first add. The two lists must end up the same length with at least two entries, or
	 * RadialGradientPaint throws IllegalArgumentException.
	 */
	private java.util.List stops;
	private java.util.List positions;
	private java.awt.geom.Point2D center;
	private float radius;
	private java.awt.geom.Point2D focus;
	private float focalRadius;
	private byte cycleMode;
	private byte tileMode;
	private float extent;
	private float opacity;
	private float rotation;
	
	/**
	 * Filled once when first needed and never cleared, so stops or positions added after the first
	 * paint are not seen.
	 */
	private java.awt.Color[] colorArray= null;
	private float[] fractionArray= null;
	
	@Override
	public String getDescription() {	
		return "版式径向渐变";
	}
	
	@Override
	public int getType() {
		return 5;
	}
	@Override
	public void paintRect(ralleza.office.color.AbstractGraphics g,ralleza.defs.IRectangle rect) {
		g.setPaint(this.getPaint());
		g.drawRectangle(ralleza.util.AWTTools.getRectangle2D(rect));
    }
	
	@Override
	public void paintPath(ralleza.office.color.AbstractGraphics g,java.awt.geom.GeneralPath path) {
        // Bit 2 first paints the whole path in the last stop's colour. Bit 1 then paints a circle
        // of the gradient radius around the centre in the first stop's colour. With tileMode 3
        // both happen, the circle on top.
        if ((this.getTileMode() & (byte) 2) == (byte) 2) {
            g.setPaint(this.getLastStop().toAwtColor());
            g.drawPath(path);
        }
        if ((this.getTileMode() & (byte) 1) == (byte) 1) {
        	g.setPaint(this.getFirstStop().toAwtColor());
        	g.fillOval(this.getCenter().getX()-this.getRadius(),this.getCenter().getY()-this.getRadius(),
            		this.getRadius()*2,this.getRadius()*2);
        }
        g.setPaint(this.getPaint());
        // The current clip is kept so it can be restored after drawing through the focal-circle
        // clip. Otherwise every later drawing on g would stay confined to that circle.
        java.awt.Shape shape=g.getClipShape();
        java.awt.geom.GeneralPath ellipse = new java.awt.geom.GeneralPath(java.awt.geom.GeneralPath.WIND_EVEN_ODD);
        ellipse.append(new java.awt.geom.Ellipse2D.Double(
        		this.getFocus().getX()-this.getFocalRadius(),this.getFocus().getY()-this.getFocalRadius(),
        		this.getFocalRadius()*2,this.getFocalRadius()*2),false);
        g.clipPath(ellipse);
        g.drawPath(path);
        g.setClip(shape);
    }
	
	private java.awt.Color[] buildColors(){
		if(this.colorArray==null){
			this.colorArray=new java.awt.Color[this.stops.size()];
			for(int i=0;i<this.stops.size();i++){
				ralleza.office.color.SpreadsheetColor color=(ralleza.office.color.SpreadsheetColor)this.stops.get(i);
				this.colorArray[i]=color.toAwtColor();
			}
		}
		return this.colorArray;
	}
	
	/**
	 * Negative positions count as unspecified. A negative first entry becomes 0, a negative last
	 * entry becomes 1, and negative runs between them are spread linearly between their specified
	 * neighbours. For example, [-1,-1,0.6,-1,-1] becomes [0,0.3,0.6,0.8,1]. The list is rewritten
	 * in place, so getPositions later returns these values.
	 */
	private float[] buildFractions(){
		if(this.fractionArray==null){
			int start=0;
			float startPos=0;
			for(int i1=0;i1<this.positions.size();i1++){
				float p=((Float)this.positions.get(i1)).floatValue();
				if(p<0){
					if(i1==0){
						this.positions.set(0,new Float(0));
						start=0;
						startPos=0;
					}
					else if(i1==this.positions.size()-1){
						this.positions.set(this.positions.size()-1,new Float(1));
						p=1;
					}
				
				}
				if(p>=0){
					// Interpolates only when at least one slot lies between the previous specified
					// position and this one; adjacent specified positions are left as they are.
					if(start<i1-1){
						float delta=(p-startPos)/(float)(i1-start);
						for(int i2=start;i2<i1;i2++){
							float v=startPos+delta*(float)(i2-start);
							this.positions.set(i2,new Float(v));
						}
					}
					start=i1;
					startPos=p;
				}
			}
			// RadialGradientPaint needs strictly increasing fractions. So if any position drops or
			// repeats, every position is replaced by even spacing: four positions become 0, 1/3,
			// 2/3 and 1.
			float lastPosition=0.0f;
			boolean ordered=true;
			for(int i=0;i<this.positions.size();i++){
				float p=((Float)this.positions.get(i)).floatValue();
				if(p<lastPosition||(i>0&&p==lastPosition)){
					ordered=false;
					break;
				}
				lastPosition=p;
			}
			if(ordered==false){
				float delta=(1.0f)/(float)(this.positions.size()-1);
				for(int i=0;i<this.positions.size();i++){
					this.positions.set(i,new Float(delta*i));
				}
			}
			this.fractionArray=new float[this.positions.size()];
			for(int i=0;i<this.positions.size();i++){
				this.fractionArray[i]=((Float)this.positions.get(i)).floatValue();
			}
		}
		return this.fractionArray;
	}
	
	public java.util.List getStops() {
		return this.stops;
	}
	
	public void addStop(ralleza.office.color.SpreadsheetColor color) {
		if(this.stops==null){
			this.stops=new java.util.ArrayList(2);
		}
		this.stops.add(color);
	}
	
	public java.awt.geom.Point2D getFocus() {
		return focus;
	}

	public void setFocus(java.awt.geom.Point2D focus) {
		this.focus = focus;
	}

	public float getFocalRadius() {
		return focalRadius;
	}

	
	public void setFocalRadius(float focalRadius) {
		this.focalRadius = focalRadius;
	}

	public byte getTileMode() {
		return tileMode;
	}

	public void setTileMode(byte tileMode) {
		this.tileMode = tileMode;
	}

	public byte getCycleMode() {
		return cycleMode;
	}

	public void setCycleMode(byte cycleMode) {
		this.cycleMode = cycleMode;
	}

	public float getExtent() {
		return extent;
	}
	
	public void setExtent(float extent) {
		this.extent = extent;
	}

	public java.util.List getPositions() {
		return positions;
	}

	public void addPosition(float pos) {
		if(this.positions==null){
			this.positions=new java.util.ArrayList(2);
		}
		this.positions.add(new Float(pos));
	}

	public java.awt.geom.Point2D getCenter() {
		return center;
	}

	public void setCenter(java.awt.geom.Point2D center) {
		this.center = center;
	}
	
	public float getRadius() {
		return radius;
	}
	public void setRadius(float radius) {
		this.radius = radius;
	}
	
	/**
	 * Returns null only when no stop was ever added, since the list is created by the first
	 * addStop and never emptied here.
	 */
	public ralleza.office.color.SpreadsheetColor getFirstStop(){
		if(this.stops==null){
			return null;
		}
		else{
			return (ralleza.office.color.SpreadsheetColor)this.stops.get(0);
		}
	}
	
	public ralleza.office.color.SpreadsheetColor getLastStop(){
		if(this.stops==null){
			return null;
		}
		else{
			return (ralleza.office.color.SpreadsheetColor)this.stops.get(this.stops.size()-1);
		}
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getOpacity() {
		return opacity;
	}

	public void setOpacity(float opacity) {
		this.opacity = opacity;
	}

	@Override
	public java.awt.Paint getPaint() {
		float[] fractions = this.buildFractions();
		java.awt.Color[] colors = this.buildColors();
		// A cycleMode of 2 maps to REFLECT, 1 to REPEAT, and anything else to NO_CYCLE. A tileMode
		// of 0 with an extent of exactly -1 forces NO_CYCLE whatever cycleMode says.
		java.awt.MultipleGradientPaint.CycleMethod cycleMode=java.awt.MultipleGradientPaint.CycleMethod.NO_CYCLE;
		if(this.cycleMode==(byte)2){
	 		cycleMode=java.awt.MultipleGradientPaint.CycleMethod.REFLECT;
		}
		if(this.cycleMode==(byte)1){
			cycleMode=java.awt.MultipleGradientPaint.CycleMethod.REPEAT;
		}
		if(this.tileMode==0&&this.extent==-1){
			cycleMode=java.awt.MultipleGradientPaint.CycleMethod.NO_CYCLE;
		}
		return new java.awt.RadialGradientPaint(
			this.getCenter(),
			this.getRadius(),
			this.getFocus(),
			fractions,
			colors,
			cycleMode);
	}
	
	@Override
	public java.awt.Paint getPaintAt(float scale) {
		float[] fractions = this.buildFractions();
		java.awt.Color[] colors = this.buildColors();
		java.awt.MultipleGradientPaint.CycleMethod cycleMode=java.awt.MultipleGradientPaint.CycleMethod.NO_CYCLE;
		if(this.cycleMode==(byte)2){
	 		cycleMode=java.awt.MultipleGradientPaint.CycleMethod.REFLECT;
		}
		else if(this.cycleMode==(byte)1){
			cycleMode=java.awt.MultipleGradientPaint.CycleMethod.REPEAT;
		}
		if(this.tileMode==0&&this.extent==-1){
			cycleMode=java.awt.MultipleGradientPaint.CycleMethod.NO_CYCLE;
		}
		java.awt.geom.Point2D center=this.getCenter();
		java.awt.geom.Point2D focus=this.getFocus();
		return new java.awt.RadialGradientPaint(
			new java.awt.geom.Point2D.Double(center.getX()*scale,center.getY()*scale),
			this.getRadius()*scale,
			new java.awt.geom.Point2D.Double(focus.getX()*scale,focus.getY()*scale),
			fractions,
			colors,
			cycleMode);
	}
}
