package ralleza.office.pdf.action;

import office.pdf.control.PDAction;
import ralleza.office.pdf.filechooser.FileChooserFactory;

import javax.swing.JLabel;

/**
 * 视图状态管理的基类,用于应用型多页文档的视图状态管理
 */
public abstract class ViewStatusAction extends PDAction {
  private static final long serialVersionUID = 1L;
  
  /**
   * Shows the name of the tool now chosen (name is its command) on the status bar's tool label.
   */
  protected void setStatus(String name){
    JLabel label = (JLabel) getPdfUi().getCommandComponent("s_tool");
    if (label != null)
      label.setText(FileChooserFactory.toolName(getDocController().getToolMode()));
  }


}
