/*
 * Stores a polygon's vertices as two parallel lists of Double, filled from a comma string, a Point
 * array or two double arrays, and turns them into a cached GeneralPath. The int views truncate
 * each coordinate, and the bounds, origin and path all work from those truncated values. scale()
 * multiplies both lists and clears the cache, while setPath and setPoints swap in state directly.
 */
package ralleza.office.dom.shape2;

import ralleza.util.IntegerTool;

import java.awt.Point;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PolygonShape extends ShapeBase2 {

	private List xs = new ArrayList();
	private List ys = new ArrayList();
	private GeneralPath cachedPath=null;
	public PolygonShape() {
		super();
	}
/**
 * Reads alternating x,y values: "0,0,4,0,4,3" gives (0,0), (4,0) and (4,3). Null or an odd count
 * leaves the polygon empty, and a non-numeric item throws NumberFormatException.
 */
public PolygonShape(String text){
	super();
	if(text==null)return;
		String[] tmp=text.split(",");
		if(tmp.length%2!=0)return;
		for(int i=0;i<tmp.length;i++){
			if(i%2==0){
				this.addX(Double.valueOf(tmp[i]).doubleValue());
			}else{
				this.addY(Double.valueOf(tmp[i]));
			}
		}
	}
	public PolygonShape(Point[] points){
		super();
		// A null array gives an empty polygon; each point supplies both coordinates.
		if(points==null)return;
		for(int i=0;i<points.length;i++){
			addX(points[i].getX());
			addY(points[i].getY());
		}
	}
	public PolygonShape(double[] xs,double[] ys){
		super();
		// Null, empty or unequal-length arrays give an empty polygon.
		if(xs==null||(ys==null)||xs.length<=0||ys.length<=0||xs.length!=ys.length)return;
		for(int i=0;i<xs.length;i++){
			addX(xs[i]);
			addY(ys[i]);
		}
	}
	public int getType() {
		return ShapeBase2.POLYGON;
	}

	private void addX(double ox) {
		this.xs.add(Double.valueOf(ox));
	}
	
	public double getX(int index) {
		// An index at or past the end gives 0; a negative one makes ArrayList.get throw.
		if (index < this.getXCount())
			return ((Double) this.xs.get(index)).doubleValue();
		return 0;
	}

	public int getXCount() {
		return this.xs.size();
	}

	private  void addY(Double y) {
		this.ys.add(y);
	}

	public double getY(int index) {
		if (index < this.getYCount())
			return ((Double) this.ys.get(index)).doubleValue();
		return 0;
	}

	public int getYCount() {
		return this.ys.size();
	}

	/**
	 * The lists are stored as given. They must hold Double values and be of equal length, since
	 * the getters cast each item and scale() indexes ys by the size of xs.
	 */
	public void setPoints(List xs, List ys) {
			this.xs=xs;
			this.ys=ys;
	}

	public int[] getXs() {
		int[] result = new int[getXCount()];
		int i = 0;
		for (Iterator iter = this.xs.iterator(); iter.hasNext();) {
			result[i++] = ((Double) iter.next()).intValue();
		}
		return result;
	}
	public int[] getScaledXs(float xScale) {
		int[] result = new int[getXCount()];
		int i = 0;
		for (Iterator iter = this.xs.iterator(); iter.hasNext();) {
			// Truncates before scaling: 2.7 at scale 1.5 becomes 2 * 1.5 = 3.
			result[i++] = (int)(((Double) iter.next()).intValue()*xScale);
		}
		return result;
	}

	public int[] getYs() {
		int[] result = new int[getYCount()];
		int i = 0;
		for (Iterator iter = this.ys.iterator(); iter.hasNext();) {
			result[i++] = ((Double) iter.next()).intValue();
		}
		return result;
	}
	public int[] getScaledYs(float yScale) {
		int[] result = new int[getYCount()];
		int i = 0;
		for (Iterator iter = this.ys.iterator(); iter.hasNext();) {
			result[i++] = (int)(((Double) iter.next()).intValue()*yScale);
		}
		return result;
	}
	public double getHeight() {
		return Math.abs(IntegerTool.getMaximum(getYs())
				- IntegerTool.getMinimum(getYs()));
	}

	public double getWidth() {
		return Math.abs(IntegerTool.getMaximum(getXs())
				- IntegerTool.getMinimum(getXs()));
	}

	public double getX() {
		return IntegerTool.getMinimum(getXs());
	}

	public double getY() {
		return IntegerTool.getMinimum(getYs());
	}
	public void setPath(GeneralPath path){
		this.cachedPath=path;
	}
	/**
	 * Vertices go in as truncated ints, the first through moveTo and the rest through lineTo; the
	 * figure is not closed here.
	 */
	public GeneralPath getPath(){
		if (cachedPath==null) {
			cachedPath = new GeneralPath();
			for (int i = 0; i < this.getXCount(); i++) {
				if (i == 0) {
					cachedPath.moveTo(this.getXs()[i],
							this.getYs()[i]);
				} else {
					cachedPath.lineTo(this.getXs()[i],
							this.getYs()[i]);
				}
			}
		}
		return cachedPath;
	}
	public void scale(double scale) {
		this.cachedPath=null;
		int count=xs.size();
		double tmp;
		for(int i=0;i<count;i++){
			tmp=((Double)xs.get(i)).doubleValue();
			xs.set(i, Double.valueOf(tmp*scale));
			tmp=((Double)ys.get(i)).doubleValue();
			ys.set(i, Double.valueOf(tmp*scale));
		}//end of for(...)~
	}
	public Object clone(){
		return super.copy();
	}

	public double getPointX(int index) {
		return getX(index);
	}

	public double getPointY(int index) {
		return getY(index);
	}
}
