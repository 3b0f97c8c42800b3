/*
 * Names the office document type; it declares no fields or methods.
 */
package ralleza.office.dom.model;


public class OfficeDocument {
}
