package ralleza.office.dom.document;

/**
 * An object kept in the document's formula registry (a form field with its formula): found by its
 * id, and given an object id ("fmla_" and a number) when it is registered.
 */
public interface Formula {

	Object getId();

	String getObjectId();

	void setObjectId(String objectId);
}
