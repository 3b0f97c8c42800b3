/*
 * Maps a chart value-axis element onto a CharacterDefaults object and writes it back. Parsing
 * works in two stages. First, startElement reads the axis attributes and the value child's
 * attributes, hands border and font children to their own handlers, and turns on text recording
 * for children whose content is their value. Then endElement parses that recorded text into
 * axisProps, while BorderHandler results arrive through finishElement. writeIndent rebuilds the
 * element tree from the same axisProps, choosing each optional part by key presence or by a flag
 * cleared during parsing.
 */
package ralleza.office.io.chart.element;

import ralleza.office.dom.cell.FormatNames;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.chart.CharacterDefaults;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.table.UofConstants;
import ralleza.office.io.uof.BorderHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class ValueAxisParser extends XmlNodeHandler implements UofConstants
{
  /**
   * The methods below spell out these tag, locID and attrList strings as literals instead of using
   * the constants, so changing a constant alters neither what is parsed nor what is written.
   */
  public static final String valueAxisTag = "表:数值轴";
  public static final String valueAxisLocId = "s0082";
  public static final String valueAxisAttrList = "主刻度类型 次刻度类型 刻度线标志";
  public static final String majorTickTypeAttr = "表:主刻度类型";
  public static final String minorTickTypeAttr = "表:次刻度类型";
  public static final String tickMarkFlagAttr = "表:刻度线标志";

  public static final String valueTag = "表:数值";
  public static final String valueLocId = "s0063";
  public static final String valueAttrList = "链接到源 分类名称 格式码";
  public static final String linkToSourceAttr = "表:链接到源";
  public static final String categoryNameAttr = "表:分类名称";
  public static final String formatCodeAttr = "表:格式码";

  public static final String scaleTag = "表:刻度";
  public static final String scaleLocId = "s0064";

  public static final String minValueTag = "表:最小值";
  public static final String minValueLocId = "s0065";

  public static final String maxValueTag = "表:最大值";
  public static final String maxValueLocId = "s0066";

  public static final String majorUnitTag = "表:主单位";
  public static final String majorUnitLocId = "s0067";

  public static final String minorUnitTag = "表:次单位";
  public static final String minorUnitLocId = "s0068";

  public static final String crossPointTag = "表:分类交叉点";
  public static final String crossPointLocId = "s0069";

  public static final String unitTag = "表:单位";
  public static final String unitLocId = "s0070";
  public static final String dispUnitTag = "表:显示单位";
  public static final String dispUnitLocId = "s0071";
  public static final String valueAttrName = "值";

  public static final String logBaseTag = "表:对数";
  public static final String logBaseLocId = "s0072";
  public static final String valueElemAttrName = "值";
  public static final String valueElemTag = "表:值";

  public static final String reverseOrderTag = "表:数值次序反转";
  public static final String reverseOrderLocId = "s0073";
  public static final String valueCrossTag = "表:数值交叉点";
  public static final String valueCrossLocId = "s0074";

  public static final String labelCountTag = "表:分类标签数";
  public static final String labelCountLocId = "s0075";

  public static final String tickCountTag = "表:分类刻度数";
  public static final String tickCountLocId = "s0076";

  public static final String catReverseTag = "表:分类次序反转";
  public static final String catReverseLocId = "s0077";

  public static final String alignTag = "表:对齐";
  public static final String alignLocId = "s0020";
  public static final String textDirTag = "表:文字方向";
  public static final String textDirLocId = "s0118";
  public static final String rotationTag = "表:旋转角度";
  public static final String rotationLocId = "s0119";
  public static final String offsetTag = "表:偏移量";
  public static final String offsetLocId = "s0081";
  /**
   * Shared with every TextFontElement this class creates, which reads from and writes into this
   * same object, so font and axis settings end up in one place.
   */
  private CharacterDefaults axisProps;
  /**
   * Only passed on to TextFontElement; with the one-argument constructor it stays null.
   */
  private Workbook sheet;

  public ValueAxisParser(CharacterDefaults props)
  {
    this.axisProps = props;
  }

  public ValueAxisParser(CharacterDefaults props, Workbook sheet) {
    this.axisProps = props;
    this.sheet = sheet;
  }

  @Override
  public void startElement(String uri, String localName, String tag, Attributes attrs) {
    // Recording is switched off at every start tag and switched back on only for the text-valued
    // children below, so only those children have their text collected.
    setRecording(false);
    if (getElementName().equalsIgnoreCase(tag)) {
      if (isIndent())
      {
        System.out.println(getClass().getSimpleName() + "开始节点" + tag);
      }
      String value = null;
      // Each axis attribute is stored only when present: major tick type goes to fillMode, minor
      // tick type to borderStyle and the tick-mark flag to alignment, each through its own
      // FormatNames parser.
      if ((value = attrs.getValue("表:主刻度类型")) != null) {
        this.axisProps.setFillMode(FormatNames.parseTickMark(value));
      }

      if ((value = attrs.getValue("表:次刻度类型")) != null) {
        this.axisProps.setBorderStyle(FormatNames.parseMinorTickMark(value));
      }

      if ((value = attrs.getValue("表:刻度线标志")) != null)
        this.axisProps.setAlignment(FormatNames.parseTickLabelPosition(value));
    }
    else if (tag.equalsIgnoreCase("表:边框")) {
      // The border handler is pushed and then replayed this start event; its finished border is
      // read back in finishElement.
      BorderHandler border = new BorderHandler();
      border.setParent(this);
      border.setElementName(tag);
      getContext().pushHandler(border);
      border.startElement(uri, localName, tag, attrs);
    }
    else if (tag.equalsIgnoreCase("表:数值")) {
      String key = null;
      // The three value-child attributes land in underline (true only for "true" in any case),
      // verticalAlign via parseFormatCategory, and text as the raw format code.
      if ((key = attrs.getValue("表:链接到源")) != null) {
        this.axisProps.setUnderline(Boolean.valueOf(key).booleanValue());
      }
      if ((key = attrs.getValue("表:分类名称")) != null) {
        this.axisProps.setVerticalAlign(FormatNames.parseFormatCategory(key));
      }

      if ((key = attrs.getValue("表:格式码")) != null)
        this.axisProps.setText(key);
    }
    else if (tag.equalsIgnoreCase("表:字体")) {
      // TextFontElement gets axisProps itself, so whatever font data it parses goes straight into
      // this axis object and finishElement has nothing to copy back for it.
      TextFontElement e = new TextFontElement(this.axisProps, this.sheet);
      e.setParent(this);
      e.setElementName(tag);
      getContext().pushHandler(e);
      e.startElement(uri, localName, tag, attrs);
    }
    else if (!tag.equalsIgnoreCase("表:刻度"))
    {
      // text-valued children: their content is collected and parsed in endElement
      if (tag.equalsIgnoreCase("表:最小值")) {
        // The scale wrapper never enters this branch, and the align wrapper fails the test before
        // the text-direction check, so neither wrapper records text; tags matched nowhere also
        // leave recording off.
        super.setRecording(true);
      }
      else if (tag.equalsIgnoreCase("表:最大值")) {
        super.setRecording(true);
      }
      else if (tag.equalsIgnoreCase("表:主单位")) {
        super.setRecording(true);
      }
      else if (tag.equalsIgnoreCase("表:次单位")) {
        super.setRecording(true);
      }
      else if (tag.equalsIgnoreCase("表:分类交叉点")) {
        super.setRecording(true);
      }
      else if (tag.equalsIgnoreCase("表:单位")) {
        super.setRecording(true);
      }
      else if (tag.equalsIgnoreCase("表:显示单位")) {
        super.setRecording(true);
      }
      else if (tag.equalsIgnoreCase("表:对数")) {
        super.setRecording(true);
      }
      else if (tag.equalsIgnoreCase("表:数值次序反转")) {
        super.setRecording(true);
      }
      else if (tag.equalsIgnoreCase("表:数值交叉点")) {
        super.setRecording(true);
      }
      else if (tag.equalsIgnoreCase("表:分类标签数")) {
        super.setRecording(true);
      }
      else if (tag.equalsIgnoreCase("表:分类刻度数")) {
        super.setRecording(true);
      }
      else if (tag.equalsIgnoreCase("表:分类次序反转")) {
        super.setRecording(true);
      }
      else if (!tag.equalsIgnoreCase("表:对齐"))
        if (tag.equalsIgnoreCase("表:文字方向")) {
          super.setRecording(true);
        }
        else if (tag.equalsIgnoreCase("表:旋转角度")) {
          super.setRecording(true);
        }
        else if (tag.equalsIgnoreCase("表:偏移量"))
          super.setRecording(true);
    }
  }

  @Override
  public void endElement(String uri, String localName, String tag)
  {
    // Each value is parsed from the recorded text. Non-numeric text makes Float.parseFloat or
    // Integer.valueOf throw NumberFormatException, while boolean children become false for
    // anything but "true".
    if (tag.equalsIgnoreCase("表:最小值")) {
      this.axisProps.setScaleX(Float.parseFloat(getText()));
      // Clearing this flag marks the minimum as explicit, because writeIndent writes the minimum
      // only while isAdjustRightIndent is false. The same pairing holds for max with snapToGrid,
      // major unit with hangingPunctuation, minor unit with autoSpaceDe and cross point with
      // autoSpaceDn.
      this.axisProps.setAdjustRightIndent(false);
    }
    else if (tag.equalsIgnoreCase("表:最大值")) {
      this.axisProps.setSpacing(Float.parseFloat(getText()));
      this.axisProps.setSnapToGrid(false);
    }
    else if (tag.equalsIgnoreCase("表:主单位")) {
      this.axisProps.setScaleY(Float.parseFloat(getText()));
      this.axisProps.setHangingPunctuation(false);
    }
    else if (tag.equalsIgnoreCase("表:次单位")) {
      this.axisProps.setOffsetX(Float.parseFloat(getText()));
      this.axisProps.setAutoSpaceDe(false);
    }
    else if (tag.equalsIgnoreCase("表:分类交叉点")) {
      this.axisProps.setOffsetY(Float.parseFloat(getText()));
      this.axisProps.setAutoSpaceDn(false);
    }
    else if (tag.equalsIgnoreCase("表:单位")) {
      // Unit, display unit, log and reverse order become lineCap, visible, enabled and locked, the
      // four values the scale writer later gates by key.
      this.axisProps.setLineCap(FormatNames.parseDisplayUnit(getText()));
    }
    else if (tag.equalsIgnoreCase("表:显示单位")) {
      this.axisProps.setVisible(Boolean.valueOf(getText()).booleanValue());
    }
    else if (tag.equalsIgnoreCase("表:对数")) {
      this.axisProps.setEnabled(Boolean.valueOf(getText()).booleanValue());
    }
    else if (tag.equalsIgnoreCase("表:数值次序反转")) {
      this.axisProps.setLocked(Boolean.valueOf(getText()).booleanValue());
    }
    else if (tag.equalsIgnoreCase("表:数值交叉点")) {
      // The remaining integer children go to rows, columns, index, weight and size through
      // Integer.valueOf, so text such as "1.5" throws instead of being truncated.
      this.axisProps.setRows(Integer.valueOf(getText()).intValue());
    }
    else if (tag.equalsIgnoreCase("表:分类标签数")) {
      this.axisProps.setColumns(Integer.valueOf(getText()).intValue());
    }
    else if (tag.equalsIgnoreCase("表:分类刻度数")) {
      this.axisProps.setIndex(Integer.valueOf(getText()).intValue());
    }
    else if (tag.equalsIgnoreCase("表:分类次序反转")) {
      this.axisProps.setHidden(Boolean.valueOf(getText()).booleanValue());
    }
    else if (tag.equalsIgnoreCase("表:文字方向")) {
      // Text direction is converted by FormatNames.parseAxisOrientation into priority, which the
      // align writer turns back with axisOrientationName.
      this.axisProps.setPriority(FormatNames.parseAxisOrientation(getText()));
    }
    else if (tag.equalsIgnoreCase("表:旋转角度")) {
      this.axisProps.setWeight(Integer.valueOf(getText()).intValue());
    }
    else if (tag.equalsIgnoreCase("表:偏移量")) {
      this.axisProps.setSize(Integer.valueOf(getText()).intValue());
    }
    // super.endElement is called for every tag, after any value above has been read from getText.
    super.endElement(uri, localName, tag);
  }

  @Override
  public void finishElement(XmlNodeHandler handler)
  {
    // Only a BorderHandler result is kept, stored as axisProps' background; every finishing child,
    // including the font element, then goes on to super.finishElement.
    if ((handler instanceof BorderHandler)) {
      BorderHandler border = (BorderHandler)handler;
      this.axisProps.setBackground(border.getBorder());
    }
    super.finishElement(handler);
  }

  @Override
  public void writeIndent(Writer writer, int indent) {
    // The five flags are read before anything is written; a false flag makes the scale block below
    // write the matching element, so a value read by endElement is written again.
    boolean snap = this.axisProps.isSnapToGrid();
    boolean adjust = this.axisProps.isAdjustRightIndent();
    boolean hang = this.axisProps.isHangingPunctuation();
    boolean auto1 = this.axisProps.isAutoSpaceDe();
    // auto1 (isAutoSpaceDe) leaves out the minor unit and auto (isAutoSpaceDn) the category cross
    // point.
    boolean auto = this.axisProps.isAutoSpaceDn();
    // The axis start tag comes first, and its three attributes are converted back to text with the
    // FormatNames name methods that mirror the parsers used in startElement.
    writeText(writer, indent, "表:数值轴");
    writeStringAttr(writer, "uof:locID", "s0082");
    writeStringAttr(writer, "uof:attrList", "主刻度类型 次刻度类型 刻度线标志");

    if (this.axisProps != null) {
      writeStringAttr(writer, "表:主刻度类型", FormatNames.tickMarkName(this.axisProps.getFillMode()));
      writeStringAttr(writer, "表:次刻度类型", FormatNames.tickMarkName(this.axisProps.getBorderStyle()));
      writeStringAttr(writer, "表:刻度线标志", FormatNames.tickLabelPositionName(this.axisProps.getAlignment()));

      // The font block appears when axisProps holds a key in 806354950..806354955, as
      // hasKeyInRange defines that range; the inner TextFontElement writes from the same axisProps
      // two levels deeper.
      if (this.axisProps.hasKeyInRange(806354950, 806354955))
      {
        writeText(writer, indent + 1, "表:字体");
        writeStringAttr(writer, "uof:locID", "s0059");
        writeStringAttr(writer, "uof:attrList", "式样引用");

        closeStartTag(writer, indent + 1);
        TextFontElement e = new TextFontElement(this.axisProps, this.sheet);
        e.writeIndent(writer, indent + 2);
        writeEmpty(writer, indent);
      }

      if (this.axisProps.getBackground() != null) {
        // The line-style element is written only when isValid returns false for key 806355002 and
        // the current background, and BorderHandler fills in the border's attributes.
        boolean valid = this.axisProps.isValid(Integer.valueOf(806355002), this.axisProps.getBackground());

        if (!valid) {
          writeText(writer, indent + 1, "表:线型");
          writeStringAttr(writer, "uof:locID", "s0062");
          writeStringAttr(writer, "uof:attrList", "类型 宽度 边距 颜色 阴影");
          new BorderHandler(this.axisProps.getBackground()).writeAttributes(writer, indent);

          closeEmptyTag(writer, indent);
        }
      }
      // The value element appears when any of keys 806355003..806355005 is set, and each of its
      // three attributes only when its own key is set; for example, with only 806355005 set, just
      // the format code is written.
      if (this.axisProps.hasKeyInRange(806355003, 806355005))
      {
        writeText(writer, indent + 1, "表:数值");
        writeStringAttr(writer, "uof:locID", "s0063");
        writeStringAttr(writer, "uof:attrList", "链接到源 分类名称 格式码");

        if (this.axisProps.containsKey(Integer.valueOf(806355003))) {
          writeStringAttr(writer, "表:链接到源", String.valueOf(this.axisProps.isUnderline()));
        }

        if (this.axisProps.containsKey(Integer.valueOf(806355004))) {
          writeStringAttr(writer, "表:分类名称", FormatNames.formatCategoryName(this.axisProps.getVerticalAlign()));
        }

        if (this.axisProps.containsKey(Integer.valueOf(806355005))) {
          writeStringAttr(writer, "表:格式码", this.axisProps.getText());
        }
        writeEmpty(writer, indent);
      }
      // The scale element is always written here, even when none of its children qualify. The
      // flag-gated children are written in the order min, max, cross point, major unit, minor
      // unit, followed by the key-gated ones.
      writeText(writer, indent + 1, "表:刻度");
      writeStringAttr(writer, "uof:locID", "s0064");
      if (!adjust) {
        writeText(writer, indent + 2, "表:最小值");
        writeStringAttr(writer, "uof:locID", "s0065");
        writeAttr(writer, String.valueOf(this.axisProps.getScaleX()));
        writeEmpty(writer, indent + 2);
      }

      if (!snap) {
        writeText(writer, indent + 2, "表:最大值");
        writeStringAttr(writer, "uof:locID", "s0066");
        writeAttr(writer, String.valueOf(this.axisProps.getSpacing()));
        writeEmpty(writer, indent + 2);
      }

      if (!auto) {
        writeText(writer, indent + 2, "表:分类交叉点");
        writeStringAttr(writer, "uof:locID", "s0069");
        writeAttr(writer, String.valueOf(this.axisProps.getOffsetY()));
        writeEmpty(writer, indent + 2);
      }

      if (!hang) {
        writeText(writer, indent + 2, "表:主单位");
        writeStringAttr(writer, "uof:locID", "s0067");
        writeAttr(writer, String.valueOf(this.axisProps.getScaleY()));
        writeEmpty(writer, indent + 2);
      }

      if (!auto1) {
        writeText(writer, indent + 2, "表:次单位");
        writeStringAttr(writer, "uof:locID", "s0068");
        writeAttr(writer, String.valueOf(this.axisProps.getOffsetX()));
        writeEmpty(writer, indent + 2);
      }

      // Unit, display unit, log and reverse order each need their own key, 806355011 through
      // 806355014. Display unit and log carry their value in a 表:值 attribute; the other two pass
      // it through writeAttr.
      if (this.axisProps.containsKey(Integer.valueOf(806355011))) {
        writeText(writer, indent + 2, "表:单位");
        writeStringAttr(writer, "uof:locID", "s0070");
        writeAttr(writer, FormatNames.displayUnitName(this.axisProps.getLineCap()));
        writeEmpty(writer, indent + 2);
      }

      if (this.axisProps.containsKey(Integer.valueOf(806355012))) {
        writeText(writer, indent + 2, "表:显示单位");
        writeStringAttr(writer, "uof:locID", "s0071");
        writeStringAttr(writer, "uof:attrList", "值");
        writeStringAttr(writer, "表:值", String.valueOf(this.axisProps.isVisible()));
        writeEmpty(writer, indent + 2);
      }

      if (this.axisProps.containsKey(Integer.valueOf(806355013))) {
        writeText(writer, indent + 2, "表:对数");
        writeStringAttr(writer, "uof:locID", "s0072");
        writeStringAttr(writer, "uof:attrList", "值");
        writeStringAttr(writer, "表:值", String.valueOf(this.axisProps.isEnabled()));
        writeEmpty(writer, indent + 2);
      }

      if (this.axisProps.containsKey(Integer.valueOf(806355014))) {
        writeText(writer, indent + 2, "表:数值次序反转");
        writeStringAttr(writer, "uof:locID", "s0073");
        writeAttr(writer, String.valueOf(this.axisProps.isLocked()));
        writeEmpty(writer, indent + 2);
      }

      writeEmpty(writer, indent + 1);

      // The align element needs any of keys 806355019..806355021, and text direction, rotation and
      // offset are each written only when their own key is present.
      if (this.axisProps.hasKeyInRange(806355019, 806355021))
      {
        writeText(writer, indent + 1, "表:对齐");
        writeStringAttr(writer, "uof:locID", "s0020");

        if (this.axisProps.containsKey(Integer.valueOf(806355019))) {
          writeText(writer, indent + 2, "表:文字方向");
          writeStringAttr(writer, "uof:locID", "s0118");
          writeAttr(writer, FormatNames.axisOrientationName(this.axisProps.getPriority()));
          writeEmpty(writer, indent + 2);
        }

        if (this.axisProps.containsKey(Integer.valueOf(806355020))) {
          writeText(writer, indent + 2, "表:旋转角度");
          writeStringAttr(writer, "uof:locID", "s0119");
          writeAttr(writer, String.valueOf(this.axisProps.getWeight()));
          writeEmpty(writer, indent + 2);
        }

        if (this.axisProps.containsKey(Integer.valueOf(806355021))) {
          writeText(writer, indent + 2, "表:偏移量");
          writeStringAttr(writer, "uof:locID", "s0081");
          writeAttr(writer, String.valueOf(this.axisProps.getSize()));
          writeEmpty(writer, indent + 2);
        }
        writeEmpty(writer, indent + 1);
      }

      writeEmpty(writer, indent);
    }
  }
}
