/*
 * Reads a T element into a TextObject: the decoded text becomes a new run and is also appended to
 * the page's text, then bounds, alpha, font and colour come from attributes. Font data is taken
 * either from a single font attribute or, when that is absent, from the separate s, f, xscale and
 * fs attributes. Bold and shadow go to the object's style set, while family and size go to a new
 * run property created from it.
 */
package ralleza.office.io.edf.reader;

import app.office.dom.ElementSerializer;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TextRun;
import office.util.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>
 * Title: 文本读取
 * </p>
 * <p>
 * Description: 读取文本并解析
 * </p>
 * 
 */

public class TextReader implements ElementSerializer {

  /** 文本标签 */
  public static final String TEXT_TAG = "T";

  /** 文本对象 */
  private TextObject textTarget = null;
  /** 页面的一些属性 */
  private Page  page;

  /**
   * 实例化文字标签读取器
   * 
   * @param target TextObject
   * @param page Page
   */
  public TextReader(TextObject target, Page page) {
    this.page   = page;
    textTarget = target;
  }

  public Element createElement(Document doc) {
    return null;
  }

  public void writeTo(Element element, UofDocument doc) {
    if (!EdfTags.TEXT_TAG.equalsIgnoreCase(element.getNodeName().trim())) {
      return;
    }
    // The document must be a Document2, or a ClassCastException is thrown; it is used to look up
    // fonts by name.
    Document2 document = (Document2)doc;
    // For an element, getTextContent returns a string, possibly empty, so a run is always added.
    // The lastRun calls below depend on that.
    if (element.getTextContent() != null) {
      String str = element.getTextContent();
      page.appendText(XmlUtil.decodeName(str));
      TextRun r = new TextRun();
      r.setText(XmlUtil.decodeName(str));
      // 仅添加文本内容到文本对象，样式新建，所以后面的样式的读取也在这里
      textTarget.addRun(r);
      textTarget.setDirty(true);
    }
    // 边界
    if (element.hasAttribute(EdfTags.BOUNDS)) {
      String[] s = element.getAttribute(EdfTags.BOUNDS).trim().split(",");
      if (s.length == 4) {
        textTarget.setX(Float.valueOf(s[0].trim()).floatValue());
        textTarget.setY(Float.valueOf(s[1].trim()).floatValue());
        textTarget.setWidth(Float.valueOf(s[2].trim()).floatValue());
        textTarget.setHeight(Float.valueOf(s[3].trim()).floatValue());
        // The last run is the one just added; its start and baseline are reset to 0.
        textTarget.lastRun().setStartX(0);
        textTarget.lastRun().setBaseline(0);
      }
    }
    // alpha 属性
    if (element.hasAttribute(EdfTags.ALPHA)) {
      float f = Float.valueOf(element.getAttribute(EdfTags.ALPHA).trim());
      // The value is truncated to int, so "127.9" gives 127.
      textTarget.getProperties().setAlpha((int) f);
    }

    // 字体属性
    CharProperties cp = textTarget.getStyleSet();
    FontProperties font = cp.newRunProperty();
    // 新格式字体属性
    if (element.hasAttribute(EdfTags.FONT)) {
      String str = element.getAttribute(EdfTags.FONT).trim();
      // The format is family:size:flags, and all three parts are required. "F1:12:3" finds font
      // F1, sets size 12, and flags 3 sets both bold (bit 1) and shadow (bit 2).
      String[] s = str.split(":");
      font.setFont(document.findFont(s[0]));
      font.setFontSize(Float.valueOf(s[1]).floatValue());
      int fs = Integer.parseInt(s[2]);
      if ((fs & 1) > 0) {
        cp.setBold(true);
      }
      if ((fs & 2) > 0) {
        cp.setShadow(true);
      }
    } else {
      //s element 字符大小
      if (element.hasAttribute(EdfTags.FONT_SIZE)) {
        String str = element.getAttribute(EdfTags.FONT_SIZE).trim();
        float origin = Units.getFactor(9, 3);
        // Unlike the font attribute, whose size is used as given, s is multiplied by a unit
        // factor.
        font.setFontSize(Float.valueOf(str).floatValue() * origin);
      }
      //f element 字体族
      if (element.hasAttribute(EdfTags.FONT_FAMILY)) {
        font.setFont(document.findFont(element.getAttribute(EdfTags.FONT_FAMILY).trim()));
      } else {
        // A missing f falls back to the named default font.
        font.setFont(document.findFont("宋体"));
      }
      //xscale element 缩放比
      if (element.hasAttribute(EdfTags.X_SCALE)) {
        float xScale = Float.valueOf(element.getAttribute(EdfTags.X_SCALE).trim()).floatValue();
        textTarget.getStyleSet().setScale(xScale);
      }
      //fs element 粗体，斜体
      if (element.hasAttribute(EdfTags.FONT_STYLE)) {
        String s = element.getAttribute(EdfTags.FONT_STYLE).trim();
        String[] fontStyle = s.split(",");
        // Exactly four items are required, but only the first two are read: "1,0,0,0" sets bold
        // only and "0,1,0,0" sets shadow only.
        if (fontStyle.length == 4) {
          if ("1".equals(fontStyle[0])) {
            cp.setBold(true);
          }
          if ("1".equals(fontStyle[1])) {
            cp.setShadow(true);
          }
        }
      }
    }

    // Text is filled with its colour, which defaults to black when c is missing or is "auto".
    textTarget.getProperties().setFilled(true);
    // c 字体颜色
    if (element.hasAttribute(EdfTags.COLOR)) {
      String str = element.getAttribute(EdfTags.COLOR).trim();
      // Only the exact lowercase string auto is special; "AUTO" goes to the hex parser.
      if ("auto".equals(str)) {
        textTarget.getProperties().setBackgroundColor(SpreadsheetColor.BLACK);
      } else {
        String hex = str;
        textTarget.getProperties().setBackgroundColor(SpreadsheetColor.parseArgbHex(hex));
      }
    } else {
      textTarget.getProperties().setBackgroundColor(SpreadsheetColor.BLACK);
    }
  }

}
