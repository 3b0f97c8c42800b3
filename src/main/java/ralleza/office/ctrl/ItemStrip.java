/*
 * Draws a horizontal row of named tabs after a 75-pixel block of four scroll buttons, and turns
 * mouse gestures and a popup menu into select, drag-reorder, insert, delete and rename operations
 * on the items list. Each operation is first offered to the registered ItemStateHandler objects,
 * and the list changes only when a listener list exists and no listener throws. paintComponent
 * measures the labels into the itemEdges and labelX cache and decides overflow; the mouse hit
 * tests rely on that last paint together with firstVisible. In add mode a trailing "Add" tab is
 * kept, and clicking it prompts for a new tab.
 */
package ralleza.office.ctrl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import office.swing.OptionDialog;

public class ItemStrip
		extends JComponent
{
	private static final long serialVersionUID = -2359153108781732143L;
	public static final int STYLE_LEFT = 0;
	public static final int STYLE_RIGHT = 1;
	private final int BUTTON_SIZE = 14;
	/**
	 * Tab labels in display order, all Strings; in add mode insertItem and removeItemAt keep the
	 * "Add" sentinel as the last entry.
	 */
	public List items = new ArrayList(3);
	private boolean addMode = false;
	private int style = STYLE_LEFT;
	private JPopupMenu popupMenu = null;
	/**
	 * Tab under the last mouse press as set by selectAt, or -1 when the press hit no tab; dropItem
	 * and the popup actions all act on it.
	 */
	private int selectedIndex = -1;
	/**
	 * Tab under the pointer during a drag, or -1; the dragged tab is inserted before this index.
	 */
	private int dropIndex = -1;
	/**
	 * Index of the leftmost drawn tab; every x is shifted left by itemEdges[firstVisible] so this
	 * tab starts right after the button area.
	 */
	private int firstVisible = 0;
	/**
	 * Left x of each tab plus one closing edge, so its length is items.size()+1; null marks it
	 * stale, and until the next paint hit tests find nothing.
	 */
	private int[] itemEdges = null;
	private int[] labelX = null;
	/**
	 * The highlighted tab, drawn white and last; it changes only after listeners accept a select,
	 * move, insert or delete.
	 */
	private int focusIndex = 0;
	private boolean overflow = false;
	/**
	 * Hit areas of the four scroll buttons at x 3, 21, 39 and 57; paintComponent moves them to the
	 * vertically centred row, so clicks are tested against the last painted position.
	 */
	private Rectangle[] buttonBounds = { new Rectangle(3, 0, BUTTON_SIZE, BUTTON_SIZE), new Rectangle(21, 0, BUTTON_SIZE, BUTTON_SIZE), new Rectangle(39, 0, BUTTON_SIZE, BUTTON_SIZE), new Rectangle(57, 0, BUTTON_SIZE, BUTTON_SIZE) };
	/**
	 * When false, deleteSelected refuses to remove the last real tab.
	 */
	private boolean allowEmpty = true;

	public ItemStrip(boolean addMode)
	{
		this.addMode = addMode;
		if (addMode && !items.contains("Add"))
			items.add("Add");
		// StripMouseListener takes presses, clicks and releases, StripMotionListener takes drags.
		addMouseListener(new StripMouseListener(this));
		addMouseMotionListener(new StripMotionListener(this));
		setBorder(BorderFactory.createLineBorder(Color.gray, 1));
		setMinimumSize(new Dimension(200, 20));
	}

	public ItemStrip(boolean addMode, int alignment)
	{
		this(addMode);
	}

	/**
	 * Completes a drag on release by moving the pressed tab before the tab that was at dropIndex.
	 * With [A,B,C,D], selected 0 and drop 2, removing A gives [B,C,D] and inserting at 2-1=1 gives
	 * [B,A,C,D]; the minus one offsets the shift the removal causes.
	 */
	void dropItem(int x, int y)
	{
		if (dropIndex < 0) return;
		// Dropping onto the tab itself or just after it would leave the order unchanged.
		if (dropIndex == selectedIndex || dropIndex == selectedIndex + 1) return;
		// On a veto the list is untouched and dropIndex stays set until the next press resets it.
		if (!fireMove(selectedIndex, dropIndex)) return;
		if (selectedIndex < dropIndex)
		{
			String s = (String) items.get(selectedIndex);
			removeItemAt(selectedIndex);
			insertItem(dropIndex - 1, s);
			focusIndex = dropIndex - 1;
		}
		else
		{
			// Moving left needs no correction: selected 3 and drop 1 turn [A,B,C,D] into
			// [A,D,B,C].
			String s = (String) items.get(selectedIndex);
			removeItemAt(selectedIndex);
			insertItem(dropIndex, s);
			focusIndex = dropIndex;
		}
		dropIndex = -1;
		repaint(100L);

	}

	void selectAt(int x, int y)
	{
		// Both indexes are reset on every press, so a press that misses all tabs clears the
		// selection and any old drop target.
		dropIndex = -1;
		selectedIndex = -1;
		if (itemEdges == null)
			return;
		for (int i = firstVisible; i < itemEdges.length - 1; i++)
		{
			// 75 (BUTTON_SIZE*5+5) is where the tab area starts; tab i covers the open range
			// between its shifted edges. With itemEdges [10,70,130] and firstVisible 0, tab 0 gets
			// 75<x<135 and tab 1 gets 135<x<195; x exactly on an edge matches none.
			if (x > itemEdges[i] - itemEdges[firstVisible] + BUTTON_SIZE * 5 + 5 && x < itemEdges[i + 1] - itemEdges[firstVisible] + BUTTON_SIZE * 5 + 5)
			{
				selectedIndex = i;
				break;
			}
		}
		// Pressing "Add" leaves selectedIndex on it but does not move the focus; the following
		// click is handled by addNewItemAt.
		if (selectedIndex < 0 || "Add".equals(items.get(selectedIndex)))
		{
			return;
		}
		if (fireSelect(focusIndex,selectedIndex))
		{
			focusIndex=selectedIndex;
			repaint(100L);
		}
	}

	/**
	 * Uses the same hit test as selectAt; when x is over no tab, dropIndex keeps its previous
	 * value.
	 */
	void updateDropTarget(int x, int y)
	{
		if (itemEdges == null)
			return;
		for (int i = firstVisible; i < itemEdges.length - 1; i++)
		{
			if (x > itemEdges[i] - itemEdges[firstVisible] + BUTTON_SIZE * 5 + 5 && x < itemEdges[i + 1] - itemEdges[firstVisible] + BUTTON_SIZE * 5 + 5)
			{
				dropIndex = i;
				break;
			}
		}
		if (dropIndex != selectedIndex)
			repaint(100L);
	}

	/**
	 * The first and fourth buttons jump to the first or last tab, the middle two step by one
	 * within 0..items.size()-1; nothing scrolls unless the last paint found the tabs wider than
	 * the strip.
	 */
	final void clickScrollButton(int x, int y)
	{
		if (!isOverflow())
			return;
		for (int i = 0; i < buttonBounds.length; i++)
		{
			if (buttonBounds[i].contains(x, y))
			{
				if (i == 0)
				{
					//向前翻到底，即向左翻到底
					firstVisible = 0;
				}
				else if (i == 1 && firstVisible > 0)
				{
					//向前翻，即向左翻
					firstVisible--;
				}
				else if (i == 2 && firstVisible < items.size() - 1)
				{
					//向后翻，即向右翻
					firstVisible++;
				}
				else if (i == 3)
				{
					//向后翻到底，即向右翻到底
					firstVisible = items.size() - 1;
				}
				// Repaints even when a step was blocked at either end.
				repaint(100L);
				break;
			}
		}
	}

	/**
	 * The three-entry menu is built once and reused; it opens only when the last press hit a tab,
	 * "Add" included.
	 */
	final void showPopup(int x, int y)
	{
		if (popupMenu == null)
		{
			popupMenu = new JPopupMenu();

			JMenuItem menuItem = new JMenuItem("插入");
			menuItem.addActionListener(new InsertAction(this));
			popupMenu.add(menuItem);

			menuItem = new JMenuItem("删除");
			menuItem.addActionListener(new DeleteAction(this));
			popupMenu.add(menuItem);

			menuItem = new JMenuItem("重命名");
			menuItem.addActionListener(new RenameAction(this));
			popupMenu.add(menuItem);
		}
		if (selectedIndex >= 0)
			popupMenu.show(this, x, y);
	}

	final void deleteSelected()
	{
		String item = (String) items.get(selectedIndex);

		// The "Add" sentinel is counted out: two entries with "Add", or one without, means a
		// single real tab is left.
		if (!allowEmpty
				&& ((items.size() == 2 && items.contains("Add")) || (items.size() == 1 && !items.contains("Add"))))
		{
			OptionDialog.showMessageDialog(this, "不能全部删除");
			return;
		}
		// The first option of the confirm dialog returns 0; any other answer cancels.
		if (OptionDialog.showConfirmDialog(this, "确定删除" + item + "?") != 0)
			return;
		if (fireDelete(selectedIndex, item))
		{
			removeItemAt(selectedIndex);
			// Focus stays on the same index, now holding the next tab. In add mode landing on
			// "Add" moves it back one: deleting B from [A,B,Add] gives [A,Add] with focus 0, while
			// deleting A from [A,Add] leaves focus -1 and nothing highlighted.
			focusIndex = selectedIndex;
			if (addMode && focusIndex == items.size() - 1)
			{
				focusIndex = items.size() - 2;
			}
			repaint(100L);
		}
	}

	/**
	 * Inserts before the tab under the last press; empty, cancelled or already present names are
	 * dropped, compared case-sensitively by equals.
	 */
	final void promptInsert()
	{
		String name = OptionDialog.showInputDialog(this, "请输入名称");
		if (name == null || name.length() <= 0)
			return;
		if (items.contains(name))
		{
			OptionDialog.showMessageDialog(this, "该名称已经存在");
			return;
		}
		if (fireInsert(selectedIndex, name))
		{
			// insertItem clamps the index, so in add mode the new tab never goes after "Add".
			insertItem(selectedIndex, name);
			focusIndex = selectedIndex;
			repaint(100L);
		}
		return;
	}

	/**
	 * Entering the unchanged name is reported as already existing, because contains finds the old
	 * label.
	 */
	final void renameSelected()
	{
		String oldName = (String) items.get(selectedIndex);
		String newName = OptionDialog.showInputDialog(this, "请输入名称", oldName);
		if (newName == null || newName.length() <= 0)
			return;
		if (items.contains(newName))
		{
			OptionDialog.showMessageDialog(this, "该名称已经存在");
			return;
		}
		if (fireRename(selectedIndex, oldName, newName))
		{
			items.set(selectedIndex, newName);
			// The new label may have a different width, so the layout must be remeasured.
			itemEdges = null;
			repaint(100L);
		}
		return;
	}

	/**
	 * 点击“Add”标签时新增项目，新的标签加在“Add”标签的前面
	 */
	final void addNewItemAt(int x, int y)
	{
		// Starting at 0 means a click past the last tab is tested against item 0; only a stale
		// cache gives -1 and ends the call.
		int index = 0;
		if (itemEdges == null)
		{
			index = -1;
		}
		else
		{
			for (int i = firstVisible; i < itemEdges.length - 1; i++)
			{
				if (x > itemEdges[i] - itemEdges[firstVisible] + BUTTON_SIZE * 5 + 5 && x < itemEdges[i + 1] - itemEdges[firstVisible] + BUTTON_SIZE * 5 + 5)
				{
					index = i;
					break;
				}
			}
		}
		if (index < 0 || !"Add".equals(items.get(index)))
			return;
		String name = OptionDialog.showInputDialog(this, "请输入名称");
		if (name == null || name.length() <= 0)
			return;
		if (items.contains(name))
		{
			OptionDialog.showMessageDialog(this, "该名称已经存在");
			return;
		}
		// The listener gets the sentinel's index, which is where addItem places the new tab, so
		// focus lands on it.
		if (fireInsert(index, name))
		{
			addItem(name);
			focusIndex = index;
			repaint(100L);
		}
		return;
	}

	/**
	 * 用于增加新的项目
	 * 
	 * @param item
	 */
	public void addItem(String item)
	{
		// In add mode this inserts just before "Add". Without add mode, the item is appended at
		// the end.
		insertItem(items.size(), item);
	}

	/**
	 * 用于插入新的项目
	 * 
	 * @param item
	 */
	public void insertItem(int index, String item)
	{
		// The index is clamped to 0..position of "Add", re-creating the sentinel if missing:
		// insertItem(5, "B") on [A,Add] clamps 5 to 1 and gives [A,B,Add].
		if (this.addMode)
		{
			if (!items.contains("Add"))
			{
				items.add("Add");
			}
			int addIndex = items.indexOf("Add");
			if (index < 0)
				index = 0;
			if (index > addIndex)
				index = addIndex;
			items.add(index, item);
		}
		else
		{
			// Without add mode the index is clamped to 0..items.size().
			if (index < 0)
				index = 0;
			if (index > items.size())
				index = items.size();
			items.add(index, item);
		}
		itemEdges = null;
	}

	public void addItems(String[] item)
	{
		if (item == null)
		{
			return;
		}
		for (int i = 0; i < item.length; i++)
		{
			// Items are added in order, each placed after the current items (before "Add" in add
			// mode).
			addItem(item[i]);
		}
	}

	/**
	 * Clearing also drops "Add"; the first addItem restores it in add mode, but an empty array
	 * leaves the list without it until the next insert or remove. firstVisible and focusIndex keep
	 * their old values.
	 */
	public void setItems(String[] item)
	{
		items.clear();
		for (int i = 0; i < item.length; i++)
		{
			addItem(item[i]);
		}
	}

	/**
	 * Out-of-range indexes are clamped rather than rejected: in add mode to 0..position of "Add",
	 * otherwise to 0..items.size()-1.
	 */
	public void removeItemAt(int index)
	{
		if (addMode)
		{
			if (!items.contains("Add"))
			{
				items.add("Add");
			}
			int addIndex = items.indexOf("Add");
			if (index < 0)
				index = 0;
			if (index > addIndex)
				index = addIndex;
			items.remove(index);
		}
		else
		{
			if (index < 0)
				index = 0;
			if (index > items.size() - 1)
				index = items.size() - 1;
			items.remove(index);
		}
		itemEdges = null;
	}

	public void removeItem(String item)
	{
		removeItemAt(items.indexOf(item));
	}

	/**
	 * Paints in a fixed order: background, scroll buttons, separator, unfocused tabs, the focused
	 * tab over its neighbours, then the drop marker.
	 */
	protected void paintComponent(Graphics gc)
	{
		super.paintComponent(gc);
		// Both borders equal 75, the button-area width matching the x > 75 tests in the mouse
		// listeners; w is the room left for tabs.
		int leftBorder = BUTTON_SIZE * 5 + 5;
		int upBorder = BUTTON_SIZE * 5 + 5;
		int w = getWidth() - upBorder;
		int x = 10;
		int h = gc.getFont().getSize();
		gc.setColor(Color.black);
		// The length check also catches direct edits of items that skipped the null reset.
		if (itemEdges == null || itemEdges.length != items.size() + 1)
		{
			itemEdges = new int[items.size() + 1];
			labelX = new int[items.size()];
			for (int i = 0; i < items.size(); i++)
			{
				String item = (String) items.get(i);
				Rectangle2D bound = gc.getFontMetrics().getStringBounds(item, gc);
				itemEdges[i] = x;
				labelX[i] = itemEdges[i];
				// Long labels and "Add" get their text width plus 10; shorter ones get a fixed
				// 60-pixel tab. Starting at x 10 with a 30-pixel label, the tab spans 10 to 70 and
				// labelX is 70-15-35 = 20.
				if (bound.getWidth() > 50 || "Add".equals(item))
				{
					x += 10 + (int) bound.getWidth();
				}
				else
				{
					x += 60;
					labelX[i] = x - (int) bound.getWidth() / 2 - 35;
				}
				itemEdges[i + 1] = x;
			}
		}
		// Overflow is decided on every paint, so the scroll buttons react only after a paint.
		overflow = itemEdges[items.size()] > w;

		gc.setColor(getBackground());
		gc.fillRect(0, 0, getWidth(), getHeight());

		//第一个箭头
		int yTemp = (getHeight() - BUTTON_SIZE) / 2;
		// The first two buttons are grey when no backward scroll is possible and the last two when
		// no forward scroll is; the second reuses the first one's colour.
		if (!canScrollBack())
		{
			gc.setColor(Color.gray);
		}
		else
		{
			gc.setColor(Color.black);
		}
		buttonBounds[0].setBounds(3, yTemp, BUTTON_SIZE, BUTTON_SIZE);
		gc.drawRect(3, yTemp, BUTTON_SIZE, BUTTON_SIZE);
		gc.drawLine(5, yTemp + 2, 5, yTemp + 12);
		gc.fillPolygon(new int[] { 6, 15, 15 }, new int[] { yTemp + 7, yTemp + 1, yTemp + 12 }, 3);

		//第二个箭头
		gc.drawRect(21, yTemp, BUTTON_SIZE, BUTTON_SIZE);
		buttonBounds[1].setBounds(21, yTemp, BUTTON_SIZE, BUTTON_SIZE);
		gc.fillPolygon(new int[] { 24, 33, 33 }, new int[] { yTemp + 7, yTemp + 1, yTemp + 12 }, 3);
		if (!canScrollForward())
		{
			gc.setColor(Color.gray);
		}
		else
		{
			gc.setColor(Color.black);
		}

		//第三个箭头
		gc.drawRect(39, yTemp, BUTTON_SIZE, BUTTON_SIZE);
		buttonBounds[2].setBounds(39, yTemp, BUTTON_SIZE, BUTTON_SIZE);
		gc.fillPolygon(new int[] { 51, 42, 42 }, new int[] { yTemp + 7, yTemp + 2, yTemp + 12 }, 3);

		//第四个箭头
		gc.drawRect(57, yTemp, BUTTON_SIZE, BUTTON_SIZE);
		buttonBounds[3].setBounds(57, yTemp, BUTTON_SIZE, BUTTON_SIZE);
		gc.drawLine(69, yTemp + 2, 69, yTemp + 12);
		gc.fillPolygon(new int[] { 69, 60, 60 }, new int[] { yTemp + 7, yTemp + 2, yTemp + 12 }, 3);

		//画一条灰色直线，和其他的标签区分开
		gc.setColor(Color.gray);
		gc.drawLine(75, 0, 75, getHeight());

		// Tabs before firstVisible are skipped; left holds the previous tab's shifted right edge
		// plus 10, the next tab's bottom-left corner.
		int index = firstVisible;
		int left = 10;
		for (int i = index; i < items.size(); i++)
		{
			String item = (String) items.get(i);
			if (i != focusIndex)
			{
				if (style == STYLE_LEFT)
				{
					gc.setColor(getBackground());
					// STYLE_LEFT tabs are trapezoids 8 pixels wider on each side at the top than
					// at the bottom; STYLE_RIGHT flips that.
					gc.fillPolygon(new int[] { (leftBorder - 8) + left, leftBorder + left, leftBorder + itemEdges[i + 1] - itemEdges[firstVisible], leftBorder + 8 + itemEdges[i + 1] - itemEdges[firstVisible] }, new int[] { 0, getHeight() - 1, getHeight() - 1, 0 }, 4);
					gc.setColor(Color.black);
					gc.drawPolygon(new int[] { (leftBorder - 8) + left, leftBorder + left, leftBorder + itemEdges[i + 1] - itemEdges[firstVisible], leftBorder + 8 + itemEdges[i + 1] - itemEdges[firstVisible] }, new int[] { 0, getHeight() - 1, getHeight() - 1, 0 }, 4);
				}
				else if (style == STYLE_RIGHT)
				{
					gc.setColor(getBackground());
					gc.fillPolygon(new int[] { leftBorder + left, (leftBorder - 8) + left, leftBorder + 8 + itemEdges[i + 1] - itemEdges[firstVisible], leftBorder + itemEdges[i + 1] - itemEdges[firstVisible] }, new int[] { 0, getHeight() - 1, getHeight() - 1, 0 }, 4);
					gc.setColor(Color.black);
					gc.drawPolygon(new int[] { leftBorder + left, (leftBorder - 8) + left, leftBorder + 8 + itemEdges[i + 1] - itemEdges[firstVisible], leftBorder + itemEdges[i + 1] - itemEdges[firstVisible] }, new int[] { 0, getHeight() - 1, getHeight() - 1, 0 }, 4);
				}
				gc.drawString(item, leftBorder + 10 + labelX[i] - itemEdges[firstVisible], yTemp + h);
			}
			left = itemEdges[i + 1] - itemEdges[firstVisible] + 10;
		}

		// The second pass draws only the focused tab, in white, so its slanted sides cover those
		// of its neighbours.
		left = 10;
		for (int i = index; i < items.size(); i++)
		{
			String item = (String) items.get(i);
			if (i == focusIndex)
			{
				if (style == STYLE_LEFT)
				{
					gc.setColor(Color.white);
					gc.fillPolygon(new int[] { (leftBorder - 8) + left, leftBorder + left, leftBorder + itemEdges[i + 1] - itemEdges[firstVisible], leftBorder + 8 + itemEdges[i + 1] - itemEdges[firstVisible] }, new int[] { 0, getHeight() - 1, getHeight() - 1, 0 }, 4);
					gc.setColor(Color.black);
					gc.drawPolygon(new int[] { (leftBorder - 8) + left, leftBorder + left, leftBorder + itemEdges[i + 1] - itemEdges[firstVisible], leftBorder + 8 + itemEdges[i + 1] - itemEdges[firstVisible] }, new int[] { 0, getHeight() - 1, getHeight() - 1, 0 }, 4);
				}
				else if (style == STYLE_RIGHT)
				{
					gc.setColor(Color.white);
					gc.fillPolygon(new int[] { leftBorder + left, (leftBorder - 8) + left, leftBorder + 8 + itemEdges[i + 1] - itemEdges[firstVisible], leftBorder + itemEdges[i + 1] - itemEdges[firstVisible] }, new int[] { 0, getHeight() - 1, getHeight() - 1, 0 }, 4);
					gc.setColor(Color.black);
					gc.drawPolygon(new int[] { leftBorder + left, (leftBorder - 8) + left, leftBorder + 8 + itemEdges[i + 1] - itemEdges[firstVisible], leftBorder + itemEdges[i + 1] - itemEdges[firstVisible] }, new int[] { 0, getHeight() - 1, getHeight() - 1, 0 }, 4);
				}
				gc.drawString(item, leftBorder + 10 + labelX[i] - itemEdges[firstVisible], yTemp + h);
			}
			left = itemEdges[i + 1] - itemEdges[firstVisible] + 10;
		}

		// The red insertion line sits 5 pixels right of the target's shifted left edge and is
		// hidden when the target is the focused tab or the one after it.
		if (dropIndex >= 0 && dropIndex != focusIndex && dropIndex != focusIndex + 1)
		{
			int dropX = itemEdges[dropIndex] - itemEdges[firstVisible] + leftBorder + 5;
			gc.setColor(Color.red);
			gc.drawLine(dropX, 0, dropX, getHeight());
		}
	}

	private boolean isOverflow()
	{
		return overflow;
	}

	/**
	 * Forward scrolling stops once the last tab is the leftmost one.
	 */
	private boolean canScrollForward()
	{
		if (!isOverflow())
			return false;
		return firstVisible < items.size() - 1;
	}

	private boolean canScrollBack()
	{
		if (!isOverflow())
			return false;
		return firstVisible > 0;
	}

	/**
	 * Keeps the inherited width but forces the height to BUTTON_SIZE + 8 = 22 pixels.
	 */
	public Dimension getMinimumSize()
	{
		Dimension dim = super.getMinimumSize();
		dim.setSize(dim.getWidth(), BUTTON_SIZE + 8);
		return dim;
	}

	/**
	 * Fixed at 300 by 16 whatever the number of tabs.
	 */
	public Dimension getPreferredSize()
	{
		return new Dimension(300, BUTTON_SIZE + 2);
	}

	public void setAllowEmpty(boolean isAllowEmpty)
	{
		allowEmpty = isAllowEmpty;
	}

	/**
	 * Created on the first add; transient, so it is not serialized with the component.
	 */
	private transient Vector listeners;

	public synchronized void addStripListener(ItemStateHandler l)
	{
		if (l == null)
			return;
		if (listeners == null)
			listeners = new Vector();
		listeners.addElement(l);
	}

	public synchronized void removeStripListener(ItemStateHandler l)
	{
		if (l == null)
			return;
		listeners.remove(l);
	}

	/**
	 * Each fire method copies the listeners to an array and calls them in registration order,
	 * returning false, which vetoes the change, when no list exists or any listener throws;
	 * listeners called before the throw are not undone. Insert goes to setItemText.
	 */
	private boolean fireInsert(int setItemIndex, String setItemName)
	{
		if (listeners == null)
			return false;
		Object[] listener_array = listeners.toArray();

		try
		{
			for (int i = 0; i < listener_array.length; i++)
			{
				((ItemStateHandler) listener_array[i]).setItemText(setItemIndex, setItemName);
			}
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Delete passes the index and label of the tab to remove to setItemTooltip.
	 */
	private boolean fireDelete(int setItemIndex, String setItemName)
	{
		if (listeners == null)
			return false;
		Object[] listener_array = listeners.toArray();

		try
		{
			for (int i = 0; i < listener_array.length; i++)
			{
				((ItemStateHandler) listener_array[i]).setItemTooltip(setItemIndex, setItemName);
			}
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Rename passes the index with old and new label to setItemTextAndIcon.
	 */
	private boolean fireRename(int setItemIndex, String setOldName, String setNewName)
	{
		if (listeners == null)
			return false;
		Object[] listener_array = listeners.toArray();

		try
		{
			for (int i = 0; i < listener_array.length; i++)
			{
				((ItemStateHandler) listener_array[i]).setItemTextAndIcon(setItemIndex, setOldName, setNewName);
			}
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Move passes the source index and the drop index as taken before the removal.
	 */
	private boolean fireMove(int selectItemIndex, int dropItemIndex)
	{
		if (listeners == null)
			return false;
		Object[] listener_array = listeners.toArray();

		try
		{
			for (int i = 0; i < listener_array.length; i++)
			{
				((ItemStateHandler) listener_array[i]).setItemState(selectItemIndex, dropItemIndex);
			}
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
	/**
	 * Select passes the previous and the new focus index to setItemEnabled.
	 */
	private boolean fireSelect(int oldIndex,int newIndex)
	{
		if (listeners == null)
			return false;
		Object[] listener_array = listeners.toArray();

		try
		{
			for (int i = 0; i < listener_array.length; i++)
			{
				((ItemStateHandler) listener_array[i]).setItemEnabled(oldIndex, newIndex);
			}
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

}
