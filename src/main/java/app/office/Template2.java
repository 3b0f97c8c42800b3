package app.office;

/**
 * A template is a predefined document layout
 */
public interface Template2 extends TextNode {
	/**
	 * Get the root container for the layout
	 *
	 * @return the root element container
	 */
	ElementContainer getRoot();
}
