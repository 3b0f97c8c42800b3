/*
 * Acts as the root of a word-processing view. It holds the document's pages as children, sizes and
 * centres them inside the hosting Swing component, and maps between screen points and document
 * positions. Edits arrive through setViewport, setWindow, setSelection and setOffset. Each of
 * these drives the lazily created ContentLayouter2 returned as the primary timeline by adding a
 * tween, then passes the resulting size to the Sizeable listener. Once setZoom has run, a
 * GridLayout2 places pages at zoomed rectangles, and painting, hit testing, modelToView and
 * collectRectsInRange go through those rectangles and the zoom; before that they work in page
 * coordinates directly.
 */
package ralleza.office.view.wordprocessing;

import ralleza.defs.IPoint;
import ralleza.defs.IRectangle;
import ralleza.defs.ISize;
import ralleza.defs.RectangleF;
import ralleza.defs.SizeF;
import ralleza.office.color.AbstractGraphics;
import app.office.dom.Measurement;
import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.WPPosition;
import ralleza.office.layout.GridLayout2;
import ralleza.office.layout.PageLayout;
import office.util.DebugFlags;
import ralleza.office.view.Block;
import ralleza.office.view.Box;
import ralleza.office.view.ContainerView;
import ralleza.office.view.Layoutable;
import ralleza.office.view.ParentView;
import ralleza.util.AWTTools;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import ralleza.office.view.cache.PageCache;

import javax.swing.JComponent;

/**
 * 代表一个文档的视图，是所有其他视图的根容器
 */
public class RootItem 
        extends ParagraphView2
        implements ContainerView, Cloneable {

    /**
     * 内容宽度
     */
    private float contentWidth;
    /**
     * 内容高度
     */
    private float contentHeight;

    //页面的缩放大小。当为1时表示不执行缩放
    private float zoom = 1;
    /**
     * Supplies the document's layout id, which serves as the end position, the timeline duration
     * and the range bound; setListener replaces it.
     */
    private TextDocument model;
    private Layoutable layoutManager;
    /**
     * The host component, cast in the constructor. Every size update goes through it and is
     * skipped while it is null.
     */
    private Sizeable listener;
    /**
     * Stays null until setZoom creates a GridLayout2. Its null check chooses between zoomed grid
     * placement and plain page coordinates throughout the class.
     */
    private PageLayout pageLayout;

    public RootItem(ParentView parent, AbstractUofDocument document) {
        super(null);
        setParent(parent);
        model = (TextDocument) document;
        // getComponent must return a Sizeable here, otherwise the cast throws ClassCastException.
        listener = (Sizeable) getComponent();
    }

    @Override
    public void layout() {
        //重置主要时间线
        while (!getPrimaryTimeline().isRunning()) {
            // Each pending frame is re-tweened from its own start to the full duration. A null
            // frame ends the loop early.
            Block moment = getPrimaryTimeline().getFrame();
            if (moment == null) {
                break;
            }
            getPrimaryTimeline().createTween(
                    moment.getX(), moment.getY(), moment.getWidth(), moment.getHeight(), moment.getStartPos(),
                    getPrimaryTimeline().getDuration(), moment);
        }

        //重置主要时间线
        getPrimaryTimeline().start();

        //设置尺寸
        Dimension d = new Dimension((int) getWidth(), (int) getHeight());
        if (DebugFlags.traceLayout) {
            System.out.println("backLayout() fire layoutDone()" + d);
        }
        // The listener receives the root's current width and height, truncated to ints, as its
        // maximum size.
        if (listener != null) {
            listener.setMaximumSize(d);
        }
    }

    @Override
    public boolean isAnimating() {
        //文字视图暂时没有做动画
        return false;
    }

    @Override
    public void refresh() {
        reset();
        // After the shared cache is cleared, the root takes the visible rectangle's size and then
        // asks the component to repaint.
        this.setWidth(getComponent().getVisibleRect().width);
        this.setHeight(getComponent().getVisibleRect().height);
        getComponent().repaint();
    }

    @Override
    public void setOffset(float dx, float dy) {
        // The tween uses the offset as its position, with zero size and a range from 0 to the
        // document's layout id.
        getPrimaryTimeline().createTween(dx, dy
                , 0, 0,
                0,
                model.getLayoutId(), this);
        // When the timeline is not running, layout finishes the work. Otherwise the current size
        // is recorded as the content size and published at once.
        if (!getPrimaryTimeline().isRunning()) {
            layout();
        } else {
            //设置尺寸
            Dimension d = new Dimension((int) this.getWidth(), (int) (this.getHeight()));
            //尺寸的变化是总体体积的变化
            contentHeight = getHeight();
            contentWidth = getWidth();

            if (listener != null) {
                listener.setMaximumSize(d);
            }
        }
    }

    @Override
    public Layoutable getPrimaryTimeline() {
        if (layoutManager == null) {
            // Created on first use and then reused; getSecondaryTimeline returns this same object.
            layoutManager = new ContentLayouter2(model);
        }
        return layoutManager;
    }

    @Override
    public Layoutable getSecondaryTimeline() {
        return getPrimaryTimeline();
    }

    @Override
    public Box getRoot() {
        return getParent();
    }

    /**
     * The position argument is not used; the result is always getFirstPage().
     */
    @Override
    public Block attachNode(Measurement pos) {
        //通过标签取得视图，首页通常是一个起点
        return getFirstPage();
    }

    @Override
    public void setViewport(long start, long end) {

        //启动时间线
        getPrimaryTimeline().setElapsed(start);
        // Elapsed starts at the edit start while the duration is the whole document's layout id;
        // the tween itself covers start to end.
        getPrimaryTimeline().setDuration(model.getLayoutId());
        if (DebugFlags.traceEdit) {
            System.out.println("插入[" + start + "~" + end + "]引起排版");
        }
        getPrimaryTimeline().start();
        getPrimaryTimeline().createTween(0, 0, this.getWidth(), this.getHeight(), start, end, this);
        //设置尺寸
        Dimension d = new Dimension((int) this.getWidth(), (int) (this.getHeight()));
        //传递展开大小
        if (listener != null) {
            // The current size is sent as the minimum size before the running check below decides
            // whether layout runs.
            listener.setMinimumSize(d);
        }
        if (DebugFlags.traceEdit) {
            System.out.println("插入引起排版结束");
        }
        // Follows the same completion rule as setOffset, except that the content size and maximum
        // size are only updated when a listener exists.
        if (!getPrimaryTimeline().isRunning()) {
            layout();
        } else {
            if (listener != null) {
                //尺寸的变化是总体体积的变化
                contentHeight = this.getHeight();
                contentWidth = this.getWidth();
                listener.setMaximumSize(d);
            }
        }
    }

    @Override
    public void setWindow(long start, long end) {
        //启动时间线
        getPrimaryTimeline().setElapsed(start);
        getPrimaryTimeline().setDuration(model.getLayoutId());
        if (DebugFlags.traceEdit) {
            System.out.println("删除[" + start + "~" + end + "]引起排版");
        }
        getPrimaryTimeline().start();
        // Unlike setViewport, the tween starts from the root's current x and y, and layout runs
        // unconditionally afterwards.
        getPrimaryTimeline().createTween(getX(), getY(), getWidth(), getHeight(), start, end, this);
        //设置尺寸
        Dimension d = new Dimension((int) this.getWidth(), (int) (this.getHeight()));
        if (listener != null) {
            listener.setMinimumSize(d);
        }
        if (DebugFlags.traceEdit) {
            System.out.println("删除引起排版结束");
        }
        this.layout();
    }

    @Override
    public void setRange(long start, long end) {
        // The passed end is not used: the range handed to updateRange always runs from start to
        // the document's layout id.
        if (DebugFlags.traceEdit) {
            System.out.println("标记变化[" + start + "~" + end + "]需要改变的视图");
        }
        //批注/颜色修改，哪些段落的属性发生了该改变
        updateRange(start, model.getLayoutId());
    }

    @Override
    public void setSelection(long start, long end) {
        //重置时间线
        long cp = 0;
        // A selection change re-lays out the whole document, with elapsed 0 and a tween from 0 to
        // the layout id covering the full root size.
        long len = model.getLayoutId();
        getPrimaryTimeline().setElapsed(cp);
        getPrimaryTimeline().setDuration(model.getLayoutId());
        getPrimaryTimeline().start();
        getPrimaryTimeline().createTween(0, 0, getWidth(), getHeight(), cp, len, this);
        Dimension d = new Dimension((int) this.getWidth(), (int) (this.getHeight()));
        if (listener != null) {
            listener.setMinimumSize(d);
        }
        //标记所有发生改变的视图
        layout();
    }

    @Override
    public int getViewType() {
        return 11;
    }

    /**
     * 将视图转换成为数据模型
     *
     * @param x
     * @param y
     * @param storage 存储数据，在此处为了减少对象创建，从外部传递了模型
     * @return 模型
     */
    @Override
    public Measurement viewToModel(float x, float y, Measurement storage) {
        // A null storage is replaced by a new WPPosition; otherwise the caller's object is filled
        // in and returned.
        if (storage == null) {
            storage = new WPPosition();
        }

        WpPageView page = null;
        int distance = Integer.MAX_VALUE;
        int test = Integer.MAX_VALUE;
        WpPageView close = null;
        float closeX = x;
        float closeY = y;

        for (int pg = 0; pg < getChildCount(); pg++) {
            //如果坐标点在页面内部直接下钻，否则向四周扩张
            page = (WpPageView) getChildAt(pg);
            IRectangle pos = null;
            float px = x;
            float py = y;

            // With a grid layout the point is moved into page space as px = (x - rect x) / zoom +
            // page left. E.g. rect x 10, zoom 0.5, x 60 and page left 0 give px 100.
            if (pageLayout != null) {
                pos = pageLayout.getRectangle(pg);
                px = (x - pos.getX()) / zoom + page.getLeft();
                py = (y - pos.getY()) / zoom + page.getTop();
            }

            if (page.contains(px, py)) {
                // A hit returns at once, with coordinates relative to the page's top-left corner.
                return page.viewToModel(px - page.getLeft(), py - page.getTop(), storage);
            }

            //如果距离更近
            test = (int) Math.min(Math.abs(page.getBottom() - py), Math.abs(page.getTop() - py));
            if (test < distance) {
                distance = test;
                close = page;
                closeX = px - page.getLeft();
                closeY = py - page.getTop();
            }
        }

        //如果坐标点距离最近的一个页面更近
        return close.viewToModel(closeX, closeY, storage);
    }

    @Override
    public IRectangle modelToView(Measurement pos, IRectangle storage) {
        // A null storage yields a fresh (-1, -1, -1, -1) rectangle without any search.
        if (storage == null) {
            return new RectangleF(-1, -1, -1, -1);
        }

        IRectangle result = null;
        //检索位置
        int pg = 0;
        for (pg = 0; pg < getChildCount(); pg++) {
            WpPageView page = (WpPageView) getChildAt(pg);
            // A valid position belongs to the page whose range is (start, end], and the first page
            // also takes its own start. An invalid position belongs to [start, end), and the last
            // page also takes its own end. E.g. with pages 0~100 and 100~200 at position 100,
            // valid picks the first page and invalid picks the second.
            if (pos.isValid()) {
                if (page.getStartPos() < pos.getTimestamp() && page.getEndPos() >= pos.getTimestamp()) {
                    result = page.modelToView(pos, storage);
                    break;
                } else {
                    //排除第一页，如果光标位于第一页的开头
                    if (pg == 0) {
                        if (page.getStartPos() == pos.getTimestamp()) {
                            result = page.modelToView(pos, storage);
                            break;
                        }
                    }

                }
            } else {
                if (page.getStartPos() <= pos.getTimestamp() && page.getEndPos() > pos.getTimestamp()) {
                    result = page.modelToView(pos, storage);
                    break;
                } else {
                    //排除最后一页，如果光标位于最后一页的结尾
                    if (pg == getChildCount() - 1) {
                        if (page.getEndPos() == pos.getTimestamp()) {
                            result = page.modelToView(pos, storage);
                            break;
                        }
                    }

                }
            }
        }


        //目标已找到
        if (result != null) {
            //调整为本页面的位置
            if (pageLayout != null) {
                // pg still holds the index of the matched page because the loop breaks. Mapping
                // into layout coordinates happens whenever a page layout exists.
                IRectangle overlay = pageLayout.getRectangle(pg);
                // The page-relative rectangle is shifted by the page's left and top, scaled by
                // zoom and moved to the page's grid rectangle. E.g. x 150 on a page at left 50,
                // with zoom 2 and grid x 20, gives 220.
                result.setBounds(
                        (result.getX() - getChildAt(pg).getLeft()) * zoom + overlay.getX(),
                        (result.getY() - getChildAt(pg).getTop()) * zoom + overlay.getY(),
                        (result.getWidth()) * zoom,
                        (result.getHeight()) * zoom
                );
            }
            return result;
        }

        //没有返回有效的光标位置
        System.err.println("pageRoot.modelToView abnormal，this tip should not occur:" + pos + "-" + getEndPos());
        // When no page matches, storage itself is set to -1 on every side and returned.
        storage.setX(-1);
        storage.setY(-1);
        storage.setWidth(-1);
        storage.setHeight(-1);
        return storage;
    }

    @Override
    public Object clone() {
        RootItem result = (RootItem) super.clone();
        synchronized (this) {
            if (result != null) {
                // The content size is copied onto the clone here, on top of what super.clone()
                // produces.
                result.contentWidth = this.contentWidth;
                result.contentHeight = this.contentHeight;
            }
        }
        return result;
    }

    @Override
    public long getStartPos() {
        return 0;
    }

    @Override
    public long getEndPos() {
        // The root spans from 0 to the document's layout id.
        return model.getLayoutId();
    }

    @Override
    public long getViewLeft() {
        //文档有多少列
        return 0;
    }

    @Override
    public long getViewTop() {
        //文档有多少行
        int lines = 0;
        // Counts the children of each ParagraphView child; children that are not ParagraphView add
        // nothing.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ParagraphView) {
                lines += ((ParagraphView) getChildAt(i)).countChildren();
            }
        }
        return lines;
    }

    @Override
    public long getViewRight() {
        //文档有多少页面
        return 0;
    }

    @Override
    public long getViewBottom() {
        return getChildCount();
    }

    @Override
    public void paint(AbstractGraphics g, float[] offset, float[] clip, float scale) {
        // Any status other than 1 triggers a recentre first, with moveScroll false. That recentre
        // sets the status back to 1 once the visible width is non-zero.
        if (getStatus() != 1) {
            setEditable(false);
        }

        //以下部分是按页描画
        Rectangle2D room = getComponent().getVisibleRect();

        //设备上下文还原动作准备
        AffineTransform original = g.getTransform();
        AffineTransform restorer = new AffineTransform();

        //描画所有页面
        for (int pg = 0; pg < getChildCount(); pg++) {

            if (pageLayout != null) {
                IRectangle pos = pageLayout.getRectangle(pg);
                //只描画可见页面
                if (getComponent().getVisibleRect().intersects(AWTTools.getRectangle2D(pos))) {
                    WpPageView page = (WpPageView) getChildAt(pg);
                    // Each visible page is translated to its layout rectangle and scaled by zoom.
                    // After each page the transform is set back to the saved original, which is
                    // also restored once after the loop.
                    g.transform(restorer);
                    //设置缩放
                    g.translate(pos.getX(), pos.getY());
                    g.scale(zoom, zoom);

                    // The page's position is zeroed for the paint call so it draws at the
                    // translated origin, then restored so its layout position is unchanged.
                    float xx = page.getX();
                    float yy = page.getY();
                    page.setX(0);
                    page.setY(0);
                    page.paint(g);
                    page.setX(xx);
                    page.setY(yy);

                    g.setTransform(original);
                }
            } else {
                //此处加入一个判断 避免渲染全部页面
                if (room.intersects(AWTTools.getRectangle2D(getChildAt(pg))))
                    getChildAt(pg).paint(g, new float[]{0, 0}, clip, scale);
            }
        }

        //还原
        g.setTransform(original);
    }

    @Override
    public void setEditable(boolean moveScroll) {
        //如果控件还没有建立，则直接返回
        if (getComponent() == null) {
            return;
        }
        //如果控件的可视范围还不明确，直接返回
        if (getComponent().getVisibleRect() == null) {
            return;
        }
        //如果控件的可视范围宽度为0，也直接返回
        if (getComponent().getVisibleRect().width == 0) {
            // A zero visible width sets status 0, so the next paint tries the recentre again.
            setStatus((byte) 0);
            return;
        }


        //注意到了必须存在一个viewport内，才具有这个能力
        JComponent comp = getComponent();
        Rectangle area = comp.getVisibleRect();

        //如果视城的宽度大于内容，应该居中

        //边界自动计算
        if (area.width > contentWidth) {
            //左右等分
            setLeftInset(10 + (area.width - contentWidth) / 2);
            // Surplus width is split evenly: a visible width of 800 and content of 600 give left
            // and right insets of 10 + 100 = 110. Each page's x is then set to the left edge after
            // insets.
            setRightInset(getLeftInset());
            //设定一下首行缩近
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setX(getLeftAfterInset());
            }
            setWidth(area.width);
        } else {
            //如果内容大于视城的宽度，恢复缩近到默认值
            setLeftInset(10);
            setRightInset(10);
            //设定一下首行缩近
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setX(getLeftAfterInset());
            }
            setWidth(contentWidth);
            //内容为主
            if (moveScroll) {
                // With moveScroll the view scrolls to the middle of the content, e.g. content 1000
                // and visible 800 give x 100. Without it, the current centre is rescaled by zoom.
                area.x = (int) (contentWidth - area.width) / 2;
            } else {
                area.x = (int) (((area.x / 2 + area.width / 2) * zoom - area.width / 2));
            }
        }

        // Pages are stacked from the top edge after insets with a gap of 10 between them. A taller
        // viewport adds half its surplus height to both the top and bottom insets.
        if (area.height > contentHeight) {
            //上下等分
            setTopInset(10 + (area.height - contentHeight) / 2);
            setBottomInset(getTopInset());
            float top = getTopAfterInset();
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setY(top);
                top += (getChildAt(i).getHeight() + 10);
            }
            setHeight(area.height);
        } else {
            setTopInset(10);
            setBottomInset(10);
            float top = getTopAfterInset();
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setY(top);
                top += (getChildAt(i).getHeight() + 10);
            }
            setHeight(contentHeight);
            if (!moveScroll) {
                area.y = (int) (((area.y / 2 + area.height / 2) * zoom - area.height / 2));
            }
        }

        // The component is sized to the content size, not to the root's width and height, before
        // scrolling.
        comp.setSize((int) contentWidth, (int) contentHeight);

        comp.scrollRectToVisible(area);
        // 如果改变了布局，则必须重新设定PREFERRED边界，以便于子物件的尺寸的改变
        Dimension size = getComponent().getPreferredSize();
        // The preferred size is replaced only when it differs from the root's size by more than
        // one pixel in either direction.
        if (Math.abs(size.getWidth() - getWidth()) > 1 ||
                Math.abs(size.getHeight() - getHeight()) > 1) {
            comp.setPreferredSize(new Dimension((int) getWidth(), (int) getHeight()));
        }

        // Status 1 marks the layout as current, so paint does not recentre again.
        setStatus((byte) 1);
    }

    public WpPageView getFirstPage() {
        //首页可以随时取得
        return ((WpPageView) getChildAt(0));
    }

    /**
     * Fills set with rectangles for the range cp~end page by page; count is passed through to each
     * page's collectRects.
     */
    public void collectRectsInRange(long cp, long end, Rectangle box, long[] count, java.util.ArrayList set) {
        for (int pn = 0; pn < getChildCount(); pn++) {
            WpPageView page = ((WpPageView) getChildAt(pn));
            //跳过游标之前的页面
            if (page.getEndPos() <= cp) {
                continue;
            }

            //后续页面都在范围之外
            if (page.getStartPos() >= end) {
                break;
            }

            int start = 0;
            if (set != null) {
                // Remembering the list size means only the rectangles added by this page are
                // moved.
                start = set.size();
            }
            page.collectRects(cp, end, box, count, set);

            //视图进行位移
            if (set != null) {
                for (int i = start; i < set.size(); i++) {
                    IRectangle r = (IRectangle) set.get(i);
                    //校正零点
                    if (pageLayout != null) {
                        // In grid coordinates each rectangle is scaled by zoom and offset by the
                        // page's layout point; otherwise it is offset by the page's own x and y.
                        IPoint release = pageLayout.getPoint(pn);
                        r.setX(r.getX() * zoom + release.getX());
                        r.setY(r.getY() * zoom + release.getY());
                        r.setWidth(r.getWidth() * zoom);
                        r.setHeight(r.getHeight() * zoom);
                    } else {
                        //调整为本页面的位置
                        r.setX(r.getX() + page.getX());
                        r.setY(r.getY() + page.getY());
                    }
                }
            }
        }
    }

    @Override
    public void setListener(TextDocument model) {
        this.model = model;
        // The new model is also handed to the layouter, so both work on the same document.
        getPrimaryTimeline().setListener(model);
    }

    /**
     * 找到包含坐标的页面
     *
     * @param x 坐标
     * @param y
     * @return 页面。如果找不到则返回空
     */
    public WpPageView findPageContaining(float x, float y) {
        WpPageView page = null;
        for (int pn = 0; pn < getChildCount(); pn++) {
            page = ((WpPageView) getChildAt(pn));
            // The first page containing the point wins; the point is tested in root coordinates,
            // with no grid mapping.
            if (page.contains(x, y)) {
                return page;
            }
        }

        return null;
    }


    /**
     * 取得坐标相对页面的命中代码
     *
     * @param x 横坐标，纵坐标
     * @return 点在页面内时为页面的命中代码；否则点在最近页面的水平范围内返回37，其他返回36
     */
    public int hitTestPosition(float x, float y) {
        WpPageView page = null;
        //距离最短
        float distant = Integer.MAX_VALUE;
        Box shortestFar = null;
        for (int pn = 0; pn < getChildCount(); pn++) {
            page = ((WpPageView) getChildAt(pn));

            //如果点落在了页面内
            if (page.contains(x, y)) {
                return page.getHitCode(x, y);
            }

            // The distance is the smaller of two values: the vertical distance to the nearer top
            // or bottom edge, and the horizontal distance to the nearer left or right edge.
            float vert = Math.min(Math.abs(y - page.getTop()), Math.abs(y - page.getBottom()));
            float horz = Math.min(Math.abs(x - page.getLeft()), Math.abs(x - page.getRight()));


            float vs = Math.min(vert, horz);
            if (vs < distant) {
                distant = Math.min(vert, horz);
                shortestFar = page;
            }
        }

        // For a point outside all pages, 37 means x lies within the nearest page's horizontal span
        // and 36 means it does not.
        if (shortestFar.getX() <= x && shortestFar.getRight() >= x) {
            //认为距离上下
            return 37;
        } else {
            return 36;
        }

    }

    public Block getViewAt(float x, float y) {
        WpPageView page = null;
        for (int pn = 0; pn < getChildCount(); pn++) {
            page = ((WpPageView) getChildAt(pn));
            // As in findPageContaining, the point is tested in root coordinates and passed to the
            // page unchanged.
            if (page.contains(x, y)) {
                return page.findViewAt(x, y);
            }
        }
        return null;
    }

    /**
     * 设置缩放
     *
     * @param zoom 缩放
     */
    public void setZoom(float zoom) {
        if (getComponent() == null) {
            return;
        }
        //只在能显示有效内容的时候调整缩放
        JComponent comp = getComponent();

        // The zoom is stored only when a component exists.
        this.zoom = zoom;


        //分隔为几份
        int parts = 1;

        //缩放后，调整页面布局为格子布局
        //布局页面大小
        Rectangle room2 = getComponent().getVisibleRect();

        if (pageLayout == null) {
            pageLayout = new GridLayout2();
        }
        // Margins and gaps of 10 on each side, with a single column set below, so pages stack
        // vertically.
        pageLayout.marginLeft = 10;
        pageLayout.marginTop = 10;
        pageLayout.marginRight = 10;
        pageLayout.marginBottom = 10;
        pageLayout.gapX = 10;
        pageLayout.gapY = 10;

        //设置缩放
        ISize[] dimen = new ISize[getChildCount()];
        for (int i = 0; i < getChildCount(); i++) {
            double width = (double) getChildAt(i).getWidth();
            double height = (double) getChildAt(i).getHeight();

            // Each page size is scaled by zoom, e.g. 600 × 800 at zoom 0.5 becomes 300 × 400.
            dimen[i] = new SizeF(width * zoom, height * zoom);
        }
        pageLayout.setSizes(dimen);

        pageLayout.setColumns(parts);
        pageLayout.relayout();

        //尺寸分别是布局尺寸
        int width2 = (int) pageLayout.getWidth6();
        int height2 = (int) pageLayout.getHeight6();

        //居中
        if (width2 < comp.getWidth()) {
            // A layout narrower than the component is centred by setting the right and bottom
            // margins to half the spare width. The preferred size below still uses the width and
            // height measured before this second relayout.
            pageLayout.marginRight = (getComponent().getWidth() - width2) / 2;
            pageLayout.marginBottom = pageLayout.marginRight;
        }
        pageLayout.relayout();
        //如果目标页面处于不可见区域，则先滚动到可视页面
        int pg = getFirstPage().getIndex();
        IRectangle viewRect = pageLayout.getRectangle(pg);
        // If the first page's grid rectangle is not fully visible, the view scrolls to its top.
        // When the layout is wider than the component, x is centred instead of aligned to the
        // page.
        if (!room2.contains(AWTTools.getRectangle2D(viewRect))) {
            room2.x = (int) viewRect.getX();
            //宽度不够时居中
            float layoutWidth = (int) pageLayout.getWidth6();
            if (layoutWidth > comp.getWidth()) {
                room2.x = (int) (layoutWidth - comp.getWidth()) / 2;
            }
            room2.y = (int) viewRect.getY();
            comp.scrollRectToVisible(room2);
        }

        //调整控件内部大小
        comp.setPreferredSize(new Dimension(width2, height2));
        comp.repaint();
    }

    public TextDocument getModel3() {
        return model;
    }

	/**
	 * 清空共享的视图缓存（PageCache），刷新后的视图按新尺寸重新生成。
	 */
	public void reset() {
		PageCache.instance.clear();
	}

	@Override
	public LineView getRegion(int zero, int region) {
		// The root provides no region; any arguments give null.
		return null;
	}

	private boolean covered = false;

	/** Whether the page frames (section backgrounds) are drawn when the laid-out pages are converted. */
	public boolean isCovered() {
		return covered;
	}

	public void setCovered(boolean covered) {
		this.covered = covered;
	}
}
