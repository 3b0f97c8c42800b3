/*
 * Implements a split button. The button itself is the main half and `arrowButton` is a separate
 * arrow half; clicking the arrow shows `popupMenu` under the main half. `stateChanged` mirrors
 * rollover and pressed looks between the two button models, and `menuShowing` keeps both halves
 * highlighted while the menu is open. When `keepMenu` is set, the main half starts with the first
 * menu item's action and icon, and choosing any item makes that item the main half's action.
 * Callers must add both halves to a container, for example with `addTo`.
 */
package office.swing;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;
import javax.swing.MenuElement;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class DropDownButton extends JButton implements ActionListener, PropertyChangeListener, ChangeListener, PopupMenuListener 
{
	private static final long serialVersionUID = 1L;
	/**
	 * Aliases `this`, so the main half and the object are the same button; `arrowButton` is not a
	 * child of it.
	 */
	final JButton mainButton = this;
	final JButton arrowButton = new JButton(new ImageIcon(this.getClass().getResource("/resources/image/dropdown.gif")));
	JPopupMenu popupMenu = new JPopupMenu();
	/**
	 * True from `popupMenuWillBecomeVisible` until the menu hides or is cancelled; `stateChanged`
	 * reads it to keep the highlight on.
	 */
	private boolean menuShowing = false;
	private boolean keepMenu = false;
	
  	public DropDownButton() {
		// Passing a null menu gives the three-item placeholder menu built in the main constructor;
		// the arrow then gets zero side margins.
		this(null, null, null, true);

		if (arrowButton != null)
			arrowButton.setMargin(new Insets(2,0,2,0));
  	}
  	
	@Override
	public JToolTip createToolTip() {
		return super.createToolTip();
	}

  	public DropDownButton(JPopupMenu pop)
  	{
  		this(null, null, pop, true);
  	}
  	
  	public DropDownButton(JPopupMenu pop, Boolean independent)
  	{
  		this(null, null, pop, independent.booleanValue());
  	}

  	public DropDownButton(String name, Icon icon, JPopupMenu pop, boolean independent)
  	{
		// The fresh model must be in place before the change listener below is attached to it.
		setModel(new DefaultButtonModel());
		init(name, icon);
		mainButton.getModel().addChangeListener(this);
		mainButton.addMouseListener(new DropDownMouseSync(this));
		// Only the `enabled` property is watched, so the arrow is greyed out and restored together
		// with the main half.
		mainButton.addPropertyChangeListener("enabled", this);
		
		arrowButton.getModel().addChangeListener(this);
		// Only arrow clicks reach `actionPerformed`; clicks on the main half just fire its own
		// Action.
		arrowButton.addActionListener(this);
		arrowButton.setSize(5, getHeight());
		
		popupMenu = pop;
		// A null menu is replaced by a placeholder menu with three fixed items.
		if (popupMenu == null)
		{
			popupMenu = new JPopupMenu();
			popupMenu.add(new JMenuItem("测试选项1"));
			popupMenu.add(new JMenuItem("测试选项2"));
			popupMenu.add(new JMenuItem("测试选项3"));
		}

		this.keepMenu = independent;
		if (keepMenu)
		{
			MenuElement[] menus = popupMenu.getSubElements();
			if (menus.length > 0)
			{
				// Seeds the main half with the first item, so a non-empty menu never leaves the
				// main half without an action.
				Action a1 = ((JMenuItem)menus[0]).getAction();
				Icon ic1 = ((JMenuItem)menus[0]).getIcon();
				mainButton.setAction(a1);
				mainButton.setIcon(ic1);
				mainButton.setPressedIcon(ic1);
				mainButton.setSelectedIcon(icon);
				mainButton.setRolloverIcon(ic1);
			}
			for (int i=0; i<menus.length; i++)
			{
				// Every sub-element is cast to `JMenuItem`, so the menu may hold only menu items.
				JMenuItem item = (JMenuItem)menus[i];
				item.addActionListener(new MenuItemActionForwarder(this, item));
			}
		}
	}
	
	@Override
	public void setMargin(Insets m){
		super.setMargin(m);
		
		// Needed because an override that runs while `JButton`'s constructor executes sees this
		// class's fields before they are set.
		if (arrowButton != null)
			arrowButton.setMargin(new Insets(m.top, 0, m.bottom, 0));
	}

	@Override
	public void propertyChange(PropertyChangeEvent e)
	{
		arrowButton.setEnabled(mainButton.isEnabled());
	}

	@Override
	public void stateChanged(ChangeEvent e)
	{
      	if(e.getSource() == mainButton.getModel())
		{
			// Forcing rollover back on while the menu is open fires this method again, and that
			// call takes the else branch. The mirroring between the two models ends because a
			// `DefaultButtonModel` fires only when a value actually changes.
			if (menuShowing && !mainButton.getModel().isRollover())
				mainButton.getModel().setRollover(true);
			else
			{
				arrowButton.getModel().setRollover(mainButton.getModel().isRollover());
				// The arrow looks pressed only while the main half is both armed and pressed.
				arrowButton.setSelected(mainButton.getModel().isArmed() && mainButton.getModel().isPressed());
			}
		}
		else
		{
			// Keeps the arrow selected while the menu is open; otherwise the main half copies the
			// arrow's rollover.
			if (menuShowing && !arrowButton.getModel().isSelected())
				arrowButton.getModel().setSelected(true);
			else
				mainButton.getModel().setRollover(arrowButton.getModel().isRollover());
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
        if (!isEnabled()) return;
        popupMenu = getPopupMenu();
        // The listener is added on every show and removed again in `popupMenuWillBecomeInvisible`,
        // so only one is registered at a time.
        popupMenu.addPopupMenuListener(this);
        // Places the menu's top-left corner at the bottom-left corner of the main half.
        popupMenu.show(mainButton,0,mainButton.getHeight());
	}

	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent e)
	{
		menuShowing = true;
		mainButton.getModel().setRollover(true);
		arrowButton.getModel().setSelected(true);
	}

	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
	{
		menuShowing = false;
		mainButton.getModel().setRollover(false);
		arrowButton.getModel().setSelected(false);
		((JPopupMenu)e.getSource()).removePopupMenuListener(this);
	}

	@Override
	public void popupMenuCanceled(PopupMenuEvent e)
	{
		// Only the flag is reset here; clearing the rollover and selected states is left to
		// `popupMenuWillBecomeInvisible`.
		menuShowing = false;
	}
	
	// Public API
	public JPopupMenu getPopupMenu()
	{
		return popupMenu;
	}
	
	public JButton addTo(JComponent to)
	{
		// The arrow is added immediately after the main half, so in a flow or tool-bar layout it
		// sits to the right of it.
		to.add(mainButton);
		to.add(arrowButton);
		return mainButton;
	}

	//Public API
	public void selectByName(String name)
	{
		MenuElement[] menus = getPopupMenu().getSubElements();
		for (int i=0; i<menus.length; i++)
		{
			JMenuItem item = (JMenuItem)menus[i];
			// A menu item with a null name is skipped. If several names
			// match, the last match wins.
			if (item.getName() != null && item.getName().equalsIgnoreCase(name))
			{
				mainButton.setAction(item.getAction());
				mainButton.setIcon(item.getIcon());
				mainButton.setPressedIcon(item.getIcon());
				mainButton.setSelectedIcon(item.getIcon());
				mainButton.setRolloverIcon(item.getIcon());
			}
		}
	}
	
	//Public API
	public void setArrowMargin(Insets m)
	{
		// Keeps the top and bottom insets of `m` but forces the left and right insets to zero, as
		// `setMargin` does.
		if (arrowButton != null)
			arrowButton.setMargin(new Insets(m.top, 0, m.bottom, 0));
	}
	
	//Public API
	public boolean isKeepMenu()
	{
		return this.keepMenu;
	}
}
