/*
 * Holds one component, either a CFile or a CData, through their common base CBase.
 */
package ralleza.office.parser.model;

/**
 * 封面：一个File或Data组件。
 */
public class Cover {
	private CBase base;

	public CBase getBase() {
		return base;
	}

	public void setBase(CBase base) {
		this.base = base;
	}
}
