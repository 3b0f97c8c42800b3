/*
 * Draws the borders of a rotated-text box's paragraph children onto the layer given at
 * construction. convert passes each ParagraphView child to its own BorderConverter, which shares
 * this node's layer.
 */
package ralleza.office.io.wp.drawing;

import ralleza.office.dom.model.Layer;
import ralleza.office.io.ContextNode;
import ralleza.office.view.Box;
import ralleza.office.view.wordprocessing.ParagraphView;
import ralleza.office.view.wordprocessing.RotatedText;

public class FrameConverter3 extends ContextNode
{
	private RotatedText frames;

	public FrameConverter3(ContextNode parent, Layer paint, RotatedText frames)
	{
		super(parent);
		setLayoutContext(paint);
		this.frames = frames;
	}

	public void convert()
	{
		prepare();
		convertFrames();
	}

	private void convertFrames()
	{
		for (int i = 0; i < frames.getChildCount(); i++)
		{
			Box fb = frames.getChildAt(i);

			// Children of any other kind are skipped.
			if (fb instanceof ParagraphView)
			{
				BorderConverter bc = new BorderConverter(this, getLayoutContext(), (ParagraphView) fb);
				bc.convert();
			}
		}
	}

	private void prepare()
	{
	}
}
