/*
 * A JButton that holds a chosen Color and, through applyColor, hands it to its attached
 * OfficeAction as the "color" parameter and fires that action. The constructor installs a lazily
 * created ColorButtonUI. It also registers a FontColorListener on the colour list of a new
 * ColorPopupMenu, which it keeps as the popup menu.
 */
package office.swing;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.ctrl.OfficeAction;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.plaf.ButtonUI;

public class ColorPickerButton extends JButton
{
	private Color color;
	public Color getColor()
	{
		return color;
	}

	public void setColor(Color color)
	{
		this.color = color;
	}

	// Stores the color and passes it to the attached OfficeAction, if any
	final void applyColor(Color color)
	{
		setColor(color);
		Action action = getAction();
		if(action!=null&&action instanceof OfficeAction){
			OfficeAction oa=(OfficeAction)action;
			// Clearing first drops parameters left from an earlier command, so only the new colour
			// is passed.
			oa.clearCommandPar();
			oa.addParameter("color", color);
			// ACTION_FIRST has the same value as ACTION_PERFORMED, so the action receives an
			// ordinary action event carrying this button's command.
			oa.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, getActionCommand()));
		}
	}
	
	public SpreadsheetColor toColorValue(Color c){
		// Only red, green and blue are passed, so alpha is dropped: Color(255, 0, 0, 128) becomes
		// ofRgb(255, 0, 0).
		return SpreadsheetColor.ofRgb(c.getRed(), c.getGreen(), c.getBlue());
	}
	
	private boolean active;
	private JPopupMenu popupMenu;
	private ButtonUI ui;
	private ColorListener colorChangeListener;
	private static final long serialVersionUID = 137112521434195598L;

	public ColorPickerButton()
	{
		setUI(getUI());
		ColorPopupMenu  popupMenu= new ColorPopupMenu (this);
		colorChangeListener=new FontColorListener(this);
		popupMenu.colorList.addColorListener(colorChangeListener);
		setPopupMenu(popupMenu);
	}


	
	public void setPopupMenu(JPopupMenu popupmenu)
	{
		popupMenu = popupmenu;
	}

	public JPopupMenu getPopupMenu()
	{
		return popupMenu;
	}

	public ButtonUI getUI()
	{
		// Created once and cached, so every call, including the one in the constructor, yields the
		// same ColorButtonUI.
		if(ui == null)
			ui = new ColorButtonUI(this);
		return ui;
	}

	public boolean isActive()
	{
		return active;
	}

	public void setActive(boolean flag)
	{
		active = flag;
	}

	public static Icon createColoredIcon(Icon icon, Color color1)
	{
		return new ColorBarIcon(icon, color1);
	}

}
