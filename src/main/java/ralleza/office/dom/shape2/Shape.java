/*
 * Empty class with no fields or methods; only its type is used.
 */
package ralleza.office.dom.shape2;

public class Shape {
}
