package app.office;

/**
 * Base of the word-processing (UOF) document makers (WPDocumentMaker).
 */
public abstract class DocumentMakerBase extends AbstractConverter {
}
