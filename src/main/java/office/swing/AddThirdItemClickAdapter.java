package office.swing;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/** The same as ComboboxListener, for the manuscript combo box. */
class AddThirdItemClickAdapter extends ComboboxListener
{
	AddThirdItemClickAdapter( MetadataDialog _owner )
	{
		super(_owner);
	}

	JComboBox combo() { return owner.getManuscriptCombo(); }

	JTextField field() { return owner.getManuscriptOtherField(); }

	JButton button() { return owner.getManuscriptAddButton(); }
}
