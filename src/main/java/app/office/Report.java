package app.office;

/**
 * A Report is a sheet with a template
 */
public interface Report extends Sheet {
	/**
	 * Set a document template
	 *
	 * @param template the new template
	 */
	void setTemplate(Template2 template);

	/**
	 * Get the current template
	 *
	 * @return The template
	 */
	Template2 getTemplate();
}
