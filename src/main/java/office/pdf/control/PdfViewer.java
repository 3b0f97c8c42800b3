/*
 * Builds and drives a Swing viewer for PDFBox documents from XML configuration. The constructor
 * reads the application title and icon paths from the first AppInfo element; initUi loads the
 * shared command map and builds the menu bar, toolbars and status bar, registering each under a
 * "~" key with putComponent. openDocument keys each PDDocument by its title or "~filename"
 * metadata, makes it current and builds a split pane with a hidden navigator on the left and a
 * scrolled DocumentViewer with rulers on the right, all under fixed keys that the getters later
 * look up. resolveActionClass and resolveCommandId read the map that initUi fills, so initUi has
 * to run before them.
 */
package office.pdf.control;

import app.office.ResourceLoader;
import ralleza.office.ctrl.BorderBarPanel;
import ralleza.office.ctrl.ComponentRegistry;
import ralleza.office.ctrl.EditEvent;
import ralleza.office.ctrl.StatusBar;
import ralleza.office.ctrl.WrapPanel;
import ralleza.office.ctrl.XmlUiBuilder;
import ralleza.office.dom.document.DocumentMetadata;
import ralleza.office.pdf.action.ViewRulerAction;
import office.swing.CellLayout;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 电子文件阅读器控件
 */
public class PdfViewer extends ComponentRegistry implements KeyBindings {
    /**
     * Resource path of the command list that loadCommandMap parses.
     */
    private static String commandConfigPath="/resources/config/pdf_all_command.xml";
    /**
     * Shared by every instance: command name to a "package.class" string. It stays null if loading
     * throws before the map is created or the root is not "commands", so a later initUi tries
     * again; an exception after creation keeps the entries read so far and no retry happens.
     */
    private static Map commandMap=null;
    /**
     * Read and written only through getReady and setReady.
     */
    private boolean ready2;
    /**
     * Example: a root with package "a.b" and a child command with name "open" and class
     * "OpenAction" yields the entry open -> a.b.OpenAction. A later command with the same name
     * overwrites the earlier one, and text nodes and elements not named command are skipped.
     */
    private void loadCommandMap()
    {
        if(commandMap==null)
        {
            try {
                Document doc = ResourceLoader.loadXmlDocument(commandConfigPath);
                Element eleCommands = doc.getDocumentElement();
                if (!"commands".equals(eleCommands.getNodeName())) return;
                commandMap = new HashMap();
                String pack = eleCommands.getAttribute("package");
                Node node = eleCommands.getFirstChild();
                while (node != null) {
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        Element eleCommand= (Element)node;
                        if ("command".equals(eleCommand.getNodeName())) {
                            String id = eleCommand.getAttribute("name");
                            String cls=eleCommand.getAttribute("class");
                            commandMap.put(id, pack + "." + cls);
                        }
                    }
                    node = node.getNextSibling();
                }
            }catch(Exception exp){
                exp.printStackTrace();
            }
        }
    }

    /**
     * Falls back to the given string, so a value that is already a full class name passes through
     * unchanged; commandMap must already be loaded by initUi, or this throws NullPointerException.
     */
    @Override
    protected String resolveActionClass(String s) {
        String cls=(String)commandMap.get(s);
        if(cls!=null)return cls;
        return s;
    }
    /**
     * Reverse lookup by a linear scan that ignores case; if several names map to the same class,
     * whichever HashMap iteration reaches first wins, and no match gives null.
     */
    @Override
    protected String resolveCommandId(String cls) {

        for(Object objKey : commandMap.keySet())
        {
            String key = (String) objKey;
            if(cls.equalsIgnoreCase((String)commandMap.get(key)))
                return key;
        }
        return null;
    }
    /**
     * Configuration used by the no-argument constructor.
     */
    private static final String edfViewerConfigPath = "/resources/config/edf_viewer_config.xml";
    protected String configPath;
    /**
     * Title to PDDocument; openDocument and closeDocument derive the key by the same
     * title-or-filename rule, and it can be null when both are missing.
     */
    private Map openDocuments = new HashMap();  //文档
    /**
     * Read only when createMainScrollPane runs, so a change affects scroll panes built afterwards,
     * not one already shown.
     */
    private boolean rulersVisible=true;
    public PdfViewer() {
        this(edfViewerConfigPath);
    }
    public String getConfigPath()
    {
        return this.configPath;
    }
    /**
     * Only the first AppInfo element is read, since the loop breaks after it; unknown child
     * elements are ignored, and a missing or unreadable config leaves title and the icon fields
     * untouched.
     */
    public PdfViewer(String configpath) {
        configPath = configpath;

        Document doc = loadConfigDocument();
        if (doc == null) return;
        Element eleUiConfig = doc.getDocumentElement();
        if (!"edfuiconfig".equals(eleUiConfig.getNodeName())) return;

        Node node = eleUiConfig.getFirstChild();
        while (node != null)
        {
            if (node.getNodeType() == Node.ELEMENT_NODE)
            {
                Element eleAppinfo = (Element) node;
                if ("AppInfo".equals(eleAppinfo.getNodeName()))
                {
                    /**
                     * 获取应用中包含的属性值
                     */
                    Node attribuNode = eleAppinfo.getFirstChild();
                    while (attribuNode != null)
                    {
                        if (attribuNode.getNodeType() == Node.ELEMENT_NODE)
                        {
                            Element eleAttribu = (Element) attribuNode;
                            if ("AppTitle".equals(eleAttribu.getNodeName()))
                            {
                                title = eleAttribu.getAttribute("chnname");
                            } else if ("SplashIcon".equals(eleAttribu.getNodeName()))
                            {
                                iconName = eleAttribu.getAttribute("path");
                            } else if ("AppIcon".equals(eleAttribu.getNodeName()))
                            {
                                imageName = eleAttribu.getAttribute("path");
                            } else if ("OnlineAddr".equals(eleAttribu.getNodeName()))
                            {
                                plainName = eleAttribu.getAttribute("path");
                            }
                        }
                        attribuNode = attribuNode.getNextSibling();
                    }
                    break;
                }
            }
            node = node.getNextSibling();
        }
    }
    /**
     * The file is parsed anew on every call, so the constructor and initUi each read it; a wrong
     * root element or any exception, whose stack trace is printed, gives null.
     */
    protected Document loadConfigDocument() {
        try {
            Document doc = ResourceLoader.loadXmlDocument(configPath);
            if (!"edfuiconfig".equals(doc.getDocumentElement().getNodeName()))
                doc = null;
            return doc;
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return null;
    }

    @Override
    public void initUi() {
        // The map is static, so only the first successful initUi in the process parses the command
        // file.
        loadCommandMap();
        Document doc = loadConfigDocument();
        if (doc == null) return;
        Element eleUiConfig = doc.getDocumentElement();
        if (!"edfuiconfig".equals(eleUiConfig.getNodeName())) return;

        XmlUiBuilder b = XmlUiBuilder.getInstance();
        // Listener and insets set on the builder here apply to every build call below.
        b.setListener(this);

        ResourceLoader.setBasePath(eleUiConfig.getAttribute("imagepath"));
        String insets = eleUiConfig.getAttribute("defaultinsets");
        b.setInsets(insets);

        Node node = eleUiConfig.getFirstChild();
        while (node != null)
        {
            if (node.getNodeType() == Node.ELEMENT_NODE)
            {
                Element eleBar = (Element) node;
                if ("MenuBar".equals(eleBar.getNodeName()))
                {
                    JMenuBar mb = b.buildMenuBar(eleBar);
                    putComponent("~menubar", mb);
                } else if ("ToolBar".equals(eleBar.getNodeName()))
                {
                    // Each ToolBar element gets its own WrapPanel holding its non-null child
                    // toolbars, registered as "~toolnorth"; every toolbar is also registered under
                    // its name attribute.
                    WrapPanel toolNorth = new WrapPanel();
                    Node nd = eleBar.getFirstChild();
                    while (nd != null)
                    {
                        if (nd.getNodeType() == Node.ELEMENT_NODE)
                        {
                            Element ele = (Element) nd;
                            JToolBar bar = b.buildToolBar(ele);
                            if (bar != null)
                            {
                                putToolBar(ele.getAttribute("name"), bar);
                                toolNorth.add(bar);
                            }
                        }
                        nd = nd.getNextSibling();
                    }
                    putComponent("~toolnorth", toolNorth);
                }
                else if("Navigator".equals(eleBar.getNodeName()))
                {
                    // Navigator toolbars are only registered by name here and not placed in any
                    // panel.
                    Node nd = eleBar.getFirstChild();
                    while (nd != null)
                    {
                        if (nd.getNodeType() == Node.ELEMENT_NODE)
                        {
                            Element ele = (Element) nd;
                            JToolBar bar = b.buildToolBar(ele);
                            if (bar != null)
                            {
                                putToolBar(ele.getAttribute("name"), bar);
                            }
                        }
                        nd = nd.getNextSibling();
                    }
                }
                else if ("StateBar".equals(eleBar.getNodeName()))
                {
                    // StateBar toolbars are built with fixed 3,3,3,3 insets; the value from
                    // "defaultinsets" is put back after the loop so later elements use it again.
                    b.setInsets("3,3,3,3");
                    BorderBarPanel borderBar = new BorderBarPanel();
                    Node nd = eleBar.getFirstChild();
                    while (nd != null)
                    {
                        if (nd.getNodeType() == Node.ELEMENT_NODE)
                        {
                            Element ele = (Element) nd;
                            JToolBar bar = b.buildToolBar(ele);
                            if (bar != null)
                            {
                                bar.setFloatable(false);
                                putToolBar(ele.getAttribute("name"), bar);
                                // "west" and "center" match ignoring case; any other value,
                                // including a missing attribute, goes east, so several such bars
                                // are all passed to setEast.
                                if("west".equalsIgnoreCase(ele.getAttribute("borderlocation")))
                                {
                                    borderBar.setWest(bar);
                                }
                                else if("center".equalsIgnoreCase(ele.getAttribute("borderlocation")))
                                {
                                    borderBar.setCenter(bar);
                                }
                                else
                                {
                                    borderBar.setEast(bar);
                                }

                            }
                        }
                        nd = nd.getNextSibling();
                    }
                    b.setInsets(insets);
                    putComponent("~toolsouth", borderBar);
                }
            }
            node = node.getNextSibling();
        }

        // The status bar always gets one fixed, centred, etched label in its button panel.
        StatusBar statusBar = new StatusBar();
        JLabel label=new JLabel("扩展提示区");
        label.setBorder(BorderFactory.createEtchedBorder());
        label.setHorizontalAlignment(SwingConstants.CENTER);
        statusBar.getButtonPanel().add(label);
        putComponent("~statusbar", statusBar);

        getOffPanel().setActive(false);
    }
    public void setRulersVisible(boolean rulersVisible)
    {
        this.rulersVisible=rulersVisible;
    }
    /**
     * Always 0; getViewMode only forwards to it.
     */
    public int getMode() {
        return 0;
    }
    public int getViewMode() {
        return getMode();
    }
    /**
     * Alias of setRulersVisible, with the same build-time effect.
     */
    public void setRulerVisible(boolean rulersVisible) {
        setRulersVisible(rulersVisible);
    }
    /**
     * 对话框的父构件：办公面板
     */
    public JComponent getFrame() {
        return getOffPanel();
    }
    /**
     * getWindow and getMainFrame return the same office panel as getFrame.
     */
    public JComponent getWindow() {
        return getOffPanel();
    }
    public JComponent getMainFrame() {
        return getOffPanel();
    }
    /**
     * getCommandComponent and getToolButton both look up through getToolItem, while getAttribute
     * and getNamedComponent both use getComponent.
     */
    public JComponent getCommandComponent(String key) {
        return getToolItem(key);
    }
    public JComponent getToolButton(String key) {
        return getToolItem(key);
    }
    public JComponent getAttribute(String key) {
        return getComponent(key);
    }
    public JComponent getNamedComponent(String key) {
        return getComponent(key);
    }
    public JScrollPane getScrollPane() {
        return getMainScroll();
    }
    public JComponent getNavigatorPanel() {
        return getNavigator2();
    }
    /**
     * The mark panel, built here if the navigator has not shown it yet.
     */
    public JComponent getActivePanel() {
        JComponent comp=getNavigator3();
        if(comp==null)
            return createNavigator3(getCurrentDocument());
        return comp;
    }
    ////////////////////////////////////////////////////////////////////////////
    ///////////////////////////查看器///////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////
    /**
     * 创建文档父视图,组织内部文档视图
     * @return JSplitPane
     */
    private JSplitPane createDocExplorer(PDDocument doc)
    {
        JSplitPane pane = new JSplitPane();
        // A zero-size divider at location 0 starts the navigator collapsed; openDocument ignores
        // the returned pane, which is found later through "~docexplor".
        pane.setDividerSize(0);
        pane.setDividerLocation(0);
        pane.setFocusable(true);
        //监视导航条位置改变
        pane.addPropertyChangeListener("dividerLocation", new NavigatorToggleListener(this));

        splitViewer(doc, pane);
        return pane;
    }
    private void splitViewer(PDDocument doc,JSplitPane docExplorer)
    {
        // Vertical split whose top is the main scroll pane; resize weight 1 gives all extra height
        // to the top, and no bottom component is set here.
        JSplitPane docView = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        docView.setBorder(null);
        // Building the scroll pane first registers the rulers, corner, "~mainview" and
        // "~mainscroll" before the navigator is created.
        docView.setTopComponent(createMainScrollPane(doc));
        docExplorer.setRightComponent(docView);
        docExplorer.setLeftComponent(createNavigator1(doc));
        // The navigator starts hidden until setDocExplorerVisible(true) shows it.
        docExplorer.getLeftComponent().setVisible(false);
        docView.setResizeWeight(1);
        docView.setDividerSize(0);
        putComponent("~docexplor", docExplorer);
    }

    /**
     * Each call creates a new panel for the given document and registers it; getNavigator2,
     * getNavigator3 and getNavigator4 only look these up.
     */
    public JComponent createNavigator2(PDDocument doc)
    {
        PageNavigatorPanel pnp=new PageNavigatorPanel(this,doc);
        putComponent("~navigator2",pnp);
        return pnp;
    }

    public JComponent createNavigator3(PDDocument doc)
    {
        MarkPanel mp=new MarkPanel(this,doc);
        putComponent("~navigator3",mp);
        return mp;
    }
    private JComponent createNavigator1(PDDocument doc)
    {
        NavigatorPanel np=new NavigatorPanel(this,doc);
        putComponent("~navigator1",np);
        return np;
    }
    public JComponent createNavigator4(PDDocument doc)
    {
        OutlinePanel op = new OutlinePanel(this,doc );
        putComponent("~navigator4",op);
        return op;
    }

    private JScrollPane createMainScrollPane(PDDocument doc)

    {
        ///////////////////////////////////////////////////////////
        ///////////////////////////////////////////////////////////
        RulerComponent rh=new RulerComponent(0);
        putComponent("~ruler_h_m", rh);
        RulerComponent rv = new RulerComponent(1);
        putComponent("~ruler_v_m", rv);

        ERulerControler corner = new ERulerControler();
        corner.setHorizontalRuler(rh);
        corner.setVerticalRuler(rv);
        corner.setHideRulerAction(getAction(ViewRulerAction.class.getName()));
        corner.setGridAction(getAction("vgrid"));
        putComponent("~corner_m",corner);

        DocumentViewer comp=new DocumentViewer(doc,1);
        // Link drops are accepted with the office panel's state object as listener, active from
        // the start; the viewer then gets this PdfViewer as its state.
        comp.setDropTarget(new DropTarget(comp,DnDConstants.ACTION_LINK,getOffPanel().getState(),true));
        putComponent("~mainview",comp);
        comp.setState(this);

        JScrollPane scr=new JScrollPane();
        scr.setBorder(null);
        // The vertical bar is always shown, and wheel events over the bar itself also go to the
        // viewer's UI object.
        scr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scr.setWheelScrollingEnabled(true);
        scr.getVerticalScrollBar().addMouseWheelListener(comp.getViewerUI());
        putComponent("~mainscroll",scr);
        if(rulersVisible)
        {
            scr.setColumnHeaderView(rh);
            scr.setRowHeaderView(rv);
            scr.setCorner(JScrollPane.UPPER_LEFT_CORNER,corner);
        }
        // The viewport holds a CellLayout panel wrapping the viewer, not the viewer itself.
        JPanel viewPanel=new CellLayout();
        viewPanel.add(comp);
        scr.setViewportView(viewPanel);
        return scr;
    }
    public JSplitPane getDocExplorer2()
    {
        // Null until a document has been opened, since only splitViewer registers this key.
        if(getComponent("~docexplor")!=null)
            return (JSplitPane)getComponent("~docexplor");
        return null;
    }
    /**
     * Showing sets a 3-pixel divider at 200, which, when it changes the location, fires
     * NavigatorToggleListener with 200 > 50 and checks the menu item; hiding only zeroes the
     * divider size and leaves the location, so no location event fires. Before any document is
     * open this does nothing.
     */
    public void setDocExplorerVisible(boolean visible)
    {
        if(getDocExplorer2()!=null)
        {
            JSplitPane docExp=getDocExplorer2();
            docExp.getLeftComponent().setVisible(visible);
            if(visible)
            {
                docExp.setDividerSize(3);
                docExp.setDividerLocation(200);
            }
            else
            {
                docExp.setDividerSize(0);
            }
        }
    }
    public JScrollPane getMainScroll()
    {
        if(getComponent("~mainscroll")!=null)
            return (JScrollPane)getComponent("~mainscroll");
        return null;
    }
    public JScrollPane getSubScroll()
    {
        if(getComponent("~subscroll")!=null)
            return (JScrollPane)getComponent("~subscroll");
        return null;
    }
    /**
     * Null when absent; getMainViewComponent below gives the same result, since casting null
     * yields null.
     */
    public DocumentViewer getMainView()
    {
        JComponent comp=getComponent("~mainview");
        if(comp!=null)
            return ((DocumentViewer)comp);
        return null;
    }
    public DocumentViewer getSubView()
    {
        JComponent comp=getComponent("~subsview");
        if(comp!=null)
            return ((DocumentViewer)comp);
        return null;
    }
    /**
     * Example: a document with no title but "~filename" set to "a.pdf" is keyed "a.pdf" and made
     * current. Opening another with the same key only switches the current action: it is not
     * stored, no explorer is built and no event is sent, so getCurrentDocument keeps returning the
     * first. Listeners hear about a new document through notifyListenersBefore only after its
     * explorer exists.
     */
    public void openDocument(PDDocument doc)
    {
        if(doc==null)return;
        String title=doc.getDocumentInformation().getTitle();
        if(title==null)
            title=doc.getDocumentInformation().getCustomMetadataValue("~filename");
        setCurrentAction(title);
        if(!openDocuments.containsKey(title))
        {
            openDocuments.put(title, doc);
            createDocExplorer(doc);
            EditEvent evt=new EditEvent(this);
            evt.setPayload(doc);
            notifyListenersBefore(evt);
        }
    }
    /**
     * doc must not be null. The current action is left as it was, so closing the current document
     * makes getCurrentDocument return null; listeners are told through notifyListenersAfter.
     */
    public void closeDocument(PDDocument doc)
    {
        String title=doc.getDocumentInformation().getTitle();
        if(title==null)
            title=doc.getDocumentInformation().getCustomMetadataValue("~filename");
        openDocuments.remove(title);
        EditEvent evt=new EditEvent(this);
        evt.setPayload(doc);
        notifyListenersAfter(evt);
    }
    /**
     * The current action holds the key openDocument set; a key that is no longer in the map gives
     * null.
     */
    public PDDocument getCurrentDocument()
    {
        return (PDDocument)openDocuments.get(getCurrentAction());
    }
    public DocumentViewer getMainViewComponent()
    {
        return (DocumentViewer)getComponent("~mainview");
    }
    @Override
    public KeyStroke getKeyStroke(String ks)
    {
        // Names match exactly and case-sensitively; "f3" and "f11" go through KeyStroke's text
        // form, the rest through a key code and modifier mask.
        if (ks.equals("f3"))
        {
            return KeyStroke.getKeyStroke("F3");
        }
        else if (ks.equals("f11"))
        {
            return KeyStroke.getKeyStroke("F11");
        }
        else if (ks.equals("delete"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
        }
        else if (ks.equals("esc"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        }

        else if (ks.equals("ctrl+1"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.CTRL_MASK);
        }
        else if (ks.equals("ctrl+2"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.CTRL_MASK);
        }
        else if (ks.equals("ctrl+3"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_3, KeyEvent.CTRL_MASK);
        }

        else if (ks.equals("ctrl+alt+1"))
        {
            // The masks are separate bits, so adding them equals OR-ing them: this is Ctrl+Alt+1.
            return KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.CTRL_MASK + KeyEvent.ALT_MASK);
        }
        else if (ks.equals("ctrl+alt+2"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.CTRL_MASK + KeyEvent.ALT_MASK);
        }
        else if (ks.equals("ctrl+alt+3"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_3, KeyEvent.CTRL_MASK + KeyEvent.ALT_MASK);
        }
        else if (ks.equals("ctrl+alt+4"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_4, KeyEvent.CTRL_MASK + KeyEvent.ALT_MASK);
        }

        else if (ks.equals("ctrl+shift+a"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.SHIFT_MASK + KeyEvent.CTRL_MASK);
        }
        else if (ks.equals("ctrl+c"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK);
        }
        else if (ks.equals("ctrl+f"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK);
        }
        else if (ks.equals("ctrl+shift+f"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.SHIFT_MASK + KeyEvent.CTRL_MASK);
        }

        else if (ks.equals("ctrl+k"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_K, KeyEvent.CTRL_MASK);
        }
        else if (ks.equals("ctrl+m"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_MASK);
        }
        else if (ks.equals("ctrl+o"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK);
        }
        else if (ks.equals("ctrl+p"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK);
        }
        else if (ks.equals("ctrl+q"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_MASK);
        }
        else if (ks.equals("ctrl+w"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.CTRL_MASK);
        }

        else if (ks.equals("ctrl+s"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK);
        }
        else if (ks.equals("ctrl+x"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK);
        }
        else if (ks.equals("ctrl+y"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_MASK);
        }
        else if (ks.equals("ctrl+z"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK);
        }
        else if (ks.equals("ctrl+v"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK);
        }

        else if (ks.equals("ctrl+plus"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, KeyEvent.CTRL_MASK);
        }
        else if (ks.equals("ctrl+minus"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, KeyEvent.CTRL_MASK);
        }
        else if (ks.equals("ctrl+home"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_HOME, KeyEvent.CTRL_MASK);
        }
        else if (ks.equals("ctrl+end"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_END, KeyEvent.CTRL_MASK);
        }
        else if (ks.equals("ctrl+left"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.CTRL_MASK);
        }
        else if (ks.equals("ctrl+right"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.CTRL_MASK);
        }

        else if (ks.equals("alt+2"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.ALT_MASK);
        }
        else if (ks.equals("alt+3"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_3, KeyEvent.ALT_MASK);
        }
        else if (ks.equals("alt+4"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_4, KeyEvent.ALT_MASK);
        }
        else if (ks.equals("alt+5"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_5, KeyEvent.ALT_MASK);
        }
        else if (ks.equals("alt+6"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_6, KeyEvent.ALT_MASK);
        }
        else if (ks.equals("alt+7"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_7, KeyEvent.ALT_MASK);
        }
        else if (ks.equals("alt+left"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.ALT_MASK);
        }
        else if (ks.equals("alt+right"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.ALT_MASK);
        }

        else if (ks.equals("shift+plus"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, KeyEvent.SHIFT_MASK);
        }
        else if (ks.equals("shift+minus"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, KeyEvent.SHIFT_MASK);
        }

        else if (ks.equals("ctrl+shift+n"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK + KeyEvent.SHIFT_MASK);
        }
        else if (ks.equals("ctrl+shift+s"))
        {
            return KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK + KeyEvent.SHIFT_MASK);
        }
        else
        {
            // Any other name gives null; a null name throws NullPointerException at the first
            // equals.
            return null;
        }
    }

    /**
     * 获取导航栏
     * @return JComponent
     */
    public JComponent getNavigator1()
    {
        JComponent comp=getComponent("~navigator1");
        if(comp==null)
            return createNavigator1(getCurrentDocument());
        return comp;
    }
    /**
     * getNavigator2 to getNavigator5 only look up and return null until their panel is registered.
     */
    public JComponent getNavigator2()
    {
        return getComponent("~navigator2");
    }
    public JComponent getNavigator3()
    {
        return getComponent("~navigator3");
    }
    public JComponent getNavigator4()
    {
        return getComponent("~navigator4");
    }
    public JComponent getNavigator5()
    {
        return getComponent("~navigator5");
    }
    /**
     * Returns a fixed version string.
     */
    @Override
    public String getVersion() {
        return "V1.0.0(20130711)";
    }
    /**
     * Ignores the name and returns a fresh empty combo box on every call.
     */
    @Override
    public JComponent createComponent(String s) {
        return new JComboBox<>();
    }

    /**
     * Only requests focus; detachComponent does nothing.
     */
    @Override
    public void attachComponent(JComponent jcomponent) {
        jcomponent.requestFocus();
    }

    @Override
    public void detachComponent(JComponent jcomponent) {
    }

    @Override
    public void bindDocument(DocumentMetadata documentinfo)
    {
        // Null metadata is ignored entirely.
        if (documentinfo == null) return;
        LOG.trace("   开始设置DocInfo...");
        if (getCurrentDocument() != null)
        {
            String sdif = "公开";
            String dmdpt = documentinfo.getSecretLevel();
            if (dmdpt == null || "".equals(dmdpt))
            {
                dmdpt = sdif;
            }
        }
        else
        {
            LOG.trace("   当前控件无文档,未能设置文档信息.");
        }
        // The main view is repainted whether or not a current document exists.
        if (getMainViewComponent() != null)
            getMainViewComponent().repaint();
    }
    @Override
    public String getDocumentType() {
        // Trace: doctypes starts empty, so the while loop runs once: i becomes 1, "文档(1)" is added
        // and then found, and that label is returned whatever documents are open.
        int i = 0;
        String ss = "文档" + "(" + i + ")";
        List doctypes = new ArrayList(openDocuments.size());
        for (Iterator iter = openDocuments.entrySet().iterator(); iter.hasNext(); )
        {
            Map.Entry entry= (Map.Entry)iter.next();
            PDDocument doc=(PDDocument)entry.getValue();
        }

        while (!doctypes.contains(ss))
        {
            i++;
            ss = "文档" + "(" + i + ")";
            doctypes.add(ss);
        }

        return ss;
    }

	public boolean getReady() {
		return ready2;
	}
	public void setReady(boolean ready) {
		ready2 = ready;
	}
	
}
