/*
 * Last-in, first-out stack of ParagraphProps, built as a singly linked list of StackNode with head
 * as the top.
 */
package ralleza.office.rtf;

class ParagraphStack {
    StackNode head = null;

    void push(ParagraphProps props) {
        head = new StackNode(head, props);
    }

    ParagraphProps pop() {
        StackNode cur = head;
        if (head != null)
            head = head.getNext();
        // An empty stack gives a new default ParagraphProps rather than null, while peek on an
        // empty stack returns null.
        return cur != null ? cur.getProps() : new ParagraphProps();
    }

    boolean isEmpty() {
        return head == null;
    }

    ParagraphProps peek() {
        if (head != null)
            return head.getProps();
        return null;
    }

    @Override
    public String toString() {
        // Lists the entries top first, separated by " : ".
        StringBuffer out = new StringBuffer();
        StackNode cur = head;
        while (cur != null) {
            out.append(cur.toString());
            cur = cur.getNext();
            if (cur != null)
                out.append(" : ");
        }
        return out.toString();
    }
}
