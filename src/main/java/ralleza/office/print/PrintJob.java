/*
 * Prints either one PageableDocument or every document of a MultiPageSource through a
 * java.awt.print PrinterJob. Setting access goes to the source when one was given and to the
 * base-class context otherwise. emit reads that setting for the job name, copies and printer, and
 * printAsync runs emit on a new PrintThread.
 */
package ralleza.office.print;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

public class PrintJob extends PrintJobBase {
    private MultiPageSource source;

    public PrintJob(PageableDocument pageable) {
        super(pageable);
    }

    public PrintJob(MultiPageSource multiPageJobSource) {
        super(null);
        this.source = multiPageJobSource;
    }

    public PrintSetting getSetting() {
        if (source == null)
            return getContext().getSetting();
        else
            return source.getSetting();
    }

    public void setSetting(PrintSetting printSetting_) {
        if (source == null)
            getContext().setSetting(printSetting_);
        else
            source.setSetting(printSetting_);
    }

    public PrintSetting getOutputSetting() {
        if (source == null)
            return getContext().getDefaultSetting();
        else
            return source.getDefaultSetting();
    }

    /**
     * @param jobName
     *            String
     */
    public void printAsync(String jobName) {
        // Returns at once; printer errors are only written to standard error inside emit and never
        // reach this caller.
        PrintThread printthread = new PrintThread(this, this, jobName);
        printthread.start();
    }

    /**
     * 将工作打印到打印机.
     * 
     * @param jobName
     *            String
     */
    @Override
    public void emit(String jobName) {
        PrintSetting setting2 = getSetting();
        // With no setting, nothing is printed and no error is raised.
        if (setting2 == null)
            return;
        try {
            PrinterJob printerJob = PrinterJob.getPrinterJob();
            if (jobName != null)
                printerJob.setJobName(jobName);
            printerJob.setCopies(getSetting().getCopies());
            // When no installed service matches the printer name, the PrinterJob keeps its own
            // default service.
            if (getSetting().findPrintService() != null)
                printerJob.setPrintService(getSetting().findPrintService());
            if (source == null) {
                printerJob.setPageable(getContext());
                printerJob.print();
            } else {
                // All documents share one PrinterJob, each with its own print call; a
                // PrinterException on any document leaves the loop, so the remaining documents are
                // not printed.
                while (source.hasNext()) {
                    printerJob.setPageable(source.nextDocument());
                    printerJob.print();
                }
            }
        } catch (PrinterException ex) {
            System.err.println(getClass().getName() + "错误，找不到指定的打印机" + ex.getMessage());
        }
    }

    /**
     * The job name comes from the default setting, but emit still checks getSetting, so with no
     * setting stored nothing prints.
     */
    public void applyDefaultSetting() {
        // When getDefaultSetting returns null, as ListPageable does, the job keeps its default name.
        if (source == null)
            emit(context.getDefaultSetting() == null ? null : context.getDefaultSetting().getDocumentName());
        else
            emit(source.getDefaultSetting() == null ? null : source.getDefaultSetting().getDocumentName());
    }
}
