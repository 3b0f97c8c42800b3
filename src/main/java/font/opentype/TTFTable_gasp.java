package font.opentype;

/**
 * gasp — Grid-fitting and Scan-conversion Procedure: 按原样读入和写出.
 */
public class TTFTable_gasp extends TTFTable {
}
