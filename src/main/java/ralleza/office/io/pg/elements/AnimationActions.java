/*
 * Reads and writes the action list of an animation: during SAX parsing, each of the four effect
 * group tags creates a PathShape of a matching kind and appends it to animationList, and every
 * other nested element goes to a new AnimationEffect bound to the latest group. Writing walks
 * animationList in order and emits one element per child. The first three kinds delegate their
 * FormatRecord segments to AnimationEffect, and the motion path is written inline as an attribute.
 * currentEffect is the state shared between a group tag and the detail elements after it, so
 * detail elements must follow their group tag.
 */
package ralleza.office.io.pg.elements;

import ralleza.office.dom.element.ListElement;
import ralleza.office.dom.element.Presentation;
import ralleza.office.dom.element.FormatRecord;
import ralleza.office.dom.element.ShapeGeometry;
import ralleza.office.dom.element.PathShape;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.PoifsNameConstants;
import office.util.PathDataConverter;

import java.io.Writer;

import org.xml.sax.Attributes;

public class AnimationActions extends XmlNodeHandler
	implements PoifsNameConstants {
	/**
	 * Tag and uof:locID pairs for the four effect groups; the same constants are matched on read
	 * and emitted on write, so renaming one changes both directions.
	 */
	public static final String entranceTag = "演:进入";
	public static final String entranceLocId = "p0073";
	public static final String exitTag = "演:退出";
	public static final String exitLocId = "p0074";
	public static final String emphasisTag = "演:强调";
	public static final String emphasisLocId = "p075";
	public static final String motionPathTag = "演:动作路径";
	public static final String motionPathLocId = "p0133";
	/**
	 * pathAttr is only written, as the uof:attrList value of the motion-path element, while
	 * motionPathAttrName is both read and written as the attribute holding the path data.
	 */
	public static final String pathAttr = "路径";
	public static final String motionPathAttrName = "演:路径";
	public AnimationActions(ListElement animationList,Presentation context){
		this.animationList = animationList;
		this.context = context;
	}
	private ListElement animationList;
	private Presentation context;
	/**
	 * Most recently opened effect group; it stays null until one of the four group tags is seen,
	 * so an AnimationEffect created before that is given null.
	 */
	private PathShape currentEffect;
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) {
		// effect kinds: 3 entrance, 4 exit, 5 emphasis, 6 motion path
		if(this.getElementName().equals(qName)){
			if(isIndent())
				System.out.println(this.getClass().getSimpleName()+"开始节点"+qName);
		}else if(entranceTag.equals(qName)){
			currentEffect = ShapeGeometry.create((byte)3);
			animationList.addChild(currentEffect);
		}else if(exitTag.equals(qName)){
			currentEffect = ShapeGeometry.create((byte)4);
			animationList.addChild(currentEffect);
		}else if(emphasisTag.equals(qName)){
			currentEffect = ShapeGeometry.create((byte)5);
			animationList.addChild(currentEffect);
		}else if(motionPathTag.equals(qName)){
			currentEffect = ShapeGeometry.create((byte)6);
			// The path attribute is optional; without it the motion effect is still added, with no
			// path set.
			if(atts.getValue(motionPathAttrName)!=null){
				currentEffect.setPath(PathDataConverter.parsePath(atts.getValue(motionPathAttrName)));
			}
			animationList.addChild(currentEffect);
		}else{
			// Any other element is detail of the current group: the handler is registered with
			// getContext() and then given this same start event directly, so it also sees its own
			// opening tag.
			AnimationEffect ae = new AnimationEffect(this.currentEffect,context);
			ae.setParent(this);
			ae.setElementName(qName);
			getContext().addChild(ae);
			ae.startElement(uri, localName, qName, atts);
		}
	}
	@Override
	public void writeIndent(Writer writer, int tap) {
		// Each child is cast to ShapeGeometry and dispatched on getKind(); a child whose kind is
		// not 3 to 6 produces no output.
		for(int i=0;i<animationList.getChildren().size();i++){
			ShapeGeometry effect = (ShapeGeometry)animationList.getChildren().get(i);
			if(effect.getKind()==3){
				PathShape pe = (PathShape)effect;
				this.writeText(writer, tap, this.entranceTag);
				this.writeStringAttr(writer,"uof:locID", entranceLocId);
				this.closeStartTag(writer, tap);
				// Each segment is cast to FormatRecord and written one level deeper by a fresh
				// AnimationEffect.
				for(int j=0;j<pe.getSegments().size();j++){
					FormatRecord fr = (FormatRecord)pe.getSegments().get(j);
					AnimationEffect ae = new AnimationEffect(fr,context);
					ae.writeIndent(writer, tap+1);
				}
				this.writeEndTag(writer, tap);
			}else if(effect.getKind()==4){
				PathShape pe = (PathShape)effect;
				this.writeText(writer, tap, this.exitTag);
				this.writeStringAttr(writer,"uof:locID", exitLocId);
				this.closeStartTag(writer, tap);
				for(int j=0;j<pe.getSegments().size();j++){
					FormatRecord fr = (FormatRecord)pe.getSegments().get(j);
					AnimationEffect ae = new AnimationEffect(fr,context);
					ae.writeIndent(writer, tap+1);
				}
				this.closeStartTag(writer, tap);
				this.writeEndTag(writer, tap);
			}else if(effect.getKind()==5){
				PathShape pe = (PathShape)effect;
				this.writeText(writer, tap, this.emphasisTag);
				this.writeStringAttr(writer,"uof:locID", emphasisLocId);
				this.closeStartTag(writer, tap);
				for(int j=0;j<pe.getSegments().size();j++){
					FormatRecord fr = (FormatRecord)pe.getSegments().get(j);
					AnimationEffect ae = new AnimationEffect(fr,context);
					ae.writeIndent(writer, tap+1);
				}
				this.writeEndTag(writer, tap);
			}else if(effect.getKind()==6){
				PathShape pe = (PathShape)effect;
				this.writeText(writer, tap, this.motionPathTag);
				this.writeStringAttr(writer,"uof:locID", motionPathLocId);
				this.writeStringAttr(writer, "uof:attrList", this.pathAttr);
				// The motion path has no child elements; PathDataConverter.formatPath serializes
				// the stored path into the same attribute that parsePath reads.
				this.writeStringAttr(writer, this.motionPathAttrName, PathDataConverter.formatPath(pe.getPath()));
				this.writeEndTag(writer, tap);
			}

		}
	}
}
