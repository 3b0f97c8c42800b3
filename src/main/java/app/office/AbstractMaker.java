package app.office;

/**
 * Base of the makers that turn a document into another format (WPToHTMLMaker).
 */
public abstract class AbstractMaker extends AbstractConverter {
}
