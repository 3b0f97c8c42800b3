package ralleza.office.dom.cell;

/**
 * 占位符。
 *
 */
class Placeholder {
}
