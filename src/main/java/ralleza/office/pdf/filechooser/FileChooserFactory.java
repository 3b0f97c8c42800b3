/*
 * Builds the PDF viewer's file choosers and caches them in static fields. Each chooser is created
 * with its filters on the first request and reused afterwards. Overloads that take a path string
 * turn it into a File and pass it to the File overload. The save chooser gets a listener that
 * keeps the typed file name's extension in step with the chosen filter. toolName maps a tool type
 * number to the label shown on the status bar.
 */
package ralleza.office.pdf.filechooser;

import office.swing.FileChooserBase;
import office.swing.SaveFileChooser;
import ralleza.paper.ExtensionFileFilter;

import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 *  PDF阅读器使用的文件选择器工厂
 */
public class FileChooserFactory extends FileChooserBase {

  /**
   * Created by the first openChooser call and shared by every later caller.
   */
  public static JFileChooser openChooser;

  public static JFileChooser openAnyChooser;

  public static SaveFileChooser saveChooser;

  /**
   * A single listener instance for every saveChooser call; it reads saveChooser directly, not the
   * event's source.
   */
  static PropertyChangeListener fileFilterListener = new FileFilterSyncListener();

  public static JFileChooser exportChooser;
 
  public static JFileChooser openChooser(JComponent comp) {
    
    // This passes no usable path, so no file gets selected.
    return openChooser(comp, "");
  }

  /**
   * 获取FileChooser
   * @param key 初始选中的文件路径
   */
  public static JFileChooser openChooser(JComponent comp, String key) {
    
    File file =null;
    // A key of three or more characters becomes the selected file; with null or a shorter key, the
    // chooser keeps its previous selection.
    if (key!=null && key.length()>2)
      file= new  File(key);
    return openChooser(comp, file);
  }

  /**
   * 获取FileChooser
   * @param file 初始选中的文件
   */
  public static JFileChooser openChooser(JComponent comp, File file) {
    
    // The first call builds the chooser with only a PDF filter and no accept-all filter; later
    // calls reset the dialog type, since the shared public chooser can be changed elsewhere.
    if (openChooser == null) {
      openChooser = new JFileChooser();
      openChooser.setDialogType(JFileChooser.OPEN_DIALOG);
      openChooser.setAcceptAllFileFilterUsed(false);
      FileFilter pdfFilter = ExtensionFileFilter.forExtension("pdf");
      openChooser.addChoosableFileFilter(pdfFilter);
    }else {
      openChooser.setDialogType(JFileChooser.OPEN_DIALOG);
    }
    if(file!=null)
      openChooser.setSelectedFile(file);
    return openChooser;    
  }

  /**
   * 获取FileChooser，用来选择所有兼容格式的文档
   * @param comp
   */
  public static JFileChooser openAnyChooser(JComponent comp) {
    
    return openAnyChooser(comp, "");
  }
  
  /**
   * 获取FileChooser，用来选择所有兼容格式的文档
   * @param comp
   * @param lastOpenedFile - 初始选中的文件路径
   */
  public static JFileChooser openAnyChooser(JComponent comp, String lastOpenedFile) {
    
    // Unlike the other String overloads, the path goes straight to new File, with no null or
    // length check, and new File throws NullPointerException for null.
    return openAnyChooser(comp, new File(lastOpenedFile));
  }

  /**
   * 获取FileChooser，用来选择所有兼容格式的文档
   * @param comp
   * @param file - 初始选中的文件
   */
  public static JFileChooser openAnyChooser(JComponent comp, File file) {
    
    // Filters and the initial selection are set only on the first call; later calls ignore the
    // file argument and keep the last selection.
    if (openAnyChooser == null) {
      openAnyChooser = new JFileChooser();
      openAnyChooser.setDialogType(JFileChooser.OPEN_DIALOG);
      openAnyChooser.setAcceptAllFileFilterUsed(false);
      FileFilter pdfFilter = new ExtensionFileFilter("pdf", "Adobe PDF格式");
            
      FileFilter tiffFilter = new ExtensionFileFilter( new String[] {"tif", "tiff"}, "TIFF图片格式");
      FileFilter jpegFilter = new ExtensionFileFilter( new String[] {"jpg", "jpeg"}, "JPEG图片格式");
      FileFilter pngFilter = new ExtensionFileFilter( new String[] {"png"}, "PNG图片格式");
      FileFilter bmpFilter = new ExtensionFileFilter( new String[] {"bmp"}, "BMP位图格式");
      FileFilter cebxFilter = new ExtensionFileFilter("cebx", "方正CEBX格式");
      
      // addChoosableFileFilter makes each added filter the current one, so this combined filter,
      // added last, is selected when the dialog first opens.
      FileFilter rightFilter = new ExtensionFileFilter( new String[] {
          "pdf", "cebx", "bmp", "png", "jpg", "jpeg", "tif", "tiff"}, "所有兼容的格式");
      
      openAnyChooser.addChoosableFileFilter(pdfFilter);
      openAnyChooser.addChoosableFileFilter(tiffFilter);
      openAnyChooser.addChoosableFileFilter(jpegFilter);
      openAnyChooser.addChoosableFileFilter(pngFilter);
      openAnyChooser.addChoosableFileFilter(bmpFilter);
      openAnyChooser.addChoosableFileFilter(cebxFilter);
      
      openAnyChooser.addChoosableFileFilter(rightFilter);
      
      if(file!=null)
       openAnyChooser.setSelectedFile(file);
    }
    return openAnyChooser;    
  }

  /**
   * 获取FileChooser
   */
  public static JFileChooser saveChooser(JComponent comp) {    
    return saveChooser(comp, "");
  }
  /**
   * 获取FileChooser
   * @param key 初始选中的文件路径
   */
  public static JFileChooser saveChooser(JComponent comp,  String key) {
    File file =null;
    if (key!=null && key.length()>2)
      file= new  File(key);
    return saveChooser(comp, file);
  }

  /**
   * 获取FileChooser 
   * @param comp
   * @param file 初始选中的文件
   */
  public static JFileChooser saveChooser(JComponent comp, File file) {
    if (saveChooser == null) {
      saveChooser = new SaveFileChooser();
      saveChooser.setDialogType(JFileChooser.SAVE_DIALOG);
      // Unlike the open choosers, the save chooser keeps the accept-all filter alongside PDF.
      saveChooser.setAcceptAllFileFilterUsed(true);
      //Format下拉框
      FileFilter pdfFilter = ExtensionFileFilter.forExtension("pdf");
      saveChooser.addChoosableFileFilter(pdfFilter);
    }
    
    if(file!=null)
      saveChooser.setSelectedFile(file);
    /* 添加文件扩展的跟踪 */
    saveChooser.addPropertyChangeListener(fileFilterListener);
    
    return saveChooser;
    
  }

  /**
   * 获取FileChooser
   */
  public static JFileChooser exportChooser(JComponent comp) {
    
    return saveChooser(comp, "");
  }
  
  /**
   * 获取FileChooser
   * @param key 初始选中的文件路径
   */
  public static JFileChooser exportChooser(JComponent comp, String key) {
    File file =null;
    if (key!=null && key.length()>2)
      file= new  File(key);
    return saveChooser(comp, file);
  }

  /**
   * 获取FileChooser
   * @param comp
   * @param f 初始选中的文件
   */
  public static JFileChooser exportChooser(JComponent comp, File f) {
    
    // Built on first use with PDF, TIFF and JPEG filters; JPEG, added last, becomes the current
    // filter.
    if (exportChooser == null) {
      exportChooser = new JFileChooser();
      exportChooser.setDialogType(JFileChooser.SAVE_DIALOG);
      exportChooser.setAcceptAllFileFilterUsed(false);
      //Format下拉框
      FileFilter pdfFilter = new ExtensionFileFilter("pdf", "Adobe PDF格式");
      FileFilter tiffFilter = new ExtensionFileFilter("tif", "TIFF图片序列");
      FileFilter jpegFilter = new ExtensionFileFilter("jpg", "JPEG图片序列");
      exportChooser.addChoosableFileFilter(pdfFilter);
      exportChooser.addChoosableFileFilter(tiffFilter);
      exportChooser.addChoosableFileFilter(jpegFilter);
    }
    
    // Unlike openAnyChooser, the selected file is updated on every call that passes one.
    if(f!=null)
      exportChooser.setSelectedFile(f);
    
    return exportChooser;    
  }

  /**
   * 工具名称
   */
  public static String toolName(int toolType) {
    
    // Types 0 to 18 and 20 have labels, and any other number gets the default label; type 0 is the
    // hand tool that ViewZoomModeAction shows.
    String str = "";
    switch (toolType) {
    case 0:
      str = "手形工具";
      break;
    case 1:
      str = "文本选择";
      break;
    case 2:
      str = "页面快照";
      break;
    case 3:
      str = "对象选择";
      break;
    case 4:
      str = "注释";
      break;
    case 5:
      str = "文本加亮";
      break;
    case 6:
      str = "文本下划线";
      break;
    case 7:
      str = "文本删除线";
      break;
    case 8:
      str = "箭头工具";
      break;
    case 9:
      str = "直线工具";
      break;
    case 10:
      str = "正方形工具";
      break;
    case 11:
      str = "矩形工具";
      break;
    case 12:
      str = "圆形工具";
      break;
    case 13:
      str = "椭圆工具";
      break;
    case 14:
      str = "多边形工具";
      break;
    case 15:
      str = "铅笔工具";
      break;
    case 16:
      str = "擦除工具";
      break;
    case 17:
      str = "点击放大";
      break;
    case 18:
      str = "点击缩小";
      break;
    case 20:
      str = "签章";
      break;
    default:
      str = "无操作";
      break;
    }
    return str;
  }
  
}
