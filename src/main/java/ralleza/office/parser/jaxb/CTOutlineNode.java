/*
 * Forms a tree of outline nodes, each with a title, a component reference of any type and a list
 * of child nodes.
 */
package ralleza.office.parser.jaxb;

import java.util.ArrayList;
import java.util.List;

public class CTOutlineNode {

    protected List<CTOutlineNode> node;
    protected String title;
    protected Object componentID;

    public List<CTOutlineNode> getNode() {
        // The child list is created on first access and returned live, so callers add children by
        // mutating it; there is no setter for it.
        if (node == null) {
            node = new ArrayList<CTOutlineNode>();
        }
        return this.node;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public Object getComponentID() {
        return componentID;
    }

    public void setComponentID(Object value) {
        this.componentID = value;
    }
}
