/*
 * Builds default design-time controls for a form designer and supplies static helpers for drawing
 * and editing them; no state is kept between calls. Each create method except createEmpty makes
 * one control type. It gives the control an id ending in 0 and a default width and height, then
 * sets defaults on the property object the control's getter or factory method returns. fitText
 * trims a control's caption to fit its width. The two border methods paint bevelled edges in
 * device coordinates through an AbstractGraphics. parsePoint and formatPoint convert points to and
 * from the "(x,y)" text form.
 */
package ralleza.office.dom.shape;

import ralleza.util.StringTool;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

import app.office.FontConfig;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.paper.ExtensionFileFilter;

/**
 * 创建组件的工厂类
 *
 */
public class ComponentFactory {
    /**
     * Returns null rather than a control, so any caller that maps a tool choice to a factory
     * method must test for null before using the result.
     */
    public static ControlBase createEmpty() {
        return null;
    }

    /**
     * 创建Label
     * @return ControlBase
     */
    public static ControlBase createLabel() {
        TextBox label = new TextBox();
        label.setId("Label0");
        label.setWidth(100);
        label.setHeight(25);  //单行的高度
        TextFormat format = label.getTextProperties();
        format.setText("标签");
        format.setTabIndex(1);
        return label;
    }

    /**
     * 创建文本框
     * @return ControlBase
     */
    public static ControlBase createText() {
        // Width 100 matches the label, but the height is one unit less (24 against 25), and the
        // caption is set through getAttributes3 rather than a held property variable.
        LabelCell text = new LabelCell();
        text.setId("text0");
        text.setWidth(100);
        text.setHeight(24);  //单行的高度
        text.getAttributes3().setText("文本");
        return text;
    }

    /**
     * 创建多行文本框
     * @return ControlBase
     */
    public static ControlBase createTextArea() {
        // The box is 125 by 50 with 20 columns and 2 rows, wrapping off and editing allowed.
        SymbolCell sCell = new SymbolCell();
        TextAreaCell tPro = sCell.getAttributes4();
        sCell.setId("textarea0");
        sCell.setWidth(125);
        sCell.setHeight(50);
        tPro.setFillMode(1);
        tPro.setWrap(false);
        tPro.setReadOnly(false);
        tPro.setColumnCount(20);
        tPro.setRowCount(2);
        tPro.setText("多行文本框");
        return sCell;
    }

    /**
     * 创建复选框
     * @return ControlBase
     */
    public static ControlBase createCheckBox() {
        // The checkbox is 100 by 16 and starts checked, enabled and shown, so a new checkbox
        // appears in its selected state.
        CheckBoxElement ce = new CheckBoxElement();
        CheckBoxProps cp = ce.getStyle();
        ce.setId("checkbox0");
        ce.setWidth(100);
        ce.setHeight(16);
        cp.setText("复选框");
        cp.setTabIndex(1);
        cp.setEnabled(true);
        cp.setShown(true);
        cp.setSelected(true);
        return ce;
    }

    /**
     * 创建单选框
     * @return ControlBase
     */
    public static ControlBase createRadio() {
        // Unlike the checkbox, no tab index is set here; the group gets only fill mode 1 and a
        // spacing of 10.
        RadioGroup rg = new RadioGroup();
        RadioProperties rp = rg.getRadioProperties();
        rg.setId("radio0");
        rg.setWidth(100);
        rg.setHeight(16);
        rp.setText("单选框");
        rp.setFillMode(1);
        rp.setSpacing(10);
        return rg;
    }

    /**
     * 创建列表
     * @return ControlBase
     */
    public static ControlBase createList() {
        // The alignment comes from parsing the word "left" with ValueCodec.parseDisplayMode rather
        // than from a constant, so the stored value is whatever that parser returns for it.
        ListBox list = new ListBox();
        ListProperties lp = list.getListProperties();
        list.setId("list0");
        list.setWidth(100);
        list.setHeight(18);
        lp.setText("列表");
        lp.setAlign(ValueCodec.parseDisplayMode("left"));
        lp.setFillMode(1);
        return list;
    }

    /**
     * 创建下拉列表
     * @return ControlBase
     */
    public static ControlBase createComboBox() {
        // The selected value is the string "0", and the height 18 is the one the list, date and
        // link controls also use.
        ComboBox cb = new ComboBox();
        ComboBoxProperties ccp = cb.getProperties();
        cb.setId("combobox0");
        cb.setWidth(125);
        cb.setHeight(18);
        ccp.setSelectValue("0");
        ccp.setTabIndex(1);
        ccp.setText("下拉列表");
        return cb;
    }

    /**
     * 创建按钮
     * @return ControlBase
     */
    public static ControlBase createButton() {
        // The button's properties come back typed as TextFormat, the type the label uses, so
        // caption and tab index are set the same way.
        ButtonElement bp = new ButtonElement();
        TextFormat format = bp.getButtonProps();
        bp.setId("button0");
        bp.setWidth(150);
        bp.setHeight(21);
        format.setText("按钮");
        format.setTabIndex(1);
        return bp;
    }

    /**
     * 创建面板
     * @return ControlBase
     */
    public static ControlBase createPanel() {
        // Only positioning is set, cast to a byte; the panel gets no caption or tab index.
        GroupElement pb = new GroupElement();
        LayoutProperties layout = pb.getPadding();
        pb.setId("panel0");
        pb.setWidth(175);
        pb.setHeight(75);
        layout.setPositioning((byte) 1);
        return pb;
    }

    /**
    * 创建日历
    * @return ControlBase
    */
   public static ControlBase createDate() {
        // The default value is the date at the moment this method runs, turned into text by
        // StringTool, so controls made on different days start with different values.
        CalendarCell dcc = new CalendarCell();
        DateFieldControl dc = dcc.getStyle();
        dcc.setId("date0");
        dcc.setWidth(175);
        dcc.setHeight(18);
        dc.setValue(StringTool.getDateStrFromDate(new Date()));
        dc.setTabIndex(1);
        return dcc;
    }

   /**
    * 创建组件
    * @return ComponentElement
    */
   public static ComponentElement createComponent() {
        // This is the only factory declared to return ComponentElement instead of ControlBase; its
        // tab index goes on the object createPropertyModel returns.
        ComponentElement cele = new ComponentElement();
        cele.setId("zujian0");
        cele.setWidth(175);
        cele.setHeight(25);
        cele.createPropertyModel().setTabIndex(1);
        return cele;
    }

   /**
    * 创建时间控件
    * @return ControlBase
    */
   public static ControlBase createTime() {
        // Time format code 1 is stored as a byte, and the width 140 differs from the date
        // control's 175.
        StyledTextCell dfc = new StyledTextCell();
        TimeFormatAttr tp = dfc.getTimeFormat();
        dfc.setId("time0");
        dfc.setWidth(140);
        dfc.setHeight(18);
        tp.setTimeFormat((byte) 1);
        tp.setTabIndex(1);
        return dfc;
    }

   /**
    * 创建pic控件
    * @return ControlBase
    */
   public static ControlBase createPicture() {
        // The image path starts as an empty string with type jpg and show style 1.
        ImageShape ps = new ImageShape();
        PictureProperties pp = ps.getProperties();
        ps.setId("pic0");
        ps.setWidth(125);
        ps.setHeight(50);
        pp.setImageType("jpg");
        pp.setImagePath("");
        pp.setShowStyle((byte) 1);
        return ps;
    }

    /**
    * 创建直线
    * @return ControlBase
    */
   public static ControlBase createLine() {
        // A 125 by 10 line with line width 2 and line style code 2.
        LineShape line = new LineShape();
        LineAlignProperties ap = line.getAlignProperties();
        line.setId("line0");
        line.setWidth(125);
        line.setHeight(10);
        ap.setLineWidth(2);
        ap.setLineStyle((byte) 2);
        return line;
    }

   /**
    * 创建矩形
    * @return ControlBase
    */
   public static ControlBase createRectangle() {
        // Rectangle and ellipse are built the same way and differ only in id, graph type (12 here,
        // 13 there) and preset type (11 here, 19 there). Each gets a new PresetGeometry whose
        // outline is black, width 1, style 1, the same values given to the line properties below.
        GraphShape rs = new GraphShape();
        LineProperties gp = rs.getLineProperties();
        rs.setId("rectangle0");
        rs.setWidth(125);
        rs.setHeight(50);
        rs.setGraphType(12);
        PresetGeometry geo = new PresetGeometry();
        geo.getOutline().setColor(SpreadsheetColor.BLACK);
        geo.getOutline().setLineWidth(1);
        geo.getOutline().setLineStyle(1);
        geo.setPresetType(11);
        rs.setGraphObject(geo);
        gp.setForeground(SpreadsheetColor.BLACK);
        gp.setLineWidth(1);
        gp.setLineStyle((byte) 1);
        gp.setTabIndex(1);
        return rs;
    }

   /**
    * 创建椭圆
    * @return ControlBase
    */
   public static ControlBase createEllipse() {
        // Mirrors createRectangle; change both together to keep the two shapes' outlines alike.
        GraphShape es = new GraphShape();
        LineProperties gp = es.getLineProperties();
        es.setId("ellipse0");
        es.setWidth(125);
        es.setHeight(50);
        es.setGraphType(13);
        PresetGeometry geo = new PresetGeometry();
        geo.getOutline().setColor(SpreadsheetColor.BLACK);
        geo.getOutline().setLineWidth(1);
        geo.getOutline().setLineStyle(1);
        geo.setPresetType(19);
        es.setGraphObject(geo);
        gp.setForeground(SpreadsheetColor.BLACK);
        gp.setLineWidth(1);
        gp.setLineStyle((byte) 1);
        gp.setTabIndex(1);
        return es;
    }

   /**
    * 创建表格
    * @return ControlBase
    */
   public static ControlBase createTable(){
       // The table defaults to 500 by 800, and the tab index goes on the object from
       // getTableHelper.
       Table te = new Table();
       AutoResizeProperties hp = te.getTableHelper();
       te.setId("table0");
       te.setWidth(500);
       te.setHeight(800);
       hp.setTabIndex(1);
       return te;
   }

   /**
    * 创建文件上传控件
    * @return ControlBase
    */
   public static ControlBase createBrowse(){
       // The upload control comes from createUploadControl, and only its tab index is set.
       FileBrowseControl fp = new FileBrowseControl();
       FileUploadControl fup = fp.createUploadControl();
       fp.setId("browse0");
       fp.setWidth(150);
       fp.setHeight(20);
       fup.setTabIndex(1);
       return fp;
   }

   /**
    * 创建超链接控件
    * @return ControlBase
    */
   public static ControlBase createLink(){
       // The link starts blue, with target code 0 and a fixed default address.
       HyperlinkTextBox lc = new HyperlinkTextBox();
       HyperlinkProperties lp = lc.getTextProperties();
       lc.setId("link0");
       lc.setWidth(100);
       lc.setHeight(18);
       lp.setText("超链接");
       lp.setForeground(SpreadsheetColor.BLUE);
       lp.setTabIndex(1);
       lp.setTarget((byte) 0);
       lp.setAddress("http://www.sina.com.cn");
       return lc;
   }

   /**
    * 创建word控件
    * @return ControlBase
    */
   public static ControlBase createWordProcessor(){
       // The word, format and spreadsheet controls share the 800 by 1000 size and differ only in
       // class, caption, and the method that yields their properties (getAttr, createState,
       // createProperties).
       LabelNode ln = new LabelNode();
       AppletAttr ap = ln.getAttr();
       ln.setId("word0");
       ln.setWidth(800);
       ln.setHeight(1000);
       ap.setText("字处理");
       ap.setTabIndex(1);
       return ln;
   }

   /**
    * 创建版式控件
    * @return ControlBase
    */
   public static ControlBase createFormat(){
       CellElement ce = new CellElement();
       AppletControl ap = ce.createState();
       ce.setId("format0");
       ce.setWidth(800);
       ce.setHeight(1000);
       ap.setText("版式");
       ap.setTabIndex(1);
       return ce;
   }

   /**
    * 创建电子表格控件
    * @return ControlBase
    */
   public static ControlBase createSpreadsheet(){
       LabelElement le = new LabelElement();
       AppletProperties ap = le.createProperties();
       le.setId("ss0");
       le.setWidth(800);
       le.setHeight(1000);
       ap.setText("电子表格");
       ap.setTabIndex(1);
       return le;
   }

   /**
    * 创建框架
    * @return ControlBase
    */
   public static ControlBase createFrame(){
       // The frame defaults to 300 by 200.
       ItemControl ic = new ItemControl();
       IFrame ip = ic.newItemModel();
       ic.setId("frame0");
       ic.setWidth(300);
       ic.setHeight(200);
       ip.setText("框架");
       ip.setTabIndex(1);
       return ic;
   }

    /**
     * 创建重复Block
     * @return ControlBase
     */
    public static ControlBase createRBlock() {
        // The size matches the panel's 175 by 75, but the id is spelled rbock0 and fill mode 1 is
        // set instead of positioning.
        RepeatBlock pb = new RepeatBlock();
        RBlockProperties layout = pb.getBlockProperties();
        pb.setId("rbock0");
        pb.setWidth(175);
        pb.setHeight(75);
        layout.setFillMode(1);
        return pb;
    }

   /**将当前过长的文字，进行截取只显示设计器中有效区域显示的内容
    * @param control ControlBase 当前控件或类型
    * @param gc AbstractGraphics
    * @return String
    */
   public static String fitText(ControlBase control, AbstractGraphics gc) {
       // A new TextFormat is built over the control's attributes so caption, size, font and style
       // flags can be read for any control type; a null caption makes the loop below throw.
       TextFormat tp = new TextFormat(control.getAttributes());
       String text = tp.getText();
       //该控件下文字的字体大小
       int fontsize = 10;
       // A font size of 0 is treated as unset and keeps the default 10; otherwise any fraction is
       // dropped when converting to int.
       if (tp.getFontSize() != 0) {
           fontsize = Double.valueOf(tp.getFontSize()).intValue();
       }
       // The conversion factor is cast to int before multiplying, so only its whole part scales
       // the size; with a factor of 1.5, for example, size 10 stays 10.
       fontsize = fontsize * (int)Units.convert(3, 2);
       String fontname = FontConfig.getDefaultFontName();
       if (tp.getFont() != null) {
           fontname = tp.getFont().getFontName();
       }
       //控件的宽度
       double width = control.getBounds().getWidth();
       // Widths are measured with the graphics' FontRenderContext so they match how the text is
       // drawn on this surface.
       FontRenderContext frc = gc.getFontRenderContext();
       Font font = new Font(fontname, tp.getStyleFlags(), fontsize);
       //逐字测量宽度，超出控件宽度时截断
       for (int charNum = 0; charNum < text.length(); charNum++) {
           // Prefixes grow one character at a time, and at the first one wider than the control,
           // the prefix one character shorter is returned. Example: caption "abcd", width 20, 8
           // units per character gives prefix widths 0, 8, 16, then 24 at charNum 3, so "ab" is
           // returned. The charNum >= 1 test keeps substring away from index -1, and an empty
           // caption comes back unchanged.
           if (font.getStringBounds(text.substring(0, charNum),
                                    frc).getWidth() > width && charNum >= 1) {
               return text.substring(0, charNum - 1);
           }
       }
       return text;
   }

   /**画控件上的凸起边框
    * @param gc AbstractGraphics
    * @param x0 控件的起始横坐标
    * @param y0 控件的起始纵坐标
    * @param w 控件的宽
    * @param h 控件的高
    * @param drawColor 未使用
    * @param borWid 边框宽度
    */
   public static void drawRaisedBorder(AbstractGraphics gc, double x0, double y0,
        double w, double h, boolean drawColor, int borWid) {
       // Positions and sizes all pass through the device mapping: width and height use toDeviceX
       // and toDeviceY like coordinates, and the border width is mapped on the x axis and reused
       // vertically.
       int dx0 = gc.toDeviceX(x0);
       int dy0 = gc.toDeviceY(y0);
       int dx1 = gc.toDeviceX(w);
       int dy1 = gc.toDeviceY(h);
       int dborWid = gc.toDeviceX(borWid);
       // Gray marks the outer top and left edges, dark gray the inner top and left edges one
       // border width in, and light gray the bottom and right edges; each edge is a thin oval
       // whose short side is the border width.
       gc.setStrokeStyle(SpreadsheetColor.GRAY);
       gc.drawOval(dx0,dy0,dx1,dborWid);
       gc.drawOval(dx0,dy0,borWid,dy1);
       gc.setStrokeStyle(SpreadsheetColor.DARK_GRAY);
       gc.drawOval(dx0 + dborWid,dy0 + dborWid,dx1 - dborWid,dborWid);
       gc.drawOval(dx0 + dborWid,dy0 + dborWid,dborWid,dy1 - dborWid);
       gc.setStrokeStyle(SpreadsheetColor.LIGHT_GRAY);
       // Bottom and right edges sit one border width inside the far sides: with dx0 10, dx1 100
       // and dborWid 2 the right edge starts at x 108.
       gc.drawOval(dx0 + dborWid,dy0 + dy1 - dborWid,dx1 - dborWid,dborWid);
       gc.drawOval(dx0 + dx1 - dborWid,dy0 + dborWid,borWid,dy1 - dborWid);
   }

   /**画控件上的凹陷边框
    * @param gc AbstractGraphics
    * @param x0 控件的起始横坐标
    * @param y0 控件的起始纵坐标
    * @param w 控件的宽
    * @param h 控件的高
    * @param drawColor 是否画背景颜色
    * @param borWid 边框宽度
    */
   public static void drawSunkenBorder(AbstractGraphics gc, double x0, double y0,
        double w, double h, boolean drawColor, int borWid) {
       int dx0 = gc.toDeviceX(x0);
       int dy0 = gc.toDeviceY(y0);
       int dx1 = gc.toDeviceX(w);
       int dy1 = gc.toDeviceY(h);
       int dborWid = gc.toDeviceX(borWid);
       //画背景颜色
       if(drawColor){
       // Only when drawColor is true are the fill style set and the clip set to the control area,
       // grown by one pixel at the top and left.
       gc.setFillStyle(SpreadsheetColor.BLACK);
       gc.clipRect(dx0 - 1, dy0 - 1, dx1 + 1, dy1 + 1);
       }
       // The inner frame is inset by the border width on every side: with dx0 10, dx1 100 and
       // dborWid 2 it starts at x 12 with width 96.
       gc.setStrokeStyle(SpreadsheetColor.LIGHT_GRAY);
       gc.drawRectangle(new Rectangle2D.Double(dx0 + dborWid, dy0 + dborWid,
           dx1 - dborWid * 2, dy1 - dborWid * 2));

       // White top and left edges, then dark gray bottom and right edges, are drawn after the
       // inner frame, so they paint over it where they overlap.
       gc.setStrokeStyle(SpreadsheetColor.WHITE);
       gc.drawOval(dx0,dy0,dx1 - dborWid,dborWid);
       gc.drawOval(dx0,dy0,dborWid,dy1 - dborWid);
       gc.setStrokeStyle(SpreadsheetColor.DARK_GRAY);
       // The dark edges span the full width and height, so they cover the far corners left by the
       // shorter white edges.
       gc.drawOval(dx0,dy0 + dy1 - dborWid,dx1,dborWid);
       gc.drawOval(dx0 + dx1 - dborWid,dy0,dborWid,dy1);
   }

   /**格式化当前时前时间
    * @param pattern 日期的格式
    * @return String
    */
   public static String formatCurrentDate(String pattern) {
       // A new SimpleDateFormat is made on each call, using the default locale and time zone; a
       // null pattern throws NullPointerException and a malformed one IllegalArgumentException.
       Date currentdate = new Date();
       SimpleDateFormat sdf = new SimpleDateFormat(pattern);
       String date = sdf.format(currentdate);
       return date;
   }

   /**String转Point
    * @param value String
    * @return point Point
    */
   public static Point2D parsePoint(String value) {
       // The result starts at (0,0) and stays there unless the text is wrapped in parentheses and
       // holds a comma; a null value throws.
       Point2D point = new Point2D.Double();
       if (value.startsWith("(") && value.endsWith(")") && value.contains(",")) {
           // Parentheses become spaces before the split, so "(3.5, 7)" gives " 3.5" and " 7 ",
           // which are trimmed and parsed to (3.5, 7.0). Parts after the second are ignored, and a
           // non-numeric part throws NumberFormatException.
           String[] sss = value.replace('(',' ').replace(')', ' ').split(",");
           point.setLocation(Double.parseDouble(sss[0].trim()),
                             Double.parseDouble(sss[1].trim()));
       }
       return point;
   }

   /**
    * Writes the form parsePoint reads, using Double's text, so (3.5, 7) becomes "(3.5,7.0)". A
    * null point gives an empty string, which parsePoint turns into (0,0).
    */
   public static String formatPoint(Point2D point){
       if(point != null){
           return "("+point.getX()+","+point.getY()+")";
       }
       return "";
   }

   /**创建JFileChooser
    * @param parent JComponent
    * @return JFileChooser
    */
   public static JFileChooser createImageChooser(JComponent parent) {
        JFileChooser fileChooser = new JFileChooser();
        //定义图像文件过滤器Filter一览表
        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        // Turning off the accept-all filter leaves the four filters added below as the only
        // choices in the dialog's filter list.
        fileChooser.setAcceptAllFileFilterUsed(false);
        //实例化FileFilter类
        ExtensionFileFilter filter = new ExtensionFileFilter(
                new String[] {"jpg", "jpeg"}, "JPEG图片格式");
        ExtensionFileFilter filter1 = new ExtensionFileFilter(
                new String[] {"tif", "tiff"}, "TIFF图片格式");
        ExtensionFileFilter filter2 = new ExtensionFileFilter("bmp", "bmp位图格式");
        ExtensionFileFilter filter10 = new ExtensionFileFilter(new String[] {
                "jpg", "jpeg", "tif", "tiff", "bmp"}, "所有兼容的格式");
        //将文件过滤器添加到文件选择器
        fileChooser.addChoosableFileFilter(filter);
        // Filters are listed in the order added, and the last one combines every extension of the
        // three before it.
        fileChooser.addChoosableFileFilter(filter1);
        fileChooser.addChoosableFileFilter(filter2);
        fileChooser.addChoosableFileFilter(filter10);
        return fileChooser;
    }
}
