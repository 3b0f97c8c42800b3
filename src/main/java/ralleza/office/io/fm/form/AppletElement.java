/*
 * Reads and writes the applet form control. When parsing hits the control's own element,
 * startElement creates a LabelNode if none was given, attaches it to the parent panel, and copies
 * the toolbar, JAR list and main class attributes into its AppletAttr. It then passes the event to
 * FormControlElement. On output, writeIndent wraps the base output with the element name and fixed
 * locID and attrList values, and writeEnd adds each applet attribute only if its key is set. Both
 * paths share the appletData field, so writeEnd needs it to be non-null, either from the
 * constructor or from parsing.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.AppletAttr;
import ralleza.office.dom.shape.LabelNode;
import ralleza.office.dom.shape.PanelControl;

import java.io.Writer;

import org.xml.sax.Attributes;

public class AppletElement
    extends FormControlElement
{
    /**
     * appletData may be null when a new control is parsed; parentDoc then receives the node that
     * startElement creates.
     */
    public AppletElement(PanelControl parentDoc, LabelNode appletData)
    {
        super(appletData);
        this.appletData = appletData;
        this.parentDoc = parentDoc;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes atts)
    {
        // Only the control's own element fills the applet attributes; nested elements go straight
        // to the base handler.
        if (getElementName().equals(qName))
        {
            if (isTraceEnabled())
            {
                System.out.println(getClass().getSimpleName() + "开始节点" +
                                   qName);
            }

            // Creates the node and registers it with the panel the first time the element is seen.
            // It also points the inherited control field at it, because the constructor handed the
            // base class a null node.
            if (this.appletData == null)
            {
                this.appletData = new LabelNode();
                this.parentDoc.addElement(this.appletData);
                control = this.appletData;
            }

            AppletAttr app = this.appletData.getAttr();
            // A missing attribute leaves the stored value unchanged rather than clearing it.
            String toolbar = atts.getValue(TOOLBAR);
            if (toolbar != null)
            {
                app.setToolbar(toolbar);
            }

            String jarList = atts.getValue(JAR_LIST);
            if (jarList != null)
            {
                app.setJarList(jarList);
            }

            String mainClass = atts.getValue(MAIN_CLASS);
            if (mainClass != null)
            {
                app.setMainClass(mainClass);
            }
        }

        super.startElement(uri, localName, qName, atts);
    }

    @Override
    public void writeIndent(Writer out, int depth)
    {
        // The name and the two fixed attributes are written before the base class output, and
        // writeEmpty comes last.
        writeText(out, depth, ELEMENT_NAME);
        writeStringAttr(out, "uof:locID", LOC_ID12);
        writeStringAttr(out, "uof:attrList", ATTR_LIST);
        super.writeIndent(out, depth);
        writeEmpty(out, depth);
    }

    @Override
    public void writeEnd(Writer out)
    {
        AppletAttr app = this.appletData.getAttr();
        // Each attribute is written only when its key is in the map, so values never set are left
        // out instead of written as defaults.
        if (app.containsKey(0x30200069))
        {
            writeStringAttr(out, TOOLBAR, app.getToolbar());
        }
        if (app.containsKey(0x30200067))
        {
            writeStringAttr(out, JAR_LIST, app.getJarList());
        }
        if (app.containsKey(0x30200068))
        {
            writeStringAttr(out, MAIN_CLASS, app.getMainClass());
        }
    }

    private LabelNode appletData;
    private PanelControl parentDoc;

    public static final String ELEMENT_NAME = "表单:字处理";
    public static final String LOC_ID12 = "m0001";
    public static final String ATTR_LIST = "属性";
    public static final String TOOLBAR = "表单:工具栏";
    public static final String JAR_LIST = "表单:JAR列表";
    public static final String MAIN_CLASS = "表单:调用主类";
}
