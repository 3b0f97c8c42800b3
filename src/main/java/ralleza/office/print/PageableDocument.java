/*
 * Base for documents that print through two interfaces: this package's PrintJobSource, indexed by
 * job, and java.awt.print Pageable, indexed by page. Subclasses supply both sets of methods, and
 * ListPageable returns the same count for each. It also carries a PrintSetting slot that is
 * separate from getDefaultSetting.
 */
package ralleza.office.print;

import ralleza.paper.PageModel;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

public abstract class PageableDocument implements PrintJobSource, Pageable {
    private PrintSetting setting = null;

    public PrintSetting getSetting() {
        return setting;
    }

    public void setSetting(PrintSetting setting) {
        this.setting = setting;
    }

    @Override
    public abstract int getJobCount();

    @Override
    public abstract PageModel getPageModel(int jobIndex);

    @Override
    public abstract PageRenderer getRenderer(int jobIndex);

    @Override
    public abstract int getNumberOfPages();

    @Override
    public abstract PageFormat getPageFormat(int pageIndex);

    @Override
    public abstract Printable getPrintable(int pageIndex);

    public abstract PrintSetting getDefaultSetting();
}
