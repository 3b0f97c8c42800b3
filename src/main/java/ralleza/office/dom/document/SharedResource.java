/*
 * Marker type with no fields or methods beyond those it inherits from Object.
 */
package ralleza.office.dom.document;

public class SharedResource {
}
