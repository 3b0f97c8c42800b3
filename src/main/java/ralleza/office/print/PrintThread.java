/*
 * Runs one PrintJob's emit with the stored job name on a separate thread.
 */
package ralleza.office.print;

class PrintThread extends Thread {
    PrintJob job;
    String jobName = "未命名文档";
    final PrintJob owner;

    public PrintThread(final PrintJob owner, PrintJob job, String jobName) {
        super();
        this.owner = owner;
        this.job = job;
        // A null name replaces the field's default, and emit then leaves the printer job's own
        // name.
        this.jobName = jobName;
    }

    /**
     * 运行打印线程，处理具体的打印过程。
     */
    @Override
    public void run() {
        job.emit(jobName);
    }
}
