package font.opentype;

/**
 * prep — Control Value Program: 按原样读入和写出.
 */
public class TTFTable_prep extends TTFTable {
}
