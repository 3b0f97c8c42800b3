/*
 * Binds the ComboboxListener base to the authorization widgets of the owning MetadataDialog: its
 * action combo, free-text field and add button, looked up on every call.
 */
package office.swing;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/** The same as ComboboxListener, for the authorization combo box. */
class AddItemClickAdapter extends ComboboxListener
{
	AddItemClickAdapter( MetadataDialog _owner )
	{
		super(_owner);
	}

	JComboBox combo() { return owner.getAuthorizationActionCombo(); }

	JTextField field() { return owner.getAuthorizationOtherField(); }

	JButton button() { return owner.getAuthorizationAddButton(); }
}
