/*
 * Converts a PathShape to and from a Path XML element. serialize lets GraphicElement write the
 * shared shape attributes, adds the Fill, Stroke and Rule flags, and then writes one child element
 * for each segment of the shape's AWT path. parse reads the same attributes back and rebuilds a
 * GeneralPath from the child elements in document order. Points are written as two floats joined
 * by a single space, either as element text or in Point1 to Point3 attributes, and parse splits
 * them on that single space.
 */
package ralleza.office.io.edf.element;

import ralleza.office.dom.layout.PathShape;
import ralleza.office.io.edf.EdfBaseParser;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PathSerializer extends EdfBaseParser {
	public static final String PATH_TAG="Path";
	private static final String STROKE_ATTR="Stroke";
	private static final String FILL_ATTR="Fill";
	private static final String RULE_ATTR="Rule";	
	private static final String START_TAG="Start";
	private static final String CURRENT_TAG="Current";
	private static final String LINE_TAG="Line";
	private static final String QUADRATIC_BEZIER_TAG="QuadraticBezier";
	private static final String CUBIC_BEZIER_TAG="CubicBezier";
	private static final String CLOSE_TAG="Close";
	public static final String EVEN_ODD_VALUE="Even-Odd";
	/**
	 * The shape that both directions read and write; it is set only through the constructor.
	 */
	private PathShape path=null;
	
	public PathSerializer(PathShape path) {
		super(null);
		this.path=path;
	}

	public Element serialize(Document doc) {				
		GraphicElement codec=new GraphicElement(path);
		codec.setDocument(this.getDocument());
		codec.setBasePath(getBase());
		Element element=codec.toXml(doc, PATH_TAG);
		// Each attribute is written in one state only, and parse maps it back to the same
		// property: Fill to setFilled, Stroke to setClosed, and Rule Even-Odd to
		// setStrokeWidth(0). When an attribute is absent, parse leaves that property unchanged.
		if(path.isFilled())
			element.setAttribute(FILL_ATTR, "true");
		if(!path.isClosed())
			element.setAttribute(STROKE_ATTR, "false");
		if(path.getStrokeWidth()==0)
			element.setAttribute(RULE_ATTR, EVEN_ODD_VALUE);
		Element cmdEle=null;
		// A null transform means coordinates are written as stored; coords has room for three
		// points because PathIterator fills two, four or six entries per segment.
		PathIterator iterator=path.getPath().getPathIterator(null);
		float[] coords=new float[6];
		int count=0;
		while(!iterator.isDone()){		
			switch(iterator.currentSegment(coords)){
			case PathIterator.SEG_MOVETO:
				// Only the very first segment becomes Start, since count rises on every segment;
				// later moves, such as one opening a second subpath, become Current. A first
				// moveTo(1,2) gives <Start>1.0 2.0</Start>.
				if(count==0)
					cmdEle=doc.createElement(START_TAG);
				else
					cmdEle=doc.createElement(CURRENT_TAG);
				cmdEle.setTextContent(coords[0]+" "+coords[1]);
				break;
			case PathIterator.SEG_LINETO:
				cmdEle=doc.createElement(LINE_TAG);
				cmdEle.setTextContent(coords[0]+" "+coords[1]);
				break;
			case PathIterator.SEG_QUADTO:
				cmdEle=doc.createElement(QUADRATIC_BEZIER_TAG);
				// For a quadratic, Point1 is the control point and Point2 the end point.
				cmdEle.setAttribute("Point1", coords[0]+" "+coords[1]);
				cmdEle.setAttribute("Point2", coords[2]+" "+coords[3]);
				break;
			case PathIterator.SEG_CUBICTO:
				cmdEle=doc.createElement(CUBIC_BEZIER_TAG);
				// Point1 and Point2 are the control points, and Point3 is the end point.
				cmdEle.setAttribute("Point1", coords[0]+" "+coords[1]);
				cmdEle.setAttribute("Point2", coords[2]+" "+coords[3]);
				cmdEle.setAttribute("Point3", coords[4]+" "+coords[5]);
				break;
			case PathIterator.SEG_CLOSE:
				cmdEle=doc.createElement(CLOSE_TAG);
				cmdEle.setTextContent("true");
				break;
			}
			element.appendChild(cmdEle);
			iterator.next();
			count++;
		}
		return element;
	}

	/**
	 * Tags are matched ignoring case and unknown children are skipped. The path is built anew and
	 * handed to the shape only after every child is read, so an exception from a malformed point
	 * leaves the old path in place.
	 */
	public void parse(Element element) {
		if(!PATH_TAG.equalsIgnoreCase(element.getNodeName()))
			return;
		GraphicElement codec=new GraphicElement(path);
		codec.setDocument(this.getDocument());
		codec.setBasePath(getBase());
		codec.parseXml(element);
		Element ele=null;
		if(element.hasAttribute(FILL_ATTR)){
			String fill=element.getAttribute(FILL_ATTR);
			path.setFilled(Boolean.parseBoolean(fill));
		}
		if(element.hasAttribute(STROKE_ATTR)){
			String stroke=element.getAttribute(STROKE_ATTR);
			path.setClosed(Boolean.parseBoolean(stroke));
		}
		if(element.hasAttribute(RULE_ATTR)){
			if(EVEN_ODD_VALUE.equalsIgnoreCase(element.getAttribute(RULE_ATTR)))
				path.setStrokeWidth(0);
		}
		String[] str=null;
		float[] points=null;
		// Tracks the current point so that a CubicBezier can fill in missing control points.
		float end[]=new float[2];
		GeneralPath generalPath=new GeneralPath();
		for(Node child=element.getFirstChild(); child!=null; child=child.getNextSibling()){
			if(child.getNodeType()==Node.ELEMENT_NODE){
				ele=(Element)child;
				if(ele.getNodeName().equalsIgnoreCase(START_TAG)){
					str=ele.getTextContent().split(" ");
					// Empty text fails in Float.valueOf, and a single number fails on str[1];
					// either exception leaves parse.
					end[0]=Float.valueOf(str[0]);
					end[1]=Float.valueOf(str[1]);
					// GeneralPath needs a move first: a Line, curve or true Close before any Start
					// or Current makes it throw IllegalPathStateException.
					generalPath.moveTo(end[0], end[1]);
				} else if(ele.getNodeName().equalsIgnoreCase(LINE_TAG)){
					str=ele.getTextContent().split(" ");
					end[0]=Float.valueOf(str[0]);
					end[1]=Float.valueOf(str[1]);
					generalPath.lineTo(end[0], end[1]);
				}else if(ele.getNodeName().equalsIgnoreCase(CLOSE_TAG)){
					// Close text other than "true", ignoring case, adds nothing.
					if(Boolean.valueOf(ele.getTextContent()))
						generalPath.closePath();
				} else if(ele.getNodeName().equalsIgnoreCase(CURRENT_TAG)){
					str=ele.getTextContent().split(" ");
					end[0]=Float.valueOf(str[0]);
					end[1]=Float.valueOf(str[1]);
					generalPath.moveTo(end[0], end[1]);
				} else if(ele.getNodeName().equalsIgnoreCase(CUBIC_BEZIER_TAG)){
					points=new float[6];
					str=ele.getAttribute("Point3").split(" ");
					points[4]=Float.valueOf(str[0]);
					points[5]=Float.valueOf(str[1]);
					
					// A missing Point1 falls back to the current point and a missing Point2 to the
					// end point. From (0,0), Point3="10 10" alone gives curveTo(0,0,10,10,10,10),
					// a straight segment.
					if(ele.hasAttribute("Point1")){
						str=ele.getAttribute("Point1").split(" ");
						points[0]=Float.valueOf(str[0]);
						points[1]=Float.valueOf(str[1]);
					} else {
						points[0]=end[0];
						points[1]=end[1];
					}										
					if(ele.hasAttribute("Point2")){
						str=ele.getAttribute("Point2").split(" ");
						points[2]=Float.valueOf(str[0]);
						points[3]=Float.valueOf(str[1]);
					} else {
						points[2]=points[4];
						points[3]=points[5];
					}
					end[0]=points[4];
					end[1]=points[5];
					generalPath.curveTo(points[0], points[1], points[2], points[3], points[4], points[5]);
				} else if(ele.getNodeName().equalsIgnoreCase(QUADRATIC_BEZIER_TAG)){
					// Unlike the cubic, the quadratic needs both points: a missing attribute reads
					// as an empty string and Float.valueOf throws.
					points=new float[4];
					str=ele.getAttribute("Point1").split(" ");
					points[0]=Float.valueOf(str[0]);
					points[1]=Float.valueOf(str[1]);
					
					str=ele.getAttribute("Point2").split(" ");
					points[2]=Float.valueOf(str[0]);
					points[3]=Float.valueOf(str[1]);
					
					end[0]=points[2];
					end[1]=points[3];
					generalPath.quadTo(points[0], points[1], points[2], points[3]);
				}
			}
		}
		path.setPath(generalPath);
	}
}
