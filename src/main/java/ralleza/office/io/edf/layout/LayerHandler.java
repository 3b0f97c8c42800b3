/*
 * Reads and writes one layer element of the layout. During SAX parsing it copies the layer's
 * attributes into the owning Layer's properties and hands text, graphic and image child elements
 * to newly created child handlers. Each child handler is registered on the shared parsing context
 * and then receives the same start event, so its own-tag branch reads that element's attributes.
 * During output it writes the layer start tag and its attributes, then each child object of the
 * Layer in model order. The Page indexer supplies the layer's position, which becomes its written
 * identifier.
 */
package ralleza.office.io.edf.layout;

import ralleza.office.dom.document.UofNode;
import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.DocElement;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.GroupShape;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.LayerProperties;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.TextObject;
import ralleza.office.io.AbstractPart;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 图层
 *
 */
public class LayerHandler extends AbstractPart {
    /**
     * Layer that parsing fills in and writing reads from; startElement and writeIndent dereference
     * it with no null check, so it must be set before either runs.
     */
    private Layer owner;
    private Document2 container;
    /**
     * Used on output to number the layer and passed on to text handlers, which also take it.
     */
    private Page indexer;
    
    //图层标签名
    public static final String LAYER_TAG="版:图层_FE0A";
    
    //图层标识属性名
    public static final String LAYER_ID_ATTR="图层标识_FE10";
    
    //图层类型属性名
    public static final String LAYER_TYPE_ATTR="图层类型_FE11";
    
    //图层名称属性名
    public static final String LAYER_NAME_ATTR="图层名称_FE12";
    
    //是否可打印属性名
    public static final String PRINTABLE_ATTR="是否可打印_FE13";
    
    //是否可显示属性名
    public static final String VISIBLE_ATTR="是否可显示_FE14";
    
    //是否可设计属性名
    public static final String DESIGNABLE_ATTR="是否可设计_FE15";
    
    //文本对象标签名
    public static final String TEXT_TAG="版:文本_FE16";
    
    //图形对象标签名
    public final static String GRAPHIC_TAG = "版:图形_FE17";
    
    //图像对象标签名
    public static final String IMAGE_TAG="版:图像_FE18";
    
    //块标签名
    public static final String BLOCK_TAG="版:块_FE19";
    
    //块标识属性名
    public static final String BLOCK_ID_ATTR="标识符_FE20";
    
    //块类型属性名
    public static final String BLOCK_TYPE_ATTR="类型_FE21";


    public Layer getOwner() {
        return owner;
    }

    /**
     * All three references are kept for the handler's lifetime and shared with every child handler
     * it creates.
     */
    public LayerHandler(Layer owner, Page indexer, Document2 container) {
        this.owner = owner;
        this.indexer = indexer;
        this.container = container;
    }

    public LayerHandler(GroupShape group, Document2 container) {
    }

    @Override
    public void startElement(String namespaceURI, String localName,String qName, Attributes attrs) {
        // Recording is reset to off on every element start, and this handler never turns it back
        // on.
        super.setRecording(false);
        // The tag name is set by whoever created this handler, so only the element matching it
        // takes the layer-attribute branch.
        if (this.getTagName().equals(qName)) {
            if(this.isDebugEnabled()){
                System.out.println(this.getClass().getSimpleName()+"开始解析" + qName);   
            }
            //图层标识
            String layerId = attrs.getValue(LAYER_ID_ATTR);
            // Every layer attribute is optional; a missing one leaves the property as it already
            // was.
            if (layerId != null) {
                owner.getProperties().setLayerId(layerId);
            }
            
            // 图层类型
            String layertype = attrs.getValue(LAYER_TYPE_ATTR);
            
            if (layertype != null) {
            	owner.getProperties().setLayerType((int)AttributeConverter.parseLayerType(layertype));
            }

            // 图层名称
            String layername = attrs.getValue(LAYER_NAME_ATTR);
            if (layername != null) {
                owner.getProperties().setLayerNameValue(layername);
            }

            // 是否可显示
            String visible = attrs.getValue(VISIBLE_ATTR);
            if (visible != null) {
                // Boolean.valueOf yields true only for "true" ignoring case, so any other text,
                // such as "1" or "yes", stores false.
                owner.getProperties().setVisible(Boolean.valueOf(visible));
            }

            // 是否可打印
            String printable = attrs.getValue(PRINTABLE_ATTR);
            if (printable != null) {
                owner.getProperties().setPrintable(Boolean.valueOf(printable));
            }
            
            // 是否可设计
            String designable = attrs.getValue(DESIGNABLE_ATTR);
            if (designable != null) {
                owner.getProperties().setDesign(Boolean.valueOf(designable));
            }
        } else if (TEXT_TAG.equals(qName)) {
            // A fresh handler per text element: it gets this handler as parent and the element's
            // qName as its tag, is pushed onto the context so later events go to it, then receives
            // this same start event so it reads its own attributes.
            TextHandler textHandler = new TextHandler(owner, indexer, container);
            textHandler.setParentHandler(this);
            textHandler.setTagName(qName);
            this.getContext().addChild(textHandler);
            textHandler.startElement(namespaceURI, localName, qName, attrs);
        } else if (GRAPHIC_TAG.equals(qName)) {
        	// Same hand-off as for text, except that graphic and image handlers are not given the
        	// Page indexer.
        	GraphicHandler graphicHandler = new GraphicHandler(owner, container);
        	graphicHandler.setParentHandler(this);
            graphicHandler.setTagName(qName);
            this.getContext().addChild(graphicHandler);
            graphicHandler.startElement(namespaceURI, localName, qName, attrs);
        } else if (IMAGE_TAG.equals(qName)) {
            ImageHandler imageHandler = new ImageHandler(owner, container);
            imageHandler.setParentHandler(this);
            imageHandler.setTagName(qName);
            this.getContext().addChild(imageHandler);
            imageHandler.startElement(namespaceURI, localName, qName, attrs);
        }else if (BLOCK_TAG.equals(qName)) {
            //图块标识
            String blockId = attrs.getValue(BLOCK_ID_ATTR);
            if (blockId != null) {
                owner.getProperties().setLayerId(blockId);
            }
            
            // 图块类型
            String blocktype = attrs.getValue(BLOCK_TYPE_ATTR);
            if (blocktype != null) {
                owner.getProperties().setLayerType((int)AttributeConverter.parseLayerType(blocktype));
            }
        }
    }

    /**
     * Writes the layer element at the given indent; its children are written one level deeper.
     */
    @Override
    public void writeIndent(Writer writer, int tabs) {
        LayerProperties layerProp = owner.getProperties();
        writeStartTag(writer, tabs, LAYER_TAG);
        
        // The identifier is the layer's zero-based position in the page plus one, so the first
        // layer is written as 1; the layer id read during parsing is not used here.
        writeAttr(writer,LAYER_ID_ATTR,indexer.indexOf((UofNode) owner) + 1);
        writeAttr(writer,LAYER_TYPE_ATTR, AttributeConverter.formatLayerType(layerProp.getLayerType()));
        // The name attribute is derived from the layer type, not from the stored layer name.
        writeAttr(writer,LAYER_NAME_ATTR,AttributeConverter.formatLayerLabel(layerProp.getLayerType()));
        // A false flag is always written; a true flag is written only when the inherited enabled
        // flag is set, so by default true values are omitted. The same rule holds for printable
        // and designable below.
        if (!layerProp.isVisible() || enabled) {
        	writeAttr(writer,VISIBLE_ATTR, String.valueOf(layerProp.isVisible()));
        }
        if (!layerProp.isPrintable() || enabled) {
        	writeAttr(writer,PRINTABLE_ATTR,	String.valueOf(layerProp.isPrintable()));	
        }
        if (!layerProp.isDesign() || enabled) {
        	writeAttr(writer,DESIGNABLE_ATTR,String.valueOf(layerProp.isDesign()));	
        }
        writeOpenBlock(writer,tabs);
        
        // 文本处理器
        TextHandler th = null;
        // 文本
        TextObject texto = null;

        DocElement ue = null;
        // 遍历对象model
        int index = 0;
        // Children are written in model order; a child whose type code is not 1, 2, 3 or 10
        // produces no output.
        while (index < owner.getChildCount()) {
            ue = (DocElement) owner.getChild(index);
            // 对象类型：1 文本，2 图形，3 图像，10 块
            if (ue.getTypeCode() == 1) {
                texto = (TextObject) ue;
                // Text goes through writeElement, whereas graphic and image objects go through
                // writeBody.
                th = new TextHandler(texto, indexer, container);
                th.writeElement(writer, tabs + 1);
            } else if (ue.getTypeCode() == 2) {
                GraphicHandler gh=new GraphicHandler((PathShape) ue, container);
                gh.writeBody(writer, tabs + 1);
            } else if (ue.getTypeCode() == 3) {
                ImageHandler ih = new ImageHandler((ImageShape) ue, container);
                ih.writeBody(writer, tabs + 1);
            } else if (ue.getTypeCode() == 10) {
                writeStartTag(writer, tabs+1, BLOCK_TAG);
                
                writeAttr(writer,BLOCK_ID_ATTR, indexer.indexOf((UofNode) owner) + 1);
                writeAttr(writer,BLOCK_TYPE_ATTR, AttributeConverter.formatLayerType(layerProp.getLayerType()));
                
                writeOpenBlock(writer,tabs+1);
                
                LayerHandler bh=new LayerHandler((GroupShape) ue, container);
                bh.writeElement(writer, tabs);
                
                writeEndTag(writer,tabs+1);
            }
            index++;
        }
        // Closes the layer element opened by writeStartTag at the top of this method.
        writeEndTag(writer,tabs);
    }

}
