/*
 * FrameElement subtype that adds no members of its own.
 */
package ralleza.office.dom.document;

public class TreeNode extends FrameElement {
}
