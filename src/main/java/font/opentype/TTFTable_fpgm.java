package font.opentype;

/**
 * fpgm — Font Program: 按原样读入和写出.
 */
public class TTFTable_fpgm extends TTFTable {
}
