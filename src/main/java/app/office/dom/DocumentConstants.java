/*
 * Holds document-metadata constants: int ids at DOC_ID_BASE plus an offset, for properties such as
 * title, author, counts, protection and view settings, then default values for those properties.
 * Most string defaults are empty strings, times and totals are 0L, and object defaults are null.
 * As interface fields, all of them are public, static and final.
 */
package app.office.dom;

import ralleza.office.dom.document.OfficeUser;
import ralleza.office.dom.document.ValidityPeriod;

import java.util.List;

/** Interface providing metadata constants for document properties and elements */
public interface DocumentConstants {
    int DOC_ID_BASE = 0x20030000;
    int DOC_ID_LAST = 0x20030023;

    int DOC_ID_TITLE = 0x20030001;
    int DOC_ID_AUTHOR = 0x20030002;
    int DOC_ID_SUBJECT = 0x20030003;
    int DOC_ID_KEYWORDS = 0x20030004;
    int DOC_ID_COMMENTS = 0x20030005;
    int DOC_ID_CREATED = 0x20030006;
    int DOC_ID_MODIFIED = 0x20030007;
    int DOC_ID_VERSION = 0x20030008;
    int DOC_ID_COMPANY = 0x20030009;
    int DOC_ID_MANAGER = 0x2003000A;
    int DOC_ID_CATEGORY = 0x2003000B;
    int DOC_ID_PATH = 0x2003000C;
    int DOC_ID_SIZE = 0x2003000D;
    int DOC_ID_PAGES = 0x2003000E;
    int DOC_ID_WORDS = 0x2003000F;
    int DOC_ID_LINES = 0x20030010;
    int DOC_ID_PARAGRAPHS = 0x20030011;
    int DOC_ID_CHARS = 0x20030012;
    int DOC_ID_LOCK = 0x20030013;
    int DOC_ID_STATE = 0x20030014;
    int DOC_ID_LANGUAGE = 0x20030015;
    int DOC_ID_TEMPLATE = 0x20030016;
    int DOC_ID_HYPERLINK = 0x20030017;
    int DOC_ID_REVISION = 0x20030018;
    int DOC_ID_EDITING = 0x20030019;
    int DOC_ID_PROTECTION = 0x2003001A;
    int DOC_ID_SECURITY = 0x2003001B;
    int DOC_ID_SETTINGS = 0x2003001C;
    int DOC_ID_VIEW = 0x2003001D;
    int DOC_ID_ZOOM = 0x2003001E;
    int DOC_ID_GRID = 0x2003001F;
    int DOC_ID_RULER = 0x20030020;
    int DOC_ID_STATUS = 0x20030021;
    /**
     * The ids skip offset 0x22: DOC_ID_STATUS is 0x20030021 and DOC_ID_EXTENSION is 0x20030023.
     */
    int DOC_ID_EXTENSION = 0x20030023;
    int DOC_ID_STYLE = 0x20030024;
    int DOC_ID_THEME = 0x20030025;
    int DOC_ID_NOTE = 0x20030026;
    int DOC_ID_MARK = 0x20030027;
    int DOC_ID_END = 0x20030028;

    String DEFAULT_NAME = "";
    /**
     * DEFAULT_TITLE is one of the few non-empty string defaults here, along with the application
     * name and the version "1.0".
     */
    String DEFAULT_TITLE = "未命名文档";
    String DEFAULT_SUBJECT = "";
    String DEFAULT_AUTHOR = "";
    String DEFAULT_KEYWORDS = "";
    String DEFAULT_COMMENTS = "";
    String DEFAULT_CATEGORY = "";
    String DEFAULT_COMPANY = "";
    String DEFAULT_MANAGER = "";
    String DEFAULT_TEMPLATE = "";
    String DEFAULT_APPLICATION = "Example Office v2009";
    String DEFAULT_VERSION = "1.0";
    String DEFAULT_PATH = "";
    /**
     * The empty array is a single shared instance; having length 0, it holds no element that any
     * reader could change.
     */
    String[] DEFAULT_TAGS = new String[]{};
    String DEFAULT_LANGUAGE = "";
    String DEFAULT_LOCALE = "";
    String DEFAULT_CHARSET = "";
    long DEFAULT_CREATED_TIME = 0L;
    long DEFAULT_MODIFIED_TIME = 0L;
    long DEFAULT_ACCESSED_TIME = 0L;
    long DEFAULT_FILE_SIZE = 0L;
    long DEFAULT_PAGE_TOTAL = 0L;
    long DEFAULT_WORD_TOTAL = 0L;
    long DEFAULT_CHAR_TOTAL = 0L;
    /**
     * DEFAULT_ITEMS is a raw List set to null, so code that iterates a default item list has to
     * check for null first.
     */
    List DEFAULT_ITEMS = null;
    int DEFAULT_COUNT = 0;
    OfficeUser DEFAULT_USER = null;
    ValidityPeriod DEFAULT_VALIDITY = null;
    boolean DEFAULT_ENABLED_FLAG = false;
    String DEFAULT_HEADER_TEXT = "";
    String DEFAULT_FOOTER_TEXT = "";
    boolean DEFAULT_HIDDEN = false;
    boolean DEFAULT_READ_ONLY = false;
    int DEFAULT_INDEX_1 = 0;
    int DEFAULT_INDEX_2 = 0;
    int DEFAULT_INDEX_3 = 0;
    int DEFAULT_INDEX_4 = 0;
    int DEFAULT_INDEX_5 = 0;
    int DEFAULT_INDEX_6 = 0;
}
