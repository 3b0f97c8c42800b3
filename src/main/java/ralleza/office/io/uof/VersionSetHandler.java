/*
 * Reads and writes the version set of a text document. startElement turns each version element's
 * identifier, name, start-time and end-time attributes into a ValidityPeriod, adds it to the
 * document, and makes it current when it has no end-time attribute. writeIndent writes the
 * document's versions back under the same attribute names, adding a location id and attribute
 * list, and writes an end time for the current version only when it has one. Both directions share
 * the document given to the constructor.
 */
package ralleza.office.io.uof;

import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.ValidityPeriod;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;
import ralleza.util.StringTool;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 版本集合转换处理器
 *
 */
public class VersionSetHandler extends XmlNodeHandler implements XmlTagNames {
  /**
   * 版本集合元素名称
   */
  public static final String VERSION_SET_ELEMENT = "字:版本集";

  /**
   * 版本集合元素地址码
   */
  public static final String VERSION_SET_LOC_ID = "t0014";


  /**
   * 版本元素名称
   */
  public static final String VERSION_ELEMENT = "字:版本";


  /**
   * 版本元素地址码
   */
  public static final String VERSION_LOC_ID = "t0015";

  /**
   * 版本的属性列表
   */
  public static final String ATTR_LIST = "标识符 名称 开始时间 结束时间";

  /**
   * 开始时间元素
   */
  public static final String START_TIME_ELEMENT = "字:开始时间";

  /**
   * 结束时间元素
   */
  public static final String END_TIME_ELEMENT = "字:结束时间";

  /**
   * 相关联的文档对象
   */
  private UofDocument document;

  /**
   * 构造方法,生成新的版本集转换器
   *
   * @param document 传入的文档对象
   */
  public VersionSetHandler(TextDocument document) {
    // A TextDocument is stored as a UofDocument, so later calls use only the UofDocument version
    // methods.
    this.document = document;
  }

  /**
   * 开始读取节点的属性
   *
   * @param attributes 节点的属性列表
   */
  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    // Recording is switched off at every start tag, because this handler reads everything from
    // attributes and uses no element text.
    setRecording(false);

    if (getElementName().equalsIgnoreCase(qName)) {
      if (isIndent()) {
        System.out.println(this.getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
      }
    }
    else if (VERSION_ELEMENT.equalsIgnoreCase(qName)) {
      ValidityPeriod version = new ValidityPeriod();
      // The identifier goes into the name field and the display name into the text field;
      // writeIndent reads them back from the same fields.
      String value = attributes.getValue("字:标识符");
      if(value != null){
        version.setName(value);
      }
      value = attributes.getValue("字:名称");
      if(value != null){
        version.setText(value);
      }
      // These attribute names equal START_TIME_ELEMENT and END_TIME_ELEMENT, which writeIndent
      // writes, so written files read back under the same keys.
      value = attributes.getValue("字:开始时间");
      if(value != null){
        try {
          version.setStartDate(StringTool.getDateFromString(value));
        }
        catch (Exception ex) {
          // A date that fails to parse is printed and left unset, and the version is still added.
          ex.printStackTrace();
        }
      }
      value = attributes.getValue("字:结束时间");
      if(value != null){
        try {
          version.setEndDate(StringTool.getDateFromString(value));
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
      }
      document.addVersion(version);
      // value still holds the end-time attribute, the last one read, so a version with no end time
      // becomes current, and if several have none the last one read stays current. An end time
      // that is present but fails to parse does not make the version current.
      if(value == null){
        document.setCurrentVersion(version);
      }
    }

  }

  /**
   * 写出对象到UOF文件中
   *
   * @param writer 字符流
   * @param indent 层次缩进级数
   */
  @Override
  public void writeIndent(Writer writer, int indent) {
    writeText(writer, indent, VERSION_SET_ELEMENT);
    writeStringAttr(writer, LOC_ID_ATTR, VERSION_SET_LOC_ID);

    //获取版本信息
    List allVersions = document.getVersions();
    // A null or empty list produces only the version-set tag itself, opened and closed.
    if(allVersions != null && allVersions.size() > 0){
      for(int i = 0; i < allVersions.size(); i++){
        ValidityPeriod version = (ValidityPeriod)allVersions.get(i);
        writeText(writer, indent + 1, VERSION_ELEMENT);
        writeStringAttr(writer, LOC_ID_ATTR, VERSION_LOC_ID);
        // Every version carries the same fixed attribute list naming its four fields.
        writeStringAttr(writer, ATTR_LIST_ATTR, ATTR_LIST);
        writeStringAttr(writer, "字:标识符", version.getName());
        writeStringAttr(writer, "字:名称", version.getText());
        writeStringAttr(writer, START_TIME_ELEMENT, StringTool.getStringFromDate(version.getStartDate()));
        // The comparison is by reference; versions other than the current one always get an
        // end-time attribute, while the current one gets it only when it has an end date, so a
        // current version without one reads back as current again.
        if(version != document.getCurrentVersion()){
          writeStringAttr(writer, END_TIME_ELEMENT, StringTool.getStringFromDate(version.getEndDate()));
        }else{
          if(version.getEndDate() != null){
            writeStringAttr(writer, END_TIME_ELEMENT, StringTool.getStringFromDate(version.getEndDate()));
          }
        }
        writeEndTag(writer, indent + 1);
      }
    }
    // The set element is closed only after all version elements have been closed at the deeper
    // level.
    writeEndTag(writer, indent);
  }
}
