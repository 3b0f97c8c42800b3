/*
 * Indexed access to print jobs: a job count, plus a renderer and a page model per job index.
 */
package ralleza.office.print;

import ralleza.paper.PageModel;

public interface PrintJobSource {
	public static final int NO_JOB = -1;

	public int getJobCount();

	public PageRenderer getRenderer(int jobIndex);

	public PageModel getPageModel(int jobIndex);
}
