/*
 * Adds nothing to FrameBorder; every field and method comes from it.
 */
package ralleza.office.dom.document;

public class Border extends FrameBorder {
}
