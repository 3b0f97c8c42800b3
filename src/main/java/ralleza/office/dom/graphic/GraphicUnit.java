/*
 * Empty class with no members; it holds no state.
 */
package ralleza.office.dom.graphic;

public class GraphicUnit {
}
