/*
 * Renders the indexed page of a PageModel onto an AbstractGraphics and returns an int status code.
 */
package ralleza.office.print;

import ralleza.paper.PageModel;
import ralleza.office.color.AbstractGraphics;

public interface PageRenderer {
	int RESULT_DONE = 0;
	int RESULT_RETRY = 1;

	int renderPage(AbstractGraphics ag, PageModel model, int pageIndex);
}
