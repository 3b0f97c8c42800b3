/*
 * Declares a node in a content tree that reports its parent, its next sibling and one of the KIND
 * codes, and carries a ContentListener set through setContent.
 */
package ralleza.office.io.ofd;

import ralleza.office.io.ContentListener;

public interface OfdNode {
    static final int KIND_NONE=0;
    static final int KIND_TEXT = 1;
    static final int KIND_PATH = 2;
    static final int KIND_IMAGE = 3;
    static final int KIND_COMPOSITE =4;
    static final int KIND_PAGE=5;
    static final int KIND_ANNOTATION=6;
    static final int KIND_LAYER=10;

    OfdNode getParent();
    OfdNode getNextSibling();
    int getKind();


    void setContent(ContentListener p);
    ContentListener getContent();
}
