/*
 * Pairs a name with a list of FrameElement items that is created only on the first addItem, so
 * getItems returns null until an item has been added.
 */
package ralleza.office.dom.element;

import ralleza.office.dom.document.FrameElement;
import java.util.ArrayList;

/**
 * 带名称的FrameElement列表
 */
public class FrameGroup {

    private String name;
    private ArrayList items;

    public void setName(String s) {
        name = s;
    }

    public String getName() {
        return name;
    }

    public void addItem(FrameElement item) {
        if (items == null) {
            items = new ArrayList();
        }
        items.add(item);
    }

    public ArrayList getItems() {
        return items;
    }
}
