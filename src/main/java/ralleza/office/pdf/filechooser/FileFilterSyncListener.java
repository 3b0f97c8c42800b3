/*
 * Keeps the save chooser's file name extension in step with its filter. On a fileFilterChanged
 * event, it reads the extension from the filter's text. When the typed name ends differently, it
 * swaps the name's last extension for the filter's and selects the renamed file.
 */
package ralleza.office.pdf.filechooser;

import ralleza.paper.ExtensionFileFilter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

/**
 * 
 * FileFilter跟踪过滤器 <br>
 * 
 */
final class FileFilterSyncListener implements PropertyChangeListener {
  /**
   * PropertyChange的处理
   * 
   * @param event 消息
   */
  @Override
  public void propertyChange(PropertyChangeEvent event) {
    if ("fileFilterChanged".equals(event.getPropertyName())) {
      String fileName = FileChooserFactory.saveChooser.getFileName();
      String extendFileName ="*.*";
      if (FileChooserFactory.saveChooser.getFileFilter() instanceof ExtensionFileFilter){
        String fileFilterString = FileChooserFactory.saveChooser.getFileFilter().toString();
        // The extension runs from the last dot up to the last closing parenthesis of the filter
        // text, so text ending in "(*.pdf)" gives ".pdf".
        extendFileName = fileFilterString.substring(fileFilterString.lastIndexOf("."), fileFilterString.lastIndexOf(")"));
      } else {
        return;
      }
      // A name without a dot is left as typed, just as a filter that is not an ExtensionFileFilter
      // returned above.
      if (fileName == null || fileName.indexOf(".") < 0) {
        return;
      }
      /* 如果扩展不相同,更新扩展 否则不处理 */
      if (!fileName.endsWith(extendFileName)) {
        // Only the part after the last dot is replaced, so "report.txt" with ".pdf" becomes
        // "report.pdf".
        fileName = fileName.substring(0, fileName.lastIndexOf(".")) + extendFileName;
        File file = new File(fileName);
        FileChooserFactory.saveChooser.setSelectedFile(file);
      }
      
    }

  }
}
