/*
 * A field passing 12 to its base class whose update does nothing.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;

/**
 * The class carries no state of its own, so every behaviour apart from update comes from Field2.
 */
public class PlaceholderField extends Field2 {
  public PlaceholderField() {
  	super(12);
  }

  @Override
  public void update(TextDocument document, UndoGroup action){

  }
}
