package ralleza.office.dom.shape2;

import ralleza.defs.IRectangle;
import ralleza.office.color.AbstractGraphics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class PresetGeometry extends ShapeBase{
	
	
	
    private static final float RATIO_0_769 = 0.769f;

	private GeneralPath path2 = null;

	private GeneralPath altPath = null;
	
	private GeneralPath arcPath = null;

    private GeneralPath trapezoidPath(IRectangle bounds) {
        Point2D p = getPoint(0);
        // With no adjustment point the default is 5400 out of 21600, a quarter of the width. Only
        // the x value is read.
        if (p == null) p = new Point2D.Float(5400f, Integer.MAX_VALUE);
        
        // dx scales the adjustment by width. For example, 5400 / 21600 * 200 = 50 units of slant.
        float dx = (float)(p.getX() / 21600.0 * bounds.getWidth());
        
        // The path is built once and cached in path2. Later calls return it as it is, even if
        // bounds or the adjustment point have changed since.
        if (path2 == null) {
            path2 = new GeneralPath();
            path2.moveTo(-bounds.getWidth()/2f + dx , -bounds.getHeight()/2f);
            path2.lineTo(bounds.getWidth() / 2f, -bounds.getHeight() / 2);
            path2.lineTo(bounds.getWidth() / 2f - dx, bounds.getHeight() / 2);
            path2.lineTo(-bounds.getWidth() / 2f, bounds.getHeight() / 2);
            path2.closePath();
        }
        return path2;
    }
    
    private GeneralPath framePath(IRectangle bounds) {
        if (path2 == null) {
            path2 = new GeneralPath();
            Point2D p = getPoint(0);
            if (p == null) p = new Point2D.Float(5400f, Integer.MAX_VALUE);
            // The inset comes from the shorter side, so it stays the same on both axes. For
            // example, 5400 / 21600 * min(200, 80) = 20.
            float dx = (float)(p.getX() / 21600.0 * Math.min(bounds.getWidth(), bounds.getHeight()));
            
            path2.moveTo(-bounds.getWidth() / 2f, -bounds.getHeight() / 2f + dx);
            path2.lineTo(-bounds.getWidth() / 2f + dx, -bounds.getHeight() / 2f);
            path2.lineTo(bounds.getWidth() / 2f, -bounds.getHeight() / 2f);
            path2.lineTo(bounds.getWidth() / 2f, bounds.getHeight() / 2f - dx);
            path2.lineTo(bounds.getWidth() / 2f - dx, bounds.getHeight() / 2f);
            path2.lineTo(-bounds.getWidth() / 2f, bounds.getHeight() / 2f);
            path2.lineTo(-bounds.getWidth() / 2f, -bounds.getHeight() / 2f  + dx);
            path2.lineTo(bounds.getWidth() / 2f - dx, -bounds.getHeight() / 2f + dx);
            path2.lineTo(bounds.getWidth() / 2f - dx, bounds.getHeight() / 2f);
            
            
            
            // This second subpath adds the diagonal fold line from the inner corner back to the
            // outer top-right corner.
            path2.moveTo(bounds.getWidth() / 2f - dx, -bounds.getHeight() / 2f + dx);
            path2.lineTo(bounds.getWidth() / 2f, -bounds.getHeight() / 2f);
        }
        return path2;
    }
    
    private GeneralPath quadrantPath(IRectangle bounds) {
        if (altPath == null) {
            altPath = new GeneralPath();
            Point2D p = getPoint(0);
            if (p == null) p = new Point2D.Float(5400f, Integer.MAX_VALUE);
            // minr is taken from the shorter side, the same way as in framePath. This path is
            // cached in altPath, not path2, so it can sit alongside a path2 shape.
            float minr = (float)(p.getX() / 21600.0 * Math.min(bounds.getWidth(), bounds.getHeight()));
            
            altPath.moveTo(bounds.getWidth() / 2, -bounds.getHeight() / 2);
            altPath.lineTo(bounds.getWidth() / 2, bounds.getHeight() / 2 - minr);
            altPath.lineTo(bounds.getWidth() / 2 - minr, bounds.getHeight() / 2);
            altPath.lineTo(bounds.getWidth() / 2 - minr, -bounds.getHeight() / 2  + minr);
            altPath.closePath();
        }
        return altPath;
    }
    private GeneralPath ringPath(IRectangle bounds) {
        if (path2 == null) {
            path2 = new GeneralPath();
            
            Point2D p = getPoint(0);
            if (p == null) p = new Point2D.Float(5400f, Integer.MAX_VALUE);
            
            // The ratio is measured against 10800, which is half of 21600. The default 5400
            // therefore gives an inner ellipse half the size of the outer one.
            double ratio = p.getX() / 10800.0;
            double w = ratio * bounds.getWidth();
            double h = ratio * bounds.getHeight();
            
            java.awt.Shape outerloop = 
                new Ellipse2D.Float(-bounds.getWidth() / 2f, -bounds.getHeight() / 2f, 
                        bounds.getWidth(), bounds.getHeight());
            
            path2.append(outerloop, false);
            
            java.awt.Shape inner = new Ellipse2D.Double(
                    -w / 2, -h / 2, w, h);
            // Both ellipses go in as separate subpaths, with connect set to false. Under the
            // even-odd rule the inner ellipse is left as a hole.
            path2.append(inner, false);
        }
        
        return path2;
    }

    private GeneralPath rectPath(IRectangle bounds) {
        if (path2 == null) {
            path2 = new GeneralPath();
            path2.moveTo(-bounds.getWidth() / 2, -bounds.getHeight() / 2 );
            path2.lineTo(bounds.getWidth() / 2, -bounds.getHeight() / 2);
            path2.lineTo(bounds.getWidth() / 2, bounds.getHeight() / 2);
            path2.lineTo(-bounds.getWidth() / 2, bounds.getHeight() / 2);
            path2.closePath();
        }
        return path2;
    }
    
    /**
     * This moves the origin to the centre of the bounds. All paths in this class are built around
     * (0, 0), so the order matters: translate first, then rotate, then flip. A flip applied before
     * rotate would mirror about different axes.
     */
    private void applyFlipTransform(AbstractGraphics g2, IRectangle bounds) {
        g2.translate(bounds.getX() + bounds.getWidth() / 2, 
                bounds.getY() + bounds.getHeight() / 2);
		
		g2.rotate(getLineStyle().getRotation());

		// 1 = horizontal flip, 2 = vertical flip, 3 = both
		switch (getLineStyle().getFlip()) {
			case 1:
				g2.scale(-1, 1);
				break;
			case 2:
				g2.scale(1, -1);
				break;
			case 3:
				g2.scale(-1, -1);
				break;
			default:
				;
		}
	}

    private GeneralPath horizontalLinePath(IRectangle bounds) {
        if (path2 == null) {
            path2 = new GeneralPath();
            
            path2.moveTo(-bounds.getWidth() / 2, 0);
            path2.lineTo(bounds.getWidth() / 2, 0);
        }
        return path2;
    }
    
    private GeneralPath diagonalLinePath(IRectangle bounds) {
        if (path2 == null) {
            path2 = new GeneralPath();
            
            path2.moveTo(-bounds.getWidth() / 2, -bounds.getHeight() / 2);
            path2.lineTo(bounds.getWidth() / 2, bounds.getHeight() / 2);
        }
        return path2;
    }
    
    /**
     * Arrow heads are cached in arcPath, separately from the line in path2. If both arrow types
     * are 4, arcPath stays empty but is still cached.
     */
    private GeneralPath lineEndsPath(IRectangle bounds) {
        if (arcPath == null) {
            arcPath = new GeneralPath();
            
            // arrow type 4 means no arrow head
            if (getLineStyle().getStartArrowType() != 4) {
			    // The start head sits at the top-left corner and is aimed using the opposite
			    // corner as its parent.
			    java.awt.Shape head = buildArrowHeadPath(
			    		bounds.getWidth() / 2, bounds.getHeight() / 2, 
			    		-bounds.getWidth() / 2, -bounds.getHeight() / 2, 
			    		getLineStyle().getStartArrowSize(), getLineStyle().getStartArrowType());
			    
			    arcPath.append(head, false);
		    }
            
		    
		    if (getLineStyle().getEndArrowType() != 4) {
			    java.awt.Shape head2 = buildArrowHeadPath(
			    		-bounds.getWidth() / 2, -bounds.getHeight() / 2, 
			    		bounds.getWidth() / 2, bounds.getHeight() / 2,
			    		getLineStyle().getEndArrowSize(), getLineStyle().getEndArrowType());
			    
			    arcPath.append(head2, false);
		    }
        }
        return arcPath;
    }
    
	private GeneralPath buildArrowHeadPath(
			float parentX, float parentY, 
			float x, float y, 
			float size, byte type) {
		// The head length is twice the style size. For example, size 3 gives len 6, and type 1
		// then reaches about 5.2 along x and 3 to each side.
		float len = size * 2.0f;
		
		GeneralPath path = new GeneralPath();
		switch (type) {
			case 1:
				path.moveTo(0, 0);
				path.lineTo((float)(len * Math.cos(Math.toRadians(30))), 
						(float)(len * Math.sin(Math.toRadians(30))));
				path.lineTo((float)(len * Math.cos(Math.toRadians(30))), 
						(float)(-len * Math.sin(Math.toRadians(30))));
				path.closePath();
                break;
			case 2:
				path.moveTo(0, 0);
				path.lineTo((float)(len * Math.cos(Math.toRadians(30))), 
						(float)(len * Math.sin(Math.toRadians(30))));
				
				path.moveTo(0, 0);
				path.lineTo((float)(len * Math.cos(Math.toRadians(30))), 
						(float)(-len * Math.sin(Math.toRadians(30))));
				
                break;
			case 3:
				path.moveTo(0, 0);
				path.lineTo(len / 2, len / 2);
				path.lineTo(len, 0);
				path.lineTo(len / 2, -len / 2);
				path.closePath();
                
                break;
			case 5:
				// Type 5 draws an ellipse only when size is a whole number from 1 to 9. Any other
				// size leaves the path empty, and the transform below moves nothing.
				if (len == 1.0f * 2) {
					path.append(new Ellipse2D.Float(-3, -3, 6, 6), false);
				}
				
				if (len ==  2.0f * 2) {
					path.append(new Ellipse2D.Float(-4.5f, -3, 9, 6), false);
				}
				
				// Exact float equality works here because size * 2 is exact for these small
				// integers. A size read as 3.0001 would match no branch.
				if (len ==  3.0f * 2) {
					path.append(new Ellipse2D.Float(-7f, -3, 14, 6), false);
				}
				
				if (len ==  4.0f * 2) {
					path.append(new Ellipse2D.Float(-3, -4.5f, 6, 9), false);
				}
				
				if (len ==  5.0f * 2) {
					path.append(new Ellipse2D.Float(-5f, -5f, 10, 10), false);
				}
				
				if (len ==  6.0f * 2) {
					path.append(new Ellipse2D.Float(-8f, -5f, 16, 10), false);
				}
				
				if (len ==  7.0f * 2) {
					path.append(new Ellipse2D.Float(-3, -7f, 6, 14), false);
				}
				
				if (len ==  8.0f * 2) {
					path.append(new Ellipse2D.Float(-5f, -7f, 10, 14), false);
				}
				
				if (len ==  9.0f * 2) {
					path.append(new Ellipse2D.Float(-7f, -7f, 14, 14), false);
				}
                break;
			case 6:
				path.moveTo(0, 0);
				path.lineTo((float)(len * Math.cos(Math.toRadians(30))), 
						(float)(len * Math.sin(Math.toRadians(30))));
				path.lineTo(len / 2, 0);
				path.lineTo((float)(len * Math.cos(Math.toRadians(30))), 
						(float)(-len * Math.sin(Math.toRadians(30))));
				
				path.closePath();
                break;
			// An unknown type gives an empty path, so appending it draws nothing.
			default:
				break;
		}
		
		
		
		
        // place the head at (x, y), turned along the line from (parentX, parentY)
        AffineTransform t = new AffineTransform();
        t.translate(x, y);
        // Only when the parent lies more than 1 unit to the right is the plain atan angle used;
        // the head is then turned to face away from the parent.
        if (parentX > x + 1) {
            t.rotate(Math.atan((y - parentY) / (x - parentX)));
        }
        else if (Math.abs(parentX - x) <= 1) {
            t.rotate(Math.toRadians(Math.signum(y - parentY)));
        }
        else {
            // A parent to the left, or at the same spot, is handled by adding 180 degrees to the
            // atan angle. atan alone only gives -90..90, so without this the head would point the
            // wrong way.
            t.rotate(Math.toRadians(180) + Math.atan((y - parentY) / (x - parentX)));
        }

		path.transform(t);
		
		return path;
	}
    private GeneralPath ellipsePath(IRectangle bounds) {
        if (path2 == null) {
            path2 = new GeneralPath();
            java.awt.Shape outerloop = 
                new Ellipse2D.Float(-bounds.getWidth() / 2f, -bounds.getHeight() / 2f, 
                        bounds.getWidth() , bounds.getHeight());
            
            path2.append(outerloop, false);
        }
        return path2;
    }
    
    private GeneralPath starPath(IRectangle bounds) {
        if (path2 == null) {
            path2 = new GeneralPath();
            // The star points are fixed fractions of the bounds. The adjustment point is not read
            // here.
            path2.moveTo(-bounds.getWidth() / 2, -bounds.getHeight() / 2 + bounds.getHeight() * 0.379f);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0.381f, -bounds.getHeight() / 2 + bounds.getHeight() * 0.379f);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0.5f, -bounds.getHeight() / 2);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0.615f, -bounds.getHeight() / 2 + bounds.getHeight() * 0.379f);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 1, -bounds.getHeight() / 2 + bounds.getHeight() * 0.379f);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0.686f, -bounds.getHeight() / 2 + bounds.getHeight() * 0.622f);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0.805f, -bounds.getHeight() / 2 + bounds.getHeight() * 1);
            // This repeats the previous point, which adds a zero-length segment.
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0.805f, -bounds.getHeight() / 2 + bounds.getHeight() * 1);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0.5f, -bounds.getHeight() / 2 + bounds.getHeight() * RATIO_0_769);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0.192f, -bounds.getHeight() / 2 + bounds.getHeight() * 1);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0.31f, -bounds.getHeight() / 2 + bounds.getHeight() * 0.622f);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0, -bounds.getHeight() / 2 + bounds.getHeight() * 0.379f);
            path2.closePath();
        }
        return path2;
    }
    
    private GeneralPath pentagonPath(IRectangle bounds) {
        if (path2 == null) {
            path2 = new GeneralPath();
            path2.moveTo(-bounds.getWidth() / 2, -bounds.getHeight() / 2 + bounds.getHeight() * 0.379f);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0.5f, -bounds.getHeight() / 2);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 1, -bounds.getHeight() / 2 + bounds.getHeight() * 0.379f);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0.805f, -bounds.getHeight() / 2 + bounds.getHeight() * 1);
            path2.lineTo(-bounds.getWidth() / 2 + bounds.getWidth() * 0.192f, -bounds.getHeight() / 2 + bounds.getHeight() * 1);
            path2.closePath();
        }
        return path2;
    }
    
    private GeneralPath leftArcPath(IRectangle bounds, IRectangle rawBounds) {
        if (path2 == null) {
            path2 = new GeneralPath();
            // The point's x is treated as an absolute offset from rawBounds' left edge, not as a
            // 0..21600 fraction. Unlike the shapes above, there is no null fallback here.
            float pWid = (float)getPoint(0).getX() + rawBounds.getLeft();
            
            path2.moveTo(-bounds.getWidth() / 2f, -bounds.getHeight() / 2f);
            // pWid - x - width/2 turns that absolute x into the centred coordinates used by the
            // path.
            path2.quadTo(pWid - bounds.getX() - bounds.getWidth() / 2f, -bounds.getHeight() / 2f, pWid - bounds.getX() - bounds.getWidth() / 2f, 0);
            path2.quadTo(pWid - bounds.getX() - bounds.getWidth() / 2f, bounds.getHeight() / 2f, bounds.getWidth() / 2f, bounds.getHeight() / 2f);
        }
        return path2;
    }
    private GeneralPath leftArcEndsPath(IRectangle bounds, IRectangle rawBounds) {
        if (arcPath == null) {
            arcPath = new GeneralPath();
			
			float pWid = (float)getPoint(0).getX() + rawBounds.getLeft();
			
			if (getLineStyle().getStartArrowType() != 4) {
				// The heads are aimed from the bend's column at the same y, so they point along
				// the horizontal end segments.
				java.awt.Shape head = buildArrowHeadPath(
						pWid - bounds.getX() - bounds.getWidth() / 2f, -bounds.getHeight() / 2f, 
						-bounds.getWidth() / 2f, -bounds.getHeight() / 2f, 
						getLineStyle().getStartArrowSize(), getLineStyle().getStartArrowType());
				
				arcPath.append(head, false);
			}

			
			if (getLineStyle().getEndArrowType() != 4) {
				java.awt.Shape head2 = buildArrowHeadPath(
						pWid - bounds.getX() - bounds.getWidth() / 2f, bounds.getHeight() / 2f, 
						bounds.getWidth() / 2, bounds.getHeight() / 2,
						getLineStyle().getEndArrowSize(), getLineStyle().getEndArrowType());
				
				
				
				arcPath.append(head2, false);
			}
        }
        return arcPath;
    }
	private GeneralPath bentConnectorPath(IRectangle bounds, IRectangle rawBounds) {
		if (path2 == null) {
			path2 = new GeneralPath();
			float pWid = (float)getPoint(0).getX() + rawBounds.getLeft();
			
			path2.moveTo(-bounds.getWidth()/2f, -bounds.getHeight()/2f);
			// The vertical segment runs at the adjustment x, which comes from the same conversion
			// as in leftArcPath.
			path2.lineTo(pWid - bounds.getX() - bounds.getWidth() / 2f, -bounds.getHeight()/2);
			path2.lineTo(pWid - bounds.getX() - bounds.getWidth() / 2f, bounds.getHeight()/2);
			
			path2.lineTo(bounds.getWidth() / 2, bounds.getHeight()/2);
		}
		return path2;
	}

	private GeneralPath bentConnectorEndsPath(IRectangle bounds, IRectangle rawBounds) {
        if (arcPath == null) {
            arcPath = new GeneralPath();
			
			float pWid = 
				(float)getPoint(0).getX() + rawBounds.getLeft();
			if (getLineStyle().getStartArrowType() != 4) {
				java.awt.Shape head = buildArrowHeadPath(
						pWid - bounds.getX() - bounds.getWidth() / 2f, -bounds.getHeight() / 2f, 
						-bounds.getWidth() / 2f, -bounds.getHeight() / 2f, 
						getLineStyle().getStartArrowSize(), getLineStyle().getStartArrowType());
				
				arcPath.append(head, false);
			}

			
			if (getLineStyle().getEndArrowType() != 4) {
				java.awt.Shape head2 = buildArrowHeadPath(
						pWid - bounds.getX() - bounds.getWidth() / 2f, bounds.getHeight() / 2f, 
						bounds.getWidth() / 2, bounds.getHeight() / 2,
						getLineStyle().getEndArrowSize(), getLineStyle().getEndArrowType());
				
				
				
				arcPath.append(head2, false);
			}
        }
        return arcPath;
	}
	private GeneralPath bevelFramePath(IRectangle bounds) {
        if (path2 == null) {
            path2 = new GeneralPath();
			Point2D p = getPoint(0);
            // The bevel default is 1350 out of 21600, one sixteenth of the shorter side.
            if (p == null) p = new Point2D.Float(1350f, Integer.MAX_VALUE);
            // wd is the bevel depth. For example, 1350 / 21600 * 160 = 10.
            float wd = (float)(p.getX() / 21600.0 * Math.min(bounds.getWidth(), bounds.getHeight()));
			
			path2.moveTo(bounds.getWidth() / 2f, -bounds.getHeight() / 2f);
			path2.lineTo(bounds.getWidth() / 2f, bounds.getHeight() / 2f);
			path2.lineTo(-bounds.getWidth() / 2f, bounds.getHeight() / 2f);
			path2.lineTo(-bounds.getWidth() / 2f, -bounds.getHeight() / 2f);
			
			path2.closePath();
			
			path2.moveTo(bounds.getWidth() / 2f - wd, -bounds.getHeight() / 2f + wd);
			path2.lineTo(bounds.getWidth() / 2f - wd, bounds.getHeight() / 2f - wd);
			path2.lineTo(-bounds.getWidth() / 2f + wd, bounds.getHeight() / 2f - wd);
			path2.lineTo(-bounds.getWidth() / 2f + wd, -bounds.getHeight() / 2f + wd);
			path2.closePath();
			

			// These four open subpaths join each outer corner to its inner corner to draw the
			// bevel edges.
			path2.moveTo(bounds.getWidth() / 2f, -bounds.getHeight() / 2f);
			path2.lineTo(bounds.getWidth() / 2f - wd, -bounds.getHeight() / 2f + wd);
			
			path2.moveTo(bounds.getWidth() / 2f, bounds.getHeight() / 2f);
			path2.lineTo(bounds.getWidth() / 2f - wd, bounds.getHeight() / 2f - wd);
			
			path2.moveTo(-bounds.getWidth() / 2f, bounds.getHeight() / 2f);
			path2.lineTo(-bounds.getWidth() / 2f + wd, bounds.getHeight() / 2f - wd);
			
			path2.moveTo(-bounds.getWidth() / 2f, -bounds.getHeight() / 2f);
			path2.lineTo(-bounds.getWidth() / 2f + wd, -bounds.getHeight() / 2f + wd);
			
        }
        return path2;
    }
    
}
