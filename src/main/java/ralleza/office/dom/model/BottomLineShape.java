/*
 * PathShape subtype that adds no members of its own.
 */
package ralleza.office.dom.model;

public class BottomLineShape extends PathShape {
}
