/*
 * Declares a titled document contract with named string attributes, text nodes fetched by index
 * range or by line index, and tables inserted, added or read by index. Table reads return a Layer
 * rather than a Table.
 */
package app.office;

import java.util.List;

public interface DocumentContainer extends Titled {
    String getAttribute(String displayName);

    void setAttribute(String displayName, String rating);

    int getTableCount();

    TextNode getTextNode(int startIndex, int endIndex);

    void addTextNode(TextNode tnContent);

    TextNode getTextNodeAtLine(int index);

    int getTextNodeCount();

    ralleza.office.dom.model.Layer insertTable(int index);

    void addTable(Table tiTitled);

    ralleza.office.dom.model.Layer getTable(int index);

    List getTableList();
}
