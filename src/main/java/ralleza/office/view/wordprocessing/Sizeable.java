/*
 * Declares setters for preferred, minimum and maximum size, each taking an AWT Dimension.
 */
package ralleza.office.view.wordprocessing;

import java.awt.Dimension;

public interface  Sizeable
{
    void setPreferredSize(Dimension s);
    void setMinimumSize(Dimension s);
    void setMaximumSize(Dimension s);
}
