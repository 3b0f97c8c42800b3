package font.opentype;

/**
 * EBDT — Embedded Bitmap Data Table: 按原样读入和写出.
 */
public class TTFTable_ebdt extends TTFTable {
}
