package ralleza.office.dom.model;

public class Template extends Page {
	private String templateName;

	public String getTemplateName() {
		return templateName;
	}

}
