/*
 * Walks an anchor group's child boxes and anchored items, drawing each through a converter that
 * shares this node's layer. Table sections go to SectionConverter, and each item in the item list
 * is rendered by DrawingObjectParser after all children are handled.
 */
package ralleza.office.io.wp.drawing;

import ralleza.office.dom.model.Layer;
import ralleza.office.io.ContextNode;
import ralleza.office.view.Box;
import ralleza.office.view.wordprocessing.AnchorBox;
import ralleza.office.view.wordprocessing.AnchorGroup;
import ralleza.office.view.wordprocessing.ParagraphView;
import ralleza.office.view.wordprocessing.TableView2;

public class ShapeListConverter extends ContextNode
{
	private AnchorGroup shapes = null;

	public ShapeListConverter(ContextNode parent, Layer paint, AnchorGroup shapes)
	{
		super(parent);
		this.shapes = shapes;
		setLayoutContext(paint);
	}

	public void convert()
	{
		prepare();
		convertShapes();
	}

	private void prepare()
	{
	}

	public void convertShapes()
	{
		for (int i = 0; i < shapes.getChildCount(); i++)
		{
			Box sb = shapes.getChildAt(i);
			if (sb instanceof ParagraphView)
			{
				ParagraphView fb = (ParagraphView) sb;
				BorderConverter bc = new BorderConverter(this, getLayoutContext(), fb);
				bc.setCovered(false);
			}
			else if (sb instanceof TableView2)
			{
				TableView2 tv = (TableView2) sb;
				// Each table gets its own SectionConverter, so its background and borders join the
				// same layer as the other shapes.
				SectionConverter sc = new SectionConverter(this, getLayoutContext(), tv);
				sc.convert();
			}
		}

		// The item list may be null, in which case only the children are converted; every item is
		// assumed to be an AnchorBox.
		if (shapes.getItems() != null)
			for (int i = 0; i < shapes.getItems().size(); i++)
			{
				AnchorBox ab = (AnchorBox) shapes.getItems().get(i);
				DrawingObjectParser dop = new DrawingObjectParser(this, getLayoutContext(), ab);
				dop.render();
			}
	}
}
