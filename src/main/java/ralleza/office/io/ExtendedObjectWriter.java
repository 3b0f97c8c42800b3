/*
 * Adds no members; it is ObjectWriter under another type.
 */
package ralleza.office.io;

public interface ExtendedObjectWriter extends ObjectWriter {

}
