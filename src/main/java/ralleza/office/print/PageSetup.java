/*
 * Pairs a PageModel, which starts as the default model, with an integer rotation taken from the
 * constructor, as a ConfigNode whose status is set to 4.
 */
package ralleza.office.print;

import ralleza.paper.ConfigNode;
import ralleza.paper.PageModel;

public class PageSetup extends ConfigNode {
    private PageModel pageSize;

    private int rotation;

    public PageSetup(int rotation) {
        pageSize = PageModel.createDefault();
        // This 0 is overwritten two lines below, so the constructor always ends up storing its
        // argument.
        this.rotation = 0;
        super.setStatus(4);
        this.rotation = rotation;
    }

    public PageModel getPageSize() {
        return pageSize;
    }

    public void setPageSize(PageModel pageModel) {
        pageSize = pageModel;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int i) {
        rotation = i;
    }
}
