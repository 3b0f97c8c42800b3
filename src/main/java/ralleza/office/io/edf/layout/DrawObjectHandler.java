/*
 * Reads and writes the shared part of a drawn object: its id, place, size, position mode,
 * transform, visibility and draw-parameter reference as attributes, then crop, border, fill, link,
 * comment and draw-parameter children. On reading, startElement fills the BaseShape and its
 * PropertySet from the handler's own tag and handles crop, link and comment tags in place. For
 * border, fill and draw-parameter tags it pushes a child part and replays the start event to it,
 * and finishElement pops border and fill parts and copies their results into the shape. On
 * writing, the caller opens the start tag (the subclasses here do so), and writeBody adds the
 * attributes, calls the writeAttributes hook, closes the tag and writes the children. The shape,
 * and so frameProps, must be set through the constructor or setShape before either direction runs.
 */
package ralleza.office.io.edf.layout;

import app.office.dom.ElementNode;
import app.office.dom.ValueMapper;
import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.DocumentProperties;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.document.UofObject;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.border.BorderLineElement;
import ralleza.office.io.border.FillHandler;
import office.util.TransformUtil;
import ralleza.util.StringTool;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.io.Writer;

import org.xml.sax.Attributes;

public class DrawObjectHandler extends AbstractPart {

    /**
     * Holds the properties of the current shape once a non-null shape is given; the constructor
     * and setShape refresh it, and a null shape leaves the earlier value in place.
     */
    private PropertySet frameProps;
    private Document2 document;
    private BaseShape drawObject;


    public static final String ATTR_ID 				= "标识符_FE2B";
    public static final String ATTR_X 				= "水平位置_FE2C";
    public static final String ATTR_Y    			= "垂直位置_FE2D";
    public static final String ATTR_WIDTH    		= "对象宽度_FE2E";
    public static final String ATTR_HEIGHT 			= "对象高度_FE2F";
    public static final String ATTR_POSITION_MODE 	= "定位方式_FE30";

    public static final String ATTR_TRANSFORM 		= "变换矩阵_FE31";

    public static final String ATTR_DISPLAY_MODE 	= "显示方式_FE32";
    public static final String ATTR_DRAW_PARAM_REF 	= "绘制参数引用_FE33";

    public static final String TAG_CROP 			= "版:裁剪_FE34";
    public static final String ATTR_CROP_TOP 		= "上_FDD0";
    public static final String ATTR_CROP_BOTTOM 	= "下_FDD1";
    public static final String ATTR_CROP_LEFT 		= "左_FDD2";
    public static final String ATTR_CROP_RIGHT 		= "右_FDD3";


    public static final String  ATTR_GRAPHIC_REF 	= "图形引用_FDD5";
    public static final String TAG_BORDER 			= "版:边框_FE35";
    public static final String TAG_FILL 			= "版:填充_FE36";

    public static final String TAG_LINK 			= "版:链接_FE38";
    public static final String ATTR_LINK_REF 		= "链接引用_FE39";
    public static final String ATTR_START 			= "开始位置_FE3A";
    public static final String ATTR_LENGTH 			= "长度_FE3B";
    public static final String ATTR_HIGHLIGHT 		= "高亮显示_FE3C";
    public static final String ATTR_TRIGGER_TYPE 	= "触发类型_FE3D";

    public static final String TAG_COMMENT 			= "版:批注_FE3E";
    public static final String ATTR_COMMENT_REF 	= "批注引用_FE3F";
    public static final String ATTR_COMMENT_START 	= "开始位置_FE40";
    public static final String ATTR_COMMENT_LENGTH 	= "长度_FE41";
    public static final String ATTR_DIRECT_DISPLAY 	= "直接显示_FE42";
    public static final String  TAG_DRAW_PARAMS     = "版:绘制参数_FE43";


    /**
     * A null shape leaves frameProps unset; the subclasses built from a Layer pass null here and
     * supply the shape through setShape before the base startElement runs.
     */
    public DrawObjectHandler(Document2 document, BaseShape drawObject) {
        if (drawObject != null) {
            this.frameProps = drawObject.getProperties();
        }

        this.drawObject = drawObject;
        this.document = document;
    }

    public void setShape(BaseShape drawObject) {
        this.drawObject = drawObject;
        if (drawObject != null) {
            this.frameProps = drawObject.getProperties();
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attrs) {
        super.setRecording(false);

        // Only the handler's own tag carries the object attributes; every other tag handled below
        // is one of its children.
        if (getTagName().equals(qName)) {
            if(isDebug()){
                System.out.println(this.getClass().getSimpleName()+"开始解析"+qName);
            }

            // An empty id is ignored, so the shape keeps its current name.
            String id = attrs.getValue(ATTR_ID);
            if (id != null && !"".equals(id))
                drawObject.setName(id);


            // Each number is parsed with Float.valueOf, so a non-numeric value throws
            // NumberFormatException, and an absent attribute leaves the shape's value as it was.
            String x = attrs.getValue(ATTR_X);
            if (x != null)
                drawObject.setX(Float.valueOf(x));


            String y = attrs.getValue(ATTR_Y);
            if (y != null)
                drawObject.setY(Float.valueOf(y));

            String width = attrs.getValue(ATTR_WIDTH);
            if (width != null)
                drawObject.setWidth(Float.valueOf(width));
            String height = attrs.getValue(ATTR_HEIGHT);
            if (height != null)
                drawObject.setHeight(Float.valueOf(height));


            // frameProps is null unless a shape was set, so this line and the crop branch need the
            // shape first.
            String pos = attrs.getValue(ATTR_POSITION_MODE);
            if (pos != null)
                frameProps.setPosition(AttributeConverter.parseRelation(pos));



            String transStr = attrs.getValue(ATTR_TRANSFORM);
            if (transStr != null) {
                // A bracketed value such as "[1 0 0 1 5 6]" loses its first and last characters,
                // giving "1 0 0 1 5 6".
                if (transStr.startsWith("[")) {
                    transStr = transStr.substring(1, transStr.length() - 1);
                }
                // The value is split on single spaces and the first six tokens are used, so fewer
                // than six throws ArrayIndexOutOfBoundsException, a doubled space gives an empty
                // token that Float.parseFloat rejects, and extra tokens are ignored.
                String[] value = transStr.split(" ");

                float[] ftrans = new float[6];

                ftrans[0] = Float.parseFloat(value[0]);
                ftrans[1] = Float.parseFloat(value[1]);
                ftrans[2] = Float.parseFloat(value[2]);
                ftrans[3] = Float.parseFloat(value[3]);
                ftrans[4] = Float.parseFloat(value[4]);
                ftrans[5] = Float.parseFloat(value[5]);

                AffineTransform transform = TransformUtil.createTransform(ftrans);
                // A turned object's TX, TY are where its centre is drawn, as writeBody writes them;
                // its own translation is taken back from that centre and its place and size read above.
                if (Math.abs(TransformUtil.decompose(transform)[2]) > 0.1) {
                    // Example, undoing the writeBody one: TX 0, getX() 10, getTop() 40, getLeft()
                    // 20 and the turn 0 1 -1 0 give centre x 0*20 - 1*10 = -10, so the translation
                    // becomes 0 - 10 + 10 = 0.
                    Point2D centre = transform.deltaTransform(new Point2D.Double(drawObject.getTop() / 2, drawObject.getLeft() / 2), null);
                    transform.preConcatenate(AffineTransform.getTranslateInstance(-drawObject.getX() - centre.getX(), -drawObject.getY() - centre.getY()));
                }

                drawObject.getProperties().setTransform(transform);
            }

            String visible = attrs.getValue(ATTR_DISPLAY_MODE);
            if (visible != null)
                drawObject.getProperties().setVisibility(ValueMapper.parseViewType(visible));

            // The reference is resolved by name or id against the document, and writeBody writes
            // back the parent's name.
            String drawParams = attrs.getValue(ATTR_DRAW_PARAM_REF);
            if (drawParams != null){
                ElementNode node = document.findElementByNameOrId(drawParams);
                drawObject.getProperties().setParent(node);
            }
        } else if (TAG_CROP.equals(qName)) {
            // Each side is optional and independent; an absent side keeps its clip value.
            String topVal = attrs.getValue(ATTR_CROP_TOP);
            if (topVal != null)
                frameProps.setTopClip(Float.valueOf(topVal));

            String bottomVal = attrs.getValue(ATTR_CROP_BOTTOM);
            if (bottomVal != null)
                frameProps.setBottomClip(Float.valueOf(bottomVal));

            String leftVal = attrs.getValue(ATTR_CROP_LEFT);
            if (leftVal != null)
                frameProps.setLeftClip(Float.valueOf(leftVal));

            String rightVal = attrs.getValue(ATTR_CROP_RIGHT);
            if (rightVal != null)
                frameProps.setRightClip(Float.valueOf(rightVal));
        } else if (TAG_BORDER.equals(qName)) {
            // The child part is pushed and replayed with this same start event, so it sees its own
            // attributes. Its parent is this handler. onChildParsed
            // pops it and copies the result into the shape.
            BorderLineElement p = new BorderLineElement();
            p.setParentPart(this);
            p.setTagName(qName);
            getPartStack().push(p);
            p.startElement(uri, localName, qName, attrs);
        } else if (TAG_FILL.equals(qName)) {
            // Its parent is this handler, so finishElement here takes the fill into the shape.
            FillHandler p = new FillHandler(null, document);
            p.setParentPart(this);
            p.setTagName(qName);
            getPartStack().push(p);
            p.startElement(uri, localName, qName, attrs);
        } else if (TAG_LINK.equals(qName)) {
            // A link that findLink does not find is skipped, and a found one goes into the shape's
            // paragraph list, which writeBody reads back as Hyperlink entries.
            String linkRef = attrs.getValue(ATTR_LINK_REF);
            Hyperlink hyperlink = document.findLink(linkRef);
            if (hyperlink != null) {
                drawObject.addParagraph(hyperlink);
            }
        } else if (TAG_COMMENT.equals(qName)) {
            // Only the start and length attributes are read here, going into setZoom and setView
            // of the found DocumentProperties.
            String commentRef = attrs.getValue(ATTR_COMMENT_REF);
            DocumentProperties p = document.findComment(commentRef);

            String start = attrs.getValue(ATTR_COMMENT_START);
            if (start != null)
                p.setZoom(Integer.valueOf(start));
            String length = attrs.getValue(ATTR_COMMENT_LENGTH);
            if (length != null)
                p.setView(Integer.valueOf(length));

        }else if (TAG_DRAW_PARAMS.equals(qName)) {
            // The parent of this part is this handler's own parent, not this handler, and
            // finishElement here handles only border and fill parts; it is given frameProps in its
            // constructor instead.
            DrawingParamsHandler drawingParamsHandler = new DrawingParamsHandler(document,frameProps);
            drawingParamsHandler.setParentPart(getParentPart());
            drawingParamsHandler.setTagName(qName);
            getPartStack().push(drawingParamsHandler);
            drawingParamsHandler.startElement(uri, localName, qName, attrs);
        }
    }

    /** 子类写自己的属性(开始标签仍未关闭时调用) */
    public void writeAttributes(Writer out) {
    }

    /**
     * SneakyThrows lets an IOException from the Writer pass without a throws clause. Order
     * matters: the object attributes come first, then the writeAttributes hook, then
     * closeStartTag, then the child elements.
     */
    @lombok.SneakyThrows
    public void writeBody(Writer out, int indent) {
        writeAttribute(out, ATTR_ID, drawObject.getName());
        // Place and size are multiplied by getScale(), so getX() 10 with scale 2 gives an X of 20;
        // the width comes from getTop() and the height from getLeft().
        writeAttribute(out, ATTR_X, StringTool.getStrValue(drawObject.getX()*getScale()));
        writeAttribute(out, ATTR_Y, StringTool.getStrValue(drawObject.getY()*getScale()));
        writeAttribute(out, ATTR_WIDTH, StringTool.getStrValue(drawObject.getTop()*getScale()));
        writeAttribute(out, ATTR_HEIGHT, StringTool.getStrValue(drawObject.getLeft()*getScale()));


        // The position mode is written when property key 1073938433 is present, or whenever
        // enabled is set; the transform and the crop follow the same pattern.
        if (frameProps.hasProperty(Integer.valueOf(1073938433)) || enabled) {
            writeAttribute(out, ATTR_POSITION_MODE, AttributeConverter.formatRelation(frameProps.getPosition()));
        }

        if (frameProps.hasProperty(Integer.valueOf(1073938443)) || enabled) {
            AffineTransform transform = frameProps.getTransform();
            if (transform != null) {
                // getMatrix fills the six entries with the translation in indices 4 and 5, which
                // the turn branch below overwrites.
                double[] transValue = new double[6];
                transform.getMatrix(transValue);
                // Rotation above 0.1 in magnitude replaces the translation with the scaled object
                // centre where the transform draws it, which the reader takes the translation back
                // from. Example: getX() 10, getTop() 40, getLeft() 20, the turn 0 1 -1 0 0 0 and scale 1
                // give TX = 10 + 0*20 - 1*10 = 0.
                if(Math.abs( frameProps.getRotation())>0.1){
                    //有旋转角度时，变换矩阵里的 TX ， TY 取对象的中心点
                    Point2D centre = transform.transform(new Point2D.Double(drawObject.getTop()/2, drawObject.getLeft()/2), null);
                    transValue[4] = (drawObject.getX()+centre.getX())*getScale();
                    transValue[5] = (drawObject.getY()+centre.getY())*getScale();
                }

                writeAttribute(out, ATTR_TRANSFORM, StringTool.doubleArrayToStr(transValue, true, 3));
            }
        }

        // The display mode is written for every object, with no property check.
        writeAttribute(out, ATTR_DISPLAY_MODE, ValueMapper.formatViewType(frameProps.getVisibility()));

        if(frameProps.getParent()!=null){
            writeAttribute(out, ATTR_DRAW_PARAM_REF, frameProps.getParent().getName());
        }

        // GraphicHandler and ImageHandler use this hook to add their references to this element's
        // start tag.
        writeAttributes(out);

        closeStartTag(out, indent);

        // 裁剪
        if (frameProps.hasProperty(Integer.valueOf(1073938441)) ||
                frameProps.hasProperty(Integer.valueOf(1073938442)) ||
                frameProps.hasProperty(Integer.valueOf(1073938439)) ||
                frameProps.hasProperty(Integer.valueOf(1073938440)))
        {
            // The crop element appears when any of the four clip keys is present, and each side is
            // written only when its own key is, scaled like the place and size.
            writeStartTag(out, indent + 1, TAG_CROP);
            if(frameProps.hasProperty(Integer.valueOf(1073938441))){
                writeAttribute(out, ATTR_CROP_TOP, StringTool.getStrValue(frameProps.getTopClip()*getScale()));
            }
            if(frameProps.hasProperty(Integer.valueOf(1073938442))){
                writeAttribute(out, ATTR_CROP_BOTTOM, StringTool.getStrValue(frameProps.getBottomClip()*getScale()));
            }
            if(frameProps.hasProperty(Integer.valueOf(1073938439))){
                writeAttribute(out, ATTR_CROP_LEFT, StringTool.getStrValue(frameProps.getLeftClip()*getScale()));
            }
            if(frameProps.hasProperty(Integer.valueOf(1073938440))){
                writeAttribute(out, ATTR_CROP_RIGHT, StringTool.getStrValue(frameProps.getRightClip()*getScale()));
            }
            

            writeEndTag(out, indent + 1);
        } else if (enabled) {
            //没有裁剪，输出空裁剪
            writeStartTag(out, indent + 1, TAG_CROP);
            // With enabled set and no clip keys, all four sides are written as 0.
            writeAttribute(out, ATTR_CROP_TOP, 0L);
            writeAttribute(out, ATTR_CROP_BOTTOM, 0L);
            writeAttribute(out, ATTR_CROP_LEFT, 0L);
            writeAttribute(out, ATTR_CROP_RIGHT, 0L);
            writeEndTag(out, indent + 1);
        }

        // Only the top line of the anchor border is written; the reader rebuilds a uniform border
        // from that one line, so after a round trip all four sides carry the top line.
        if(drawObject.getProperties().getAnchor()!=null){
            BorderLineElement borderLineElement = new BorderLineElement(drawObject.getProperties().getAnchor().getTop());
            borderLineElement.setTagName(TAG_BORDER);
            borderLineElement.writeIndent(out, indent + 1);
        }

        if(drawObject.getProperties().getEffect()!=null){
            // The fill start tag is opened and closed here, and FillHandler writes the fill inside
            // it before the end tag.
            writeStartTag(out, indent + 1, TAG_FILL);
            closeStartTag(out, indent + 1);
            new FillHandler(drawObject.getProperties().getEffect(), document).writeIndent(out,indent + 1);
            writeEndTag(out, indent + 1);
        }

        if(drawObject.getParagraphs()!=null  &&  !drawObject.getParagraphs().isEmpty()){
            for (int i = 0; i <drawObject.getParagraphs().size() ; i++) {
                // Each entry is cast to Hyperlink, so the paragraph list must hold only Hyperlink
                // objects, as the TAG_LINK branch adds them.
                Hyperlink hyperlink = (Hyperlink)drawObject.getParagraphs().get(i);
                writeStartTag(out, indent + 1, TAG_LINK);
                writeAttribute(out, ATTR_LINK_REF, hyperlink.getName());
                // Default values are left out: a start of 0, a length equal to getCount(), a
                // highlight of 0 and a trigger type of 10.
                if(hyperlink.getStartIndex() != 0){
                    writeAttribute(out, ATTR_START, hyperlink.getStartIndex());
                }
                if(hyperlink.getLinkLength() != drawObject.getCount()){
                    writeAttribute(out, ATTR_LENGTH, hyperlink.getLinkLength()*getScale());
                }
                if(hyperlink.getTargetIndex() != 0){
                    writeAttribute(out, ATTR_HIGHLIGHT,  AttributeConverter.formatHighlightMode(hyperlink.getTargetIndex()));
                }

                if(hyperlink.getSpacing() != 10){
                    writeAttribute(out, ATTR_TRIGGER_TYPE,  AttributeConverter.formatEventType(hyperlink.getSpacing()));
                }


                writeEndTag(out, indent + 1);
            }
        }

        // The DocumentProperties returned by getHyperlink is written as the comment element, with
        // its name and its isVisible flag.
        if(drawObject.getHyperlink()!=null){
            DocumentProperties documentProperties = drawObject.getHyperlink();
            writeStartTag(out, indent + 1, TAG_COMMENT);
            writeAttribute(out, ATTR_COMMENT_REF, documentProperties.getName());
            writeAttribute(out, ATTR_DIRECT_DISPLAY, documentProperties.isVisible());
            writeEndTag(out, indent + 1);
        }



        // Draw parameters are written when any of the eight listed keys is present or enabled is
        // set, and they are written at indent, not indent + 1.
        if (frameProps.hasProperty(Integer.valueOf(1073938438))
                ||frameProps.hasProperty(Integer.valueOf(1073938437))
                ||frameProps.hasProperty(Integer.valueOf(1073938444))
                ||frameProps.hasProperty(Integer.valueOf(1073938448))
                ||frameProps.hasProperty(Integer.valueOf(1073938445))
                ||frameProps.hasProperty(Integer.valueOf(1073938447))
                ||frameProps.hasProperty(Integer.valueOf(1073938455))
                ||frameProps.hasProperty(Integer.valueOf(1073938456))){
            DrawingParamsHandler drawingParamsHandler = new DrawingParamsHandler(document,frameProps);
            drawingParamsHandler.writeIndent(out,indent);
        }else if (enabled) {
            DrawingParamsHandler drawingParamsHandler = new DrawingParamsHandler(document,frameProps);
            // Only this branch passes the enabled flag on to the child.
            drawingParamsHandler.enabled = enabled;
            drawingParamsHandler.writeIndent(out,indent);
        }
    }



    /**
     * The pop runs first for every part type; after it, border and fill results are copied into
     * the shape and any other part is only dropped from the stack.
     */
    @Override
    public void finishElement(ralleza.office.io.XmlNodeHandler p) {
        if(isDebug()){
            System.out.println(p.getClass().getSimpleName()+"结束解析");
        }
        getPartStack().pop();
        if(p instanceof BorderLineElement){
            BorderLineElement parser  = (BorderLineElement) p;
            // A border of line type none reads no line, and the shape keeps no border.
            if (parser.getLine() != null)
                drawObject.getProperties().setAnchor(ralleza.office.dom.document.Border2.ofUniform(parser.getLine()));
        } else if (p instanceof FillHandler) {
            FillHandler parser  = (FillHandler) p;
            // The fill replaces the shape's effect, which writeBody writes back through
            // FillHandler.
            drawObject.getProperties().setEffect(parser.getFill());
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        super.endElement(uri,localName,qName);
    }



}
