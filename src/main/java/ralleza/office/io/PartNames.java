/*
 * Constant entry paths for the parts a package may hold, plus bit flags. Names are relative and
 * use '/'. Most are plain file names, while META_PART, SECURITY_PART and the OOXML group carry
 * folders such as 'word/' or 'docProps/'. Fields of an interface are implicitly public static
 * final, so none of them can be reassigned even though 'final' is not written.
 */
package ralleza.office.io;

public interface PartNames {

  public static String OBJECT_DATA_PART =       "objectdata.xml";
  public static String STYLES_PART =            "styles.xml";
  public static String HYPERLINKS_PART =        "hyperlinks.xml";
  public static String BOOKMARKS_PART =         "bookmarks.xml";

  public static String RULES_PART =             "rules.xml";

  public static String CONTENT_PART =           "content.xml";

  public static String META_PART =              "_meta/meta.xml";

  //图文档Part部件
  public static String LINKS_PART =             "links.xml";
  public static String GRAPHICS_PART =          "graphics.xml";
  public static String CHART_PART =             "chart.xml";

  //UOF部件
  public static String UOF_PART =               "uof.xml";

  public static String SECURITY_PART =          "safe/security.xml";

  public static String EXTEND_PART =            "extend.xml";


  //OOXML 部件
  public static String CONTENT_TYPES_PART =     "[Content_Types].xml";
  public static String WORD_DOCUMENT_PART =     "word/document.xml";

  public static String WORD_STYLES_PART =       "word/styles.xml";
  public static String WEB_SETTINGS_PART =      "word/webSettings.xml";

  public static String WORD_SETTINGS_PART =     "word/settings.xml";
  public static String ENDNOTES_PART =          "word/endnotes.xml";
  public static String FONT_TABLE_PART =        "word/fontTable.xml";
  public static String FOOTNOTES_PART =         "word/footnotes.xml";
  public static String THEME_PART =             "word/theme/theme1.xml";
  public static String DOCUMENT_RELS_PART =     "word/_rels/document.xml.rels";
  public static String APP_PROPS_PART =         "docProps/app.xml";
  public static String CORE_PROPS_PART =        "docProps/core.xml";
  public static String PACKAGE_RELS_PART =      "_rels/.rels";

  
  /**
   * 位标志
   */
  public static int FLAG_1 = 1;
  /**
   * FLAG_1 through FLAG_1024 are successive powers of two with one bit each, so they combine with
   * | and are tested with &: FLAG_2 | FLAG_8 is 10, and 10 & FLAG_8 is nonzero.
   */
  public static int FLAG_2 = 2;
  public static int FLAG_4 = 4;
  public static int FLAG_8 = 8;
  public static int FLAG_16 = 16;
  public static int FLAG_32 = 32;
  public static int FLAG_64 = 64;
  public static int FLAG_128 = 128;
  public static int FLAG_256 = 256;
  public static int FLAG_512 = 512;
  public static int FLAG_1024 = 1024;

}
