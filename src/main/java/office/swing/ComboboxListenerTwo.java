package office.swing;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/** The same as ComboboxListener, for the relation combo box. */
class ComboboxListenerTwo extends ComboboxListener
{
	ComboboxListenerTwo( MetadataDialog _owner )
	{
		super(_owner);
	}

	JComboBox combo() { return owner.getRelationCombo(); }

	JTextField field() { return owner.getRelationOtherField(); }

	JButton button() { return owner.getRelationAddButton(); }
}
