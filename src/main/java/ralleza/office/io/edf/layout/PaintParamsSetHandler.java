/*
 * Handles the paint-parameter set element. While parsing, it creates a PaintParamsHandler for each
 * paint-parameter child and forwards the start event to it. While writing, it emits the set tag
 * and then one paint-parameter element for each LinkNode among the Document2's elements, in list
 * order.
 */
package ralleza.office.io.edf.layout;

import app.office.dom.ElementNode;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.LinkNode;
import ralleza.office.io.AbstractPart;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 绘制参数集
 * 
 */
public class PaintParamsSetHandler extends AbstractPart {
    
    private Document2 container;

    //绘制参数集标签
    public static final String PARAMS_SET_TAG = "版:绘制参数集_FE73";
    
    //绘制参数标签名
    public static final String PARAMS_TAG = "版:绘制参数_FE74";

    public PaintParamsSetHandler(Document2 container) {
        this.container = container;
    }

    @Override
    public void startElement(String namespaceURI, String localName,String qName, Attributes attrs) {
        super.setRecording(false);
        if (this.getTagName().equals(qName)) {
            if(this.isDebugEnabled()){
                System.out.println(this.getClass().getSimpleName()+"开始解析绘制参数" + qName);   
            }
        } else if (PARAMS_TAG.equals(qName)) {
            // Passing null makes the child create its own LinkNode and add it to the container
            // when it reads its own tag.
            PaintParamsHandler paintHandler = new PaintParamsHandler(null, container);
            paintHandler.setParentHandler(this);
            paintHandler.setTagName(qName);
            this.getContext().addChild(paintHandler);
            paintHandler.startElement(namespaceURI, localName, qName, attrs);
        }
    }

    @Override
    public void writeIndent(Writer writer, int tabs) {
    	writeStartTag(writer, tabs, PARAMS_SET_TAG);
    	writeOpenBlock(writer, tabs);
        //遍历绘制参数集
        for (int i = 0; i < this.container.getElements().size(); i++) {
            ElementNode ele = (ElementNode) container.getElements().get(i);
            if (ele instanceof LinkNode) {
            	 LinkNode paint=(LinkNode)ele;
                PaintParamsHandler painths = new PaintParamsHandler( paint, container);
                painths.writeElement(writer, tabs+1);
            }
        }
        writeEndTag(writer,tabs);
    }

}
