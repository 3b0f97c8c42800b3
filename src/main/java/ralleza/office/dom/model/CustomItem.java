/*
 * Empty class with no members; it holds no state.
 */
package ralleza.office.dom.model;

public class CustomItem {
}
