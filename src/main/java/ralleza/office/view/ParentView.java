/*
 * Declares child-list management for a box: append, insert at an index or after a reference,
 * remove or detach, indexed and first or last access, clearing, and lookup of a child's index.
 */
package ralleza.office.view;

public interface ParentView extends Box {

	public void removeChild(Box child);

	public void detachChild(Box child, boolean excludeSibling);

	public void appendChild(Box child);

	public void insertAfter(Box ref, Box row);

	public void insertChild(int index, Box child);

	public int getChildCount();

	public Box getChildAt(int index);

	public Box getFirstChild();

	public Box getLastChild();

	public void clearChildren();

	public int indexOfChild(Box row);

}
