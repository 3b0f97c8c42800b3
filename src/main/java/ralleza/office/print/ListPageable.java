/*
 * Serves a fixed count of numbered pages both as a PrintJobSource and as a java.awt.print
 * Pageable. The constructor stores page numbers 0 to n-1, and each renderer or printable lookup
 * wraps the stored number in a new PagePainter. Every page gets the default PageModel, and only
 * the page at the last index is marked with pageStatus 1.
 */
package ralleza.office.print;

import ralleza.paper.PageModel;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.util.ArrayList;

public class ListPageable extends PageableDocument {
    private ArrayList pages = null;

    /**
     * A zero or negative count leaves the list empty, so getJobCount and getNumberOfPages return 0
     * and every index lookup throws IndexOutOfBoundsException.
     */
    public ListPageable(int pages_) {
        pages = new ArrayList();
        // Each index is autoboxed to Integer; getRenderer casts it back and getPrintable parses
        // its toString form, and both give the same int.
        for (int i = 0; i < pages_; i++)
            pages.add(i);

        pages.trimToSize();
    }

    @Override
    public int getJobCount() {
        if (pages == null)
            return 0;
        else
            return pages.size();
    }

    @Override
    public PageModel getPageModel(int pageIndex) {
        return PageModel.createDefault();
    }

    @Override
    public PageRenderer getRenderer(int pageIndex) {
        if (pages == null)
            throw new IndexOutOfBoundsException();
        if (pageIndex < 0 || pageIndex > pages.size() - 1)
            throw new IndexOutOfBoundsException();
        int i = ((Integer) pages.get(pageIndex)).intValue();
        PagePainter pagePainter = new PagePainter(i);
        // Only the final index gets here: with 3 pages, index 2 gets pageStatus 1 while indexes 0
        // and 1 keep 0.
        if (pageIndex >= pages.size() - 1)
            pagePainter.pageStatus = 1;
        return pagePainter;
    }

    @Override
    public int getNumberOfPages() {
        return getJobCount();
    }

    @Override
    public PageFormat getPageFormat(int pageIndex) {
        if (pages == null)
            throw new IndexOutOfBoundsException();
        if (pageIndex < 0 || pageIndex > pages.size() - 1)
            throw new IndexOutOfBoundsException();
        PageModel pageModel = getPageModel(pageIndex);
        if (pageModel == null) {
            PageFormat pageFormat = new PageFormat();
            Paper paper = new Paper();
            // The imageable area spans the whole paper, so this fallback format has no margins.
            paper.setImageableArea(0.0D, 0.0D, paper.getWidth(), paper.getHeight());
            pageFormat.setPaper(paper);
            return pageFormat;
        } else
            return pageModel.toPageFormat();
    }

    @Override
    public Printable getPrintable(int pageIndex) {
        if (pages == null)
            throw new IndexOutOfBoundsException();
        if (pageIndex < 0 || pageIndex > pages.size() - 1)
            throw new IndexOutOfBoundsException();
        int i = Integer.parseInt(pages.get(pageIndex).toString());
        PagePainter pagePainter = new PagePainter(i);
        if (pageIndex >= pages.size() - 1)
            pagePainter.pageStatus = 1;
        return pagePainter;

    }

    @Override
    public PrintSetting getDefaultSetting() {
        return null;
    }
}
