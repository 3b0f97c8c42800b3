/*
 * Adds to Sheet string properties, a spacing value, a footer, and ContentNode children that are
 * created by index and removed by reference.
 */
package app.office;

public interface ExtendedElement extends Sheet {
    String getProperty(String displayName);

    float getSpacing();

    Footer getFooter();

    void setProperty(String displayName, String videourlline);

    int getChildCount();

    ContentNode createChild(int idx);

    ContentNode getChildAt(int idx);

    void removeChild(ContentNode o);
}
