/*
 * Declares no methods or constants, so implementing it adds no behaviour.
 */
package ralleza.office.dom.element;

public interface Marker
{
}
