/*
 * Lays out a text document into page views, places and paints those pages, and maps between screen
 * points, views and document positions. Layout runs through one lazily created layouter that both
 * timeline getters return. setViewport, setWindow and setSelection clear the pages, set the
 * timeline's elapsed position and duration, start it and add a tween. layout() then takes the
 * remaining frames, centers each page horizontally, ends the model's layout and reports the frame
 * size to the host component. When zoom differs from 1 and a page layout exists, painting, hit
 * testing and rectangle mapping go through that layout's slot for each page, indexed by child
 * order; otherwise pages are used at their own coordinates.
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
import ralleza.office.dom.field.Section;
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
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import ralleza.office.view.cache.PageCache;

import javax.swing.JComponent;

public class FrameItem extends ParagraphView2 implements ContainerView, Cloneable {

    /**
     * Document being laid out; its layout id is the end position of the whole frame, and
     * setListener replaces it and points the layouter's listener at the new document.
     */
    private TextDocument model;
    /**
     * Created on the first getPrimaryTimeline call from the document held at that moment;
     * getSecondaryTimeline returns this same object, so both names share one timeline state.
     */
    private Layoutable layoutManager;

    // 上一次排版后视图的宽度/高度
    private float lastWidth, lastHeight;

    /**
     * 1 means pages are used at their laid-out coordinates; any other value sends painting, hit
     * testing and rectangle mapping through pageLayout once it exists.
     */
    private float zoom = 1f;
    /**
     * Host component cast to Sizeable in the constructor; after layout it receives the frame size
     * as minimum and/or maximum size, and each use checks it for null first.
     */
    private Sizeable layoutListener;

    /**
     * Created by the first updatePreferredSize; slot i describes the scaled area of child page i,
     * so child order and this layout must stay in step.
     */
    private PageLayout pageLayout;

    public FrameItem(ParentView parentView, AbstractUofDocument layoutModel) {
        super(null);
        setParent(parentView);
        // The document must be stored before getPrimaryTimeline is first called, because that call
        // builds the layouter from getModel2(); the repeat-count call below is that first call.
        this.model = (TextDocument) layoutModel;
        layoutListener = (Sizeable) getComponent();
        getPrimaryTimeline().setRepeatCount(0);

    }

    @Override
    public long getStartPos() {
        return 0;
    }

    @Override
    public long getEndPos() {
        // The frame covers the whole document, from 0 to the model's layout id.
        return getModel2().getLayoutId();
    }

    @Override
    public void layout() {

        // The model's layout is opened here and closed by endLayout below, after page positions
        // and the preferred size are settled.
        getModel2().beginLayout();
        // Each pass takes the next frame and tweens it until the timeline reports running. A null
        // frame ends the loop early.
        while (!getPrimaryTimeline().isRunning()) {
            Block pv = getPrimaryTimeline().getFrame();
            if (pv == null) {
                break;
            }
            getPrimaryTimeline().createTween(pv.getX(), pv.getY(),
                    pv.getWidth(), pv.getHeight(), pv.getStartPos(),
                    getPrimaryTimeline().getDuration(),
                    pv);
        }

        getPrimaryTimeline().start();

        //遍历所有子视图，设置页面的左上角 X 坐标。
        //公式：pageX = (视图宽度 - 页面宽度) / 2
        //这样每个子页面（WpPageView）水平居中于当前视图。
        float width = getWidth();
        for (int i = 0; i < getChildCount(); i++) {
            Box childPage = getChildAt(i);
            // Example: a 900-wide frame and a 600-wide page give offsetX 150; a page wider than
            // the frame gets a negative offset and overhangs both sides equally. Every child must
            // be a WpPageView for the cast below.
            float offsetX = (width - childPage.getWidth()) / 2;
            //设置页面的左上角 X 坐标（水平居中）
            ((WpPageView) childPage).setX(offsetX);

        }

        // At zoom 1 the component size is left alone; otherwise the grid slots are rebuilt from
        // the new page sizes.
        if (zoom != 1f) {
            updatePreferredSize();
        }

        getModel2().endLayout();

        if (layoutListener != null) {
            // Float sizes are truncated to int, so a width of 800.9 is reported as 800.
            Dimension maxSize = new Dimension((int) getWidth(), (int) getHeight());
            if (DebugFlags.layoutDone) {
                System.out.println("backLayout() fire layoutDone()" + maxSize);
            }

            layoutListener.setMaximumSize(maxSize);
        }

    }

    @Override
    public boolean isAnimating() {
        return true;
    }

    @Override
    public void refresh() {
        // The frame is sized to the component's visible area rather than to the laid-out content,
        // after the shared PageCache is emptied.
        clearCache();
        setWidth(getComponent().getVisibleRect().width);
        setHeight(getComponent().getVisibleRect().height);

        getComponent().repaint();

    }

    @Override
    public void setOffset(float x, float y) {
        //statistical time

        long t = System.currentTimeMillis();
        if (DebugFlags.timing) {

            System.out.println(this.getClass().getSimpleName() + "排版开始：当前时间【" + t + "】");
        }

        // Lays out the entire document [0, layoutId] from the given origin. If the tween leaves
        // the timeline not running, layout() processes the remaining frames and reports the size;
        // otherwise the layout is ended here and the size reported directly. lastWidth and
        // lastHeight record the size reached on either path.
        getPrimaryTimeline().setDuration(getModel2().getLayoutId());
        getModel2().beginLayout();

        //在 [0, layoutId] 范围内排版
        getPrimaryTimeline().createTween(x, y, 0, 0, 0,
                getModel2().getLayoutId(), this);

        boolean finished = getPrimaryTimeline().isRunning();

        // layout() calls endLayout() itself, so each path ends the layout begun above exactly
        // once.
        if (!finished) {
            layout();
        } else {
            getModel2().endLayout();

            Dimension maxSize = new Dimension((int) getWidth(), (int) getHeight());
            if (layoutListener != null) {

                layoutListener.setMaximumSize(maxSize);
            }
        }

        lastWidth = getWidth();
        lastHeight = getHeight();
        if (DebugFlags.timing) {
            long e = System.currentTimeMillis();
            System.out.println(this.getClass().getSimpleName() + "排版信息输出："
                    + " 文档长度为:[" + getModel2().getLayoutId() + "]" + "," + "页面数：[" + getViewLeft() + "]页,"
                    + "当前时间【" + e
                    + "】排版总耗时:【" + (e - t) + "】毫秒");

        }
        if (DebugFlags.dumpViews) {
            dump();
        }

    }

    @Override
    public Layoutable getPrimaryTimeline() {
        if (layoutManager == null) {
            layoutManager = new ContentLayouter(getModel2());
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

    @Override
    public Block attachNode(Measurement pos) {
        // isValid chooses which page owns a position on a page boundary. Example with pages
        // [0,100] and [100,200]: timestamp 100 with isValid false matches the second page (100 <=
        // 100 < 200); with isValid true it matches the first (0 < 100 <= 100). Returns null when
        // no page matches.
        long mod1 = pos.getTimestamp();
        boolean bias = pos.isValid();
        for (int i = 0; i < getChildCount(); i++) {
            WpPageView titem = (WpPageView) getChildAt(i);
            if (!bias) {
                if (titem.getStartPos() <= mod1 && mod1 < titem.getEndPos()) {
                    return titem;
                }
            } else {
                if (titem.getStartPos() < mod1 && mod1 <= titem.getEndPos()) {
                    return titem;
                }
            }
        }
        return null;
    }

    /**
     * 将屏幕坐标转换为页面内相对坐标（应用缩放补偿）。
     * @param x 屏幕x坐标
     * @param y 屏幕y坐标
     * @return 页面内相对坐标点
     */
    private Point2D.Float adjustPointForZoom(float x, float y) {
        // The point comes back unchanged unless zoom differs from 1 and pageLayout exists. Then
        // the first slot containing it maps it into that page's coordinates: at zoom 2, slot x 10
        // and page left 100, screen x 210 becomes (210-10)/2+100 = 200.
        Point2D.Float adjustedPoint = null;
        adjustedPoint = new Point2D.Float(x, y);
        for (int i = 0; i < getChildCount(); i++) {
            WpPageView child = (WpPageView) getChildAt(i);
            if (pageLayout != null && zoom != 1f) {
                IRectangle r = pageLayout.getRectangle(i);
                if (r.contains(adjustedPoint.x, adjustedPoint.y)) {

                    float nx = (x - r.getX()) / zoom + child.getLeft();
                    float ny = (y - r.getY()) / zoom + child.getY();
                    adjustedPoint.x = nx;
                    adjustedPoint.y = ny;
                    break;
                } else {//修正页面区域之外的坐标下移
                    // For a slot that does not contain the point, a point landing up to 10 units
                    // below that page's bottom has only its y moved into the page's coordinate
                    // system; x stays in screen units, and later pages in the loop can still
                    // replace this y.
                    float my = (y - r.getY()) / zoom + child.getY() - child.getBottom();
                    if (!(my <= 0) && my <= 10) {
                        adjustedPoint.y = my + child.getBottom();
                    }
                }
            } else {
                // Unzoomed, page and screen coordinates coincide, so a hit only ends the loop.
                if (child.contains(adjustedPoint.x, adjustedPoint.y)) {
                    adjustedPoint.x = x;
                    adjustedPoint.y = y;
                    break;
                }
            }
        }

        return adjustedPoint;
    }

    /**
     * 根据页面相对坐标查找所在的页面视图。
     * @param adjustedPoint 页面内相对坐标
     * @return 包含该坐标的页面视图，若无则返回null
     */
    public WpPageView findPageAtPoint(Point2D.Float adjustedPoint) {
        // Expects a point already in page coordinates, as adjustPointForZoom produces; returns the
        // first page in child order that contains it.
        for (int i = 0; i < getChildCount(); i++) {
            WpPageView child = (WpPageView) getChildAt(i);

            if (child.contains(adjustedPoint.x, adjustedPoint.y)) {
                return child;
            }
        }
        return null;
    }

    /**
     * 根据屏幕坐标（应用缩放补偿后）查找所在的页面视图。
     */
    public WpPageView findPageAt(float x, float y) {

        Point2D point = adjustPointForZoom(x, y);
        for (int i = 0; i < getChildCount(); i++) {
            Box child = getChildAt(i);

            if (((WpPageView) child).contains(point.getX(), point.getY())) {
                return (WpPageView) child;
            }
        }
        return null;
    }

    @Override
    public void setViewport(long begin, long end) {
        // The parent is read before resetView and set back after it, so the frame keeps the same
        // parent while its pages are rebuilt.
        ParentView parent = getParent();
        resetView();
        setParent(parent);
        getPrimaryTimeline().setElapsed(begin);
        getPrimaryTimeline().setDuration(getModel2().getLayoutId());
        if (DebugFlags.layoutLog) {
            System.out.println(this.getClass().getSimpleName() + " 插入[" + begin + "~" + end + "]引起排版");
        }
        getPrimaryTimeline().start();
        if (DebugFlags.modelCheck) {
            model.checkModel();
        }
        getPrimaryTimeline().setListener(model);
        // Lays out [begin, end] from the origin at the frame's current size, while the duration
        // stays the whole document's layout id.
        getPrimaryTimeline().createTween(0, 0, getWidth(), getHeight(), begin, end, this);
        // The minimum size is reported before layout finishes; the maximum size comes from
        // layout(), or, when the timeline is already running, from the else branch below using
        // this same size.
        Dimension maxSize = new Dimension((int) getWidth(), (int) getHeight());
        if (layoutListener != null) {
            layoutListener.setMinimumSize(maxSize);
        }
        if (DebugFlags.layoutLog) {
            System.out.println(this.getClass().getSimpleName() + " 插入引起排版结束");
        }
        if (!getPrimaryTimeline().isRunning()) {
            layout();
        } else if (layoutListener != null) {
            layoutListener.setMaximumSize(maxSize);
        }
        // With zoom, the slots are rebuilt and the component repainted whichever branch above ran.
        if (zoom != 1f && getComponent() != null) {
            updatePreferredSize();
            getComponent().repaint();
        }
    }

    @Override
    public void setWindow(long begin, long end) {
        ParentView parent = getParent();
        resetView();
        setParent(parent);
        getPrimaryTimeline().setElapsed(begin);
        getPrimaryTimeline().setDuration(model.getLayoutId());
        if (DebugFlags.layoutLog) {
            System.out.println(this.getClass().getSimpleName() + " 删除[" + begin + "~" + end + "]引起排版");
        }
        getPrimaryTimeline().start();
        // Unlike setViewport, the tween starts at the frame's own x and y, the layout id is read
        // from the model field, and layout() is always called afterwards.
        getPrimaryTimeline().createTween(getX(), getY(), getWidth(), getHeight(), begin, end, this);
        Dimension maxSize = new Dimension((int) getWidth(), (int) getHeight());
        if (layoutListener != null) {
            layoutListener.setMinimumSize(maxSize);
        }
        if (DebugFlags.layoutLog) {
            System.out.println(this.getClass().getSimpleName() + " 删除引起排版结束");
        }
        layout();
        if (DebugFlags.dumpViews) {
            dump();
        }
    }

    @Override
    public void setSelection(long begin, long end) {
        ParentView parent = getParent();
        resetView();
        setParent(parent);
        // Layout restarts at position 0 and runs to the model's layout id.
        long start = 0;
        long layoutEnd = getModel2().getLayoutId();
        getPrimaryTimeline().setElapsed(start);
        getPrimaryTimeline().setDuration(layoutEnd);
        getPrimaryTimeline().start();
        if (DebugFlags.modelCheck) {
            getModel2().checkModel();
        }
        getPrimaryTimeline().createTween(0, 0, getWidth(), getHeight(), start, layoutEnd, this);
        Dimension maxSize = new Dimension((int) getWidth(), (int) getHeight());
        if (layoutListener != null) {
            layoutListener.setMinimumSize(maxSize);
        }
        layout();
        if (DebugFlags.dumpViews) {
            dump();
        }
    }

    @Override
    public void setRange(long newBegin, long newEnd) {
        if (DebugFlags.layoutLog) {
            System.out.println(this.getClass().getSimpleName() + " 标记变化[" + newBegin + "~" + newEnd + "]需要改变的视图");
        }
        updateRange(newBegin, newEnd);
    }

    @Override
    public int getViewType() {
        return 13;
    }

    @Override
    public void paint(AbstractGraphics graph, float[] dim, float[] y, float h) {

        if (getStatus() != 1) {
        }
        // Pages are painted only when they intersect the component's visible rectangle; zoomed
        // pages are tested by their grid slot, unzoomed ones by their own bounds.
        Rectangle2D r = getComponent().getVisibleRect();
        AffineTransform oldAf = graph.getTransform();
        AffineTransform af = new AffineTransform();
        for (int i = 0; i < getChildCount(); i++) {

            if (pageLayout != null && zoom != 1f) {
                IRectangle pr = pageLayout.getRectangle(i);

                if (getComponent().getVisibleRect().intersects(AWTTools.getRectangle2D(pr))) {
                    WpPageView startPage = (WpPageView) getChildAt(i);
                    graph.transform(af);
                    graph.translate(pr.getX(), pr.getY());
                    graph.scale(zoom, zoom);
                    // The page is moved to 0,0 so its laid-out position is not added on top of the
                    // slot translation, then restored so hit testing and later painting see the
                    // laid-out position.
                    float oldX = startPage.getX(), oldY = startPage.getY();
                    startPage.setX(0);
                    startPage.setY(0);
                    startPage.paint(graph);
                    startPage.setX(oldX);
                    startPage.setY(oldY);
                    // Restoring the saved transform after each page keeps translations and scales
                    // from piling up across pages.
                    graph.setTransform(oldAf);
                }
            } else {
                if (r.intersects(AWTTools.getRectangle2D(getChildAt(i)))) {
                    getChildAt(i).paint(graph, new float[]{0f, 0f}, y, h);
                }
            }
        }
        graph.setTransform(oldAf);
    }

    public TextDocument getModel2() {
        return model;
    }

    @Override
    public void setListener(TextDocument model1) {
        this.model = model1;
        getPrimaryTimeline().setListener(model1);
    }

    public int getCursorType(float x, float y) {
        WpPageView hitX = null;
        float disHX = 0x7fffffff;
        Point2D point = new Point2D.Float(x, y);
        point = adjustPointForZoom(x, y);
        float nx = (float) point.getX();
        float ny = (float) point.getY();
        WpPageView pageView = findPageAtPoint((Point2D.Float) point);
        if (pageView != null) {
            //如果在页面内
            if (pageView.contains(nx, ny)) {
                // Hit codes come from the page, given coordinates relative to its left edge and
                // its y.
                return pageView.getHitCode(nx - pageView.getLeft(), ny - pageView.getY());
            } else {
                float yDis = Math.min(Math.abs(ny - pageView.getTop()), Math.abs(ny - pageView.getBottom()));
                float xDis = Math.min(Math.abs(nx - pageView.getLeft()), Math.abs(nx - pageView.getRight()));
                if (Math.min(xDis, yDis) < disHX) {
                    disHX = Math.min(xDis, yDis);
                    hitX = pageView;
                }
                // 37 when the adjusted x lies within the page's horizontal extent, 36 otherwise.
                if (hitX.getX() <= nx && hitX.getRight() >= nx) {
                    return 37;
                } else {
                    return 36;

                }
            }
        } else {
            if ((getLeft() < x || getRight() > x) && getTop() < y || y < getBottom()) {
                return 36;
            } else {
                return 37;
            }

        }

    }

    public Block getViewAt(float xMod, float yMod) {
        for (int i = 0; i < getChildCount(); i++) {
            WpPageView child = (WpPageView) getChildAt(i);
            Point2D point = new Point2D.Float(xMod, yMod);
            point = adjustPointForZoom(xMod, yMod);
            float nx = (float) point.getX();
            float ny = (float) point.getY();
            if (child.contains(nx, ny)) {
                // The page receives coordinates relative to its own left edge and y and returns
                // the view it finds there.
                return child.findViewAt(nx - child.getLeft(), ny - child.getY());
            }
        }
        return null;
    }

    @Override
    public Measurement viewToModel(float xMod, float yMod, Measurement loc) {
        if (loc == null) {
            loc = new WPPosition();
        }
        float txmod = xMod;
        float tymod = yMod;
        WpPageView hit = null;
        int top = 0x7fffffff;
        float hitX = xMod;
        float hitY = yMod;
        // Each page gets the point mapped into its coordinates, through its slot when zoomed. A
        // page containing it resolves the position; otherwise the page whose top or bottom edge is
        // vertically closest is used with page-relative, possibly out-of-range coordinates.
        // Example: unzoomed pages spanning y 0–800 and 820–1620 and a click at y 812 pick the
        // second page (distance 8 versus 12), with hitY -8.
        for (int i = 0; i < getChildCount(); i++) {
            WpPageView child = (WpPageView) getChildAt(i);
            if (pageLayout != null && zoom != 1f) {
                IRectangle r = pageLayout.getRectangle(i);
                txmod = (xMod - r.getX()) / zoom + child.getLeft();
                tymod = (yMod - r.getY()) / zoom + child.getTop();
            }
            if (child.contains(txmod, tymod)) {
                return child.viewToModel(txmod - child.getLeft(), tymod - child.getTop(), loc);
            }
            // Distances are truncated to int and compared with a strict less-than, so edges closer
            // than one unit tie and the earlier page is kept.
            int distance = (int) Math.min(Math.abs(child.getBottom() - tymod), Math.abs(child.getTop() - tymod));
            if (distance < top) {
                top = distance;
                hit = child;
                hitX = txmod - child.getLeft();
                hitY = tymod - child.getTop();
            }
            tymod = yMod;

        }
        return hit.viewToModel(hitX, hitY, loc);

    }

    @Override
    public IRectangle modelToView(Measurement loc, IRectangle rect) {
        // A null rect yields a new rectangle of -1 values without any lookup.
        if (rect == null) {
            return new RectangleF(-1.0d, -1.0d, -1.0d, -1.0d);
        }
        int i = 0;
        IRectangle retRect = null;
        for (; i < getChildCount(); i++) {
            WpPageView child = (WpPageView) getChildAt(i);

            // Boundary rules mirror attachNode: a valid position matches start < ts <= end, and
            // the first page also accepts ts equal to its start; otherwise start <= ts < end, and
            // the last page also accepts ts equal to its end.
            if (loc.isValid()) {
                if (child.getStartPos() < loc.getTimestamp() && child.getEndPos() >= loc
                        .getTimestamp()) {
                    retRect = child.modelToView(loc, rect);
                    break;
                } else if (i == 0 && child.getStartPos() == loc.getTimestamp()) {
                    retRect = child.modelToView(loc, rect);
                    break;
                }

            } else //false 情况下
            if (child.getStartPos() <= loc.getTimestamp() && child.getEndPos() > loc.getTimestamp()) {
                retRect = child.modelToView(loc, rect);
                break;
            } else if (i == getChildCount() - 1 && child.getEndPos() == loc
                    .getTimestamp()) {
                retRect = child.modelToView(loc, rect);
                break;
            }

        }

        if (retRect != null) {
            if (pageLayout != null && zoom != 1f) {
                // i still holds the index where the loop broke, so pr and child belong to the
                // matching page. Example at zoom 2: page x 100, slot x 10 and a returned x of 150
                // give (150-100)*2+10 = 110.
                IRectangle pr = pageLayout.getRectangle(i);
                WpPageView child = (WpPageView) getChildAt(i);
                retRect.setBounds((retRect.getX() - child.getX()) * zoom + pr.getX(), (retRect.getY() - child.getTop()) * zoom + pr.getY(), retRect.getWidth() * zoom, retRect.getHeight() * zoom);
            }
            return retRect;

        } else {
            System.err.println("pageRoot.modelToView abnormal，this tip should not occur:" + loc + "-" + getEndPos());
            // An unmatched position is logged and reported as a -1 rectangle written into the
            // caller's rect.
            rect.setX(-1);
            rect.setY(-1);
            rect.setWidth(-1);
            rect.setHeight(-1);
            return rect;
        }

    }

    @Override
    public Object clone() {

        FrameItem newObj = (FrameItem) super.clone();
        // lastWidth and lastHeight are copied into the clone while holding this object's lock.
        synchronized (this) {
            if (newObj != null) {
                newObj.lastWidth = this.lastWidth;
                newObj.lastHeight = this.lastHeight;

            }

        }
        return newObj;
    }

    public void collectRects(long begin, long end, Rectangle clip, long[] ts, ArrayList rcts) {
        for (int i = 0; i < getChildCount(); i++) {
            WpPageView child = (WpPageView) getChildAt(i);
            // Pages are taken in position order: those ending at or before begin are skipped, and
            // the loop stops at the first page starting at or after end.
            if (child.getEndPos() <= begin) {
                continue;
            }
            if (child.getStartPos() >= end) {
                break;
            }

            // idx marks where this page's rectangles begin in rcts, so only the ones it appends
            // are moved from page to frame coordinates.
            int idx = 0;
            if (rcts != null) {
                idx = rcts.size();
            }

            child.collectRects(begin, end, clip, ts, rcts);

            //为这批矩形修正坐标
            for (int k = idx; k < rcts.size(); k++) {

                IRectangle r = (IRectangle) rcts.get(k);
                if (pageLayout != null && zoom != 1f) {
                    // Zoomed rectangles are scaled and placed at the page's grid point; unzoomed
                    // ones are shifted by the page's x and y.
                    IPoint p = pageLayout.getPoint(i);
                    r.setX(r.getX() * zoom + p.getX());
                    r.setY(r.getY() * zoom + p.getY());
                    r.setWidth(r.getWidth() * zoom);
                    r.setHeight(r.getHeight() * zoom);
                } else {
                    r.setX(r.getX() + child.getX());
                    r.setY(r.getY() + child.getY());
                }
            }

        }
    }

    public WpPageView getMostVisiblePage() {
        Rectangle rect = getComponent().getVisibleRect();
        double maxInterval = Integer.MIN_VALUE;
        ArrayList pagesVisible = new ArrayList();
        int intIndex = 0;//默认第一个
        for (int i = 0; i < getChildCount(); i++) {
            WpPageView page = (WpPageView) getChildAt(i);
            Rectangle2D rectInt = new Rectangle2D.Double(0, 0, 0, 0);

            // Each page is tested at its laid-out x and y, with its width and height scaled by
            // zoom.
            Rectangle2D.intersect(rect, new Rectangle2D.Float(page.getX(), page.getY(), page.getWidth() * zoom, page.getHeight() * zoom), rectInt);
            double currentInterval = rectInt.getWidth() * rectInt.getHeight();
            // Areas within 1 unit of the best count as a tie, and the lowest index wins. Example:
            // areas 5000 then 5000.5 give the list [0, 1], so page 0 is returned; an area of 5002
            // would clear the list and lead alone.
            if (currentInterval > maxInterval + 1) {
                pagesVisible.clear();
                pagesVisible.add(i);
                maxInterval = currentInterval;
            } else if (Math.abs(currentInterval - maxInterval) < 1) {
                pagesVisible.add(i);
            }

        }
        if (pagesVisible.size() > 0) {
            intIndex = (Integer) pagesVisible.get(0);
        }
        return (WpPageView) getChildAt(intIndex);
    }

    @Override
    public void setEditable(boolean editable) {
        if (getComponent() == null) {
            //可能没有加到容器上
            return;
        }
        if (getComponent().getVisibleRect() == null) {
            return;
        }
        // Status becomes 0 when the component has no visible width and 1 otherwise; with no
        // component nothing changes.
        if (getComponent().getVisibleRect().width == 0) {
            setStatus((byte) 0);
        } else {
            setStatus((byte) 1);
        }

    }

    @Override
    public long getViewLeft() {
        // Returns the number of pages, not a coordinate.
        return getChildCount();
    }

    @Override
    public long getViewTop() {
        // Block counts of all pages are summed in an int and widened to long on return;
        // getViewRight and getViewBottom sum total widths and heights the same way.
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            WpPageView child = (WpPageView) getChildAt(i);
            top += child.getBlockCount();
        }
        return top;
    }

    @Override
    public long getViewRight() {
        int right = 0;
        for (int i = 0; i < getChildCount(); i++) {
            WpPageView child = (WpPageView) getChildAt(i);
            right += child.getTotalWidth();
        }
        return right;
    }

    @Override
    public long getViewBottom() {
        int bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            WpPageView child = (WpPageView) getChildAt(i);
            bottom += child.getTotalHeight();
        }
        return bottom;
    }

    /**
     * 清空共享的视图缓存（PageCache），刷新后的视图按新尺寸重新生成。
     */
    private void clearCache() {
        PageCache.instance.clear();
    }

    /**
     * 丢弃已排的页面视图；随后的排版从头重建页面。
     */
    private void resetView() {
        clearChildren();
    }

    public void onFocusChanged(boolean gotFocus) {

    }

    /*
    设置页面尺寸与边距
     */
    private WpPageView applyInsets(WpPageView pvChild) {
        // Only pages whose model is a Section are changed; null pages and pages with other models
        // are returned as they are.
        if (pvChild != null && pvChild.getModel() != null) {
            if (!(pvChild.getModel() instanceof Section)) {
                return pvChild;
            }
            Section sec = (Section) pvChild.getModel();
            float topMargin = sec.getSectionProps().getTopMargin();
            float bottomMargin = sec.getSectionProps().getBottomMargin();
            float leftMargin = sec.getSectionProps().getLeftMargin();
            float rightMargin = sec.getSectionProps().getRightMargin();
            // Paper size and margins are scaled by the ratio for the document's fill mode; with a
            // ratio of 1.5, a 600-wide paper gives a 900-wide page and a 40 margin a 60 inset.
            float ratio = ViewLayoutHelper.getRatioForCode(sec.getOwnerDocument().getViewSettings().getFillMode());
            pvChild.setHeight(sec.getSectionProps().getPaperHeight() * ratio);
            pvChild.setWidth(sec.getSectionProps().getPaperWidth() * ratio);
            pvChild.setTopInset(topMargin * ratio);
            pvChild.setBottomInset(bottomMargin * ratio);
            pvChild.setLeftInset(leftMargin * ratio);
            pvChild.setRightInset(rightMargin * ratio);
            return pvChild;
        }
        return pvChild;
    }

    private void updatePreferredSize() {
        javax.swing.JComponent c = getComponent();
        int columns = 1;

        if (pageLayout == null) {
            pageLayout = new GridLayout2();
        }
        // Pages are stacked in one column with 10-unit outer margins and gaps, set again on every
        // call.
        pageLayout.marginLeft = 10;
        pageLayout.marginTop = 10;
        pageLayout.marginRight = 10;
        pageLayout.marginBottom = 10;
        pageLayout.gapX = 10;
        pageLayout.gapY = 10;

        ISize[] sizes = new ISize[getChildCount()];
        for (int i = 0; i < getChildCount(); i++) {
            double width = getChildAt(i).getWidth();
            double height = getChildAt(i).getHeight();
            // Slot sizes are the page sizes times zoom; a 600x800 page at zoom 0.5 takes a 300x400
            // slot.
            double zWidth = width * zoom;
            double zHeight = height * zoom;
            sizes[i] = new SizeF(zWidth, zHeight);

        }
        pageLayout.setSizes(sizes);
        pageLayout.setColumns(columns);
        pageLayout.relayout();
        int width = (int) pageLayout.getWidth6();
        int height = (int) pageLayout.getHeight6();
        Dimension d = new Dimension(width, height);
        // Both preferred and current size of the component follow the grid's extent.
        c.setPreferredSize(d);
        c.setSize(d);
    }

    public void setZoom(float z) {
        if (getComponent() == null) {
            return;
        }
        // Changes smaller than 0.05 are ignored: going from 1.0 to 1.03 does nothing, while 1.0 to
        // 1.1 rebuilds the slots and repaints.
        if (Math.abs(this.zoom - z) < 0.05) {
            return;
        }

        this.zoom = z;
        updatePreferredSize();
        getComponent().repaint();
    }

    public PageLayout getPageLayout() {
        return pageLayout;
    }

    /**
     * 返回坐标处所在页面段落中最近的行视图，找不到时返回 null。
     */
    @Override
    public LineView getRegion(int clickX, int clickY) {

        LineView result = null;

        Point2D point = adjustPointForZoom(clickX, clickY);
        float nx = (float) point.getX();
        float ny = (float) point.getY();

        WpPageView child = findPageAtPoint((Point2D.Float) point);
        if (child != null) {
            ParagraphView pv = child.getPointFragment(nx, ny);

            if (pv != null) {
                // The line lookup uses x relative to the page's left edge after its inset and y
                // relative to its top; a null page or paragraph leaves the result null.
                result = pv.findNearestChild(nx - child.getLeftAfterInset(), ny - child.getTop());
            }

        }

        return result;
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
