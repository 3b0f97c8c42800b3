/*
 * Turns document-model properties into view-side layout records and splits paragraph, table and
 * cell views at a height limit for pagination. The model sides are section page setup, paragraph
 * and run formatting, frame anchors, tables and table rows. The records are PageSettings,
 * FlowSettings, TextStyle, GridSpec, Spacing, TableCellStyle and LineStyle, scaled by Units
 * factors. Most fill methods take a record to reuse, create one when given null, and return it.
 * Splitting works in pairs: a measure call returns {height, count} and the matching split call
 * moves the rest into a new sibling view. The static scale, set through setScale, is shared state
 * read when run font sizes are filled.
 */
package ralleza.office.view.wordprocessing;

import ralleza.defs.IRectangleWithInsets;
import app.office.dom.DomNode;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.OverstrikeField;
import ralleza.office.dom.field.PageSetup;
import ralleza.office.dom.field.PageSetupUtil;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.ParagraphFormat;
import ralleza.office.dom.field.ParagraphProperties2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.StyleRegistry;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableCell;
import ralleza.office.dom.field.TableRow;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.document.FrameProperties;
import ralleza.office.dom.document.OperandList;
import ralleza.office.color.Units;
import office.util.DebugFlags;
import office.util.TextMetrics;
import ralleza.office.view.Block;
import ralleza.office.view.Box;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Stateless apart from the two static fields; every method is static and works only on the objects
 * passed in.
 */
public class ViewLayoutHelper {

    /**
     * Extra multiplier that fillTableCellStyle applies to run font sizes; fillCellStyle does not
     * use it. Being static, one setting affects every document laid out afterwards.
     */
    static private float scale = 1.0f;

    static public int layoutMode = 0;

    /**
     * Fills readOnly and width from the document's view settings. The int cast binds to
     * getTabStop() alone, so the tab stop is truncated before the pointScale multiplication: a
     * stop of 10.7 yields 10 * pointScale.
     */
    static public ViewProperties fillLineMetrics(TextDocument doc, ViewProperties lm) {
        if(lm == null)
            lm = new ViewProperties();

        lm.readOnly = doc.isReadOnly();

        lm.width = (int) doc.getViewSettings().getTabStop() * Units.pointScale;

        return lm;
    }

	
	/**
	 * 由Section的页面设置构造版面布局信息PageSettings
	 * @param section 页面设置所在的Section
	 * @return 版面布局信息
	 */
	static public PageSettings fillCellLayout(Section section, PageSettings page) {
        // Reuses the caller's PageSettings when given; every field written below is overwritten,
        // and nothing is reset first.
        if (page == null) {
            page = new PageSettings();
        }

        // The view settings' fill mode picks the scale factor applied to paper size and margins
        // through getRatioForCode; codes that method does not list scale by 1.
        byte layoutCode = ((TextDocument) section.getDocument()).getViewSettings().getFillMode();

        PageSetup pageSetup = section.getSectionProps();

        boolean isReadOnly = ((TextDocument) section.getDocument()).isReadOnly();

        float valInc = 0.0f;
        float valOut = 0.0f;
        float valTot = 0.0f;

        // In read-only mode the offsets cancel the top and bottom margins down to 4 each and
        // shrink the page by the same amount. With 72 top and 72 bottom, valInc = valOut = -68,
        // the height loses 136 and wd = wu = 4.
        if (isReadOnly) {
            valInc = -pageSetup.getBottomMargin() + 4.0F;
            valOut = -pageSetup.getTopMargin() + 4.0F;
            valTot = valInc + valOut;
        }

        float ww = pageSetup.getPaperWidth();
        float wh = pageSetup.getPaperHeight() + valTot;
        float wl = pageSetup.getLeftMargin();
        float wr = pageSetup.getRightMargin();
        float wd = pageSetup.getBottomMargin() + valInc;
        float wu = pageSetup.getTopMargin() + valOut;
        float ldg = pageSetup.getGutterMargin();
        boolean isDouble = pageSetup.isOddEvenPageChange();
        int mode = pageSetup.getGutterPosition();

        float ratioX = 1.0F;
        float ratioY = 1.0F;

        byte dettaType = layoutCode;
        float dettaRate = getRatioForCode(dettaType);
        float dettaRateX = dettaRate;
        float dettaRateY = dettaRate;

        // Width, height and all four margins are scaled by the same ratio, so page proportions
        // stay as set in the section.
        page.width = ww * dettaRateX;
        page.height = wh * dettaRateY;
        page.leftMargin = wl * dettaRateX;
        page.rightMargin = wr * dettaRateX;
        // topPad is the top margin and bottomPad the bottom margin; the layouters inset pages by
        // them.
        page.topPad = wu * dettaRateY;
        page.bottomPad = wd * dettaRateY;

        // 装订线
        if (0 == mode) {
            page.leftMargin += ldg * dettaRateX;
        } else if (1 == mode) {
            page.topPad += ldg * dettaRateY;
        }

        // Runs after the gutter step and ignores the ratio, so in read-only mode a top gutter is
        // discarded and both pads end up exactly 4.
        if (isReadOnly) {
            page.topPad = 4.0F;
            page.bottomPad = 4.0F;
        }

        page.columnCount = section.getSectionProps().getColumnCount();

        float wCol[] = section.getSectionProps().getColumnWidths();
        float spCol[] = section.getSectionProps().getColumnSpacings();

        // Both arrays have one slot per column; the branches below fill every slot.
        page.columnWidths = new float[page.columnCount];
        page.columnSpacings = new float[page.columnCount];

        // Unequal columns keep their stored proportions and are stretched or shrunk so that widths
        // plus spacings, the last spacing included, equal the text width. Example: text width 400,
        // widths 100/100, spacings 50/50, total 300 gives widths 133.3 and spacings 66.7, summing
        // to 400.
        if (page.columnCount > 1) {
            if (!section.getSectionProps().isEqualColumnWidth()) {
                float widthTotal = 0F;
                float widthTotalAverage = page.width - page.leftMargin - page.rightMargin;

                for (int i = 0; i < page.columnCount; i++) {
                    widthTotal += wCol[i];
                    widthTotal += spCol[i];
                }

                for (int i = 0; i < page.columnCount; i++) {
                    page.columnWidths[i] = widthTotalAverage * wCol[i] / widthTotal;
                    page.columnSpacings[i] = widthTotalAverage * spCol[i] / widthTotal;
                }
            } else {
                // 等宽分栏：全部按第一栏的宽度与间距计算，最后一栏无间距
                float widthTotal = 0F;
                float widthTotalAverage = page.width - page.leftMargin - page.rightMargin;

                for (int i = 0; i < page.columnCount; i++) {
                    widthTotal += wCol[0];
                    widthTotal += spCol[0];
                }
                widthTotal -= spCol[0];

                for (int i = 0; i < page.columnCount; i++) {
                    page.columnWidths[i] = widthTotalAverage * wCol[0] / widthTotal;
                    page.columnSpacings[i] = widthTotalAverage * spCol[0] / widthTotal;
                }

                page.columnSpacings[page.columnCount - 1] = 0F;
            }
        } else {
            // A single column takes the whole space between the left and right margins with no
            // spacing.
            page.columnWidths[0] = page.width - page.leftMargin - page.rightMargin;
            page.columnSpacings[0] = 0F;
        }

        page.gridType = section.getSectionProps().getDocGridType();
        // 页面垂直对齐方式与文字方向
        page.lastRevisionId = section.getSectionProps().getVerticalAlignment();
        page.textDirection = section.getSectionProps().getTextDirection();

        if (DebugFlags.debugPageSetup) {
            float paperWidth = section.getSectionProps().getPaperWidth();
            float paperHeight = section.getSectionProps().getPaperHeight();

            float leftMargin = section.getSectionProps().getLeftMargin();
            float rightMargin = section.getSectionProps().getRightMargin();

            float margin = section.getSectionProps().getLinePadding();
            float grid = section.getSectionProps().getLineGridSpacing();
            float gridWidth = section.getSectionProps().getGridWidth();

            System.out.println(ViewLayoutHelper.class.getSimpleName() + " 输出信息:");
            System.out.println(" 纸张信息：宽,高" + "[" + paperWidth + "," + paperHeight + "]");
            System.out.println(" 纸张信息：左,右边距" + "[" + leftMargin + "," + rightMargin + "]");
            System.out.println(" 纸张信息：可排版宽度(宽度-左边距-右边距)" + "[" + (paperWidth - leftMargin - rightMargin)
                    + "]");
            System.out.println(" 纸张信息：读取的字符间距为" + "[" + margin + "]，字符数为:[" + gridWidth + "]计算的间距为:["
                    + (paperWidth - leftMargin - rightMargin) / gridWidth * Units.ratio(3, 2) + "]");
        }

        page.cellHeight = section.getSectionProps().getLineGridSpacing() * Units.ratio(3, 2);
        page.cellWidth = section.getSectionProps().getLinePadding() * Units.ratio(3, 2);

        // 默认版面网格 gridWidth：横向,gridHeight:纵向
        float cellWidth = section.getSectionProps().getGridWidth();
        float cellHeight = section.getSectionProps().getGridHeight();
        // The two paper-size entries act only as upper bounds: index 1 bounds a whole grid width,
        // index 0 a whole grid height.
        int paperSize[] = PageSetupUtil.getPaperSize(section.getSectionProps().getPaperSize());

        // 整数值视为每行字符数，否则视为网格宽度
        if ((Math.abs((cellWidth - Math.round(cellWidth))) < 1E-3) && (cellWidth <= paperSize[1])) {
            page.gridColumns = (int) cellWidth;
            page.cellWidth = (page.width - page.leftMargin - page.rightMargin) / page.gridColumns;
        } else {
            page.cellWidth = cellWidth;
            page.gridColumns = (int) Math.ceil((page.width - page.leftMargin - page.rightMargin) / page.cellWidth);
        }

        // 整数值视为每页行数，否则视为网格高度
        if ((Math.abs((cellHeight - Math.round(cellHeight))) < 1E-3) && (cellHeight <= paperSize[0])) {
            page.gridRows = (int) cellHeight;
            page.cellHeight = (page.height - page.topPad - page.bottomPad) / page.gridRows;
        }
        else {
            page.cellHeight = cellHeight;
            page.gridRows = (int) Math
                    .ceil((page.height - page.topPad - page.bottomPad) / page.cellHeight);
        }

        page.lineNumberRestart = section.getSectionProps().getLineNumberRestart();
        page.lineNumberInterval = section.getSectionProps().getLineNumberInterval();

        page.firstPageChange = section.getSectionProps().isFirstPageChange();

        // Header and footer spacing use the fixed ratio(3, 2) rather than the fill-mode ratio
        // applied to the page.
        page.footerSpacing = section.getSectionProps().getFooterSpacing() * Units.ratio(3, 2);
        page.headerBorderSpacing = section.getSectionProps().getHeaderBorderSpacing() * Units.ratio(3, 2);
        page.showLineNumbers = section.getSectionProps().isShowLineNumbers();

        return page;
    }

    /**
     * Builds paragraph flow settings from the paragraph's properties; the record is reset first,
     * so fields not written below keep their reset values.
     */
    public static FlowSettings fillParagraphFormat(Paragraph2 P, FlowSettings para) {

        if (para == null) {
            para = new FlowSettings();
        }

        para.reset();

        ParagraphProperties2 PProp = P.getProperties();

        float prepare = 0.0f;

        para.firstLineUnit = PProp.getFirstLineIndentUnit();

        // Any unit other than 1 treats the first-line indent as points. A negative (hanging)
        // indent stores its magnitude in prepare, and prepare is later added to the left indent.
        // Zero and positive indents add nothing.
        if (para.firstLineUnit != 1) {
            para.firstLineIndent = PProp.getFirstLineIndent() * Units.pointScale;

            if (para.firstLineIndent == 0) {
                prepare = 0;
            } else if (para.firstLineIndent > 0) {
                prepare = 0;
            } else {
                prepare = Math.abs(para.firstLineIndent);
            }
        } else {
            // Unit 1 measures the indent in multiples of the first run's font size, so the
            // paragraph's first child must be a Sentence or the cast throws. Example: indent 2
            // with a 12 pt run gives 24 * pointScale.
            Sentence fPhrase = (Sentence) P.getFirstChild2();
            para.firstLineIndent = PProp.getFirstLineIndent() * fPhrase.createState().getFontSize()
                    * Units.pointScale;

            if (para.firstLineIndent == 0) {
                prepare = 0;
            } else if (para.firstLineIndent > 0) {
                prepare = 0;
            } else {
                prepare = Math.abs(para.firstLineIndent);
            }
        }

        // Left indent in points for unit 2, or in multiples of StyleRegistry.HEADING_SIZE for unit
        // 1; any other unit keeps only the hanging amount. Example: left 36 pt and first line -18
        // pt gives (36 + 18) * pointScale.
        if (PProp.getLeftIndentUnit() == 2)
        {
            para.leftIndent = PProp.getLeftIndent() * Units.pointScale + prepare;
        } else if (PProp.getLeftIndentUnit() == 1) // CHR Unit
        {
            para.leftIndent = PProp.getLeftIndent() * StyleRegistry.HEADING_SIZE + prepare;
        } else {
            para.leftIndent = prepare;
        }

        if (PProp.getRightIndentUnit() == 2)
        {
            para.rightIndent = PProp.getRightIndent() * Units.pointScale;
        } else if (PProp.getRightIndentUnit() == 1) // CHR Unit
        {
            para.rightIndent = PProp.getRightIndent() * StyleRegistry.HEADING_SIZE;
        } else {
            para.rightIndent = 0;
        }

        // spaceAfterAuto is true only for unit 0. Unit 1 counts lines of StyleRegistry.BODY_SIZE,
        // and any other unit is taken as points.
        if (PProp.getSpaceAfterUnit() == 0) // no spacing after
        {
            para.spaceAfterAuto = true;
            para.spaceAfter = 0;
        } else if (PProp.getSpaceAfterUnit() == 1) // line spacing after
        {
            para.spaceAfterAuto = false;
            para.spaceAfter = PProp.getSpaceAfter() * StyleRegistry.BODY_SIZE * Units.pointScale;
        } else // point spacing after
        {
            para.spaceAfterAuto = false;
            para.spaceAfter = PProp.getSpaceAfter() * Units.pointScale;
        }

        if (PProp.getSpaceBeforeUnit() == 0) // no spacing before
        {
            para.spaceBeforeAuto = true;
            para.spaceBefore = 0;
        } else if (PProp.getSpaceBeforeUnit() == 1) // line spacing before
        {
            para.spaceBeforeAuto = false;
            para.spaceBefore = PProp.getSpaceBefore() * StyleRegistry.BODY_SIZE * Units.pointScale;
        } else // point spacing before
        {
            para.spaceBeforeAuto = false;
            para.spaceBefore = PProp.getSpaceBefore() * Units.pointScale;
        }

        // Rules 0, 1 and 2 are rewritten to rule 5 with factors 1, 1.5 and 2, so layouters only
        // meet rules 3, 4 and 5 for these cases. Rules 3 and 4 take the spacing in points. Any
        // other rule leaves lineValue at its reset value.
        para.lineRule = PProp.getLineSpacingRule();

        // single
        if (para.lineRule == 0) {
            para.lineRule = 5;
            para.lineValue = 1.0f;
        }
        // one and a half lines
        else if (para.lineRule == 1) {
            para.lineRule = 5;
            para.lineValue = 1.5f;
        }
        // double
        else if (para.lineRule == 2) {
            para.lineRule = 5;
            para.lineValue = 2.0f;
        } else if (para.lineRule == 5) // multiple spacing in line
        {
            para.lineValue = PProp.getLineSpacing();
        }
        else if (para.lineRule == 3) {
            para.lineValue = PProp.getLineSpacing() * Units.pointScale;
        }
        else if (para.lineRule == 4) {
            para.lineValue = PProp.getLineSpacing() * Units.pointScale;
        }

        para.alignment = PProp.getAlignment();
        para.textAlignment = PProp.getTextAlignment();
        para.snapToGrid = PProp.isSnapToGrid();
        para.suppressLineNumbers = PProp.isSuppressLineNumbers();

        return para;
    }
	
	
	/**
	 * Builds the text style of one run. The run's own properties are merged with the character
	 * style its style operands resolve to. The resolved style wins attribute by attribute whenever
	 * its value differs from the value tested in each check.
	 */
	public static TextStyle fillTableCellStyle(Sentence sentence, 
        TextStyle props) 
    {   
    	if (props == null) {
    		props = new TextStyle();
    	}
    	props.reset();
    	
        CharProperties rp = sentence.createRange();
        int code = -1;
        CharProperties rpPrevious = null;
        OperandList operands = rp.getStyle();
        // When the run has no style operands, or they resolve to an empty list, rpPrevious stays
        // null and code stays -1. Only the run's direct properties then apply, and the red
        // override further down cannot fire.
        if (operands != null) {
            OperandList list = ((TextDocument) sentence.getDocument()).resolveOperands(operands);
            if (list.size() > 0) {
                // Only the last resolved operand is used: its custom data node becomes the style
                // properties and its kind becomes code.
                DomNode node = list.last().getCustomData();
                rpPrevious = new CharProperties(node);
                code = list.last().getKind();
            }
        }

        // 比例
        props.scale = rp.getScale();
        if (rpPrevious != null && rpPrevious.getScale() != 1.0F) {
            props.scale = rpPrevious.getScale();
        }

        // 字型效果
        props.textEffect = rp.getTextEffect();
        if (rpPrevious != null && rpPrevious.getTextEffect() != 1) {
            props.textEffect = rpPrevious.getTextEffect();
        }

        // 删除线
        props.strikeStyle = rp.getStrikeStyle();
        if (rpPrevious != null && rpPrevious.getStrikeStyle() != 1) {
            props.strikeStyle = rpPrevious.getStrikeStyle();
        }

        // 隐藏
        props.visible = !rp.isHidden();
        // Visibility is taken from the style only when the style is hidden, so a hidden style
        // hides the run, but a visible style never unhides a hidden run.
        if (rpPrevious != null && rpPrevious.isHidden()) {
            props.visible = !rpPrevious.isHidden();
        }

        props.positionOffset = (int) (rp.getPositionOffset() * Units.pointScale);
        if (rpPrevious != null && rpPrevious.getPositionOffset() != 0) {
            props.positionOffset = (int) (rpPrevious.getPositionOffset() * Units.pointScale);
        }

        // 字距
        props.charGap = (int) (rp.getCharGap() * Units.pointScale);
        if (rpPrevious != null && rpPrevious.getCharGap() != 0.0F) {
            props.charGap = (int) (rpPrevious.getCharGap() * Units.pointScale);
        }

        // 边框宽度
        props.borderWidth = (int) (rp.getBorderWidth() * Units.pointScale);
        if (rpPrevious != null && rpPrevious.getBorderWidth() != 0.25f) {
            props.borderWidth = (int) (rpPrevious.getBorderWidth() * Units.pointScale);
        }

        // Colour, face and size start from the run's computed font state, not from rp, and the
        // style's run property replaces each one when it differs or, for the face, when the tested
        // property id is present.
        FontProperties fp = sentence.createState();

        props.color = fp.getFontColor().toAwtColor();
        if (rpPrevious != null && rpPrevious.newRunProperty().getFontColor() != FontProperties.DEFAULT_COLOR) {
            props.color = rpPrevious.newRunProperty().getFontColor().toAwtColor();
        }

        props.fontFace = fp.getFillMode();
        if (rpPrevious != null && rpPrevious.hasProperty(Integer.valueOf(536936450))) {
            props.fontFace = rpPrevious.newRunProperty().getFillMode();
        }

        // Size is points times pointScale times the static scale, so setScale(2) doubles every run
        // height measured from here on.
        props.fontSize = fp.getFontSize() * Units.pointScale * ViewLayoutHelper.scale;
        if (rpPrevious != null && rpPrevious.newRunProperty().getFontSize() != 12.5F) {
            props.fontSize = rpPrevious.newRunProperty().getFontSize() * Units.pointScale * ViewLayoutHelper.scale;
        }

        // f carries bit 1 for bold and bit 2 for shadow from either the run or the style and is
        // passed to TextMetrics. bold and shadowed below, by contrast, take the style's value
        // alone whenever a style resolved.
        int f = 0;

        if (rp.isBold())
            f |= 1;

        if (rpPrevious != null && rpPrevious.isBold() && rpPrevious.isBold()) {
            f |= 1;
        }

        if (rp.isShadow()) {
            f |= 2;
        }

        if (rpPrevious != null && rpPrevious.isShadow() && rpPrevious.isShadow()) {
            f |= 2;
        }

        if (rpPrevious != null) {
            props.bold = rpPrevious.isBold();
        } else {
            props.bold = rp.isBold();
        }

        if (rpPrevious != null) {
            props.shadowed = rpPrevious.isShadow();
        } else {
            props.shadowed = rp.isShadow();
        }

        // shadow, outline and emboss hold the primary face's ascent, descent and leading for this
        // size and flag set; the alt fields below hold the same three for fontFaceAlt.
        props.shadow = (TextMetrics.getAscentFor(props.fontFace, f, props.fontSize));
        props.outline = (TextMetrics.getDescentFor(props.fontFace, f, props.fontSize));
        props.emboss = (TextMetrics.getLeadingFor(props.fontFace, f, props.fontSize));

        props.fontFaceAlt = fp.getFont();
        if (rpPrevious != null && rpPrevious.hasProperty(Integer.valueOf(536936449))) {
            props.fontFaceAlt = rpPrevious.newRunProperty().getFont();
        }

        props.altShadow = TextMetrics.getAscentFor(props.fontFaceAlt, f, props.fontSize);
        props.altOutline = TextMetrics.getDescentFor(props.fontFaceAlt, f, props.fontSize);
        props.altEmboss = TextMetrics.getLeadingFor(props.fontFaceAlt, f, props.fontSize);

        // 上下错行
        props.verticalOffset = rp.getPositionOffset() * Units.pointScale;
        if (rpPrevious != null && rpPrevious.getPositionOffset() != 0) {
            props.verticalOffset = rpPrevious.getPositionOffset() * Units.pointScale;
        }
        // The line height here, which the layouters read as the run's height (highlight), is ascent plus
        // descent only. The overstrike branch below also adds leading.
        props.highlight = props.lineHeight = props.shadow + props.outline;

        props.underlineStyle = rp.getUnderlineStyle();

        if (rpPrevious != null && rpPrevious.getUnderlineStyle() != 0) {
            props.underlineStyle = rpPrevious.getUnderlineStyle();
        }

        props.symbolType = 0;

        // The field is only looked at when the run itself carries one; the style's field then
        // replaces it if present, and either way it is kept in extraField.
        if (rp.getExtraData() != null) {
            Field2 field = rp.getExtraData();
            if (rpPrevious != null && rpPrevious.getExtraData() != null) {
                field = rpPrevious.getExtraData();
            }
            props.extraField = field;
            // Type 25 is cast to OverstrikeField and its symbol size rescales the metrics. pp is
            // the symbol's scaled size over the run's font size: a symbol at half the font size
            // halves ascent, descent and leading (each truncated), and the line height then
            // includes leading.
            if (field.getType() == 25) {
                OverstrikeField overstrike = (OverstrikeField) field;

                props.symbolType = overstrike.getSymbolType();

                float sp = overstrike.getFontSize();

                props.symbolSize = (int) (sp * Units.pointScale);

                float pp = sp * Units.pointScale / props.fontSize;

                props.shadow = (int) (pp * props.shadow);
                props.outline = (int) (pp * props.outline);
                props.emboss = (int) (pp * props.emboss);
                props.highlight = props.lineHeight = props.shadow + props.outline + props.emboss;
            }

        }

        // fontMode is 2 when either the run or its style names a font, otherwise 0.
        if (rp.getFont() != null) {
            props.fontMode = 2;
        } else {
            props.fontMode = 0;
        }

        if (rpPrevious != null && rpPrevious.getFont() != null) {
            props.fontMode = 2;
        }

        // Twenty percent of the line height, truncated: a line height of 25 gives 5.
        props.superTextMargin = (int) (props.lineHeight * 0.2);

        // Runs after every other colour and effect choice, so kind 0 on the last resolved operand
        // always ends with effect 2 and red text.
        if (code == 0) {
            props.textEffect = 2;
            props.color = Color.red;
        }

        // These two come from the run's direct properties only; the style is not consulted.
        props.autoFit = rp.isAutoFit();
        props.scriptPosition = rp.getScriptPosition();

        return props;
    }

    
    
    /**
     * Fills positioning and wrap data for an anchored frame. b is not reset, so horizontalMode and
     * verticalMode keep whatever an earlier use left when the percent branch is taken.
     */
    public static GridSpec fillBorderStyle(Anchor a, 
            GridSpec b) 
        {
            if (b == null) {
                b = new GridSpec();
            }

            float ratio = Units.ratio(3, 2);

            FrameProperties framePr = a.getAnchor().getFrameProperties();

            // Wrap distances are scaled by ratio(3, 2) and truncated to whole units.
            b.wrapLeft = (int) (framePr.getWrapLeft() * ratio);
            b.wrapTop = (int) (framePr.getWrapTop() * ratio);
            b.wrapBottom = (int) (framePr.getWrapBottom() * ratio);
            b.wrapRight = (int) (framePr.getWrapRight() * ratio);

            b.horizontalRelative = framePr.getHorizontalRelative();
            b.verticalRelative = framePr.getVerticalRelative();

            b.horizontalPercent = framePr.getFillMode();

            b.verticalPercent = framePr.isVerticalPercent();

            // With the percent flag the distance is scaled by ratio(3, 2); otherwise it is copied
            // unscaled and the section mode or kind is recorded alongside it.
            if (b.horizontalPercent) {
                b.horizontalDistance = framePr.getHorizontalDistance() * ratio;
            } else {
                b.horizontalMode = framePr.getSectionMode();
                b.horizontalDistance = framePr.getHorizontalDistance();
            }

            if (b.verticalPercent) {
                b.verticalDistance = framePr.getVerticalDistance() * ratio;
            } else {
                b.verticalMode = framePr.getSectionKind();
                b.verticalDistance = framePr.getVerticalDistance();
            }

            b.width = framePr.getWidth() * ratio;
            b.height = framePr.getHeight() * ratio;
            // A frame without a positive height falls back to its content's height, truncated to
            // int, and finally to 1. Callers therefore never receive a zero or negative height.
            if (b.height <= 0) {
                b.height = (int) a.getAnchor().getContent().getHeight();
            }

            if (b.height <= 0) {
                b.height = 1.0F;
            }

            b.wrapType = framePr.getWrapType();

            b.wrapAlign = framePr.getTextWrapAlign();

            return b;
        }
	
	
    // ======================================
    static public Spacing fillFrameLayout(TableCell cell, Spacing spacing, TableCellStyle orgFormat) {

        // Without table defaults there is nothing to fall back on, so null is returned and spacing
        // is left untouched.
        if (orgFormat == null) {
            return null;
        }

        if (spacing == null) {
            spacing = new Spacing();
        }

        spacing.reset();

        ParagraphFormat format = cell.getFormat();

        // Each side uses the cell's own margin, times pointScale, when the format holds the
        // property id tested. Otherwise it uses the table default from buildTableLayout:
        // topOffset, rightIndent (the table's left margin), rightWidth and bottomWidth. Keep each
        // id, getter and default together when editing.
        if (format.hasProperty(Integer.valueOf(805371909))) {
            spacing.topOffset = format.getMarginRight() * Units.pointScale;
        } else {
            spacing.topOffset = orgFormat.topOffset;
        }

        if (format.hasProperty(Integer.valueOf(805371907))) {
            spacing.leftWidth = format.getMarginTop() * Units.pointScale;
        } else {
            spacing.leftWidth = orgFormat.rightIndent;
        }

        if (format.hasProperty(Integer.valueOf(805371908))) {
            spacing.rightWidth = format.getMarginBottom() * Units.pointScale;
        } else {
            spacing.rightWidth = orgFormat.rightWidth;
        }

        if (format.hasProperty(Integer.valueOf(805371910))) {
            spacing.bottomOffset = format.getMarginLeft() * Units.pointScale;
        } else {
            spacing.bottomOffset = orgFormat.bottomWidth;
        }

        spacing.verticalAlignment = format.getVerticalAlignment();
        spacing.colSpan = format.getColumnSpan();
        spacing.rowSpan = format.getRowSpan();

        return spacing;
    }

    /**
     * Always builds a new TableCellStyle: table margins, border widths, total width, column start
     * positions and widths, and optional floating-position data, all converted with pointScale.
     */
    public static TableCellStyle buildTableLayout(Table table, IRectangleWithInsets lines) {
        TableCellStyle tl = new TableCellStyle();

        // Margins are scaled then truncated, so sub-unit fractions are dropped before they feed
        // the column arithmetic below.
        tl.bottomWidth = (int) (table.getColumnWidthInfo().getMarginBottom() * Units.pointScale);
        tl.topOffset = (int) (table.getColumnWidthInfo().getMarginTop() * Units.pointScale);
        tl.rightIndent = (int) (table.getColumnWidthInfo().getMarginLeft() * Units.pointScale);
        tl.rightWidth = (int) (table.getColumnWidthInfo().getMarginRight() * Units.pointScale);

        // Sides without a border object keep the default of a new TableCellStyle. bottom goes to
        // bottomBorder, top to borderStyle, left to leftBorder and right to borderWidth.
        Border2 border = table.getColumnWidthInfo().getBorderStyle();

        if (border != null) {
            if (border.getBottom() != null) {
                tl.bottomBorder = (int) (border.getBottom().getWidth() * Units.pointScale);
            }

            if (border.getTop() != null) {
                tl.borderStyle = (int) (border.getTop().getWidth() * Units.pointScale);
            }

            if (border.getLeft() != null) {
                tl.leftBorder = (int) (border.getLeft().getWidth() * Units.pointScale);
            }

            if (border.getRight() != null) {
                tl.borderWidth = (int) (border.getRight().getWidth() * Units.pointScale);
            }
        }

        float columnWidths[] = table.getColumnWidthInfo().getColumnWidths();
        // lineSpacing holds the number of columns and sizes the arrays built below; fontSize is
        // filled with the table's overall width.
        tl.lineSpacing = columnWidths.length;

        // Width unit 1 takes a percentage of the container's inner width: 500 available at width
        // 80 gives 400. Without a container the width keeps its default.
        if (table.getColumnWidthInfo().getWidthUnit() == 1) {
            if (lines != null) {
                tl.fontSize = Math.round(lines.getWidthAfterInset()
                        * table.getColumnWidthInfo().getWidth() / 100.0F);
            }

            // Inside a ColumnView2 the first row must exist and hold at least one cell. When the
            // first cell's margin is within 0.1 of the table's left margin, that margin is added
            // to the width and leftEdge is set; the last cell is matched against the right margin
            // the same way.
            if (lines instanceof ColumnView2) {
                TableRow row = (TableRow) table.getChild(0);

                TableCell cell = (TableCell) row.getChild(0);

                if (Math.abs(cell.getFormat().getMarginTop()
                        - table.getColumnWidthInfo().getMarginLeft()) < 0.1) {
                    tl.fontSize += (float) tl.rightIndent;
                    tl.leftEdge = true;
                }

                TableCell cell1 = (TableCell) row.getChild(row.childCount() - 1);

                if (Math.abs(cell1.getFormat().getMarginBottom()
                        - table.getColumnWidthInfo().getMarginRight()) < 0.1) {
                    tl.fontSize += (float) tl.rightWidth;
                    tl.rightEdge = true;
                }
            }
        } else {
            // Otherwise the stored width is used in points, truncated. A zero width falls back to
            // the sum of the column widths.
            tl.fontSize = (int) (table.getColumnWidthInfo().getWidth() * Units.pointScale);

            if (tl.fontSize == 0) {
                for (int idx = 0; idx < tl.lineSpacing; idx++) {
                    tl.fontSize += columnWidths[idx] * Units.pointScale;
                }
            }

            if (lines instanceof ColumnView2) {
                TableRow row = (TableRow) table.getChild(0);

                TableCell cell = (TableCell) row.getChild(0);

                if (Math.abs(cell.getFormat().getMarginTop()
                        - table.getColumnWidthInfo().getMarginLeft()) < 0.1) {
                    tl.fontSize += (float) tl.rightIndent;
                    tl.leftEdge = true;
                }

                TableCell cell1 = (TableCell) row.getChild(row.childCount() - 1);

                if (Math.abs(cell1.getFormat().getMarginBottom()
                        - table.getColumnWidthInfo().getMarginRight()) < 0.1) {
                    tl.fontSize += (float) tl.rightWidth;
                    tl.rightEdge = true;
                }
            }
        }

        // Half of each side border is added with integer division, so a border of 3 adds 1 and a
        // border of 1 adds nothing.
        tl.fontSize += (float) (tl.leftBorder / 2);
        tl.fontSize += (float) (tl.borderWidth / 2);
        tl.verticalAlign = (int) (table.getColumnWidthInfo().getIndent() * Units.pointScale);

        tl.alignment = table.getColumnWidthInfo().getAlignment();

        tl.leftIndent = (int) (table.getColumnWidthInfo().getCellSpacing() * Units.pointScale);

        // temp is the width left for column content after both side borders and one cell spacing
        // between each pair of columns.
        float temp = tl.fontSize - tl.leftBorder - tl.borderWidth - ((tl.lineSpacing - 1) * tl.leftIndent);

        // 相对宽度
        float total = 0F;
        for (int idx = 0; idx < tl.lineSpacing; idx++) {
            total += columnWidths[idx];
        }

        float actual = 0;
        tl.tabStops = new int[tl.lineSpacing];
        tl.tabAlign = new int[tl.lineSpacing];
        // tabAlign gets each column's start: its proportional share of the preceding widths plus
        // one spacing per column up to and including it. tabStops gets the previous column's
        // width. Example: widths 1 and 1, temp 200, spacing 10 gives starts 10 and 120 and a first
        // width of 120 - 10 - 10 = 100.
        for (int idx = 0; idx < tl.lineSpacing; idx++) { // 先设置开始位置,再设置上一列的宽度
            tl.tabAlign[idx] = (int) (actual * temp / total)
                    + (idx + 1) * tl.leftIndent;
            if (idx > 0) { // 设置上一个的宽度
                tl.tabStops[idx - 1] = tl.tabAlign[idx]
                        - tl.tabAlign[idx - 1] - tl.leftIndent;
            }
            actual += columnWidths[idx];
        }

        // last column, 最后设置，防止超界
        if (tl.lineSpacing > 0) {
        tl.tabStops[tl.lineSpacing - 1] =
                (int) tl.fontSize - tl.borderWidth
                        - tl.leftBorder - tl.leftIndent
                        - tl.tabAlign[tl.lineSpacing - 1];
        }

        // The assignment stores the wrap flag in hasRules and gates the block. When it is false
        // the positioning fields keep their defaults.
        if (tl.hasRules = table.getColumnWidthInfo().getWrapEnabled()) {
            tl.topRule = table.getColumnWidthInfo().getHorizontalRelativeTo();
            tl.topRuleEnabled = table.getColumnWidthInfo().isHorizontalDistanceAbsolute();

            tl.bottomRule = table.getColumnWidthInfo().getHorizontalAnchorType();

            // The absolute flags decide whether each distance is converted with pointScale or
            // copied as is; the vertical one is also truncated to int.
            if (tl.topRuleEnabled) {
                tl.bottomRuleWidth = table.getColumnWidthInfo().getHorizontalDistance() * Units.pointScale;
            } else {
                tl.bottomRuleWidth = table.getColumnWidthInfo().getHorizontalDistance();
            }

            tl.leftRule = table.getColumnWidthInfo().getVerticalRelativeTo();
            tl.leftRuleEnabled = table.getColumnWidthInfo().isVerticalDistanceAbsolute();

            tl.rightRule = table.getColumnWidthInfo().getVerticalAnchorType();

            if (tl.leftRuleEnabled) {
                tl.rightRuleWidth = (int) (table.getColumnWidthInfo().getVerticalDistance() * Units.pointScale);
            } else {
                tl.rightRuleWidth = (int) table.getColumnWidthInfo().getVerticalDistance();
            }

            tl.insideTop = (int) (table.getColumnWidthInfo().getWrapTop() * Units.pointScale);
            tl.insideLeft = (int) (table.getColumnWidthInfo().getWrapLeft() * Units.pointScale);

            tl.insideRight = (int) (table.getColumnWidthInfo().getWrapRight() * Units.pointScale);
            tl.insideBottom = (int) (table.getColumnWidthInfo().getWrapBottom() * Units.pointScale);
        }

        return tl;
    }

    // =============================================================
    // Paragraph / Page Split Routines
    // =============================================================

    static public float[] splitParagraphHeight(ParagraphView pview, float maxHeight, FlowSettings factors) {

        // Returns {height, lineCount} for the part of the paragraph that fits in maxHeight,
        // measured from the paragraph top including its top inset.
        if (DebugFlags.debugSplit)
            System.out.println("======测试切分段落.未切时:" + pview.getHeight() + ",要求:" + maxHeight);
        // 段落不可切分时返回整个段落的高度

        if (factors.keepTogether) {
            if (DebugFlags.debugSplit)
                System.out.println("======段落不可切分:返回高度" + pview.getHeight() + ",行数:" + pview.getChildCount());
            return new float[] { pview.getHeight(), pview.getChildCount() };
        }

        LineView lv;
        float tHeight = pview.getTopInset();
        int j;
        for (j = 0; j < pview.getChildCount(); j++) {
            lv = (LineView) pview.getChildAt(j);

            // A line may overrun the limit by 1 before it counts as not fitting. The first line is
            // always accepted, because tHeight still equals the top inset, so a paragraph is never
            // measured as holding zero lines.
            if ((tHeight + lv.getHeight()) > (maxHeight + 1F)
                    && tHeight != pview.getTopInset()) {
                // Without widow control the first overflowing line ends the scan, and j is the
                // number of lines that fit. With it the loop never breaks, so j reaches the line
                // count and the full paragraph height is returned.
                if (!factors.widowControl) {
                    break;
                }
                if (j <= 1 || j == pview.getChildCount() - 1) {
                    tHeight = lv.getBottom() - pview.getTop();
                }
            } else {
                tHeight += lv.getHeight();
            }
        }

        // When every line was scanned, the stored paragraph height replaces the running sum so the
        // bottom inset is included.
        if (j >= pview.getChildCount()) {
            tHeight = pview.getHeight();
        }

        if (DebugFlags.debugSplit)
            System.out.println("======段落可切分:返回高度" + tHeight + ",行数:" + j);
        return new float[] { tHeight, j };
    }

    // Splits the paragraph view after the given number of lines, moves the remaining
    // lines into a new paragraph view and returns the new one.
    static public ParagraphView splitParagraph(ParagraphView pview, int lines) {
        // The line count must be between 1 and the child count, since the split point is read from
        // line lines - 1.
        if (DebugFlags.debugSplit)
            System.out.println("======切分段落[" + pview.getStartPos() + "~"
                    + pview.getEndPos() + "],切分行数:" + lines);
        // Nothing is split when every line stays; callers receive the same view back rather than a
        // new one.
        if (lines == pview.getChildCount()) {
            return pview;
        }

        LineView lv;
        float tHeight = pview.getTopInset();
        int j;
        for (j = 0; j < lines; j++) {
            lv = (LineView) pview.getChildAt(j);
            tHeight = lv.getBottom() - pview.getTop();
        }

        // The old end position is kept because setStamp below shortens pview, and the new view's
        // length is computed from it.
        long olen = pview.getEndPos();
        lv = (LineView) pview.getChildAt(lines - 1);

        if (DebugFlags.debugSplit)
            System.out.println("======切分点偏移" + lv.getEndPos());

        // The stamp becomes pview's length in positions, ending where its last kept line ends.
        pview.setStamp(lv.getEndPos() - pview.getStartPos());

        pview.setHeight(tHeight);

        // 将剩余部分放入新段
        int ln = pview.getChildCount();

        ParagraphView nle = ViewFactory.createResizeHandle();
        nle.setX(pview.getLeft());
        nle.setParent(pview.getParent());
        nle.setModel(pview.getModel());
        // The new view takes the left, right and bottom insets and gets top inset 0, while pview
        // loses its bottom inset. The gap below the paragraph therefore appears once, after the
        // last piece.
        nle.setLeftInset(pview.getLeftInset());
        nle.setRightInset(pview.getRightInset());
        nle.setBottomInset(pview.getBottomInset());
        pview.setBottomInset(0);
        nle.setWidth(pview.getWidth());
        nle.setTopInset(0);

        tHeight = nle.getTopInset();

        pview.setNextSibling(nle);
        nle.setPrevSibling(pview);

        // Index lines is read on every pass because each removal shifts the remaining lines down.
        // Moved lines are restacked from y = 0 in the new view.
        for (j = 0; j < ln - lines; j++) {
            LineView moved = (LineView) pview.getChildAt(lines);
            pview.removeChild(moved);
            moved.setY(tHeight);
            nle.appendChild((Box) moved);
            tHeight += moved.getHeight();
        }

        // The new piece starts where the last kept line ends, stored relative to the model start,
        // and its stamp runs to the paragraph's old end.
        nle.setStartOffset(lv.getEndPos() - pview.getModel().getStartOffset());
        nle.setStamp(olen - nle.getStartPos());

        nle.setHeight(tHeight + nle.getBottomInset());

        if (DebugFlags.debugSplit)
            System.out.println("===============段落切分结果" + pview + "[" + pview.getStartPos() + "~" + pview.getEndPos() + "]/" + nle + "[" + nle.getStartPos() + "~" + nle.getEndPos() + "]");
        return nle;
    }

    // Finds the break position at or after pos

    static public int nextBreakPosition(char[] chars, int start, int limit, int pos) {
        if (chars == null) {
            return -1;
        }

        if (pos < start) {
            pos = start;
        }

        if (pos >= limit) {
            return limit;
        }

        char word = chars[pos];
        char next = chars[pos + 1];

        // Line breaks, spaces and opening punctuation break right at pos.
        if (TextMetrics.isLineBreak(word) || TextMetrics.isSpaceChar(word)) {
            return pos;
        } else if (TextMetrics.isOpeningPunctuation(word)) {
            return pos;
        } else if (TextMetrics.isClosingPunctuation(word)) {
            while (TextMetrics.isClosingPunctuation(next)) {
                if (++pos < limit) {
                    next = chars[pos + 1];
                } else {
                    break;
                }
            }

            return pos;
        } else if (TextMetrics.isAsciiLetter(word)) {
            while (TextMetrics.isClosingPunctuation(next)) {
                if (++pos < limit) {
                    next = chars[pos + 1];
                } else {
                    break;
                }
            }

            return pos;
        } else if (TextMetrics.isLatinRange(word)) {
            while (pos < limit) {
                if (!TextMetrics.isLineBreak(next) && !TextMetrics.isSpaceChar(next)
                        && !TextMetrics.isOpeningPunctuation(next) && !TextMetrics.isAsciiLetter(next)) {
                    pos++;

                    if (pos < limit) {
                        next = chars[pos + 1];
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }

            return pos;
        } else {
            return pos;
        }
    }

    /**
     * Returns a break position at or before pos within [start, limit], with -1 for a null array.
     * pos is clamped to limit and then read, so chars must hold that index; pos at or below start
     * returns start.
     */
    static public int previousBreakPosition(char[] chars, int start, int limit, int pos) {
        if (chars == null) {
            return -1;
        }

        if (pos >= limit) {
            pos = limit;
        }

        if (pos <= start) {
            return start;
        }

        char word = chars[pos];

        char next = chars[pos - 1];

        if (TextMetrics.isLineBreak(word)) {
            return pos;
        } else if (TextMetrics.isSpaceChar(word)) {
            return pos;
        } else if (TextMetrics.isClosingPunctuation(word)) {
            return ViewLayoutHelper.previousBreakPosition(chars, start, limit, pos - 1);
        } else if (TextMetrics.isAsciiLetter(word) || TextMetrics.isDigit(word)) {
            // Opening punctuation right before a letter, digit or other opening mark is pulled
            // back with it. For "(a" with start 0 and pos 1 the result is 0, keeping the bracket
            // with the word.
            while (TextMetrics.isOpeningPunctuation(next)) {
                if (--pos > start) {
                    next = chars[pos - 1];
                } else {
                    break;
                }
            }

            return pos;
        } else if (TextMetrics.isOpeningPunctuation(word)) {
            while (TextMetrics.isOpeningPunctuation(next)) {
                if (--pos > start) {
                    next = chars[pos - 1];
                } else {
                    break;
                }
            }

            return pos;
        } else if (TextMetrics.isLatinRange(word)) {
            // Moves back while the previous character is not a line break, space, closing
            // punctuation or ASCII letter, never going below start.
            while (pos > start) {
                if (!TextMetrics.isLineBreak(next) && !TextMetrics.isSpaceChar(next)
                        && !TextMetrics.isClosingPunctuation(next) && !TextMetrics.isAsciiLetter(next)) {
                    pos--;

                    if (pos > start) {
                        next = chars[pos - 1];
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }

            return pos;
        } else {
            return pos;
        }
    }

    /**
     * Returns {height, rowCount} of the rows that fit, the height measured from the table's top
     * (its top inset above the first row included, as splitTable measures). When no row overflows
     * it returns maxHeight and the full row count; when the first row already does, the height
     * down to that row's bottom (so that the caller hands the table on when it runs past the
     * column) and one row, so that a column the row starts keeps it and hands the rows after it on.
     */
    static public float[] measureTableRows(TableView2 tv, float maxHeight, TableCellStyle tlayout) {
        float tHeight = tv.getTopInset();
        int ed = 0;

        TableView rv;
        for (int j = 0; j < tv.getChildCount(); j++) {
            rv = (TableView) tv.getChildAt(j);

            // The test uses >= with no tolerance, so a row that ends exactly at maxHeight already
            // counts as not fitting, which is stricter than the paragraph measure.
            if ((tHeight + rv.getHeight()) >= maxHeight) {
                if (j == 0) {
                    return new float[] { tHeight + rv.getHeight(), 1 };
                }
                ed = j;
                break;
            }

            tHeight += rv.getHeight();
        }

        // ed is set only when a row after the first overflows; otherwise every row fits.
        if (ed > 0) {
            return new float[] { tHeight, ed };
        } else {
            return new float[] { maxHeight, tv.getChildCount() };
        }
    }

    /**
     * Splits the table after the given number of rows: cells in the kept rows that cross maxHeight
     * are cut, the rest of the rows move into a new table view, and that view is returned. It
     * returns null when no row moves.
     */
    static public TableView2 splitTable(TableView2 tv, float maxHeight, int lines) {
        if (lines == tv.getChildCount()) {
            return null;
        }
        List r = new ArrayList(1);

        ColumnView lv;
        TableView rv;
        for (int j = 0; j < lines; j++) {
            rv = (TableView) tv.getChildAt(j);

            // The last child of each row is left out of the scan. maxHeight is measured from the
            // table's y and converted to a height relative to the cell's own top before it is
            // passed to splitTableCell.
            for (int idx = 0; idx < rv.getChildCount() - 1; idx++) {
                lv = (ColumnView) rv.getChildAt(idx);

                if (Math.round(lv.getBottom() - tv.getY() - maxHeight) > 0) {
                    lv = ViewLayoutHelper.splitTableCell(lv, tv.getY() + maxHeight - lv.getTop());
                    r.add(lv);
                }
            }
        }

        TableView2 table = ViewFactory.createTableView();
        float height = 0;
        int pieces = 0;

        table.setWidth(tv.getWidth());
        table.setModel(tv.getModel());
        table.setX(tv.getX());

        // The row boundaries are rebased in place. j only grows and j - lines never exceeds j, so
        // each entry is read before it is overwritten.
        int[] hboundaries = tv.getRowBoundaries();
        int base = 0;

        for (int j = lines; j < tv.getChildCount(); j++) {
            // 先记下切分行的原始位置，后面会覆盖数组前部
            if (j == lines) {
                base = hboundaries[lines];
            }

            rv = (TableView) tv.getChildAt(j);

            if (rv != null) {
                // 使得每一行的y从0开始
                rv.setY(hboundaries[j] - base);

                // The continuation pieces of cut cells join the first moved row, placed at its y
                // and inserted before its last child.
                if (j == lines) {
                    for (int idx = r.size() - 1; idx >= 0; idx--) {
                        lv = (ColumnView) r.get(idx);
                        lv.setY(rv.getY());
                        rv.insertChild(rv.getChildCount() - 1, lv);
                    }
                }

                table.appendChild((Box) rv);

                height += rv.getHeight();

                // pieces sums the position lengths of the moved rows and becomes the new table's
                // stamp.
                pieces = (int) (pieces + (rv.getEndPos() - rv.getStartPos()));

                hboundaries[j - lines] = hboundaries[j] - base;
            }
        }

        table.setColumnOffsets(tv.getColumnBoundaries());
        table.setRowOffsets(hboundaries);

        tv.setPreviousTable(table);
        table.setPreviousTable(tv);

        // Removing from the end keeps the remaining indices valid. After the last pass tv's stamp
        // ends at the start of row lines, and its height has lost every moved row.
        for (int j = tv.getChildCount() - 1; j >= lines; j--) {
            rv = (TableView) tv.getChildAt(j);

            tv.setStamp(rv.getStartPos() - tv.getStartPos());
            tv.removeChild(rv);
            // removeChild clears the parent that appendChild gave the row in the new table above
            rv.setParent(table);

            rv.setNextTable(table);

            tv.setHeight(tv.getHeight() - rv.getHeight());
        }

        table.setRowIndex(lines);

        // The new table's offset begins where the shortened original ends.
        table.setOffset(tv.getOffset() + tv.getStamp());
        table.setStamp(pieces);
        table.setHeight(height);
        table.setTopInset(0.0f);
        table.setLeftInset(tv.getLeftInset());
        table.setRightInset(tv.getRightInset());
        table.setBottomInset(tv.getBottomInset());

        if (DebugFlags.debugSplit)
            System.out.println("===============切分结果原表变为：[" + tv + "~" + tv.getEndPos() + "]/" + tv.getParent() + " 被分割出来的表：[" + table + "~" + table.getEndPos() + "]" + table.getParent());
        return table;
    }

    // 表格单元的一个分页切分点切分
    static public ColumnView splitTableCell(ColumnView tv, float maxHeight) {
        // Creates a continuation cell; no content is moved. The original is cut to maxHeight,
        // measured from the cell top, and the new cell holds the rest: height 120 at maxHeight 80
        // leaves 40 in the new cell. Both stamp and mark start at 0.
        ColumnView nle = ViewFactory.createCellView();

        int len = 0;

        nle.setWidth(tv.getWidth());
        nle.setModel(tv.getModel());
        nle.setX(tv.getX());

        tv.setPreviousColumn(nle);

        nle.setNextColumn(tv);
        nle.setMark(0L);

        nle.setStamp(len);

        nle.setHeight(tv.getHeight() - maxHeight);
        tv.setHeight(maxHeight);

        nle.setTopInset(0);

        nle.setLeftInset(tv.getLeftInset());
        nle.setRightInset(tv.getRightInset());
        nle.setBottomInset(tv.getBottomInset());

        return nle;
    }

    /**
     * Builds a text style from the paragraph's own character and font properties, with no style
     * resolution and without the static scale. The record is reset first, so bold and shadowed
     * only ever change to true.
     */
    static public TextStyle fillCellStyle(Paragraph2 P, TextStyle props) {
        if (props == null) {
            props = new TextStyle();
        }

        props.reset();

        props.scale = P.getCharProperties().getScale();
        props.textEffect = P.getCharProperties().getTextEffect();
        props.strikeStyle = P.getCharProperties().getStrikeStyle();
        props.visible = !P.getCharProperties().isHidden();

        props.positionOffset = (int) (P.getCharProperties().getPositionOffset() * Units.pointScale);
        props.charGap = (int) (P.getCharProperties().getCharGap() * Units.pointScale);

        // The border width is taken only when the paragraph names a font; otherwise it keeps its
        // reset value.
        if (P.getCharProperties().getFont() != null) {
            props.borderWidth = (int) (P.getCharProperties().getBorderWidth() * Units.pointScale);
        }

        props.color = P.getFontProperties().getFontColor().toAwtColor();
        props.fontFace = P.getFontProperties().getFillMode();
        props.fontSize = P.getFontProperties().getFontSize() * Units.pointScale;
        int f = 0;
        if (P.getCharProperties().isBold()) {
            f |= 1;
            props.bold = true;
        }
        if (P.getCharProperties().isShadow()) {
            f |= 2;
            props.shadowed = true;
        }
        props.shadow = TextMetrics.getAscentFor(props.fontFace, f, props.fontSize);
        props.outline = TextMetrics.getDescentFor(props.fontFace, f, props.fontSize);
        props.emboss = TextMetrics.getLeadingFor(props.fontFace, f, props.fontSize);

        props.fontFaceAlt = P.getFontProperties().getFont();
        props.altShadow = TextMetrics.getAscentFor(props.fontFaceAlt, f, props.fontSize);
        props.altOutline = TextMetrics.getDescentFor(props.fontFaceAlt, f, props.fontSize);
        props.altEmboss = TextMetrics.getLeadingFor(props.fontFaceAlt, f, props.fontSize);

        props.highlight = props.lineHeight = props.shadow + props.outline;

        if (P.getCharProperties().getFont() != null) {
            props.fontMode = 2;
        } else {
            props.fontMode = 0;
        }

        props.superTextMargin = (int) (props.lineHeight * 0.2);

        props.autoFit = P.getCharProperties().isAutoFit();

        return props;
    }

    /**
     * 由表格行的边框信息填充线条样式
     */
    static public LineStyle fillSpacing(TableRow row, LineStyle props) {
        if (props == null) {
            props = new LineStyle();
        }

        props.reset();

        // Row height in points times pointScale, and the fixed-height, header-repeat and
        // auto-height flags are copied into width, active, shaded and dashed as named.
        props.width = row.getRowProperties().getHeight() * Units.pointScale;
        props.active = row.getRowProperties().isFixedHeight();
        props.shaded = row.getRowProperties().isHeaderRepeat();
        props.dashed = row.getRowProperties().isAutoHeight();

        return props;
    }

    static public ViewProperties initLineMetrics(Section section, ViewProperties lm) {
        // Returns lm as given, or a new ViewProperties when null; no field is written here.
        if (lm == null) {
            lm = new ViewProperties();
        }

        section.getSectionProps().getDocGridType();

        return lm;
    }

    /**
     * Takes effect on the next fillTableCellStyle call; styles filled earlier keep their sizes.
     */
    public static void setScale(float scale) {
        ViewLayoutHelper.scale = scale;
    }

    public static float getScale() {
        return scale;
    }

    /**
     * 模拟重新拆分分栏
     * 
     * @param list
     * @param areaHeight sectionArea可放置的正文的高度
     */
    public static List splitColumns(List list, float areaHeight, float headerHeight,
            float footerHeight) 
    {
        ArrayList r = new ArrayList();

        if (list == null)
            return r;

        // height accumulates across columns and pages until a block does not fit. b carries the
        // remainder of a split block into the next column reached.
        float height = 0;
        Block b = null;

        for (int idx = 0; idx < list.size(); idx++) {
            WpPageView page = (WpPageView) list.get(idx);

            for (int j = 0; j < page.getChildCount(); j++) {
                Box rv = page.getChildAt(j);

                if (rv instanceof ColumnView2) {
                    ColumnView2 column = (ColumnView2) rv;

                    // The carried remainder is inserted as the first child of the next column, so
                    // the scan below meets it first.
                    if (b != null) {
                        column.insertChild(0, b);
                        b = null;
                    }

                    for (int k = 0; k < column.getChildCount(); k++) {
                        Block block = (Block) column.getChildAt(k);

                        // 开始切分
                        if ((height + block.getHeight()) < areaHeight) {
                            height += block.getHeight();
                        } else {
                            b = splitColumnBlock(block, areaHeight - height);

                            height = 0;
                            break;
                        }
                    }
                }
            }
        }

        return r;
    }

    /**
     * Only ParagraphView blocks are split, measured with their own paragraph format; every other
     * block yields null. When all lines fit, splitParagraph hands back the same view.
     */
    private static Block splitColumnBlock(Block N, float areaHeight) {
        if (N instanceof ParagraphView) {
            ParagraphView lpv = (ParagraphView) N;
            FlowSettings factors = ViewLayoutHelper.fillParagraphFormat((Paragraph2) lpv.getModel(), null);

            float layout[] = splitParagraphHeight(lpv, areaHeight, factors);

            return splitParagraph(lpv, (int) layout[1]);
        } else if (N instanceof TableView2) {

        }

        return null;
    }

    /**
     * Codes 3, 5, 6 and 9 map to Units.ratio(code, 2), code 10 to ten times ratio(5, 2), and any
     * other code to 1.
     */
    public static float getRatioForCode(byte dettaType) {
        float b = 1F;

        if (3 == dettaType) {
            b = Units.ratio(3, 2);
        } else if (6 == dettaType) {
            b = Units.ratio(6, 2);
        } else if (5 == dettaType) {
            b = Units.ratio(5, 2);
        } else if (10 == dettaType) {
            b = Units.ratio(5, 2) * 10F;
        } else if (9 == dettaType) {
            b = Units.ratio(9, 2);
        }

        return b;
    }

    /**
     * Lays out the block's children one below the other according to the vertical alignment.
     * 
     * @param block
     * @param v vertical alignment: 2 centers, 4 aligns to the bottom
     */
    public static void alignColumn(Block block, byte v) {
        if (block == null)
            return;

        // Children keep their order and heights. Only their y positions change, packed without
        // gaps from a start chosen by v.
        float minTop = 0;
        float targetHeight = 0;

        for (int i = 0; i < block.getChildCount(); i++) {
            targetHeight += block.getChildAt(i).getHeight();
        }

        minTop = block.getTopAfterInset();

        // Example: inner height 500 with children totalling 300 starts at the inner top + 100 when
        // centred, or + 200 at the bottom. Content taller than the inner height gives a negative
        // offset, so it starts above the inner top.
        if (v == 2) {
            minTop += (block.getHeightAfterInset() - targetHeight) / 2;
        } else if (v == 4) {
            // Mode 4 puts the content against the inner bottom. Any other value stacks the
            // children from the inner top.
            minTop += block.getHeightAfterInset() - targetHeight;
        }

        for (int i = 0; i < block.getChildCount(); i++) {
            Box c = block.getChildAt(i);
            c.setY(minTop);
            minTop += c.getHeight();
        }

    }
}
