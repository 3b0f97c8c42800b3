/*
 * Embedded object whose size and painting are delegated to a pluggable IOleRenderer, together with
 * static factories that build such renderers. Each factory loads a renderer class by name through
 * reflection, serializes its content (a chart workbook, a barcode, one web form control or an
 * image map) into an in-memory byte stream, and passes those bytes to the renderer's setData as an
 * input stream. A class that cannot be found or instantiated makes a factory return null, so
 * callers must handle a null renderer. An instance without a renderer reports a 100 by 80 size and
 * paints a placeholder in paint2.
 */
package ralleza.office.dom.document;

import ralleza.defs.IRectangle;
import app.office.FontConfig;
import app.office.dom.IOleRenderer;
import ralleza.office.dom.cell.FormatNames;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.chart.ChartFactory;
import ralleza.office.dom.field.NamedProps;
import ralleza.office.dom.field.PageMetrics;
import ralleza.office.dom.shape.ComponentFactory;
import ralleza.office.dom.shape.ControlBase;
import ralleza.office.dom.shape.DocumentControl;
import ralleza.office.dom.shape.ElementConstants;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.FontInfo;
import ralleza.office.color.Graphics2DCanvas;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.io.fm.form.FormContent;
import ralleza.office.io.uof.BarcodeHandler;
import ralleza.office.io.uof.ImageMap;

import java.awt.Dimension;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Constructor;

public class OleObject extends AbstractSealObject
{

    /**
     * Null until isChartAvailable first probes the classpath; after that the cached Boolean is
     * reused by every caller for as long as the class stays loaded.
     */
    private static Boolean chartAvailable = null;
    
    // Checks once whether the chart plugin is on the classpath.
    public static boolean isChartAvailable() {
        
        if (chartAvailable == null) {
            
            try {
                Class.forName("ralleza.office.plugin.ChartRenderer");
                chartAvailable = true;
            } catch (ClassNotFoundException e) {
                chartAvailable = false;
            }
        }
        
        return chartAvailable.booleanValue();
    }
    

    /**
     * Builds the class name by appending the chart type, so type 3 loads
     * "ralleza.office.plugin.ChartRenderer3". Returns null if the plugin is absent, no chart is
     * built or the class cannot be loaded.
     */
    public static IOleRenderer createChartRenderer(int chartType) {
        
        if (!isChartAvailable()) {
            return null;
        }
        
        String className = "ralleza.office.plugin.ChartRenderer";
        className += chartType;
        Workbook wb;

        wb = ChartFactory.createChart(chartType);

        if (wb == null) {
            return null;
        }

        IOleRenderer renderer = instantiateRenderer(className);

        // The renderer is obtained before writeChart runs, so nothing is serialized when the
        // plugin class for this chart type is missing.
        if (renderer == null)
            return null;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ChartFactory.writeChart(wb, out);
        renderer.setData(new ByteArrayInputStream(out.toByteArray()));

        return renderer;
    }

    public static IOleRenderer createChartRendererFor(ralleza.office.dom.cell.Workbook sheet,
            ralleza.office.dom.chart.Chart chart) {
        
        if (!isChartAvailable()) {
            return null;
        }
        
        // Requires the chart's first shape to be a ChartSeries; an empty shape list or another
        // shape type ends in an exception rather than null.
        ralleza.office.dom.chart.ChartSeries series = (ralleza.office.dom.chart.ChartSeries) chart
                .getShapes().get(0);

        // FormatNames.parseChartType turns the series' type string into the numeric class suffix,
        // so a parsed value of 2 loads ralleza.office.plugin.ChartRenderer2.
        int type = FormatNames.parseChartType(series.getOptions().getType());

        // This renderer gets its data through the constructor that takes the sheet and chart, not
        // through setData, so no bytes are serialized on this path.
        return createRendererWithArgs("ralleza.office.plugin.ChartRenderer" + type, sheet, chart);
    }

    public static IOleRenderer createBarcodeRenderer(NamedProps props) {
        String className = "ralleza.office.wp.util.BarcodeRender";

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Writer fw = null;

        try {
            fw = new OutputStreamWriter(out, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // BarcodeHandler writes the barcode properties into the UTF-8 writer; an exception is only
        // printed, and the renderer then receives whatever part was already written.
        BarcodeHandler barcode = new BarcodeHandler(props);

        try {
            barcode.write(fw, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        IOleRenderer renderer = instantiateRenderer(className);

        if (renderer == null)
            return null;

        // Closing the writer flushes its encoder's buffered bytes into out; calling toByteArray
        // before this could miss the tail of the barcode data.
        try {
            fw.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        renderer.setData(new ByteArrayInputStream(out.toByteArray()));

        return renderer;
    }

    public static IOleRenderer createWebcontrolRenderer(String formName) {
        String className = "ralleza.office.wp.util.OLEWebcontrolRenderer";

        IOleRenderer renderer = instantiateRenderer(className);
        if (renderer == null)
            return null;

        ControlBase atom = null;
        // formName must not be null. It is compared with each ElementConstants name in turn, and a
        // name that matches none leaves atom null, so the method returns null after the renderer
        // was already created.
        if (formName.equals(ElementConstants.label.getName())) {
            atom = ComponentFactory.createLabel();
        } else if (formName.equals(ElementConstants.text.getName())) {
            atom = ComponentFactory.createText();
        } else if (formName.equals(ElementConstants.multText.getName())) {
            atom = ComponentFactory.createTextArea();
        } else if (formName.equals(ElementConstants.checkbox.getName())) {
            atom = ComponentFactory.createCheckBox();
        } else if (formName.equals(ElementConstants.radio.getName())) {
            atom = ComponentFactory.createRadio();
        } else if (formName.equals(ElementConstants.list.getName())) {
            atom = ComponentFactory.createList();
        } else if (formName.equals(ElementConstants.combox.getName())) {
            atom = ComponentFactory.createComboBox();
        } else if (formName.equals(ElementConstants.button.getName())) {
            atom = ComponentFactory.createButton();
        } else if (formName.equals(ElementConstants.date.getName())) {
            atom = ComponentFactory.createDate();
        } else if (formName.equals(ElementConstants.time.getName())) {
            atom = ComponentFactory.createTime();
        } else if (formName.equals(ElementConstants.image.getName())) {
            atom = ComponentFactory.createPicture();
        } else if (formName.equals(ElementConstants.line.getName())) {
            atom = ComponentFactory.createLine();
        } else if (formName.equals(ElementConstants.rectangle.getName())) {
            atom = ComponentFactory.createRectangle();
        } else if (formName.equals(ElementConstants.round.getName())) {
            atom = ComponentFactory.createEllipse();
        } else if (formName.equals(ElementConstants.browse.getName())) {
            atom = ComponentFactory.createBrowse();
        } else if (formName.equals(ElementConstants.superlink.getName())) {
            atom = ComponentFactory.createLink();
        } else if (formName.equals(ElementConstants.word.getName())) {
            atom = ComponentFactory.createWordProcessor();
        } else if (formName.equals(ElementConstants.frame.getName())) {
            atom = ComponentFactory.createFrame();
        }

        if (atom == null)
            return null;

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        OutputStreamWriter fw;
        try {
            fw = new OutputStreamWriter(out, "utf-8");
            BufferedWriter out2 = new BufferedWriter(fw);
            // The single control is wrapped in a DocumentControl and written by FormContent at
            // indent 0; closing out2 flushes the buffered and encoding writers into out.
            DocumentControl webform = new DocumentControl();
            webform.addElement(atom);

            FormContent ctrl = new FormContent(null, webform);
            ctrl.writeIndent(out2, 0);
            out2.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        renderer.setData(new ByteArrayInputStream(out.toByteArray()));

        return renderer;
    }

    public static IOleRenderer createMapRenderer() {
        String className = "ralleza.office.plugin.OLEMapRenderer";

        IOleRenderer renderer = instantiateRenderer(className);
        if (renderer == null)
            return null;

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        PageMetrics mediaProps = new PageMetrics();
        mediaProps.setMarginTop(0);
        mediaProps.setMarginLeft(0);
        mediaProps.setMarginBottom(300);
        mediaProps.setMarginRight(200);

        try {
            OutputStreamWriter fw = new OutputStreamWriter(out, "utf-8");
            BufferedWriter out2 = new BufferedWriter(fw);

            ImageMap map = new ImageMap(mediaProps);
            map.write(out2, 0);

            // Closing a ByteArrayOutputStream has no effect, so out still accepts the bytes
            // flushed by out2.close on the next line.
            out.close();
            out2.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        renderer.setData(new ByteArrayInputStream(out.toByteArray()));

        return renderer;
    }

    /**
     * Uses the public no-argument constructor via Class.newInstance. A missing class, an abstract
     * class or interface, or an inaccessible constructor is printed and gives null, while a class
     * that does not implement IOleRenderer fails the cast with an exception.
     */
    public static IOleRenderer instantiateRenderer(String className) {
        Class class2 = null;
        IOleRenderer renderer = null;

        try {
            
            class2 = Class.forName(className);
            renderer = (IOleRenderer) class2.newInstance();
            
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return renderer;
    }

    // Picks the constructor matching the runtime classes of the arguments.
    private static IOleRenderer createRendererWithArgs(String className, Object... args) {
        // A null or empty argument list falls back to the no-argument constructor.
        if (args == null || args.length == 0)
            return instantiateRenderer(className);

        IOleRenderer renderer = null;
        Class class1;
        try {
            class1 = Class.forName(className);
            java.lang.Class[] parameterTypes = new java.lang.Class[args.length];
            for (int i = 0; i < args.length; i++) {
                // getConstructor needs the exact parameter classes, so each argument's runtime
                // class must equal the declared parameter type, and an instance of a subclass
                // finds no constructor. Null arguments are not allowed here.
                parameterTypes[i] = args[i].getClass();
            }
            Constructor constructor = class1.getConstructor(parameterTypes);
            renderer = (IOleRenderer) constructor.newInstance(args);

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return renderer;
    }

    private boolean visible = true;

    private String type = "ole";

    private String progId = null;

    private IOleRenderer renderer;

    public OleObject() {

    }

    /**
     * The renderer must not be null. Its class name becomes progId, so a later setProgId with that
     * name creates a fresh renderer only when the class has a public no-argument constructor.
     */
    public OleObject(IOleRenderer renderer) {
        this.progId = renderer.getClass().getName();
        setVisible(true);
        this.renderer = renderer;
    }

    @Override
    public int getType() {
        return 6;
    }

    public boolean isChartObject() {
        if (progId == null) {
            return false;
        }

        // Case-insensitive substring test on progId: "ralleza.office.plugin.ChartRenderer3"
        // matches, while a class name without "chart" does not.
        return progId.toLowerCase().contains("chart");
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean bVisible) {
        this.visible = bVisible;
    }

    public String getType9() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The public type (uof:公共类型) the UOF 1 writer writes, the type the readers set with setType
     * ("ole" unless read otherwise), which the UOF 1 reader needs to read the object as one.
     */
    public String getPublicType() {
        return type;
    }

    public String getProgId() {
        return progId;
    }

    public void setProgId(String progId) {
        // progId is stored before loading, so it keeps the new name even when the class is not
        // found. That case is ignored silently and any other failure is printed, and either way
        // the previous renderer stays in place.
        this.progId = progId;
        Class class2 = null;

        try {
            class2 = Class.forName(progId);
            this.renderer = (IOleRenderer) class2.newInstance();
        } catch (ClassNotFoundException e) {

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return getProgId();
    }

    public Dimension getSize2() {
        // Each call queries the renderer again, so getWidth and getHeight each ask for a size
        // separately.
        return getRenderer() == null ? new Dimension(100, 80) : getRenderer().getSize();
    }

    public int getWidth() {
        return getSize2().width;
    }

    public int getHeight() {
        return getSize2().height;
    }

    public IOleRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(IOleRenderer renderer) {
        this.renderer = renderer;
    }

    public void paint2(AbstractGraphics g, IRectangle r) {
        if (getRenderer() == null) {
            // Without a renderer, draw a crossed placeholder box with a notice.
            if (!(r.getWidth() > 120 && r.getHeight() > 32))
                return;

            g.setFillStyle(SpreadsheetColor.RED);

            // The current font family is switched to size 12 only when the graphics already has
            // font info; otherwise the existing font is used.
            FontInfo fontInfo = g.getFontInfo();
            if (fontInfo != null) {
                FontConfig family = fontInfo.getFamilyObject();
                g.setFontInfo(new FontInfo(family, 12));
            }

            // Drawing is clipped to the target area, and the notice is drawn at position 1, 20.
            g.clipRect(0, 0, r.getWidth(), r.getHeight());
            g.drawString("Can't find OLE Renderer", 1, 20);
            g.fillRect(0, 0, r.getWidth(), r.getHeight());
            g.fillRect(0, r.getHeight(), r.getWidth(), 0);
        } else if (g instanceof Graphics2DCanvas) {
            Graphics2DCanvas g2 = (Graphics2DCanvas) g;

            getRenderer().paint(g2.getGraphics(), r);
        }
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getName23() {
        return getDisplayName();
    }

}
