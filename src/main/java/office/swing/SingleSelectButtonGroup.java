/*
 * Button group that allows at most one selected button but, unlike the standard ButtonGroup, lets
 * the selected button be turned off, leaving no selection. It keeps its own button list and
 * selected model in place of the inherited ones. add and remove make the group the button model's
 * group, and Swing's toggle-button model consults the group's setSelected and isSelected on every
 * selection change.
 */
package office.swing;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;

public class SingleSelectButtonGroup extends ButtonGroup 
{
    private static final long serialVersionUID = 1L;

    /**
     * Every method here uses this list, not the one inherited from ButtonGroup.
     */
    protected Vector buttons = new Vector();

    ButtonModel selectedModel = null;

    public SingleSelectButtonGroup() 
    {
        super();
    }

    /**
     * Adds a button; a selected button is deselected if the group already has a selection.
     * 
     * @param b
     */
    public void add(AbstractButton b) 
    {
        if (b == null) 
        {
            return;
        }
        buttons.addElement(b);
        if (b.isSelected()) 
        {
            if (selectedModel == null)
            {
                selectedModel = b.getModel();
            }
            else
            {
                b.setSelected(false);
            }
        }
        // The group is set last, so the deselection just above does not pass through this group's
        // setSelected.
        b.getModel().setGroup(this);
    }

    /**
     * remove
     * 
     * @param b
     */
    public void remove(AbstractButton b) 
    {
        if (b == null) 
        {
            return;
        }
        buttons.removeElement(b);
        // Removing the selected button leaves the group with no selection without changing the
        // button's own state.
        if (b.getModel() == selectedModel) 
        {
            selectedModel = null;
        }
        b.getModel().setGroup(null);
    }

    public Enumeration getElements() 
    {
        return buttons.elements();
    }

    public ButtonModel getSelection() 
    {
        return selectedModel;
    }

    /**
     * setSelected
     * @param m  the button model
     * @param b  
	 * @see javax.swing.ButtonGroup#setSelected(javax.swing.ButtonModel, boolean) 
     */
	public void setSelected(ButtonModel m, boolean b)  
	{
    	// selectedModel is assigned before the models are changed, so re-entrant calls stop early;
    	// for example, moving from A to B makes A's deselect hit neither branch and B's select see
    	// m already equal to selectedModel.
    	if (b && m != null && m != selectedModel) 
    	{
    		ButtonModel oldSelection = selectedModel;
    		selectedModel = m;
    		if (oldSelection != null) 
    		{
    			oldSelection.setSelected(false);
    		}
    		m.setSelected(true);
    	}
    	else if(!b && m == selectedModel)
    	{
    	    selectedModel = null;
    	}
	}
	
    
    /**
     * isSelected
     * 
     * @param m
     */
    public boolean isSelected(ButtonModel m) 
    {
        return (m == selectedModel);
    }

    public int getButtonCount() 
    {
        if (buttons == null) 
        {
            return 0;
        }
        else 
        {
            return buttons.size();
        }
    }
}
