/*
 * Empty node kind that reports type 5 and a null description.
 */
package ralleza.office.dom.document;

/**
 * 不含内容的结点.
 */
public class NullNode extends AbstractSealObject{
	@Override
	public int getType() {
		return 5;
	}

	@Override
	public String getDescription() {
		return null;
	}
	
}
