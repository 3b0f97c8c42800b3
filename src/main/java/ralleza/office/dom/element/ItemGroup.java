package ralleza.office.dom.element;

import java.util.ArrayList;

/**
 * A named collection of Element2 items under a string key.
 */
public class ItemGroup {
    private String label;/*名称*/
    private String key;/*key名*/
    private ArrayList items = new ArrayList();/*组合集合*/

    public ItemGroup(String key) {
        this.key = key;
    }
    /**
     * 返回label名.
     * @return label.
     */
    public String getLabel() {
        return label;
    }

    /**
    * 设置label名.
    */
    public void setLabel(String label) {
        this.label = label;
    }
    /**
     * 取组合关键字.
     * @return key
     */
    public String getKey() {
        return key;
    }

    /**
    * 设置key值.
    * @param key The key to set.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * {@link Element2}.
     * @return {@link Element2}.
     */
    public ArrayList getItems() {
        // Returns the live list, so changes by callers alter this group.
        return items;
    }
    /**
    * 加{@link Element2}.
     */
    public void addItem(Element2 item) {
        // Null items are skipped silently.
        if (item != null) {
            items.add(item);
        }
    }
}
