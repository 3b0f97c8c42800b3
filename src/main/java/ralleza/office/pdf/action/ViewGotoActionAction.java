/*
 * Action whose appAction and doAction have empty bodies, so firing it leaves the view unchanged;
 * it carries a hyperlink model field and an audio attribute field.
 */
package ralleza.office.pdf.action;

import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.document.AudioAttribute;
import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;

/**
 * 区域跳转
 */
public class ViewGotoActionAction extends PDAction {
  
  private static final long serialVersionUID = 1L;

  private Hyperlink model;
  
  private AudioAttribute state;

  public ViewGotoActionAction() {
    super();
  }

  
  @Override
  public void appAction() {
  }

  @Override
  public void doAction(ActionEvent evt) {
  }

}
