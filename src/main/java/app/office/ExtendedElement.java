package app.office;

public interface ExtendedElement extends Sheet {
    String getAttribute(String displayName);

    float getScale();

    Footer getFooter();

    void putAttribute(String displayName, String videourlline);

    int getChildCount();

    ContentNode getChild(int idx);

    ContentNode getSibling(int idx);

    void addChild(ContentNode o);
}
