/*
 * Empty marker interface, so implementing it requires no methods.
 */
package ralleza.office.dom.document;

public interface Signable {
}
