package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

/**
 * 视图状态管理的基类,用于应用型多页文档的视图状态管理
 */
public abstract class ViewStatusAction extends PDAction {
  /**
   * Base class for multi-page view-state actions; setStatus is empty here.
   */
  private static final long serialVersionUID = 1L;
  
  protected void setStatus(String name){
  }


}
