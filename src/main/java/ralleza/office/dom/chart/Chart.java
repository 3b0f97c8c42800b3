/*
 * Holds one chart: four item lists, a name, an owning Workbook, and one attribute map named store.
 * Every property getter wraps that same store in a new view object (layout, axis, legend, font,
 * note and others), so values set through one view can be read back through any later view.
 * getBounds builds the chart rectangle from the layout view. getDocument answers with the Workbook
 * passed to setFrame.
 */
package ralleza.office.dom.chart;

import app.office.dom.DomNode;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofElement;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * 图表
 */
public class Chart extends UofElement {
    /**
     * Raw lists with no element type enforced; the add methods take ChartSeries, ChartLabel,
     * ChartAnchor and ChartLineFormat, but the set methods accept any List, including null.
     */
    private List shapes;
    private List sheets;
    private List entries;
    private List markers;
    /**
     * Backing map shared by every view the getters below create; the constructor creates it and no
     * setter replaces it.
     */
    private DomNode store;
    private String name;
    private Workbook frame;

    public Chart() {
        shapes = new ArrayList();
        sheets = new ArrayList();
        entries = new ArrayList();
        markers = new ArrayList();
        store = new ralleza.office.dom.data.AttributeMap();
    }

    /**
     * No caching: each call builds a fresh ChartLayout over store, so two calls give different
     * objects that see the same values.
     */
    public ChartLayout getLayout() {
        return new ChartLayout(store);
    }

    public RunDefaults getAxis() {
        return new RunDefaults(store);
    }

    public ChartLayoutProperties getLegend() {
        return new ChartLayoutProperties(store);
    }

    public CharacterFormat getPlotArea() {
        return new CharacterFormat(store);
    }

    public CharacterDefaults getReferenceIds() {
        return new CharacterDefaults(store);
    }

    public ChartAxis getFooterCount() {
        return new ChartAxis(store);
    }

    public ChartFont getFont() {
        return new ChartFont(store);
    }

    public ChartNote getNote() {
        return new ChartNote(store);
    }

    /**
     * 获得图表元素图形列表
     */
    public List getShapes() {
        // Recreated lazily because setShapes may have stored null; addShape and the entries
        // methods do the same.
        if (shapes == null) {
            shapes = new ArrayList();
        }
        return shapes;
    }

    public void addShape(ChartSeries shape) {
        if (shapes == null) {
            shapes = new ArrayList();
        }
        shapes.add(shape);
    }

    public void setShapes(List shapes) {
        this.shapes = shapes;
    }

    public List getEntries() {
        if (entries == null) {
            entries = new ArrayList();
        }
        return entries;
    }

    public Workbook getFrame() {
        return frame;
    }

    public void setFrame(Workbook frame) {
        this.frame = frame;
    }

    public void addEntry(ChartAnchor entry) {
        if (entries == null) {
            entries = new ArrayList();
        }
        entries.add(entry);
    }

    public void setEntries(List entries) {
        this.entries = entries;
    }

    /**
     * Unlike getShapes and getEntries this does no lazy creation, so after setSheets(null) it
     * returns null and addSheet cannot be used until a list is set again.
     */
    public List getSheets() {
        return sheets;
    }

    public void addSheet(ChartLabel label) {
        sheets.add(label);
    }

    public void setSheets(List sheets) {
        this.sheets = sheets;
    }

    public List getMarkers() {
        return markers;
    }

    public void addMarker(ChartLineFormat marker) {
        if (markers == null) {
            markers = new ArrayList();
        }
        markers.add(marker);
    }

    public void setMarkers(List markers) {
        this.markers = markers;
    }

    public Rectangle2D getBounds() {
        ChartLayout layout = getLayout();
        // The width comes from layout.getFillMode, which reads the width key. With nothing stored
        // the defaults give a rectangle at (0, 0) of size 480 x 266.
        return new Rectangle2D.Float(layout.getX(), layout.getY(),
                layout.getFillMode(), layout.getHeight());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public UofDocument getDocument() {
        // Null until setFrame is called.
        return getFrame();
    }
}
