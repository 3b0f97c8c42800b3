/*
 * Empty interface with no members; it serves only as a type.
 */
package ralleza.office.render;

public interface Controller {
}
