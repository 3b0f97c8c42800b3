/*
 * Consumes a conditional-format element while parsing. startElement matches the element and its
 * children by name and switches text recording on only for the children that carry text, E810 and
 * E816 through E81B. The attribute-bearing children E811, E812 and E814 are read in place instead.
 * endElement matches the same text children after the superclass end handling, and writeIndent
 * produces no output.
 */
package ralleza.office.io.spreadsheet;

import ralleza.office.dom.cell.Sheet;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.table.UofConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

/** 条件格式
 */
public class ConditionalFormatHandler extends AbstractPart implements UofConstants {
  @SuppressWarnings("unused")
  /** 当前工作表 */
  private Sheet worksheet;
  /** 构建一个条件格式
   * @param worksheet2 工作表上下文
   */
  public ConditionalFormatHandler(Sheet worksheet2) {
    this.worksheet = worksheet2;
  }
  /** 开始解析条件格式元素.
   * @see ralleza.office.io.XmlNodeHandler#startElement(String, String, String, Attributes)
   */
  @Override
  public void startElement(String uri, String localName, String name, Attributes atts) {
    // Recording is cleared at every start tag, so only the text children listed below capture
    // text.
    super.setRecording(false);
    if (this.getElementName().equalsIgnoreCase(name)) {
      if(this.isIndent())
        System.out.println(this.getClass().getSimpleName()+ "开始解析'" + this.getElementName() + "'");
      String value = null;
      // getValue returns null for an absent attribute, so each of these checks passes only when
      // the attribute is present.
      if(null != (value = atts.getValue("\u7c7b\u578b_E75D"))) {
        // 暂不设置
      }
    } else if ("\u8868:\u8303\u56f4_E810".equalsIgnoreCase(name)) {
      // The range child's content is text, so recording stays on until its end tag.
      super.setRecording(true);
    } else if ("\u8868:\u6761\u4ef6_E811".equalsIgnoreCase(name)) {
      String value = null;
      if(null != (value = atts.getValue("\u5217\u53f7_E819"))) {

      }
    } else if ("\u8868:\u666e\u901a_E812".equalsIgnoreCase(name)) {
      String value = null;
      if(null != (value = atts.getValue("\u7c7b\u578b_E7B6"))) {
        
      }
      if(null != (value = atts.getValue("\u503c_E813"))) {
        
      }
    } else if ("\u8868:\u81ea\u5b9a\u4e49_E814".equalsIgnoreCase(name)) {
      String value = null;
      if(null != (value = atts.getValue("\u7c7b\u578b_E75D"))) {
        
      }
    } else if ("\u8868:\u64cd\u4f5c\u7801_E816".equalsIgnoreCase(name)) {
      super.setRecording(true);
    } else if ("\u8868:\u503c_E817".equalsIgnoreCase(name)) {
      super.setRecording(true);
    } else if ("\u8868:\u989c\u8272_E818".equalsIgnoreCase(name)) {
      super.setRecording(true);
    } else if ("\u8868:\u6761\u4ef6\u533a\u57df_E81A".equalsIgnoreCase(name)) {
      super.setRecording(true);
    } else if ("\u8868:\u7ed3\u679c\u533a\u57df_E81B".equalsIgnoreCase(name)) {
      super.setRecording(true);
    }
  }
  /** 结束解析条件格式子元素。
   * @see ralleza.office.io.XmlNodeHandler#endElement(String, String, String)
   */
  @Override
  public void endElement(String uri, String localName, String name) {
    // The superclass end handling runs before the name checks, the reverse of the order the
    // settings handler uses.
    super.endElement(uri, localName, name);
    if("\u8868:\u8303\u56f4_E810".equalsIgnoreCase(name)) {
      
    } else if ("\u8868:\u64cd\u4f5c\u7801_E816".equalsIgnoreCase(name)) {
      
    } else if ("\u8868:\u503c_E817".equalsIgnoreCase(name)) {
      
    } else if ("\u8868:\u989c\u8272_E818".equalsIgnoreCase(name)) {
      
    } else if ("\u8868:\u6761\u4ef6\u533a\u57df_E81A".equalsIgnoreCase(name)) {
      
    } else if ("\u8868:\u7ed3\u679c\u533a\u57df_E81B".equalsIgnoreCase(name)) {
      
    }
  }
  /** 条件格式暂不输出。
   * @see ralleza.office.io.XmlNodeHandler#write(Writer, int)
   */
  @Override
  public void writeIndent(Writer writer, int indent) {
  }
}
