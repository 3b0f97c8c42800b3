/*
 * Consumes a data-validation element while parsing. startElement switches text recording on for
 * seven text children, B61B through B621, and reads the attributes of the prompt and error
 * children, B622 and B626, in place. endElement runs the superclass end handling and then switches
 * recording back off for those same seven children. No model object is passed in, and writeIndent
 * writes nothing.
 */
package ralleza.office.io.spreadsheet;

import ralleza.office.io.AbstractPart;
import ralleza.office.io.table.UofConstants;

import java.io.Writer;

import org.xml.sax.Attributes;

/** 单元格数据有效性。
 */
public class DataValidationHandler extends AbstractPart implements UofConstants {
  /** 开始解析
   * @see ralleza.office.io.XmlNodeHandler#startElement(String, String, String, Attributes)
   */
  @Override
  public void startElement(String uri, String localName, String name, Attributes atts) {
    // Clearing recording on every start tag means each element not listed below starts with
    // recording off.
    this.setRecording(false);
    if (this.getElementName().equalsIgnoreCase(name)) {
      if(this.isIndent())
        System.out.println(this.getClass().getSimpleName()+ "开始一个节点" + name);
    } else if ("\u8868:\u533a\u57df_B61B".equalsIgnoreCase(name)) {
      super.setRecording(true);
    } else if ("\u8868:\u6821\u9a8c\u7c7b\u578b_B61C".equalsIgnoreCase(name)) {
      super.setRecording(true);
    } else if ("\u8868:\u64cd\u4f5c\u7801_B61D".equalsIgnoreCase(name)) {
      super.setRecording(true);
    } else if ("\u8868:\u7b2c\u4e00\u64cd\u4f5c\u6570_B61E".equalsIgnoreCase(name)) {
      super.setRecording(true);
    } else if ("\u8868:\u7b2c\u4e8c\u64cd\u4f5c\u6570_B61F".equalsIgnoreCase(name)) {
      super.setRecording(true);
    } else if ("\u8868:\u662f\u5426\u5ffd\u7565\u7a7a\u683c_B620".equalsIgnoreCase(name)) {
      super.setRecording(true);
    } else if ("\u8868:\u662f\u5426\u663e\u793a\u4e0b\u62c9\u7bad\u5934_B621".equalsIgnoreCase(name)) {
      super.setRecording(true);
    } else if ("\u8868:\u8f93\u5165\u63d0\u793a_B622".equalsIgnoreCase(name)) {
      // 是否显示
      @SuppressWarnings("unused")
      String value = atts.getValue("\u662f\u5426\u663e\u793a_B623");
      // 标题
      value = atts.getValue("\u6807\u9898_B624");
      // 内容
      value = atts.getValue("\u5185\u5bb9_B625");
    } else if ("\u8868:\u9519\u8bef\u63d0\u793a_B626".equalsIgnoreCase(name)) {
      // 是否显示
      @SuppressWarnings("unused")
      String value = atts.getValue("\u662f\u5426\u663e\u793a_B623");
      // 标题
      value = atts.getValue("\u6807\u9898_B624");
      // 内容
      value = atts.getValue("\u5185\u5bb9_B625");
      // 类型
      value = atts.getValue("\u7c7b\u578b_B627");
    }
  }
  /** 结束标记名,停止记录文本
   * @see ralleza.office.io.XmlNodeHandler#endElement(String, String, String)
   */
  @Override
  public void endElement(String uri, String localName, String name) {
    // The superclass sees the end tag first, while recording is still on for a text child; only
    // after that is recording switched off for the seven text children.
    super.endElement(uri, localName, name);
    if("\u8868:\u533a\u57df_B61B".equalsIgnoreCase(name)) {
      // 单元格区域设置
      super.setRecording(false);
    } else if("\u8868:\u6821\u9a8c\u7c7b\u578b_B61C".equalsIgnoreCase(name)) {
      // 校验条件设置
      super.setRecording(false);
    } else if("\u8868:\u64cd\u4f5c\u7801_B61D".equalsIgnoreCase(name)) {
      // 操作符
      super.setRecording(false);
    } else if ("\u8868:\u7b2c\u4e00\u64cd\u4f5c\u6570_B61E".equalsIgnoreCase(name)) {
      // 操作对象一
      super.setRecording(false);
    } else if ("\u8868:\u7b2c\u4e8c\u64cd\u4f5c\u6570_B61F".equalsIgnoreCase(name)) {
      // 操作对象二
      super.setRecording(false);
    } else if ("\u8868:\u662f\u5426\u5ffd\u7565\u7a7a\u683c_B620".equalsIgnoreCase(name)) {
      super.setRecording(false);
    } else if ("\u8868:\u662f\u5426\u663e\u793a\u4e0b\u62c9\u7bad\u5934_B621".equalsIgnoreCase(name)) {
      super.setRecording(false);
    }
  }

  /** 数据有效性暂不输出.
   * @see ralleza.office.io.XmlNodeHandler#write(Writer, int)
   */
  @Override
  public void writeIndent(Writer writer, int indent) {
  }
}
