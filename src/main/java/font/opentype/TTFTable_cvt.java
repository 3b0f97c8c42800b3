package font.opentype;

/**
 * cvt — Control Value Table: 按原样读入和写出.
 */
public class TTFTable_cvt extends TTFTable {
}
