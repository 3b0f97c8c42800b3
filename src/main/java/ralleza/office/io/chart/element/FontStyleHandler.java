/*
 * Moves font styling between UOF 字 elements and a TextStyle model along three paths.
 * appendStyleElements and readStyleElements build and read 字:粗体 and 字:斜体 as DOM children.
 * startElement reads the same values from SAX attributes and hands 字:字体 to a FontIo child pushed
 * on the handler stack; finishElement pops the stack and copies that child's western font, size,
 * color and East Asian font into the model. writeIndent does the reverse, filling a new FontIo
 * from the model. The workbook context is used only when constructing FontIo.
 */
package ralleza.office.io.chart.element;

import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.chart.TextStyle;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.table.UofConstants;
import ralleza.office.io.uof.FontIo;

import java.io.Writer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 * <b>概述: </b><br>
 * 可以解析或者输出与字体相关的格式设置的 UOF 文档, 并且支持指定文档上下文获取对应的主题设置.
 */
public class FontStyleHandler extends XmlNodeHandler implements UofConstants {
    /** 需要存放字体样式属性的对象 */
    private TextStyle fontStyleModel;

    /** 需要使用到的主题等文档级别设置信息的上下文对象 */
    private Workbook styleContext;

    /**
     * 使用特定的文字样式相关设置的 UOF 描述对象来初始化处理器为输出服务.
     * 
     * @param fontStyleModel
     *            文字样式相关设置的对象模型, 不能为空
     */
    public FontStyleHandler(TextStyle fontStyleModel) {
        // Leaves the workbook context null, so each FontIo created later receives null as its
        // context.
        super();
        this.fontStyleModel = fontStyleModel;
    }

    /**
     * 使用特定的文字样式相关设置的 UOF 描述对象和当前文档级 UOF 对象下存放的各项样式, 主题等定义来初始化处理器.
     * 该方法可以用来读取也可以用来输出当前的对象内容.
     * 
     * @param fontStyleModel
     *            文字样式相关设置的对象模型, 不能为空
     * @param styleContext
     *            文档级上下文可以提供的预定义主题等设置, 可以为空
     */
    public FontStyleHandler(TextStyle fontStyleModel, Workbook styleContext) {
        super();
        this.fontStyleModel = fontStyleModel;
        this.styleContext = styleContext;
    }

    /**
     * 向特定的字体样式引用节点追加 UOF 字:粗体 节点和 字:斜体 节点<br>
     * 
     * @param document
     *            用来创建 DOM 节点的宿主文档, 不能为空
     * @param styleNode
     *            当前的字体设置引用在文档中对应的 DOM 节点, 不能为空
     * @return 追加了样式信息的样式引用节点
     */
    public Element appendStyleElements(Document document, Element styleNode) {
        Element styleNodeFinal = null;
        if (!fontStyleModel.hasAttribute(Integer.valueOf(806355088))
                && !fontStyleModel.hasAttribute(Integer.valueOf(806355089))
                && !fontStyleModel.hasAttribute(Integer.valueOf(806355090))
                && fontStyleModel.hasAttribute(Integer.valueOf(806355091))) {
        }
        // 输出 字:粗体 节点
        if (fontStyleModel.hasAttribute(Integer.valueOf(806355092))) {
            // Each element is added only when the model holds its key. Its 字:值 is built by string
            // concatenation, giving the text true or false.
            Element nameNode = document.createElement("字:粗体");

            nameNode.setAttribute("uof:locID", "t0089");
            nameNode.setAttribute("uof:attrList", "值");
            nameNode.setAttribute("字:值", "" + this.fontStyleModel.isBold()); //$NON-NLS-1$
            styleNode.appendChild(nameNode);
        }
        // 输出 字:斜体 节点
        if (fontStyleModel.hasAttribute(Integer.valueOf(806355093))) {
            Element glyphNode = document.createElement("字:斜体");

            glyphNode.setAttribute("uof:locID", "t0090");
            glyphNode.setAttribute("uof:attrList", "值");
            glyphNode.setAttribute("字:值", "" + this.fontStyleModel.isItalic()); //$NON-NLS-1$
            styleNode.appendChild(glyphNode);
        }

        // Returns the same node that was passed in, now with any appended children, so callers may
        // keep their own reference.
        return styleNode;
    }

    /**
     * Scans only the direct children of node and skips text and other non-element nodes. 字:字体 and
     * unrecognised elements are passed over, so only bold and italic can change.
     */
    public void readStyleElements(Element node, UofDocument context) {
        for (Node current = node.getFirstChild(); current != null; current = current
                .getNextSibling()) {
            if (current.getNodeType() == Node.ELEMENT_NODE) {
                Element child = (Element) current;
                // 字:字体 节点在这里不做处理
                if (!"字:字体".equalsIgnoreCase(child.getNodeName())) {
                    if ("字:粗体".equalsIgnoreCase(child
                            .getNodeName())) {
                        // Boolean.parseBoolean gives true only for true in any letter case, so a
                        // missing or unexpected 字:值 sets bold to false rather than leaving it
                        // unchanged.
                        this.fontStyleModel.setBold(Boolean.parseBoolean(child
                                .getAttribute("字:值")));
                    } else if ("字:斜体".equalsIgnoreCase(child
                            .getNodeName())) {
                        this.fontStyleModel.setItalic(Boolean.parseBoolean(child
                                .getAttribute("字:值")));
                    }
                }
            }
        }
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qname,
            Attributes attr) {
        // The handler's own root tag only triggers the debug message; the checks below run for any
        // tag this handler receives.
        if (getElementName().equalsIgnoreCase(qname)) {
            if (isDebug()) {
                System.out.println(getClass().getSimpleName() + "开始节点" + qname); //$NON-NLS-1$
            }
        }
        // 字体节点交给字体处理器
        if ("字:字体".equalsIgnoreCase(qname)) {
            // FontIo gets a null first argument plus the workbook. It is pushed on the stack and
            // handed the current start event so it handles its own opening tag, and its values are
            // collected in finishElement.
            FontIo fontIo = new FontIo(null, styleContext);
            fontIo.setParent(this);
            fontIo.setElementName(qname);
            getHandlerStack().push(fontIo);
            fontIo.startElement(namespaceURI, localName, qname, attr);
        } else if ("字:粗体".equalsIgnoreCase(qname)) {
            String text = null;
            // 读取的是字的值
            if ((text = attr.getValue("字:值")) != null) {
                // Unlike readStyleElements, a missing 字:值 here leaves bold unchanged, because the
                // setter runs only when the attribute exists.
                this.fontStyleModel.setBold(Boolean.parseBoolean(text));
            }
        } else if ("字:斜体".equalsIgnoreCase(qname)) {
            String text = null;
            // 读取的是字的值
            if ((text = attr.getValue("字:值")) != null) {
                this.fontStyleModel.setItalic(Boolean.parseBoolean(text));
            }
        }
    }

    @Override
    public void finishElement(XmlNodeHandler childHandler) {
        if (isDebug()) {
            System.out.println(childHandler.getClass().getSimpleName()
                    + "结束解析"); //$NON-NLS-1$
        }
        // This handler pops the stack itself and does not call the base finishElement, so the
        // finished child is removed before its values are read.
        getHandlerStack().pop();
        if (childHandler instanceof FontIo) {
            FontIo fontIo = (FontIo) childHandler;
            // All four values are copied without checks, replacing whatever the model held.
            this.fontStyleModel.setAsciiFont(fontIo.getWesternFont());
            this.fontStyleModel.setFontSize(fontIo.getFontSize());
            this.fontStyleModel.setColor(fontIo.getColor());
            this.fontStyleModel.setEastAsiaFont(fontIo.getEastFont());
        }
    }

    @Override
    public void writeIndent(Writer writer, int leftDistance) {
        // A FontIo is written when any of the four keys is present, and it is then given all four
        // model values, not only those whose keys are present.
        if (fontStyleModel.hasAttribute(Integer.valueOf(806354950))
                || fontStyleModel.hasAttribute(Integer.valueOf(806354951))
                || fontStyleModel.hasAttribute(Integer.valueOf(806354952))
                || fontStyleModel.hasAttribute(Integer.valueOf(806354953))) {
            FontIo fontIo = new FontIo(
                    null, styleContext);
            fontIo.setWesternFont(fontStyleModel.getAsciiFont());
            fontIo.setFontSize(fontStyleModel.getFontSize());
            fontIo.setColor(fontStyleModel.getColor());
            fontIo.setEastFont(fontStyleModel.getEastAsiaFont());
            fontIo.writeIndent(writer, leftDistance + 1);
        }
        // 字:粗体
        if (fontStyleModel.hasAttribute(Integer.valueOf(806354954))) {
            // Bold and italic are each written only when their own key is present, as an element
            // whose 字:值 is the boolean text, for example true.
            writeText(writer, leftDistance + 1, "字:粗体"); //$NON-NLS-1$
            writeAttribute(writer, "uof:locID", "t0089"); //$NON-NLS-1$ //$NON-NLS-2$
            writeAttribute(writer, "uof:attrList", "值"); //$NON-NLS-1$ //$NON-NLS-2$
            writeAttribute(writer, "字:值", "" + this.fontStyleModel.isBold()); //$NON-NLS-1$ //$NON-NLS-2$
            closeStartTag(writer, leftDistance + 1);
            writeEndTag(writer, leftDistance);
        }
        // 字:斜体
        if (fontStyleModel.hasAttribute(Integer.valueOf(806354955))) {
            writeText(writer, leftDistance + 1, "字:斜体"); //$NON-NLS-1$
            writeAttribute(writer, "uof:locID", "t0090"); //$NON-NLS-1$ //$NON-NLS-2$
            writeAttribute(writer, "uof:attrList", "值"); //$NON-NLS-1$ //$NON-NLS-2$
            writeAttribute(writer, "字:值", "" + this.fontStyleModel.isItalic()); //$NON-NLS-1$ //$NON-NLS-2$
            closeStartTag(writer, leftDistance + 1);
            writeEndTag(writer, leftDistance);
        }
    }

}
