/*
 * Link in ParagraphStack holding one props object and the node below it; toString delegates to
 * props, which must be non-null.
 */
package ralleza.office.rtf;

class StackNode {
    private ParagraphProps props;

    private StackNode next;

    StackNode(StackNode next, ParagraphProps props) {
        this.props = props;
        this.next = next;
    }

    StackNode getNext() {
        return next;
    }

    public ParagraphProps getProps() {
        return props;
    }

    @Override
    public String toString() {
        return props.toString();
    }
}
