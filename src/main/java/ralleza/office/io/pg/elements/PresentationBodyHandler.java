/*
 * Dispatches the presentation body. On read, it hands each master and slide element to a new
 * MasterPage or SlideElement handler, and the master set and slide set containers only log. On
 * write, it emits both sets by wrapping each stored master and slide in those same handler classes
 * at two levels deeper.
 */
package ralleza.office.io.pg.elements;

import ralleza.office.dom.element.DocumentProperties;
import ralleza.office.dom.element.Presentation;
import ralleza.office.dom.element.Section;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.UofNameConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

public class PresentationBodyHandler extends XmlNodeHandler implements
		UofNameConstants {
	//节点
	public static final String BODY = ""+'演'+':'+'主'+'体';
	public static final String BODY_LOC_ID = "p0034";
	public static final String MASTER_SET = ""+'演'+':'+'母'+'版'+'集';
	public static final String MASTER_SET_LOC_ID = "p0035";
	public static final String SLIDE_SET = ""+'演'+':'+'幻'+'灯'+'片'+'集';
	public static final String SLIDE_SET_LOC_ID = "p0039";
	private Presentation presentation;
	public PresentationBodyHandler(Presentation presentation){
		this.presentation = presentation;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if(getElementName().equals(qName)){
			if (isIndent()){
				System.out.println(getClass().getSimpleName()+"开始节点"+qName);
			}
		}else if(MASTER_SET.equals(qName)){
			if (isIndent()){
				System.out.println("开始节点"+qName+"不处理");
			}
		}else if((""+'演'+':'+'母'+'版').equals(qName)){
			// The child gets this handler as parent and the current qName as its element name, and
			// is pushed on the context before the start event is forwarded, so its own
			// getElementName check matches this first event; slides follow the same order below.
			MasterPage masterHandler = new MasterPage(null,presentation);
			masterHandler.setParent(this);
			masterHandler.setElementName(qName);
			getContext().pushHandler(masterHandler);
			masterHandler.startElement(uri, localName, qName, attributes);
		}else if(SLIDE_SET.equals(qName)){
			if (isIndent()){
				System.out.println("开始节点"+qName+"不处理");
			}
		}else if((""+'演'+':'+'幻'+'灯'+'片').equals(qName)){
			SlideElement slideHandler = new SlideElement(null,presentation);
			slideHandler.setParent(this);
			slideHandler.setElementName(qName);
			getContext().pushHandler(slideHandler);
			slideHandler.startElement(uri, localName, qName, attributes);
		}
	}
	
	@Override
	public void writeIndent(Writer out, int level) {
		writeText(out,level,BODY);
		writeAttr(out,"uof:locID",BODY_LOC_ID);
		writeText(out,level+1,MASTER_SET);
		writeAttr(out,"uof:locID",MASTER_SET_LOC_ID);
		closeStartTag(out,level+1);
		// Each entry of getMasters() is cast to DocumentProperties, so an entry of another type
		// throws ClassCastException; with no masters the master set is written empty.
		for(int i=0;i<presentation.getMasters().size();i++){
			DocumentProperties master = (DocumentProperties)presentation.getMasters().get(i);
			MasterPage masterPage = new MasterPage(master,presentation);
			masterPage.writeIndent(out,level+2);
		}
		writeEnd(out,level+1);
		writeText(out,level+1,SLIDE_SET);
		writeAttr(out,"uof:locID",SLIDE_SET_LOC_ID);
		closeStartTag(out,level+1);
		// Slides are fetched by index from 0 to getSlideCount()-1 and written in that order inside
		// the slide set, which is closed at level+1 before the body closes at level.
		for(int i=0;i<presentation.getSlideCount();i++){
			Section slide = presentation.getSlideByIndex(i);
			SlideElement slideElement = new SlideElement(slide,presentation);
			slideElement.writeIndent(out,level+2);
		}
		writeEnd(out,level+1);
		writeEnd(out,level);
	}
}
