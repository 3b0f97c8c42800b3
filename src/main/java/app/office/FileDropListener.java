/*
 * Opens files dropped onto a frame. dragEnter turns away drags that offer neither a file list nor
 * a string. drop reads the file list and passes each entry that is an existing regular file to the
 * frame's openFile, in list order. An exception while reading the drop is printed and stops the
 * remaining files.
 */
package app.office;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

public class FileDropListener extends DropTargetAdapter
{
  private IDragOpenFrame frame;
  private Vector filters = new Vector(5);

  public FileDropListener(IDragOpenFrame mainFrame)
  {
    this.frame = mainFrame;
  }

  public void dragEnter(DropTargetDragEvent dtde)
  {
    if ((!dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) && 
      (!dtde.isDataFlavorSupported(DataFlavor.stringFlavor)))
    {
      dtde.rejectDrag();
    }
  }

  public void drop(DropTargetDropEvent dtde)
  {
    dtde.acceptDrop(1073741824);

    // A drop that carries only a string passes dragEnter but opens nothing here.
    if (dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
      try {
        Object obj = dtde.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
        Object[] fileObjs = ((List)obj).toArray();
        for (int i = 0; i < fileObjs.length; i++)
          if ((fileObjs[i] instanceof File)) {
            File tmpFile = (File)fileObjs[i];
            if ((tmpFile.exists()) && (tmpFile.isFile()))
              this.frame.openFile(tmpFile);
          }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
  }

  public void addFilter(FileFilter filter)
  {
    // Null filters and filters already present are ignored, so the list holds only distinct
    // filters.
    if ((filter != null) && (!this.filters.contains(filter)))
      this.filters.addElement(filter);
  }

  public boolean removeFilter(FileFilter filter) {
    if (this.filters.contains(filter)) {
      this.filters.removeElement(filter);
      return true;
    }
    return false;
  }
}
