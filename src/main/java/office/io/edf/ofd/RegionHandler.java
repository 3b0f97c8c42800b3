package office.io.edf.ofd;

import ralleza.util.StringTool;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 区域
 */
public class RegionHandler extends BaseOfdHandler {
	
	/** 区域 */
	private static final String TAG_REGION = "Region";
	
	/** 闭合图形 */
	private static final String TAG_AREA = "Area";
	
	/** 起点 */
	private static final String TAG_START = "Start";
	
	/** 直线段 */
	private static final String TAG_LINE = "Line";
	
	/** 二次贝塞尔曲线段 */
	private static final String TAG_QUADRATIC_BEZIER = "QuadraticBezier";
	
	/** 三次贝塞尔曲线段 */
	private static final String TAG_CUBIC_BEZIER = "CubicBezier";
	
	/** 弧线段 */
	private static final String TAG_ARC = "Arc";
	
	/** 控制点1 */
	private static final String ATTR_POINT1 = "Point1";
	
	/** 控制点2 */
	private static final String ATTR_POINT2 = "Point2";
	
	/** 控制点3 */
	private static final String ATTR_POINT3 = "Point3";
	
	/** 弧线方向 */
	private static final String ATTR_SWEEP_DIRECTION = "SweepDirection";
	
	/** 是否大圆弧 */
	private static final String ATTR_LARGE_ARC = "LargeArc";
	
	/** 旋转角 */
	private static final String ATTR_ROTATION_ANGLE = "RotationAngle";
	
	/** 椭圆长短轴 */
	private static final String ATTR_ELLIPSE_SIZE = "EllipseSize";
	
	/** 终点坐标 */
	private static final String ATTR_END_POINT = "EndPoint";
	
	private List paths;

	private GeneralPath currentPath;

	/**
	 * The path list is shared with the caller, which sees every Area added here. A null list is
	 * replaced by a new one on the first Area, and that new list is only reachable through
	 * getClosedPaths.
	 */
	public RegionHandler(List paths) {
		this.paths = paths;
		setNamespace("http://www.ofdspec.org");
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) {
		if (matchesElement(TAG_REGION, name)) {
			if (isTraceEnabled()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ getPartName() + "'");
			}
		} else if (matchesElement(TAG_AREA, name)) {
			// An Area without Start creates no path, so its segments go to the previous path, or
			// throw if there is none yet.
			String start = super.getAttributeValue(attributes, TAG_START);
			if (hasValue(start)) {
				this.currentPath = new GeneralPath();
				if (paths == null) {
					paths = new ArrayList();
				}
				paths.add(currentPath);
				float[] c = parseFloats(start);
				if (c != null) {
					this.currentPath.moveTo(c[0], c[1]);
				}
			}
		} else if (matchesElement(TAG_LINE, name)) {
			float[] c = parseFloats(super.getAttributeValue(attributes,
					ATTR_POINT1));
			if (c != null) {
				this.currentPath.lineTo(c[0], c[1]);
			}
		} else if (matchesElement(TAG_QUADRATIC_BEZIER, name)) {
			float[] c = parseFloats(super.getAttributeValue(attributes,
					ATTR_POINT1));
			float[] t = parseFloats(super.getAttributeValue(attributes,
					ATTR_POINT2));
			
			if(c != null) {
				// A missing Point1 turns the curve into a straight line to Point2, and Point2
				// itself must be present.
				currentPath.quadTo(c[0], c[1], t[0], t[1]);
			}else  {
				currentPath.lineTo(t[0],t[1]);
			}
		} else if (matchesElement(TAG_CUBIC_BEZIER, name)) {
			float[] c = parseFloats(super.getAttributeValue(attributes,
					ATTR_POINT1));
			
			// A missing first control point defaults to the current pen position, and a missing
			// second one to the end point.
			if(c==null) {
				c = new float[2];
				c[0] = (float) currentPath.getCurrentPoint().getX();
				c[1] = (float) currentPath.getCurrentPoint().getY();
			}
			float[] t = parseFloats(super.getAttributeValue(attributes,
					ATTR_POINT2));
			float[] h = parseFloats(super.getAttributeValue(attributes,
					ATTR_POINT3));
			if(t==null) {
				t = new float[2];
				t[0] = h[0];
				t[1] = h[1];
			}
			currentPath.curveTo(c[0], c[1], t[0], t[1], h[0], h[1]);
		} else if (matchesElement(TAG_ARC, name)) {
			//弧线方向
			boolean sweep = Boolean.valueOf(super.getAttributeValue(attributes,
					ATTR_SWEEP_DIRECTION));
			//大圆弧
			boolean large = Boolean.valueOf(super.getAttributeValue(attributes,
					ATTR_LARGE_ARC));
			//旋转角
			float rotation = Float.valueOf(super.getAttributeValue(attributes,
					ATTR_ROTATION_ANGLE));
			//椭圆长短轴
			float[] size = {10.0f,20.0f};
			String psize = super.getAttributeValue(attributes, ATTR_ELLIPSE_SIZE);
			if(psize.length()>1) {
				size = parseFloats(psize);
			}
			
			float[] end = parseFloats(super.getAttributeValue(attributes,
					ATTR_END_POINT));
			// 弧线暂按直线处理
			if(end != null && end.length >= 2) {
				LOG.trace("handle arc as line: sweep " + sweep + ", large " + large + ", rotate " + rotation+ ", size " + size[0]);
				currentPath.lineTo(end[0],end[1]);
			}	
		}
		
	}

	private float[] parseFloats(String attributeValue) {
		return StringTool.getFloatArray(attributeValue);
	}

	private String joinFloats(float... point) {
		return StringTool.floatArrayToStr(point);
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		writeText(writer, indent, prefixWithCurrent(TAG_REGION));
		
		
		int scope = indent + 1;
		for(GeneralPath path : (List<GeneralPath>)this.paths) {
			writeText(writer, scope, prefixWithCurrent(TAG_AREA));
			
			PathIterator itr = path.getPathIterator(new AffineTransform());
			while(!itr.isDone()) {
				float[] c = new float[6];
				int t = itr.currentSegment(c);
				// The segment is read before next() advances, so c holds the current segment's
				// points.
				itr.next();
				switch(t) {

				// MOVETO completes the Area start tag through its Start attribute, so each path
				// must begin with a move.
				case PathIterator.SEG_MOVETO:
				{
					float[] p = new float[2];
					p[0]=c[0]*getScale();
					p[1]=c[1]*getScale();
					writeStringAttr(writer, formatName(TAG_START, 1),
							joinFloats(p));
					closeStartTag(writer, scope);
					break;
				}
				case PathIterator.SEG_LINETO:
				{
					writeText(writer, scope+1, prefixWithCurrent(TAG_LINE));
					float[] p = new float[2];
					p[0]=c[0]*getScale();
					p[1]=c[1]*getScale();
					writeAttr(writer, joinFloats(p));
					writeEmpty(writer, scope+1);
					break;
				}
				case PathIterator.SEG_QUADTO:
				{
					writeText(writer, scope+1, prefixWithCurrent(TAG_QUADRATIC_BEZIER));
					
					float[] p = new float[2];
					p[0]=c[0]*getScale();
					p[1]=c[1]*getScale();
					writeStringAttr(writer, formatName(ATTR_POINT1, 1),
							joinFloats(p));
					
					p = new float[2];
					p[0]=c[2]*getScale();
					p[1]=c[3]*getScale();
					
					writeStringAttr(writer, formatName(ATTR_POINT2, 1),
							joinFloats(p));
					
					closeStartTag(writer, scope+1);
					break;
				}
				case PathIterator.SEG_CUBICTO:
				{
					writeText(writer, scope+1, prefixWithCurrent(TAG_CUBIC_BEZIER));
					
					float[] p = new float[2];
					p[0]=c[0]*getScale();
					p[1]=c[1]*getScale();
					writeStringAttr(writer, formatName(ATTR_POINT1, 1),
							joinFloats(p));
					
					p = new float[2];
					p[0]=c[2]*getScale();
					p[1]=c[3]*getScale();
					
					writeStringAttr(writer, formatName(ATTR_POINT2, 1),
							joinFloats(p));
					
					p = new float[2];
					p[0]=c[4]*getScale();
					p[1]=c[5]*getScale();
					
					writeStringAttr(writer, formatName(ATTR_POINT3, 1),
							joinFloats(p));
					
					closeStartTag(writer, scope+1);
					break;
				}
				// Closing is not written, since Areas are treated as closed; getClosedPaths closes
				// the stored paths.
				case PathIterator.SEG_CLOSE: {
					break;
				}
				}
			}
			writeEmpty(writer, scope);
		}
		writeEmpty(writer, indent);
	}

	/**
	 * Every call appends another closePath to each stored path.
	 */
	protected List getClosedPaths() {
		if(this.paths != null) {
			for(GeneralPath p : (List<GeneralPath>)paths) {
				p.closePath();
			}	
		}
		return this.paths;
	}

}
