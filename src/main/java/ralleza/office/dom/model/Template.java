/*
 * A Page that also serves as a PageModel and reports its template name.
 */
package ralleza.office.dom.model;

import app.office.PageModel;

public class Template extends Page implements PageModel {
	private String templateName;

	public String getTemplateName() {
		return templateName;
	}

}
