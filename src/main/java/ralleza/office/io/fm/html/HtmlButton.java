/*
 * Renders a ComponentElement of type 20 as HTML. If the component names an HTML tag, that tag is
 * written as a self-closing element whose attributes come from the component's custom attribute
 * node. Otherwise the fill mode from its property model chooses one of three outputs: a button
 * input whose onclick passes the component's query string to a handler, an iframe carrying that
 * query string, or an empty span. Ids, classes and styles come from the HtmlElementWriter helpers.
 */
package ralleza.office.io.fm.html;

import app.office.dom.DomNode;
import ralleza.office.dom.shape.ComponentElement;
import ralleza.office.io.wp.HtmlWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;

public class HtmlButton extends HtmlElementWriter implements HtmlWriter{

	public HtmlButton(ComponentElement component){
		super(component);
	}

	/**
	 * Writes each of onload, onunload, onkeydown, onkeyup and onkeypress only when the formatter
	 * returns a non-empty script for it, wrapped in single quotes. onclick is not handled here,
	 * because write adds it for the button case.
	 */
	@Override
	public void writeEventHandlers(Writer pwtr) throws IOException{
		if(element.newFormatter().getOnLoad() != null && element.newFormatter().getOnLoad().length() > 0 ){
			pwtr.write("onload = '" + element.newFormatter().getOnLoad() + "' ");
		}

		if(element.newFormatter().getOnUnLoad() != null && element.newFormatter().getOnUnLoad().length() > 0 ){
			pwtr.write("onunload = '" + element.newFormatter().getOnUnLoad() + "' ");
		}

		if(element.newFormatter().getOnKeyDown() != null && element.newFormatter().getOnKeyDown().length() > 0 ){
			pwtr.write("onkeydown = '" + element.newFormatter().getOnKeyDown() + "' ");
		}
		
		if(element.newFormatter().getOnKeyUp() != null && element.newFormatter().getOnKeyUp().length() > 0 ){
			pwtr.write("onkeyup = '" + element.newFormatter().getOnKeyUp() + "' ");
		}

		if(element.newFormatter().getOnKeyPress() != null && element.newFormatter().getOnKeyPress().length() > 0 ){
			pwtr.write("onkeypress = '" + element.newFormatter().getOnKeyPress() + "' ");
		}		

	}

    @Override
    public void write(Writer pwtr, int ilvl) throws IOException{
		// Any other element type writes nothing, not even indentation or a newline.
		if(this.element == null
		  || this.element.getType() != 20){
		  	return;
		}

        super.writeIndent(pwtr, ilvl);

        ComponentElement component = (ComponentElement)this.element;

		//构件
		String htmltagname  = component.getHtmlTagName();
		// A non-empty tag name takes priority over the fill mode.
		if(htmltagname != null && htmltagname.length() >0){
				pwtr.write("<" + htmltagname + " ");
				//属性转换
				writeTagAttributes(pwtr);
				// The custom tag is always self-closing, so it has no child content.
				pwtr.write("/>");
		}else{
			// Fill modes other than 0, 1 and 2 write nothing between the indent and the trailing
			// newline.
			switch(component.createPropertyModel().getFillMode()){
			case 0:
				pwtr.write("<input type='button' ");
		        super.writeId(pwtr);
				pwtr.write("value='" + this.element.newWrapper().getText() + "' ");
				super.writeClassAttr(pwtr);
				super.writeStyleAttr(pwtr);
				writeEventHandlers(pwtr);
                // A missing or empty onclick falls back to the handler name DoZuJian.
                String handlerName = this.element.newFormatter().getOnClick();
                if(handlerName == null || handlerName.equalsIgnoreCase("")){
                      handlerName = "DoZuJian";
                }
                
                
                 // With handler f and query string a=1, the attribute becomes onclick='f("a=1")'.
                 // With no query string, f becomes f(), while a name that already has a
                 // parenthesis, such as f(1), is kept as it is.
                 String dizhi = component.buildQueryString();
                 String stren = null;
                      if(dizhi != null && !dizhi.equalsIgnoreCase(""))
                           stren = handlerName + "(\"" + component.buildQueryString() + "\")";           
                      else
                       {
                            if(handlerName.indexOf("(") ==-1)
                                   handlerName = handlerName + "()";
                       }                         
               
                if(stren == null)
                     pwtr.write("onclick='" +  handlerName + "'/>");
                else
                   pwtr.write("onclick='" +  stren + "'/>");
				break;
			case 1:

				pwtr.write("<iframe ");
		        super.writeId(pwtr);
				pwtr.write("name='" + this.element.getId() + "' ");
				pwtr.write("scrolling='yes' ");
				pwtr.write("frameborder='0' ");
				// The iframe is sized to fill its container at 100% width and height instead of
				// using the element's style attribute.
				pwtr.write("style='WIDTH:100%;HEIGHT:100%' ");
				// The query string goes in a custom dizhi attribute; the iframe is written without
				// a src.
				pwtr.write("dizhi='" + component.buildQueryString() + "'>");
				pwtr.write("</iframe>");

				break;
			case 2:
				pwtr.write("<span ");
				// The span's id is the query string, not the element id, and the span is written
				// with no content.
				pwtr.write("id='" + component.buildQueryString() + "' ");
				super.writeStyleAttr(pwtr);
				pwtr.write(">");
				pwtr.write("</span>");
				break;
			}
		}

        super.writeNewline(pwtr);


    }

	/**
	 * Each child name of the custom attribute node is written as name='value', except taglib. An
	 * empty id or name value is replaced by the element's id or display name.
	 */
	private void writeTagAttributes(Writer pwtr) throws IOException{
		ComponentElement component = (ComponentElement)this.element;

		//写上自定义的XML属性
		if(component.getCustomAttributes() != null){
		   DomNode attributes = component.getCustomAttributes();
		   Enumeration children = attributes.children();
		   String attname;
		   String attvalue;
		   while(children.hasMoreElements()){
			   // Each child's toString() serves both as the attribute name and as the key for
			   // looking up its value.
			   attname = children.nextElement().toString();
			   if( "taglib".equals(attname))continue;

			   attvalue = attributes.get(attname).toString();
			   //属性值为空时，用控件自身的id或名称补上。
			   if("id".equalsIgnoreCase(attname)){//如果是id
			   	   if(attvalue == null || attvalue.length() < 1)
			   	   	attvalue = this.element.getId();//以控件Id为构件的id
			   }else if("name".equalsIgnoreCase(attname)){ //如果是name属性。
			   	   if(attvalue == null || attvalue.length() < 1)
			   	   	attvalue = this.element.getDisplayName();//以控件名称为为构件的属性。
			   }
			   pwtr.write(attname + "='" + attvalue + "' ");
		   }
		}
	}

}
