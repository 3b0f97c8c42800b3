/*
 * Declares a box with links to its previous and next siblings.
 */
package ralleza.office.view;

public interface SiblingElement extends Box {

	public SiblingElement getPrevious();

	public void setPrevious(SiblingElement previous);

	public SiblingElement getNext();

	public void setNext(SiblingElement next);
}
