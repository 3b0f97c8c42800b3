package app.office;

import java.util.List;

public interface DocumentContainer extends Titled {
    String getAttribute(String displayName);

    void setAttribute(String displayName, String rating);

    int getSize();

    TextNode getNode(int startIndex, int endIndex);

    void addNode(TextNode tnContent);

    TextNode getNodeAt(int index);

    int getCount();

    Table getTable(int index);

    void addTable(Table tiTitled);

    Table removeTable(int index);

    List getItems();
}
