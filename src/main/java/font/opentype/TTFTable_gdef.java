package font.opentype;

/**
 * GDEF — Glyph Definition Table: 按原样读入和写出.
 */
public class TTFTable_gdef extends TTFTable {
}
