/*
 * An OfficeAction whose doAction runs appAction, which only writes a fixed error line to standard
 * error; the before and after hooks are empty.
 */
package ralleza.office.ctrl;

import java.awt.event.ActionEvent;

public class UnImplementAction extends OfficeAction {
private static final long serialVersionUID = 6841463184195662284L;

public UnImplementAction()
      {
      super();
      }

public void doAction(ActionEvent evt)
      {
      appAction();
      }

public void appAction()
      {
      System.err.println("ERROR!  not implemented!! contact support@mail.example");
      }

protected void beforeAction()
      {
      }

protected void afterAction()
      {
      }
}
