/*
 * Returns the nearest ancestor page view of a box by walking parent links upward, or null when no
 * ancestor is one.
 */
package ralleza.office.io.wp.drawing;

import ralleza.office.view.Box;
import ralleza.office.view.wordprocessing.WpPageView;

public class ContainerLocator
{
	public static WpPageView findContainer(Box box)
	{
		Box p = box.getParent();
		while (p != null && !(p instanceof WpPageView))
		{
			p = p.getParent();
		}

		if (p != null && p instanceof WpPageView)
			return (WpPageView) p;

		return null;
	}
}
