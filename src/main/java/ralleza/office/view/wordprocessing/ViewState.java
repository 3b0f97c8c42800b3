/*
 * Snapshot of a LayoutAssistant's layout state, taken with loadFrom and written back with saveTo.
 * Formatting objects are copied by value into instances this class creates on the first load and
 * reuses afterwards. Most other state is held as the references the getters return, lists and maps
 * are copied into containers of its own, and the char-width and char buffers are copied into new
 * arrays. saveTo mirrors this: it calls the setters with the stored references and copies the
 * value objects, lists and maps into the assistant's existing ones, skipping any the assistant
 * does not currently have.
 */
package ralleza.office.view.wordprocessing;

import ralleza.office.dom.field.AbstractFlaggedNode;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.PageSetupFactory;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableCell;
import ralleza.office.dom.field.TableRow;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.view.Block;
import ralleza.office.view.ContainerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewState {

    private LineView columnTwo;
    private boolean flagC;
    private boolean flagF;
    private boolean flagY;
    private boolean flagA;
    private ColumnView2 snapshot;
    private LineView columnInfo;
    private TableView2 tabStops;
    private WpPageView cursor;
    private FlowSettings docStyle;
    private ParagraphView layoutStyle;
    private ParagraphView layoutStyleTwo;
    /**
     * Own copies of the assistant's shapes and layout items; null when the assistant's list was
     * null at the last load.
     */
    private List lineList;
    private List optList=null;
    private boolean wrapFlag = false;
    /**
     * Start as empty maps, but loadFrom sets them to null when the assistant had no map, and a
     * later load recreates them.
     */
    private Map attrMap = new HashMap();
    private Map styleMap = new HashMap();

    private LineStyle pageRun;
    private PageSettings attrState;
    private Spacing numbering;
    private GridSpec rowState;
    private AnchorGroup vStateW;
    private AnchorGroup vStateV;
    private AnchorGroup vStateU;
    private AnchorGroup vStateT;
    private AnchorGroup vStateS;
    private AnchorGroup vStateR;
    private ViewProperties paraState;

    private long stamp;
    private long timeStart = 0L;
    private long timeEnd = 0L;

    private ContainerView bounds;
    private ContainerView clipBounds;
    private ContainerView marginBounds;

    /**
     * Hold whatever array references the assistant's getters return; loadFrom does not copy these
     * two arrays.
     */
    private int[] indexes = null;
    private int[] widths;

    private TextStyle textStyle=null;
    private TextDocument frame;
    private Table dimension;
    private Paragraph2 fontInfo;
    private Section brushInfo;
    private TableRow indexInfo;
    private TableCellStyle ruler;
    private TableCell frameInfo;

    private Block zoom=null;

    private int lineHeight = 0;
    private boolean fitFlag = true;

    private int lineIndex = 0;
    private int pageIndex = 0;
    private int sectionIndex = 0;
    private int pageFlags = 0;
    private int spacingA = 0;
    private int spacingB = 0;
    private int spacingC = 0;
    private int spacingD = 0;

    private AbstractFlaggedNode sourceSpan;
    private Anchor topInfo;
    private Sentence markerInfo;

    /**
     * Replaced by exact-length copies on every loadFrom, so the 1000-element initial arrays are
     * only seen if saveTo runs before any load.
     */
    private int[] codeArray=new int[1000];
    private char[] charArray=new char[1000];
    private PageSetupFactory extraInfo;
    private PageSetupFactory extraInfoTwo;

    /**
     * assistant must be non-null, and so must its getCharWidths and getCharBuffer results, or this
     * throws NullPointerException; saveTo, by contrast, returns quietly on a null assistant.
     */
    public void loadFrom(LayoutAssistant assistant) {
        // Each value object is created only on the first load and then overwritten in place by
        // copyFrom, so repeated loads reuse the same eight instances and the snapshot keeps its
        // own objects rather than the assistant's.
        if (paraState==null)
            paraState=new ViewProperties();
        paraState.copyFrom(assistant.getContentInfo());

        if (attrState==null)
            attrState=new PageSettings();
        attrState.copyFrom(assistant.getPagePlan());

        if (ruler==null)
            ruler =new TableCellStyle();
        ruler.copyFrom(assistant.getLayoutInfo());

        if (pageRun ==null)
            pageRun =new LineStyle();
        pageRun.copyFrom(assistant.getPageBuilder());

        if (numbering ==null)
            numbering =new Spacing();
        numbering.copyFrom(assistant.getHeaderInfo());

        if (docStyle ==null)
            docStyle =new FlowSettings();
        docStyle.copyFrom(assistant.getTableCache());

        if (textStyle==null)
            textStyle=new TextStyle();
        // TextStyle.copyFrom ignores a null source, so if getPageStyle returns null, the text
        // style from the previous snapshot stays in place.
        textStyle.copyFrom(assistant.getPageStyle());

        if (rowState ==null)
            rowState =new GridSpec();
        rowState.copyFrom(assistant.getHeaderFooter());

        // The four boolean flags are stored under names unrelated to their getters, and saveTo
        // writes each back through the setter that matches its getter, e.g. flagY from isDirty
        // goes to setDirty.
        flagC = assistant.isFrozen();
        flagY = assistant.isDirty();
        flagF = assistant.isRepaintPending();
        flagA = assistant.isClipped();
        // The index fields are cross-paired: lineIndex holds getPageIndex and pageIndex holds
        // getLineIndex. saveTo uses the same pairing, so a round trip returns each value to where
        // it came from. These three are assigned again further down from the same getters.
        sectionIndex = assistant.getRowIndex();
        lineIndex = assistant.getPageIndex();
        pageIndex = assistant.getLineIndex();
        wrapFlag = assistant.isSelectionActive();
        indexes = assistant.getTabStops();
        widths = assistant.getRowHeights();
        bounds = assistant.getMainView();
        clipBounds = assistant.getRulerView();
        marginBounds = assistant.getScrollView();
        frame = assistant.getSettings();
        frameInfo = assistant.getDocumentRef();
        indexInfo = assistant.getDocInfo();
        dimension = assistant.getSectionInfo();
        fontInfo = assistant.getTableModel();
        brushInfo = assistant.getCurrentSection();
        layoutStyle = assistant.getLayoutFrame();
        tabStops = assistant.getPageState();
        columnInfo = assistant.getSelection();
        lineIndex = assistant.getPageIndex();
        pageIndex = assistant.getLineIndex();
        sectionIndex = assistant.getRowIndex();
        pageFlags = assistant.getColumnIndex();
        sourceSpan = assistant.getTableSettings();
        topInfo = assistant.getFooterInfo();
        columnTwo = assistant.getCachedBounds();
        layoutStyleTwo = assistant.getViewPort();
        snapshot = assistant.getCaret();
        cursor = assistant.getPreview();
        vStateW=assistant.getFirstHeader();
        vStateV=assistant.getFirstFooter();
        vStateU=assistant.getOddHeader();
        vStateT=assistant.getOddFooter();
        vStateS=assistant.getEvenHeader();
        vStateR=assistant.getEvenFooter();
        timeStart = assistant.getTimestamp();
        timeEnd = assistant.getLastOffset();
        snapshot = assistant.getCaret();
        snapshot = assistant.getCaret();
        lineHeight = assistant.getLineCount();
        zoom = assistant.getCaretOwner();
        fitFlag = assistant.isEnabled();
        spacingA = assistant.getStartColumn();
        spacingB = assistant.getEndColumn();
        spacingC = assistant.getStartRow();
        spacingD = assistant.getEndRow();
        this.extraInfo=assistant.getLeftFrame();
        this.extraInfoTwo=assistant.getRightFrame();

        // The list is reused and cleared rather than replaced, then filled element by element as a
        // shallow copy; a null source sets the snapshot's list to null, which saveTo treats as
        // empty.
        if (assistant.getShapes()!=null){
            if (lineList==null)
                lineList=new ArrayList();
            lineList.clear();
            for (int i=0;i<assistant.getShapes().size();i++){
                lineList.add(assistant.getShapes().get(i));
            }
        }else
            lineList=null;

        if (assistant.getLayoutItems()!=null){
            if (optList==null)
                optList=new ArrayList();
            optList.clear();
            for (int i=0;i<assistant.getLayoutItems().size();i++){
                optList.add(assistant.getLayoutItems().get(i));
            }
        }else
            optList=null;


        // The maps follow the same pattern, where putAll copies the mappings but shares the key
        // and value objects.
        if (assistant.getPageNumberMap()!=null){
            if (attrMap ==null)
                attrMap=new HashMap();
            attrMap.clear();
            attrMap.putAll(assistant.getPageNumberMap());
        }else
            attrMap =null;

        if (assistant.getTextCache()!=null){
            if (styleMap ==null)
                styleMap=new HashMap();
            styleMap.clear();
            styleMap.putAll(assistant.getTextCache());
        }else
            styleMap =null;

        // New arrays sized to the assistant's current arrays give the snapshot its own copies;
        // e.g. a 250-element width array yields a 250-element codeArray whatever size codeArray
        // had before.
        codeArray=new int[assistant.getCharWidths().length];
        System.arraycopy(assistant.getCharWidths(),0,codeArray,0,assistant.getCharWidths().length);

        charArray=new char[assistant.getCharBuffer().length];
        System.arraycopy(assistant.getCharBuffer(),0,charArray,0,assistant.getCharBuffer().length);

        // frameOffset is read as a public field, not through a getter.
        stamp=assistant.frameOffset;
    }

    /**
     * Value objects are copied into the assistant's own instances only when the assistant
     * currently has one; if a getter such as getPageStyle returns null, that part of the snapshot
     * is not restored.
     */
    public void saveTo(LayoutAssistant assistant) {
        if (assistant==null)
            return;
        assistant.setFrozen(flagC);
        assistant.setDirty(flagY);
        assistant.setRepaintPending(flagF);
        assistant.setClipped(flagA);
        assistant.setSelectionActive(wrapFlag);
        assistant.setTabStops(indexes);
        assistant.setRowHeights(widths);
        assistant.setMainView(bounds);
        assistant.setRulerView(clipBounds);
        assistant.setScrollView(marginBounds);
        assistant.setSettings(frame);
        assistant.setLayoutFrame(layoutStyle);
        assistant.setPageState(tabStops);
        assistant.setSelection(columnInfo);
        assistant.setPageIndex(lineIndex);
        assistant.setLineIndex(pageIndex);
        assistant.setRowIndex(sectionIndex);
        assistant.setColumnIndex(pageFlags);
        assistant.setTableSettings(sourceSpan);
        assistant.setFooterInfo(topInfo);
        if (assistant.getHeaderFooter()!=null){
            assistant.getHeaderFooter().copyFrom(rowState);
        }
        assistant.setSentence(markerInfo);
        if (assistant.getPageStyle()!=null)
            assistant.getPageStyle().copyFrom(textStyle);

        assistant.setTableModel(fontInfo);
        if (assistant.getTableCache()!=null)
            assistant.getTableCache().copyFrom(docStyle);

        assistant.setDocumentRef(frameInfo);
        if (assistant.getHeaderInfo()!=null)
            assistant.getHeaderInfo().copyFrom(numbering);

        assistant.setDocInfo(indexInfo);
        if (assistant.getPageBuilder()!=null)
            assistant.getPageBuilder().copyFrom(pageRun);

        assistant.setSectionInfo(dimension, null);
        if (assistant.getLayoutInfo()!=null)
            assistant.getLayoutInfo().copyFrom(ruler);

        assistant.setCurrentSection(brushInfo);
        if (assistant.getPagePlan()!=null)
            assistant.getPagePlan().copyFrom(attrState);
        if (assistant.getContentInfo()!=null)
            assistant.getContentInfo().copyFrom(paraState);

        assistant.setCachedBounds(columnTwo);
        assistant.setViewPort(layoutStyleTwo);
        assistant.setCaret(snapshot);
        assistant.setPreview(cursor);
        assistant.setFirstHeader(vStateW);
        assistant.setFirstFooter(vStateV);
        assistant.setOddHeader(vStateU);
        assistant.setOddFooter(vStateT);
        assistant.setEvenHeader(vStateS);
        assistant.setEvenFooter(vStateR);
        assistant.setSelectionActive(wrapFlag);
        assistant.setTimestamp(timeStart);
        assistant.setLastOffset(timeEnd);
        assistant.setCaret(snapshot);
        assistant.setCaret(snapshot);
        assistant.setLineCount(lineHeight);
        assistant.setCaretOwner(zoom);
        assistant.setEnabled(fitFlag);
        assistant.setStartColumn(spacingA);
        assistant.setEndColumn(spacingB);
        assistant.setStartRow(spacingC);
        assistant.setEndRow(spacingD);

        // codeArray and charArray are passed without copying, but loadFrom always allocates fresh
        // arrays, so a later load will not overwrite the arrays handed over here.
        assistant.setCharWidths(codeArray);
        assistant.setCharBuffer(charArray);
        assistant.setLeftFrame(this.extraInfo);
        assistant.setRightFrame(this.extraInfoTwo);
        assistant.frameOffset=stamp;
        
        // Lists and maps are restored in place only when the assistant already has one: it is
        // cleared and refilled from the snapshot, a null snapshot container leaves it empty, and
        // the assistant never receives the snapshot's own containers.
        if (assistant.getShapes()!=null){
            assistant.getShapes().clear();
            if (lineList!=null){
                for (int i=0;i<lineList.size();i++){
                    assistant.getShapes().add(lineList.get(i));
                }
            }
        }

        if (assistant.getLayoutItems()!=null){
            assistant.getLayoutItems().clear();
            if (optList!=null){
                for (int i=0;i<optList.size();i++){
                    assistant.getLayoutItems().add(optList.get(i));
                }
            }
        }

        if (assistant.getPageNumberMap()!=null){
            assistant.getPageNumberMap().clear();
            if (attrMap !=null)
                assistant.getPageNumberMap().putAll(attrMap);
        }

        if (assistant.getTextCache()!=null){
            assistant.getTextCache().clear();
            if (styleMap !=null){
                assistant.getTextCache().putAll(styleMap);
            }
        }

    }

}
