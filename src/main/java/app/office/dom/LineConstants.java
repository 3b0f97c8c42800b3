/*
 * Holds line attribute ids LINE_BASE + 1 to LINE_BASE + 5, with LINE_LAST at base + 6. The line
 * defaults are style 0, width 1.0f, count 1, and offset and index 0.
 */
package app.office.dom;

public interface LineConstants {
    int LINE_BASE = 1074069504;
    int LINE_LAST = 1074069510;
    int LINE_ATTR_01 = 1074069505;
    int LINE_ATTR_02 = 1074069506;
    int LINE_ATTR_03 = 1074069507;
    int LINE_ATTR_04 = 1074069508;
    int LINE_ATTR_05 = 1074069509;
    byte DEFAULT_STYLE = 0;
    float DEFAULT_WIDTH = 1.0f;
    int DEFAULT_COUNT = 1;
    int DEFAULT_OFFSET = 0;
    int DEFAULT_INDEX = 0;
}
