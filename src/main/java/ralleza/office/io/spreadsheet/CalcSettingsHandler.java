/*
 * Reads and writes the workbook's calculation and display settings, all held in the
 * DocumentSettings object the constructor takes from the workbook's view. While parsing,
 * startElement switches text recording on for six boolean child elements, and endElement turns
 * each one's recorded text into option1 through option6 with Boolean.valueOf. The B615 element
 * instead carries two numbers as attributes, stored together in one Dimension2. writeIndent emits
 * the same children inside a B66C wrapper, each guarded by a key check on the settings except the
 * B634 element, which is always written.
 */
package ralleza.office.io.spreadsheet;

import ralleza.office.dom.cell.Dimension2;
import ralleza.office.dom.cell.DocumentSettings;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.table.UofConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

/** 工作表计算设置。
 */
public class CalcSettingsHandler extends AbstractPart implements UofConstants {
  /** 单位 */
  private String[] unitNames = {"cm","mm","inch","pt"};
  /** 单位代码 */
  private byte[] unitCodes = {4, 3, 5, 2};
  /** 工作簿上下文 */
  private Workbook context16;
  /** 计算设置 */
  private DocumentSettings calcSettings;
  /** 一个工作表唯一计算设置处理进程。
   * @param context16 工作簿上下文
   */
  public CalcSettingsHandler(Workbook context16) {
    this.context16 = context16;
    // Parsing and writing both work on this one settings object, so the values the parse methods
    // set are the ones writeIndent reads later; the reference is fetched once, so a view the
    // workbook swaps in afterwards is not seen here.
    this.calcSettings = this.context16.getView();
  }
  /** 开始解析
   * @see ralleza.office.io.XmlNodeHandler#startElement(String, String, String, Attributes)
   */
  @Override
  public void startElement(String uri, String localName, String name, Attributes atts) {
    // Recording is reset at every start tag, so only the elements matched below capture text; the
    // root element and B615 leave it off.
    this.setRecording(false);
    // The handler's own element only logs, and only when indentation debugging is on; its
    // attributes are not read.
    if (this.getElementName().equalsIgnoreCase(name)) {
      if(this.isIndent())
        System.out.println(this.getClass().getSimpleName()+ "开始一个节点" + name);
    } else if ("\u8868:\u7cbe\u786e\u5ea6\u662f\u5426\u4ee5\u663e\u793a\u503c\u4e3a\u51c6_B613".equalsIgnoreCase(name)) {
      super.setRecording(true);
    } else if ("\u8868:\u65e5\u671f\u7cfb\u7edf_B614".equalsIgnoreCase(name)) {
      super.setRecording(true);
    } else if ("\u8868:\u8ba1\u7b97\u8bbe\u7f6e_B615".equalsIgnoreCase(name)) {
      // The iteration count and the deviation are attributes of this element, as writeIndent writes
      // them; the count goes in width and the deviation in height of one Dimension2.
      Dimension2 iteration = new Dimension2();
      // Each attribute is optional, and a missing one leaves that side of the Dimension2 as the
      // constructor set it; a non-numeric value makes Integer.valueOf or Double.valueOf throw
      // NumberFormatException, and a fractional count such as 1.5 fails Integer.valueOf the same
      // way.
      if (atts.getValue("\u8fed\u4ee3\u6b21\u6570_B616") != null)
        iteration.setWidth(Integer.valueOf(atts.getValue("\u8fed\u4ee3\u6b21\u6570_B616")));
      if (atts.getValue("\u504f\u5dee\u503c_B617") != null)
        iteration.setHeight(Double.valueOf(atts.getValue("\u504f\u5dee\u503c_B617")));
      // The size is replaced even when neither attribute is present, so an empty B615 element
      // still overwrites any earlier value.
      this.calcSettings.setSize(iteration);
    } else if ("\u8868:\u662f\u5426RC\u5f15\u7528_B634".equalsIgnoreCase(name)) {
      super.setRecording(true);
    } else if ("\u8868:\u662f\u5426\u663e\u793a\u5de5\u4f5c\u8868\u6807\u7b7e_B63".equalsIgnoreCase(name)) {
      super.setRecording(true);
    } else if ("\u8868:\u662f\u5426\u663e\u793a\u6c34\u5e73\u6eda\u52a8\u6761_B636".equalsIgnoreCase(name)) {
      super.setRecording(true);
    } else if ("\u8868:\u662f\u5426\u663e\u793a\u5782\u76f4\u6eda\u52a8\u6761_B637".equalsIgnoreCase(name)) {
      super.setRecording(true);
    }
  }
  /** 结束标记名,获取文档上下文属性
   * @see ralleza.office.io.XmlNodeHandler#endElement(String, String, String)
   */
  @Override
  public void endElement(String uri, String localName, String name) {
    if("\u8868:\u7cbe\u786e\u5ea6\u662f\u5426\u4ee5\u663e\u793a\u503c\u4e3a\u51c6_B613".equalsIgnoreCase(name)) {
      // Boolean.valueOf gives true only for the text true in any letter case; text such as 1, yes,
      // an empty string or null all give false.
      calcSettings.setOption1(Boolean.valueOf(this.getText()));
    } else if("\u8868:\u65e5\u671f\u7cfb\u7edf_B614".equalsIgnoreCase(name)) {
      calcSettings.setOption2(Boolean.valueOf(this.getText()));
    } else if("\u8868:\u662f\u5426RC\u5f15\u7528_B634".equalsIgnoreCase(name)) {
      calcSettings.setOption3(Boolean.valueOf(this.getText()));
    } else if("\u8868:\u662f\u5426\u663e\u793a\u5de5\u4f5c\u8868\u6807\u7b7e_B63".equalsIgnoreCase(name)) {
      calcSettings.setOption4(Boolean.valueOf(this.getText()));
    } else if("\u8868:\u662f\u5426\u663e\u793a\u6c34\u5e73\u6eda\u52a8\u6761_B636".equalsIgnoreCase(name)) {
      calcSettings.setOption5(Boolean.valueOf(this.getText()));
    } else if("\u8868:\u662f\u5426\u663e\u793a\u5782\u76f4\u6eda\u52a8\u6761_B637".equalsIgnoreCase(name)) {
      calcSettings.setOption6(Boolean.valueOf(this.getText()));
    }
    super.endElement(uri, localName, name);
  }

  /** 输出文档设置.
   * @see ralleza.office.io.XmlNodeHandler#write(Writer, int)
   */
  @Override
  public void writeIndent(Writer writer, int indent) {
    this.writeText(writer, indent, "\u89c4\u5219:\u7535\u5b50\u8868\u683c_B66C");
    this.closeStartTag(writer, indent);
    // Each guarded child is written only when the settings contain the matching key; the check is
    // on the key's presence, not on the option's value.
    if (calcSettings.containsKey(Integer.valueOf(1610940418))) {
      this.writeText(writer, indent+1, "\u8868:\u7cbe\u786e\u5ea6\u662f\u5426\u4ee5\u663e\u793a\u503c\u4e3a\u51c6_B613");
      // The boolean goes out as the text true or false, the form endElement parses back with
      // Boolean.valueOf.
      this.writeAttr(writer, String.valueOf(this.calcSettings.isOption1()));
      this.writeEnd(writer, indent+1);
    }
    if (calcSettings.containsKey(Integer.valueOf(1610940419))) {
      this.writeText(writer, indent+1, "\u8868:\u65e5\u671f\u7cfb\u7edf_B614");
      this.writeAttr(writer, String.valueOf(this.calcSettings.isOption2()));
      this.writeEnd(writer, indent+1);
    }
    if (calcSettings.containsKey(Integer.valueOf(1610940420))) {
      Dimension2 iteration = this.calcSettings.getSize();
      // A present key whose Dimension2 is null writes nothing, which keeps getWidth and getHeight
      // from being called on null.
      if (null != iteration) {
        this.writeText(writer, indent+1, "\u8868:\u8ba1\u7b97\u8bbe\u7f6e_B615");
        // The width is written through writeLongAttr and the height through writeDoubleAttr,
        // matching the Integer and Double parsing in startElement.
        this.writeLongAttr(writer, "\u8fed\u4ee3\u6b21\u6570_B616", iteration.getWidth());
        this.writeDoubleAttr(writer, "\u504f\u5dee\u503c_B617", iteration.getHeight());
        this.writeEnd(writer, indent+1);
      }
    }
    // Unlike its siblings this element has no key check, so it is written on every call.
    this.writeText(writer, indent+1, "\u8868:\u662f\u5426RC\u5f15\u7528_B634");
    this.writeAttr(writer, String.valueOf(this.calcSettings.isOption3()));
    this.writeEnd(writer, indent+1);
    if (calcSettings.containsKey(Integer.valueOf(1610940423))) {
      this.writeText(writer, indent+1, "\u8868:\u662f\u5426\u663e\u793a\u5de5\u4f5c\u8868\u6807\u7b7e_B63");
      this.writeAttr(writer, String.valueOf(this.calcSettings.isOption4()));
      this.writeEnd(writer, indent+1);
    }
    if (calcSettings.containsKey(Integer.valueOf(1610940424))) {
      this.writeText(writer, indent+1, "\u8868:\u662f\u5426\u663e\u793a\u6c34\u5e73\u6eda\u52a8\u6761_B636");
      this.writeAttr(writer, String.valueOf(this.calcSettings.isOption5()));
      this.writeEnd(writer, indent+1);
    }
    if (calcSettings.containsKey(Integer.valueOf(1610940425))) {
      this.writeText(writer, indent+1, "\u8868:\u662f\u5426\u663e\u793a\u5782\u76f4\u6eda\u52a8\u6761_B637");
      this.writeAttr(writer, String.valueOf(this.calcSettings.isOption6()));
      this.writeEnd(writer, indent+1);
    }
    // Closes the B66C wrapper at the outer indent after all children.
    this.writeEnd(writer, indent);
  }
}
