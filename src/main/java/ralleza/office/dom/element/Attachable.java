/*
 * Empty interface that declares no methods or constants.
 */
package ralleza.office.dom.element;

public interface Attachable
{
}
