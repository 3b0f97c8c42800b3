/*
 * Plain container with no members of its own; TabRange extends it.
 */
package ralleza.office.rtf;

public class Segment extends Container2 {
    Segment() {
    }
}
