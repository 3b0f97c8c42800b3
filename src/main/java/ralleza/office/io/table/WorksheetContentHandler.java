/*
 * Reads and writes the content element of one worksheet. While parsing, it reads sheet defaults
 * from its own element and builds column outlines directly from column elements. Row, anchor and
 * chart elements go to child handlers that it pushes on the context's handler stack, and
 * finishElement turns finished anchors and charts into frames added to the sheet. writeIndent goes
 * the other way: it emits the element and its attributes, then columns, rows and anchored objects.
 * Rows, images and charts are written by the same handler classes, built around model objects
 * instead of null.
 */
package ralleza.office.io.table;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import app.office.dom.IOleRenderer;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.shape2.ShapeProperties;
import ralleza.office.dom.cell.ColumnFormat;
import ralleza.office.dom.cell.Outline2;
import ralleza.office.dom.cell.Row;
import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.chart.Chart;
import ralleza.office.dom.chart.ChartLayout;
import ralleza.office.dom.document.AbstractSealObject;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.FrameProperties;
import ralleza.office.dom.document.OleObject;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.pg.elements.AnchorHandler;
import ralleza.office.io.chart.element.ChartHandler;
import ralleza.office.text.UndoGroup;

import java.io.Writer;
import java.text.DecimalFormat;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Holds the sheet being filled or written, and the workbook used to resolve style references and
 * to register and look up charts.
 */
public class WorksheetContentHandler extends XmlNodeHandler implements UofConstants
{
    private Sheet sheet;

    private Workbook context;

    public WorksheetContentHandler(Sheet sheet, Workbook context)
    {
        this.sheet = sheet;
        this.context = context;
    }

    /**
     * Chooses a branch by qName, compared ignoring case: first this handler's own element name,
     * then column, row, anchor and chart elements; any other child name is ignored.
     */
    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes attrs)
    {
        // 先停止记录文本
        super.setRecording(false);
        XmlNodeHandler element = null;

        // Reads the attributes of this handler's own element.
        if (getElementName().equalsIgnoreCase(qName))
        {
            if (isIndent())
            {
                System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
            }

            String maximumRow;
            if ((maximumRow = attrs.getValue("表:最大行")) != null)
            {
                // value is ignored
            }
            String maximumColumn;
            if ((maximumColumn = attrs.getValue("表:最大列")) != null)
            {
                // value is ignored
            }
            String defaultRowHeight;
            if ((defaultRowHeight = attrs.getValue("表:缺省行高")) != null)
            {
                sheet.setDefaultColumnWidth(Float.valueOf(defaultRowHeight));
            }
            String defaultColumnWidth;
            if ((defaultColumnWidth = attrs.getValue("表:缺省列宽")) != null)
            {
                sheet.setDefaultRowHeight(Float.valueOf(defaultColumnWidth));
            }
        }
        else if (qName.equalsIgnoreCase("表:列"))
        {
            Outline2 column = new Outline2();
            // Column numbers are one-based in the file and zero-based in the sheet, so 表:列号="3"
            // gives index 2; without the attribute the index stays -1 and is still passed to
            // setColumn.
            int index = -1;
            String value;
            if ((value = attrs.getValue("表:列号")) != null)
            {
                // Integer.valueOf and Float.valueOf throw NumberFormatException on non-numeric
                // text, and the exception leaves startElement uncaught.
                index = Integer.valueOf(value) - 1;
            }

            if ((value = attrs.getValue("表:隐藏")) != null)
            {
                // Boolean.valueOf gives true only for "true" in any letter case, so a value such
                // as "1" reads as false.
                column.setHidden(Boolean.valueOf(value), null);
            }

            if ((value = attrs.getValue("表:列宽")) != null)
            {
                column.applyShift(Float.valueOf(value), null);
            }

            if ((value = attrs.getValue("表:式样引用")) != null)
            {
                // Resolves the style reference through the workbook by name or id.
                column.getFormat().setStyle(context.findElementByNameOrId(value));
            }

            if ((value = attrs.getValue("表:跨度")) != null)
            {
                column.getFormat().setSpan(Integer.valueOf(value));
            }

            if ((value = attrs.getValue("表:是否自适应列宽")) != null)
            {
                column.getFormat().setAutoWidth(Boolean.valueOf(value));
            }

            if ((value = attrs.getValue("表:是否表头")) != null)
            {
                column.getFormat().setHeader(Boolean.valueOf(value));
            }
            // Columns have no child handler, so the outline is stored in the sheet as soon as its
            // start tag is read.
            sheet.setColumn(index, column, null);
        }
        else if (qName.equalsIgnoreCase("表:行"))
        {
            // The start event has already reached this handler before the child exists, so the
            // child is given its parent and element name, pushed on the context, and then sent the
            // same event so it reads its own attributes.
            element = new ralleza.office.io.table.Row(null, sheet);
            element.setParent(this);
            element.setElementName(qName);
            getContext().pushHandler(element);
            element.startElement(namespaceURI, localName, qName, attrs);
        }
        else if (qName.equalsIgnoreCase("uof:锚点"))
        {
            // The anchor handler starts with no model; the frame it builds is collected in
            // finishElement.
            element = new AnchorHandler(null, context);
            element.setParent(this);
            element.setElementName("uof:锚点");
            getContext().pushHandler(element);
            element.startElement(namespaceURI, localName, qName, attrs);
        }
        else if (qName.equalsIgnoreCase("表:图表"))
        {
            element = new ChartHandler(null, context);
            element.setParent(this);
            element.setElementName("表:图表");
            getContext().pushHandler(element);
            element.startElement(namespaceURI, localName, qName, attrs);
        }
    }

    /**
     * Receives each finished child handler and collects the models built by anchor and chart
     * handlers; other handlers go straight to the superclass.
     */
    @Override
    public void finishElement(XmlNodeHandler finishedHandler)
    {
        if (finishedHandler instanceof AnchorHandler)
        {
            FrameElement frame = ((AnchorHandler) finishedHandler).getAnchor();
            // Each added frame takes the next counter value from the sheet, so frames are numbered
            // in the order their elements finish.
            frame.setOrder(sheet.nextCounter());
            sheet.addObject(frame, (UndoGroup) null);
        }
        else if (finishedHandler instanceof ChartHandler)
        {
            Chart chart = ((ChartHandler) finishedHandler).getChartModel();

            String nodeName;
            // The name returned by registerChart becomes the OLE object's display name;
            // writeIndent later finds the chart again with context.getChart on that name, so the
            // two must match.
            nodeName = context.registerChart(chart);

            ChartLayout layout = chart.getLayout();

            IOleRenderer renderer = OleObject.createChartRendererFor(context, chart);
            OleObject obj = new OleObject(renderer);
            obj.setDisplayName(nodeName);

            // the chart is shown as a rectangle shape holding the OLE object
            PresetGeometry shape = new PresetGeometry();
            shape.setPresetName("Rectangle");
            shape.setPresetType(11);

            ShapeProperties shapeProps = shape.getLineStyle();
            shapeProps.setLineColor(SpreadsheetColor.BLACK);
            shapeProps.setLineWidth(0F);
            shapeProps.setLineType(1);
            shapeProps.setWidth((float) Units.toPoints(layout.getFillMode()));
            // The shape's height is converted to points with Units.toPoints, while the frame
            // further down receives the layout values unconverted.
            shapeProps.setHeight((float) Units.toPoints(layout.getHeight()));

            shapeProps.setPrint(false);
            shapeProps.setWebText("Graph");

            // Making the OLE object the shape's parent is what lets writeIndent tell charts apart
            // from images through frame.getContent().getParent().
            shape.setParent(obj);

            // The shape is registered with the workbook as well as being placed in the frame.
            context.addShape(shape);
            FrameElement frame = new FrameElement();
            FrameProperties frameProps = frame.createProperties();
            // Position comes from the chart layout; writeIndent copies the frame's values back
            // into the layout before the chart is written.
            frameProps.setHorizontalDistance(layout.getX());
            frameProps.setVerticalDistance(layout.getY());
            frameProps.setWidth(layout.getFillMode());
            frameProps.setHeight(layout.getHeight());
            frameProps.setVerticalAlign((byte) 0);

            frame.setOrder(sheet.nextCounter());
            frame.setContent(shape);
            sheet.addObject(frame, (UndoGroup) null);
        }
        // The superclass is called only after the child's model has been collected.
        super.finishElement(finishedHandler);
    }

    /**
     * Writes the start tag and its attributes, then one column element per non-null entry, one row
     * per index, one element per anchored object, and the end tag; each child element is one
     * indent level deeper.
     */
    @Override
    public void writeIndent(Writer writer, int indentLevel)
    {
        // Sizes are written in the sheet's own unit, as they are read, and formatted with one or two
        // decimals, for example 12.345 is written as "12.35" and 12 as "12.0".
        DecimalFormat df = new DecimalFormat("0.0#");

        writeText(writer, indentLevel, "表:工作表内容");
        writeNamedAttr(writer, "uof:locID", "s0018");
        writeNamedAttr(writer, "uof:attrList", "最大行 最大列 缺省行高 缺省列宽");
        writeNamedAttr(writer, "表:最大行", String.valueOf(sheet.getLastRowIndex()));
        writeNamedAttr(writer, "表:最大列", String.valueOf(sheet.getLastColumnIndex()));
        writeNamedAttr(writer, "表:缺省行高", df.format(sheet.getDefaultColumnWidth()));
        writeNamedAttr(writer, "表:缺省列宽", df.format(sheet.getDefaultRowHeight()));
        closeStartTag(writer, indentLevel);

        // columns
        for (Outline2 column : (List<Outline2>) sheet.getRowsList())
        {
            // Skips null entries, so a sparse list writes only the slots that are filled.
            if (column == null)
                continue;

            writeText(writer, indentLevel + 1, "表:列");
            writeNamedAttr(writer, "uof:locID", "s0048");
            writeNamedAttr(writer, "uof:attrList", "列号 隐藏 列宽 式样引用 跨度 是否自适应列宽");
            // Adds one back to the stored index, reversing the read: index 2 is written as "3".
            writeNamedAttr(writer, "表:列号", column.getIndex() + 1);

            // The hidden flag is written only when true.
            if (column.isHidden())
                writeNamedAttr(writer, "表:隐藏", true);

            if (column.getValue() != sheet.getDefaultRowHeight() && column.getValue() > 0)
                writeNamedAttr(writer, "表:列宽", df.format(column.getValue()));

            ColumnFormat format = column.getFormat();
            if (format.getParent() != null)
            {
                // Uses the style's name, falling back to getName2 when the name is null.
                String fmtRef = format.getParent().getName();
                if (fmtRef == null)
                    fmtRef = format.getParent().getName2();
                writeNamedAttr(writer, "表:式样引用", fmtRef);
            }

            // Both flags are written only when the format holds an entry under the matching key.
            if (format.containsKey(Integer.valueOf(1610743813)))
            {
                writeNamedAttr(writer, "表:是否自适应列宽", format.getAutoWidth());
            }

            if (format.containsKey(Integer.valueOf(1610743814)))
            {
                writeNamedAttr(writer, "表:是否表头", format.getHeader());
            }

            writeEndTag(writer, indentLevel + 1);
        }

        // rows; a missing row is still written when it has an outline level
        int lastValidRowIndex = sheet.getLastRowIndex();

        // The bound is inclusive: with a last row index of 4, rows 0 to 4 are visited.
        for (int row = 0; row <= lastValidRowIndex; row++)
        {
            Row rowobj = sheet.getRow(row);
            if (rowobj == null && sheet.getRowLevel(row) > 0)
            {
                // The placeholder row exists only for this write and is never added to the sheet.
                rowobj = new Row();
                rowobj.setRowIndex(row);
            }

            if (rowobj != null)
            {
                // Reuses the parsing handler class with a model row, so reading and writing share
                // one element layout.
                ralleza.office.io.table.Row rowHandler = new ralleza.office.io.table.Row(rowobj, sheet);
                rowHandler.writeIndent(writer, indentLevel + 1);
            }

        }

        // anchored objects
        for (FrameElement frame : (List<FrameElement>) sheet.getObjects())
        {
            // The kind of object is decided by the parent of the frame's content: images go
            // through AnchorHandler and OLE objects through the chart lookup.
            AbstractSealObject seal = frame.getContent().getParent();
            if (seal instanceof EmbeddedImage)
            {
                AnchorHandler anchor = new AnchorHandler(frame, context);
                anchor.writeIndent(writer, indentLevel + 1);
            }
            else if (seal instanceof OleObject)
            {
                // An OLE object whose display name has no registered chart is skipped without
                // output.
                Chart chart = context.getChart(seal.getDisplayName());
                if (chart != null)
                {
                    ChartLayout layout = chart.getLayout();
                    FrameProperties frameProps = frame.createProperties();
                    // Writing changes the model: the chart layout is overwritten with the frame's
                    // position, size and vertical alignment before the chart element is written.
                    layout.setX(frameProps.getHorizontalDistance());
                    layout.setY(frameProps.getVerticalDistance());
                    layout.setWidth(frameProps.getWidth());
                    layout.setHeight(frameProps.getHeight());
                    layout.setFlag(frameProps.getVerticalAlign());

                    ChartHandler chartHandler = new ChartHandler(chart, context);
                    chartHandler.writeIndent(writer, indentLevel + 1);
                }
            }
            else
            {
                // Frames with any other content are only reported on standard error and are not
                // written.
                System.err.println(this.getClass() + "未处理的锚点类型");
            }
        }

        writeEndTag(writer, indentLevel);
    }

}
