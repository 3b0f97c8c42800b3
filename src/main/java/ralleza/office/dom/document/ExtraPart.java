/*
 * Empty class with no fields or methods.
 */
package ralleza.office.dom.document;

public class ExtraPart {
}
