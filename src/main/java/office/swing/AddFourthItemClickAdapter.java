package office.swing;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/** The same as ComboboxListener, for the signature combo box (getJtextZhaiyao). */
class AddFourthItemClickAdapter extends ComboboxListener
{
	AddFourthItemClickAdapter( MetadataDialog _owner )
	{
		super(_owner);
	}

	JComboBox combo() { return owner.getJtextZhaiyao(); }

	JTextField field() { return owner.getSignatureOtherField(); }

	JButton button() { return owner.getSignatureAddButton(); }
}
