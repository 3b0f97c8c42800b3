package ralleza.office.dom.shape2;

import ralleza.defs.IRectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Each builder caches into path2, altPath or arcPath on first call. Several builders share path2,
 * so only the first one called on an instance takes effect.
 */
public class PresetGeometry extends ShapeBase {
	private GeneralPath path2=null;
	private GeneralPath altPath=null;
	private GeneralPath arcPath=null;
	private boolean alternate=false;
	/**
	 * The arc path is built once and cached; later calls ignore rect, so a resized shape keeps its
	 * first geometry until arcPath is cleared.
	 */
	public GeneralPath createArcPath(IRectangle rect){
		if(arcPath==null){
			arcPath=new GeneralPath();
			Point2D p0=getPoint(0);
			// Angle values are scaled so that 5898240 units map to 90 degrees, so 0 to 23592960
			// covers a full turn; p0.x gives the start angle and p0.y the end angle.
			float degreeStart=(float)(p0.getX()*90f/5898240f) ;
			float degreeEnd=(float)(p0.getY()*90f/5898240f);
			float a1=(float)this.getPoint(1).getY()*rect.getHeight()/21600f;
			float b1=(float)this.getPoint(2).getX()*rect.getWidth()/21600f;
			float a2,b2,ox,oy;
			double s1=Math.sin(Math.toRadians(degreeStart));
			double s2=Math.sin(Math.toRadians(degreeEnd));
			double o1=Math.cos(Math.toRadians(degreeStart));
			double o2=Math.cos(Math.toRadians(degreeEnd));
			a2=ox=oy=b2=0f;
			if(o1*o2>0d){
			    b2=b1;
			    if(o1>0d) 
			        ox=-rect.getWidth()/2f-b1;
			    else 
			        ox=-rect.getWidth()/2f;
			}else if(o1*o2<0d) {
			    // Cosines of opposite sign mean the arc crosses the vertical axis; the horizontal
			    // radius b1 is stretched by 1/|1-o2| so the swept part still spans b1.
			    b2=(float)(b1/Math.abs(1-o2));
			    if(o2>=0d)
				    ox=(float)(-rect.getWidth()/2f-b2*(1+o1));
			    else
				    ox=(float)(-rect.getWidth()/2f-b2*(1+o2));
			}else{
			    // Reached when one cosine is exactly zero; if both are zero, o1-o2 is 0 and b2
			    // becomes infinite or NaN.
			    b2=(float)(b1/Math.abs(o1-o2));
			    if(o2>=0d)
				    ox=-rect.getWidth()/2f-b2;
			    else
				    ox=rect.getWidth()/2f-b2;
			}
			if(s1*s2>0d) {
				a2=a1;
				if(s1<=0d)
			    	oy=rect.getHeight()/2f-a1;
				else
					oy=-rect.getHeight()/2f-a1;
			} else if(s1*s2<0d) {
				// This value is replaced by a1/2 when s2 is positive, so the division only matters
				// in the else branch.
				a2=(float)(a1/Math.abs(s1-s2));
				if(s2>0d) {
					a2=a1/2f;
					oy=-rect.getHeight()/2f;
				}else{
					if(s1<=0d)
						oy=(float)(-rect.getHeight()/2f-a2*(1+s1));
					else
						oy=(float)(-rect.getHeight()/2f-a2*(1+s2));
				}
			} else if(s2==0d) {
				a2=a1;
				if(s1<=0d){
			    	oy=rect.getHeight()/2f-a1;
				}else{
					oy=-rect.getHeight()/2f-a1;
				}
			}
			// Arc2D counts angles counter-clockwise with y pointing down; both angles are negated
			// so the sweep runs clockwise, as in the source data.
			Arc2D.Float arc=new Arc2D.Float(
				ox,oy,
				b2*2,a2*2,
				degreeStart*-1,(degreeEnd-degreeStart)*-1,
				Arc2D.OPEN);
			arcPath.append(arc,false);
		}	
		return arcPath;
	}
	private GeneralPath createChordPath(IRectangle rect){
		if(path2==null){
			path2 = new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)	
				n0=new Point2D.Float(11796480f,10800f/2f);
			// n0.y scales the inner arc relative to the bounding box, where 10800 is the full
			// size; with the default y of 5400 the inner arc is half-size.
			double f=n0.getY()/10800f;
			double w=rect.getWidth()*f;
			double h=rect.getHeight()*f;
			Arc2D.Float arc=new Arc2D.Float(
					-rect.getWidth()/2f,
					-rect.getHeight()/2f,
					rect.getWidth(),
					rect.getHeight(),
					0f,
					180f,
					Arc2D.OPEN);
			path2.append(arc,false);   
			// Joined with connect=true and swept backwards from 180 to 0, so the outer and inner
			// halves form one closed band.
			Arc2D.Double arc2=new Arc2D.Double(
					-w/2d,
					-h/2d,
					w,
					h,
					180f,
					-180f,
					Arc2D.OPEN);
			path2.append(arc2,true);   
			path2.closePath();

		}
		return path2;
	}
	private GeneralPath createNoSmokingPath(IRectangle rect){
		if(path2==null){
			path2 = new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)	
				n0=new Point2D.Float(2700f,2.1474836E09f);
			// The ring thickness n0.x is measured on a 10800 half-size scale; the default 2700
			// leaves the inner ellipse at 0.75 of the outer size.
			double f=1-n0.getX()/10800f;
			double w=rect.getWidth()*f;
			double h=rect.getHeight()*f;
			Ellipse2D.Float arc=new Ellipse2D.Float(
					-rect.getWidth()/2f,
					-rect.getHeight()/2f,
					rect.getWidth(),
					rect.getHeight())	;
			path2.append(arc,false);   
			// The two 165-degree arcs start 180 degrees apart, leaving two 15-degree gaps that
			// form the diagonal bar; each is closed into its own chord segment.
			Arc2D.Double arc1=new Arc2D.Double(
					-w/2d,
					-h/2d,
					w,
					h,
					315d,
					165d,
					Arc2D.OPEN);
			Arc2D.Double arc2=new Arc2D.Double(
							-w/2d,
							-h/2d,
							w,
							h,
							135d,
							165d,
							Arc2D.OPEN);
			path2.append(arc1,false);   
			path2.closePath();
			path2.append(arc2,false);   
			path2.closePath();
		}
		return path2;
	}
	private GeneralPath createFoldedCornerPath(IRectangle rect){
		if(path2==null){
			path2 = new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)	
				n0=new Point2D.Float(18900f,2.1474836E09f);
			// The fold size is a fraction of width out of 21600; the default 18900 gives x1 =
			// 0.875 * width, and the vertical leg is scaled by height/width to keep the fold
			// angle.
			float x1=(float)(n0.getX()/21600f*rect.getWidth());
			
			path2.moveTo(-rect.getWidth()/2f,-rect.getHeight()/2f);
			path2.lineTo(rect.getWidth()/2f,-rect.getHeight()/2f);
			path2.lineTo(rect.getWidth()/2f,rect.getHeight()/2f-x1*rect.getHeight()/rect.getWidth());
			path2.lineTo(rect.getWidth()/2f-x1,rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f,rect.getHeight()/2f);
			path2.closePath();
			
			// The fold curve is left open here; createFoldShadowPath repeats it as a closed shape
			// so it can be filled separately.
			path2.moveTo(rect.getWidth()/2f-x1,rect.getHeight()/2f);
			path2.lineTo(rect.getWidth()/2f-x1*.7f,rect.getHeight()/2f-x1*.7f);
			path2.quadTo(rect.getWidth()/2f-x1*.6f,rect.getHeight()/2f-x1*.5f,
					     rect.getWidth()/2f,rect.getHeight()/2f-x1*rect.getHeight()/rect.getWidth());

		}
		return path2;
	}
	private GeneralPath createFoldShadowPath(IRectangle rect){
		if(altPath==null){
			altPath = new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)	
				n0=new Point2D.Float(18900f,2.1474836E09f);
			float x1=(float)(n0.getX()/21600f*rect.getWidth());
			altPath.moveTo(rect.getWidth()/2f-x1,rect.getHeight()/2f);
			altPath.lineTo(rect.getWidth()/2f-x1*.7f,rect.getHeight()/2f-x1*.7f);
			altPath.quadTo(rect.getWidth()/2f-x1*.6f,rect.getHeight()/2f-x1*.5f,
					     rect.getWidth()/2f,rect.getHeight()/2f-x1*rect.getHeight()/rect.getWidth());
			altPath.closePath();
		}
		return altPath;
	}
	private GeneralPath createFramePath(IRectangle rect){
		if(path2==null){
			path2= new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)
				n0=new Point2D.Float(2700f,2.1474836E09f);
				// The frame inset uses the shorter side, so the border is the same width on all
				// four edges; default 2700/21600 = 1/8 of the shorter side.
				float x=(float)(n0.getX()/21600f*	Math.min(rect.getWidth(),rect.getHeight()));

			path2.moveTo(rect.getWidth()/2f,-rect.getHeight()/2f);
			path2.lineTo(rect.getWidth()/2f,rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f,rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f,-rect.getHeight()/2f);
			path2.closePath();

			path2.moveTo(rect.getWidth()/2f-x,-rect.getHeight()/2f + x);
			path2.lineTo(rect.getWidth()/2f-x,rect.getHeight()/2f-x);
			path2.lineTo(-rect.getWidth()/2f+x,rect.getHeight()/2f-x);
			path2.lineTo(-rect.getWidth()/2f+x,-rect.getHeight()/2f+x);
			path2.closePath();

			// The four corner diagonals are open subpaths that join the outer and inner
			// rectangles' corners, drawing bevel lines.
			path2.moveTo(rect.getWidth()/2f,-rect.getHeight()/2f );
			path2.lineTo(rect.getWidth()/2f-x,-rect.getHeight()/2f + x);

			path2.moveTo(rect.getWidth()/2f,rect.getHeight()/2f);
			path2.lineTo(rect.getWidth()/2f-x,rect.getHeight()/2f-x);

			path2.moveTo(-rect.getWidth()/2f,rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f+x,rect.getHeight()/2f-x);

			path2.moveTo(-rect.getWidth()/2f,-rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f+x,-rect.getHeight()/2f+x);
		}
		return path2;
	}
	private GeneralPath createHalfFramePath(IRectangle rect){
		if(altPath==null){
			altPath = new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)	
				n0=new Point2D.Float(2700f,2.1474836E09f);
			float x=(float)(n0.getX()/21600f*	Math.min(rect.getWidth(),rect.getHeight()));
			altPath.moveTo(rect.getWidth()/2f,-rect.getHeight()/2f);
			altPath.lineTo(rect.getWidth()/2f,rect.getHeight()/2f);
			// The right strip and bottom strip are closed separately, so each side of the half
			// frame can be filled on its own.
			altPath.lineTo(rect.getWidth()/2f-x,rect.getHeight()/2f-x);
			altPath.lineTo(rect.getWidth()/2f-x,-rect.getHeight()/2f + x);
			altPath.closePath();
			altPath.moveTo(rect.getWidth()/2f,rect.getHeight()/2f);
			altPath.lineTo(-rect.getWidth()/2f,rect.getHeight()/2f );
			altPath.lineTo(-rect.getWidth()/2f+x,rect.getHeight()/2f-x);
			altPath.lineTo(rect.getWidth()/2f-x,rect.getHeight()/2f-x);
			altPath.closePath();
		}
		return altPath;
	}
	private GeneralPath createCrossPath(IRectangle rect){
		if(path2==null){
			path2 = new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)	
				n0=new Point2D.Float(5400f,2.1474836E09f);
			// The arm inset uses the shorter side; an inset of half that side or more would make
			// the arms cross over.
			float x=(float)(n0.getX()/21600f*	Math.min(rect.getWidth(),rect.getHeight()));

			path2.moveTo(-rect.getWidth()/2f + x,-rect.getHeight()/2f );
			path2.lineTo(rect.getWidth()/2f - x,-rect.getHeight()/2f );
			path2.lineTo(rect.getWidth()/2f - x,-rect.getHeight()/2f + x);
			path2.lineTo(rect.getWidth()/2f ,-rect.getHeight()/2f + x);
			path2.lineTo(rect.getWidth()/2f ,rect.getHeight()/2f-x);
			path2.lineTo(rect.getWidth()/2f-x,rect.getHeight()/2f-x);
			path2.lineTo(rect.getWidth()/2f-x,rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f+x,rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f+x,rect.getHeight()/2f-x);
			path2.lineTo(-rect.getWidth()/2f,rect.getHeight()/2f-x);
			path2.lineTo(-rect.getWidth()/2f,-rect.getHeight()/2f+x);
			path2.lineTo(-rect.getWidth()/2f+x,-rect.getHeight()/2f+x);
			path2.closePath();
		}
		return path2;
	}
	private GeneralPath createHexagonPath(IRectangle rect){
		if(path2==null){
			path2 = new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)	
				n0=new Point2D.Float(5400f,2.1474836E09f);
			// The point inset is a fraction of width only, so the side points always sit at y=0.
			float x=(float)(n0.getX()/21600f*	rect.getWidth());

			path2.moveTo(-rect.getWidth()/2f + x,-rect.getHeight()/2f );
			path2.lineTo(rect.getWidth()/2f - x,-rect.getHeight()/2f );
			path2.lineTo(rect.getWidth()/2f  ,0);
			path2.lineTo(rect.getWidth()/2f-x,rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f +x,rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f ,0);
			path2.closePath();
		}
		return path2;
	}
	private GeneralPath createRightTrianglePath(IRectangle rect){
		if(path2==null){
			path2 = new GeneralPath();
			path2.moveTo(-rect.getWidth()/2f,-rect.getHeight()/2f);
			// rect.getHeight()/2 may use integer division depending on the IRectangle return type,
			// unlike the /2f used elsewhere.
			path2.lineTo(-rect.getWidth()/2f,rect.getHeight()/2);
			path2.lineTo(rect.getWidth()/2f,rect.getHeight()/2);
			path2.closePath();

		}
		return path2;
	}
	private GeneralPath createTrianglePath(IRectangle rect){
		if(path2==null){
			path2 = new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)	
				n0=new Point2D.Float(10800f,2.1474836E09f);
			// The apex x is measured from the left edge; the default 10800/21600 centres it.
			float x=(float)(n0.getX()/21600f*	rect.getWidth());
			path2.moveTo(-rect.getWidth()/2f+x,-rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f,rect.getHeight()/2);
			path2.lineTo(rect.getWidth()/2f,rect.getHeight()/2);
			path2.closePath();

		}
		return path2;
	}
	private GeneralPath createOctagonPath(IRectangle rect){
		if(path2==null){
			path2 = new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)	
				n0=new Point2D.Float(6326f,2.1474836E09f);
			// Default 6326/21600 of the shorter side sets the corner cut; the repeated lineTo
			// before closePath adds a zero-length segment.
			float x=(float)(n0.getX()/21600f*	Math.min(rect.getWidth() ,rect.getHeight()));
			path2.moveTo(-rect.getWidth()/2f+x,-rect.getHeight()/2f);
			path2.lineTo(rect.getWidth()/2f - x,-rect.getHeight()/2f );

			path2.lineTo(rect.getWidth()/2f ,-rect.getHeight()/2f+x);
			path2.lineTo(rect.getWidth()/2f ,rect.getHeight()/2f-x);

			path2.lineTo(rect.getWidth()/2f-x,rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f+x,rect.getHeight()/2f);

			path2.lineTo(-rect.getWidth()/2f,rect.getHeight()/2f-x);
			path2.lineTo(-rect.getWidth()/2f,-rect.getHeight()/2f+x);

			path2.lineTo(-rect.getWidth()/2f,-rect.getHeight()/2f+x);
			path2.closePath();
		}
		return path2;
	}
	private GeneralPath createCanPath(IRectangle rect){
		if(path2==null){
			path2 = new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)	
				n0=new Point2D.Float(5400f,2.1474836E09f);
			// The ellipse height is a fraction of the height out of 21600; the top is a full
			// ellipse and the bottom only its lower half, joined by straight side lines at half
			// that height.
			float x=(float)(n0.getX()/21600f*	rect.getHeight());
			Ellipse2D.Float oval0=new Ellipse2D.Float(-rect.getWidth()/2f,-rect.getHeight()/2f,rect.getWidth(),x);
			path2.append(oval0,false);

			Arc2D.Double arc2=new Arc2D.Double(
				-rect.getWidth()/2f,
				rect.getHeight()/2f-x,
				rect.getWidth(),
				x  ,
				180d,
				180d,
				Arc2D.OPEN);
			path2.append(arc2,false);   
			path2.moveTo(-rect.getWidth()/2f,-rect.getHeight()/2f + x/2f);
			path2.lineTo(-rect.getWidth()/2f,rect.getHeight()/2f-x/2f);

			path2.moveTo(rect.getWidth()/2f,   -rect.getHeight()/2f + x/2f);
			path2.lineTo(rect.getWidth()/2f,   rect.getHeight()/2f-x/2f);
		}
		return path2;
	}
	private GeneralPath createRoundedRectPath(IRectangle rect){
		if(path2==null){
			path2 = new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)	n0=new Point2D.Float(3600f,2.1474836E09f);
			// The corner radius uses the shorter side; the control point at each corner makes a
			// quadratic curve rather than a true circular arc.
			float x=(float)(n0.getX()/21600f*	Math.min(rect.getWidth(),rect.getHeight()));

			path2.moveTo(-rect.getWidth()/2f+x,-rect.getHeight()/2f);
			path2.lineTo(rect.getWidth()/2f-x,-rect.getHeight()/2f);
			path2.quadTo(rect.getWidth()/2f,-rect.getHeight()/2f,rect.getWidth()/2f,-rect.getHeight()/2f + x);
			path2.lineTo(rect.getWidth()/2f,rect.getHeight()/2f-x);
			path2.quadTo(rect.getWidth()/2f,rect.getHeight()/2f,rect.getWidth()/2f-x,rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f+x,rect.getHeight()/2f);
			path2.quadTo(-rect.getWidth()/2f,rect.getHeight()/2f,-rect.getWidth()/2f,rect.getHeight()/2f-x);
			path2.lineTo(-rect.getWidth()/2f,-rect.getHeight()/2f+x);
			path2.quadTo(-rect.getWidth()/2f,-rect.getHeight()/2f,-rect.getWidth()/2f+x,-rect.getHeight()/2f);
			path2.closePath();
		}
		return path2;
	}
	private GeneralPath createDiamondPath(IRectangle rect) {
		if(path2==null){
			path2 = new GeneralPath();
			path2.moveTo(	 0,  -rect.getHeight()/2f);
			path2.lineTo(rect.getWidth()/2f,	 0);
			path2.lineTo(	 0,  rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f, 0);
			path2.closePath();
		}
		return path2;
      }
	private GeneralPath createTrapezoidPath(IRectangle rect){
		if(path2==null){
			path2 = new GeneralPath();
			Point2D n0=getPoint(0);
			if(n0==null)	n0=new Point2D.Float(5400f,2.1474836E09f);
			// The bottom edge is inset by x on each side, so x above half the width makes the
			// bottom edge cross over.
			float x=(float)(n0.getX()/21600f*	rect.getWidth());
			path2.moveTo(-rect.getWidth()/2f , -rect.getHeight()/2f);
			path2.lineTo(rect.getWidth()/2f,-rect.getHeight()/2f);
			path2.lineTo(rect.getWidth()/2f-x,rect.getHeight()/2f);
			path2.lineTo(-rect.getWidth()/2f+x,rect.getHeight()/2f);
			path2.closePath();
		}
		return path2;
	}

}
