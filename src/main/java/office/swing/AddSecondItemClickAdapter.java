package office.swing;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/** The same as ComboboxListener, for the control flag combo box. */
class AddSecondItemClickAdapter extends ComboboxListener
{
	AddSecondItemClickAdapter( MetadataDialog _owner )
	{
		super(_owner);
	}

	JComboBox combo() { return owner.getControlFlagCombo(); }

	JTextField field() { return owner.getControlOtherField(); }

	JButton button() { return owner.getControlAddButton(); }
}
