/*
 * Empty class with no members; DrawStyle stores an instance as its fill.
 */
package ralleza.office.dom.fill;

public class Fill {
}
