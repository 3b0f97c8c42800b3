/*
 * Reads the users of a "规则:用户集_B667" element into the document's template list as OfficeUser
 * objects and writes them back out. During parsing, each user element's id and name attributes
 * become a new OfficeUser passed to document.addTemplate. writeIndent reads
 * document.getTemplates(), casts each entry to OfficeUser and writes one user element per entry
 * inside the set element.
 */
package ralleza.office.io.border;

import ralleza.office.dom.document.OfficeUser;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.DataSource;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 解析规则之'用户集' B667
 */
public class UserListSerializer extends AbstractPart {

 
  /**
   * 用户集_B667
   */
  public static final String USER_SET_TAG = "规则:用户集_B667";
  /**
   * 用户_B668
   */
  public static final String USER_TAG = "规则:用户_B668";
  /**
   * 标识符_4100
   */
  public static final String ID_ATTR = "标识符_4100";
  /**
   * 姓名_41DC
   */
  public static final String NAME_ATTR = "姓名_41DC";

  private UofDocument document;

  public UserListSerializer(UofDocument document) {
    this.document = document;
  }

  public UserListSerializer(UofDocument document, DataSource dataSource) {
    this.document = document;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes atts) {
    // Recording is switched off at every element, because this handler reads only attributes and
    // never element text.
    super.setRecording(false);
    if (getTagName().equals(qName)) {
      if (isDebug()) {
        System.out.println(getClass().getSimpleName() + "开始解析'" + qName + "'");
      }
    } else if (USER_TAG.equals(qName)) {
      // 创建用户信息对象
      String id = atts.getValue(ID_ATTR);
      String userName = atts.getValue(NAME_ATTR);
      // A missing id or name attribute reaches the OfficeUser as null; the third argument is
      // always an empty string.
      OfficeUser user = new OfficeUser(id, userName, "");
      document.addTemplate(user);
    }
  }

  @Override
  public void writeIndent(Writer output, int iLevel) {
    List list = document.getTemplates();
    // With no users, nothing at all is written, not even an empty set element.
    if (list == null || list.size() <= 0) {
      return;
    }
    writeStartTag(output, iLevel, USER_SET_TAG); // 用户集_B667
    closeStartTag(output, iLevel);
    for (int i = 0; i < list.size(); i++) {
      OfficeUser data = (OfficeUser) list.get(i);
      writeStartTag(output, iLevel + 1, USER_TAG);
      writeAttribute(output, ID_ATTR, data.getId());
      // The name attribute is left out when it is null; the id has no such check.
      if (data.getUserName() != null) {
        writeAttribute(output, NAME_ATTR, data.getUserName());
      }
      writeEndTag(output, iLevel + 1);
    }

    writeEndTag(output, iLevel);
  }

}
