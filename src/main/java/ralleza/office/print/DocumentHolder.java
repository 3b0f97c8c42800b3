/*
 * Keeps a PageableDocument and a document name as a ConfigNode whose status is set to 3; both
 * fields are plain holders with no checks, so either may be null.
 */
package ralleza.office.print;

import ralleza.paper.ConfigNode;

public class DocumentHolder extends ConfigNode {
    private PageableDocument document;
    private String documentName;

    /**
     * 默认建立一个文档持有器对象.
     * 
     */
    public DocumentHolder() {
        setStatus(3);
    }

    /**
     * 以指定的文档建立一个文档持有器对象.
     * 
     * @param document
     *            PageableDocument
     */
    public DocumentHolder(PageableDocument document) {
        // Chaining to the no-argument constructor means status 3 is set on this path too.
        this();
        this.document = document;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public PageableDocument getDocument() {
        return document;
    }

    public void setDocument(PageableDocument document) {
        this.document = document;
    }
}
