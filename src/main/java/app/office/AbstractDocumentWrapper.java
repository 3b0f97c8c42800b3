package app.office;

/**
 * Base of the wrappers that post-process an existing OFD (EDFDocumentWrapper).
 */
public abstract class AbstractDocumentWrapper extends AbstractConverter {
}
