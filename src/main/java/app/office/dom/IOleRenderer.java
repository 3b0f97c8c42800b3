package app.office.dom;

import ralleza.defs.IRectangle;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.io.InputStream;

import javax.swing.JComponent;

/**
 * Interface for rendering OLE objects with data binding.
 * Defines contract for painting and data management of OLE objects
 * within document elements, supporting both raw data and editor integration.
 */
public interface IOleRenderer {
    /**
     * Paints the OLE object onto the graphics context within the specified bounds
     * @param graphics 2D graphics context for rendering
     * @param bounds rectangular area where the object should be rendered
     */
    void paint(Graphics2D graphics, IRectangle bounds);

    /**
     * Sets the binary data for the OLE object
     * @param data input stream containing the binary data
     */
    void setData(InputStream data);
    /**
     * These methods have no documented contract beyond their signatures.
     */
    byte[] getData();
    Dimension getSize();
    JComponent getEditor();
    void closeEditor();
}
