/*
 * Segment that keeps ordinary tab stops as its children and tracks a start stop and an end stop
 * separately.
 */
package ralleza.office.rtf;

public class TabRange extends Segment {
    private TabStop startTab = null;

    private TabStop endTab = null;

    TabRange() {
    }

    void setStartTab(TabStop val) {
        startTab = val;
    }

    public TabStop getStartTab() {
        return startTab;
    }

    void setEndTab(TabStop val) {
        endTab = val;
    }

    public TabStop getEndTab() {
        return endTab;
    }

    /** 普通制表位，依次加入 */
    void addTab(TabStop tab) {
        addChild(tab);
    }

    /** 列表(编号)后的制表位，作为结束制表位 */
    void addListTab(TabStop tab) {
        // Sets the end tab, so a later list tab replaces an earlier one instead of joining the
        // children.
        setEndTab(tab);
    }

    /** 普通制表位(TabStop) */
    public java.util.List getTabs() {
        // Returns the live children list, which holds only stops added as children.
        return getChildren();
    }
}
