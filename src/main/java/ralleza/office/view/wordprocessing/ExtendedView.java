/*
 * Abstract ViewBase subclass that passes its bounds straight to the parent constructor.
 */
package ralleza.office.view.wordprocessing;

import ralleza.office.view.ViewBase;

public abstract class ExtendedView extends ViewBase
{
	public ExtendedView(double x, double y, double width, double height) {
		super(x, y, width, height);
	}
}
