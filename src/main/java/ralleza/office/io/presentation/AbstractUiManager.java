package ralleza.office.io.presentation;

import ralleza.office.dom.element.Presentation;

/**
 * Holds the presentation for a UI component; it starts as null until setPresentation is called.
 */
public abstract class AbstractUiManager {

	private Presentation presentation;

	/**
	 * @return the presentation
	 */
	public Presentation getPresentation() {
		return presentation;
	}

	/**
	 * @param presentation
	 *            the presentation to set
	 */
	public void setPresentation(Presentation presentation) {
		this.presentation = presentation;
	}

}
