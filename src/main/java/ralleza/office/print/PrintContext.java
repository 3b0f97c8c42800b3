/*
 * Bundles what a page render needs: a graphics target, a PageModel, page and print rectangles, a
 * page index, and active and ready flags, as a ConfigNode with status 2. Fields change only
 * through plain setters with no checks. dispose is the one method with behaviour: it resets the
 * graphics and drops it.
 */
package ralleza.office.print;

import ralleza.paper.ConfigNode;
import ralleza.paper.PageModel;
import ralleza.office.color.AbstractGraphics;

import java.awt.Rectangle;

public class PrintContext extends ConfigNode {
    // 页面大小.
    private PageModel pageSize;
    // 打印页面区域.
    private Rectangle pageArea;
    // 打印区域.
    private Rectangle printArea;
    // 是否活动状态.
    private boolean active;
    // 输出的图形表示.
    private AbstractGraphics graphics;
    // 页面的索引位置.
    private int index;
    // 是否准备好.
    private boolean ready;

    public PrintContext() {
        pageSize = PageModel.createDefault();
        // Both rectangles start empty at the origin, so their getters return non-null values until
        // a setter stores null.
        printArea = new Rectangle(0, 0, 0, 0);
        pageArea = new Rectangle(0, 0, 0, 0);
        ready = false;
        active = false;
        index = 0;
        setStatus(2);
    }

    /**
     * @param graphic
     *            AbstractGraphics
     * @param pageModel
     *            PageModel
     * @param currentPage
     *            int
     */
    public PrintContext(AbstractGraphics graphic, PageModel pageModel, int currentPage) {
        // Chaining sets the rectangles and status 2 first; the default page model is then replaced
        // by pageModel.
        this();
        this.graphics = graphic;
        pageSize = pageModel;
        index = currentPage;
        ready = false;
        active = false;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public AbstractGraphics getGraphics() {
        return graphics;
    }

    public void setGraphics(AbstractGraphics graphics) {
        this.graphics = graphics;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Rectangle getPageArea() {
        // Returns the stored Rectangle itself, so changing the result changes this context's area;
        // getPrintArea works the same way.
        return pageArea;
    }

    public void setPageArea(Rectangle pageArea) {
        this.pageArea = pageArea;
    }

    public Rectangle getPrintArea() {
        return printArea;
    }

    public void setPrintArea(Rectangle printArea) {
        this.printArea = printArea;
    }

    public PageModel getPageSize() {
        return pageSize;
    }

    public void setPageSize(PageModel pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    // 注意, 释放图形对象.
    public void dispose() {
        // A second call finds graphics null and does nothing; afterwards getGraphics returns null
        // until setGraphics is called.
        if (graphics != null) {
            graphics.reset();
            graphics = null;
        }
    }
}
