/*
 * Base node that keeps child RtfNodes in insertion order along with a numeric level. getText
 * concatenates the children's text, so a subtree's text comes from its leaves.
 */
package ralleza.office.rtf;

import java.util.List;
import java.util.Vector;

public class Container2 extends RtfNode {
    protected Vector children;

    protected int level = 0;

    Container2() {
        children = new Vector();
    }

    void addChild(RtfNode child) {
        children.addElement(child);
    }

    /**
     * Returns the backing Vector itself, so changes made through this list change the node's
     * children.
     */
    public List getChildren() {
        return children;
    }

    public int getChildCount() {
        return children.size();
    }

    /**
     * Out-of-range indexes, including negatives, yield null instead of throwing.
     */
    public RtfNode getChild(int i) {
        int size = children.size();
        return (i < 0 || i >= size) ? null : (RtfNode) children.elementAt(i);
    }

    @Override
    public String getText() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < children.size(); i++)
            sb.append(((RtfNode) children.elementAt(i)).getText());
        return sb.toString();
    }

    public boolean hasNoChildren() {
        if (children == null || children.size() == 0)
            return true;
        return false;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
