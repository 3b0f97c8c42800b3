/*
 * Reads a zujian component element into a ComponentElement, collecting property values from the
 * text of elements inside its view section. Start tags go to ViewHandler first, and view and event
 * tags also pass through resolvePrefix. On end tags inside view, the text of enable, param,
 * zujiantype and zujianname sets properties, and other end tags inside view or event are forwarded
 * to the superclass.
 */
package ralleza.office.io.fm.element;

import ralleza.office.dom.shape.ComponentElement;
import ralleza.office.dom.shape.FormDocument;

import java.io.Writer;

import org.xml.sax.Attributes;

public class ZujianParser extends ViewHandler {
	
	public static final String ZUJIAN_TAG="zujian";
	private ComponentElement component;
	
	public ZujianParser(ComponentElement component,
			FormDocument documentModel) {
		super(component,documentModel);
		this.component=component;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes){
		super.startElement(uri, localName, qName, attributes);
		if(this.getElementName().equals(qName)){
			if(this.isIndent())
				System.out.println(this.getClass().getName()+" start ele:"+qName);
			
		}else if(FormConstants.viewTag.equals(qName)){
			super.resolvePrefix(qName);
		}else if(FormConstants.viewTag.equals(this.getCurrentTag())){
			super.startElement(uri, localName, qName, attributes);
		}else if(FormConstants.eventTag.equals(qName)){
			super.resolvePrefix(qName);
		}else if(FormConstants.eventTag.equals(this.getCurrentTag())){
			super.startElement(uri, localName, qName, attributes);
		}
		
	}
	@Override
	public void endElement(String uri, String localName, String qName){
	
		// End tags that arrive while the current tag is neither view nor event are not handled
		// here.
		if(FormConstants.viewTag.equals(this.getCurrentTag())){
			String t=null;
			if(FormConstants.enableAttr.equals(qName)){
				t=super.getText();
				if(t!=null){
					// Boolean.valueOf yields true only for "true" in any letter case, so "yes" or
					// "1" gives false.
					boolean b=Boolean.valueOf(t).booleanValue();
					component.createPropertyModel().setEnabled(b);
				}
			}else if(FormConstants.paramTag.equals(qName)){
				// Text without '?' sets nothing. Only the first '?' and each pair's first '='
				// split the text, so "form?a=1&b&c = 2" sets link page "form", a="1" and c="2",
				// and skips b, which has no '='. A pair "k=v=w" stores "v=w".
				t=super.getText();
				//形如 地址?名=值&名=值
				if(t!=null&&t.indexOf("?")>-1){
					String url=t.substring(0, t.indexOf("?"));
					component.createPropertyModel().setLinkPage(url);
					String value=t.substring(t.indexOf("?")+1);
					String[] values=value.split("&");
					for(int i=0;i<values.length;i++){
						int start=values[i].indexOf("=");
						if(start<0)
							continue;
						String id=values[i].substring(0, start);
						value=values[i].substring(start+1);
						component.setCustomAttribute(id.trim(), value.trim());
					}
				}
				
			}else if(FormConstants.zujianTypeAttr.equals(qName)){
				t=super.getText();
				if(t!=null){
					// Byte.valueOf throws NumberFormatException on non-numeric text or on values
					// outside -128..127, such as "200".
					component.createPropertyModel().setType(Byte.valueOf(t).byteValue());
				}
			}else if(FormConstants.zujianNameAttr.equals(qName)){
				t=super.getText();
				if(t!=null){
					component.createPropertyModel().setName(t);
				}
			}else{
				super.endElement(uri, localName, qName);
			}
		}else if(FormConstants.eventTag.equals(this.getCurrentTag())){
			super.endElement(uri, localName, qName);
		}
	}

	@Override
	public void writeIndent(Writer outputStream, int counter) {
		
		
	}

}
