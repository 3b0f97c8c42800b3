/*
 * Layout box adding an enabled flag that reset leaves unchanged.
 */
package ralleza.office.view.layout;

public class ViewFlags extends AbstractLayoutBox {

	public boolean enabled = false;

	@Override
	public void reset() {
		super.reset();
	}

}
