package ralleza.office.pdf.tool;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.imagefilter.EventDispatcher;
import ralleza.office.ctrl.OfficeAction;
import app.office.dom.Measurement;
import ralleza.office.pdf.layout.PdfPage;
import ralleza.office.undo.doc.DocumentUndoGroup;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.PDExtendedGraphicsState;
import org.apache.pdfbox.pdmodel.graphics.color.PDGamma;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDXObjectForm;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup;

/**
 * 批注工具
 *
 */
public abstract class MarkupTool extends AnnotationTool
{   
    /**
     * 应用批注: adds to each page a text markup annotation covering the view rectangles on it (5
     * highlight, 6 underline, 7 strike-out), drawn by its appearance stream, and marks the
     * document edited, as ShapeAnnotator.annotate does for a shape. The page is the one holding
     * each rectangle, so a range over two pages marks both and the page where the mouse was
     * released is not needed.
     */
	public void applyMarkup(PDPage page, IRectangle [] rectangles,int markupType,DocumentUndoGroup uedit)
    {
		String subtype = null;
		PDGamma color = new PDGamma();
		if (markupType == 5) {
			subtype = PDAnnotationTextMarkup.SUB_TYPE_HIGHLIGHT;
			color.setR(1);
			color.setG(1);
		} else if (markupType == 6) {
			subtype = PDAnnotationTextMarkup.SUB_TYPE_UNDERLINE;
			color.setB(1);
		} else if (markupType == 7) {
			subtype = PDAnnotationTextMarkup.SUB_TYPE_STRIKEOUT;
			color.setR(1);
		}
		// the rectangles of each page, in page order
		Map pages = new LinkedHashMap();
		for (int i = 0; i < rectangles.length; i++) {
			PdfPage pdfPage = getModel().getPageViewAt(
					new Point((int) rectangles[i].getCenterX(), (int) rectangles[i].getCenterY()));
			if (pdfPage == null)
				continue;
			if (!pages.containsKey(pdfPage))
				pages.put(pdfPage, new ArrayList());
			((List) pages.get(pdfPage)).add(rectangles[i]);
		}
		if (subtype == null || pages.isEmpty()) {
			return;
		}
		for (Iterator it = pages.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			PDAnnotationTextMarkup markup = createMarkup((PdfPage) entry.getKey(), (List) entry.getValue(), subtype,
					color, markupType);
			if (markup == null) {
				return;
			}
			try {
				((PdfPage) entry.getKey()).getPage().getAnnotations().add(markup);
			} catch (IOException e) {
				LOG.error("批注添加错误", e);
				return;
			}
		}
		// the pages are drawn again with it
		EventDispatcher.getInstance().clear();
		getView().repaint();
		getDocument().getDocumentInformation().setCustomMetadataValue("~isedit", "true");
   	}

	/**
	 * The markup annotation over the page's view rectangles, or null when its appearance could not
	 * be written.
	 */
	private PDAnnotationTextMarkup createMarkup(PdfPage pdfPage, List rectangles, String subtype, PDGamma color,
			int markupType) {
		// each rectangle in page units with y up, as a quadrilateral (upper left, upper right,
		// lower left, lower right) and in the annotation's box
		float pageHeight = pdfPage.getPage().findMediaBox().getHeight();
		float[] quads = new float[rectangles.size() * 8];
		PDRectangle box = new PDRectangle();
		for (int i = 0; i < rectangles.size(); i++) {
			IRectangle r = pdfPage.toPageRect((IRectangle) rectangles.get(i));
			float left = r.getLeft();
			float right = r.getRight();
			float top = pageHeight - r.getTop();
			float bottom = pageHeight - r.getBottom();
			float[] quad = { left, top, right, top, left, bottom, right, bottom };
			System.arraycopy(quad, 0, quads, i * 8, 8);
			if (i == 0 || left < box.getLowerLeftX())
				box.setLowerLeftX(left);
			if (i == 0 || bottom < box.getLowerLeftY())
				box.setLowerLeftY(bottom);
			if (i == 0 || right > box.getUpperRightX())
				box.setUpperRightX(right);
			if (i == 0 || top > box.getUpperRightY())
				box.setUpperRightY(top);
		}

		PDAnnotationTextMarkup markup = new PDAnnotationTextMarkup(subtype);
		markup.setRectangle(box);
		markup.setQuadPoints(quads);
		markup.setColour(color);
		PDXObjectForm form = createAppearance(markup, box);
		// the highlight is see-through, so the text stays readable under it
		PDExtendedGraphicsState seeThrough = new PDExtendedGraphicsState();
		seeThrough.setNonStrokingAlphaConstant(0.4f);
		Map states = new HashMap();
		states.put("GS0", seeThrough);
		PDResources resources = new PDResources();
		resources.setGraphicsStates(states);
		form.setResources(resources);
		try {
			OutputStream output = form.getPDStream().createOutputStream();
			writeNumbers(output, new float[] { color.getR(), color.getG(), color.getB() });
			if (markupType == 5) {
				writeString(output, fillRgbOp);
				writeString(output, "/GS0 gs\n");
			} else {
				writeString(output, strokeRgbOp);
				writeNumbers(output, new float[] { 1 });
				writeString(output, lineWidthOp);
			}
			// the highlight fills the quadrilateral, the underline and the strike-out are lines on
			// its bottom (the base line) and across its middle
			for (int i = 0; i < quads.length; i += 8) {
				float left = quads[i];
				float top = quads[i + 1];
				float right = quads[i + 2];
				float bottom = quads[i + 5];
				if (markupType == 5) {
					writeNumbers(output, new float[] { left, bottom, right - left, top - bottom });
					writeString(output, rectOp);
					writeString(output, fillOp);
				} else {
					float y = markupType == 6 ? bottom + 0.5f : (top + bottom) / 2;
					writeNumbers(output, new float[] { left, y });
					writeString(output, moveToOp);
					writeNumbers(output, new float[] { right, y });
					writeString(output, lineToOp);
					writeString(output, strokeOp);
				}
			}
			output.close();
		} catch (IOException e) {
			LOG.error("批注外观写入错误", e);
			return null;
		}
		return markup;
	}

	/**
	 * Writes the numbers as content-stream operands, each followed by a space.
	 */
	private void writeNumbers(OutputStream output, float[] numbers) throws IOException {
		for (int i = 0; i < numbers.length; i++) {
			writeString(output, numberFormat.format(numbers[i]));
			writeString(output, space);
		}
	}
	
    /**
     * 鼠标按下事件
     */
    @Override
    public void mousePressed(MouseEvent e)
    {
		Rectangle rg = getView().getVisibleRect();
		getViewRect().x = rg.x;
		getViewRect().y = rg.y;
		getViewRect().width = rg.width;
		getViewRect().height = rg.height;

		Measurement mus = getPageModel().toModel(new RectangleF(e.getX(), e.getY(), 0, 0));
		if (mus == null)
		{
			return;
		}
		
		if (!getView().getSelectionManager().contains(e.getX(),e.getY()))
		{
			getView().getMarkupState().setAnchor(mus);
			getView().getSelectionManager().clearSelection();
			getView().getMarkupState().setPosition(e.getX(),e.getY());
			
	    	OfficeAction refresh = getView().getDocController().getAction("refresh");
	    	refresh.appAction();
		}
		super.mousePressed(e);
    }
	
    /**
     * 鼠标拖拽事件
     */
    @Override
    public void mouseDragged(MouseEvent e)
    {
		if (e.getButton() == MouseEvent.BUTTON2 || e.getButton() == MouseEvent.BUTTON3)
		{
			return;
		}
		if (getPageModel().getCurrentPageView() == null)
		{
			return;
		}

		Measurement snapped = getPageModel().toModel(new RectangleF(e.getX(), e.getY(), 0, 0));
		if (snapped != null)
		{
			if (snapped.getTimestamp() != getView().getMarkupState().getCurrent().getTimestamp())
			{
				getView().getMarkupState().setCurrent(snapped);
			}
			else
			{
				return;
			}
		}
		else
		{
			return;
		}
        
		getView().getSelectionManager().selectRange(getView().getMarkupState().getAnchor().getTimestamp(),
			   											getView().getMarkupState().getCurrent().getTimestamp());
    }

    /**
     * 鼠标释放事件
     */
    @Override
    public void mouseReleased(MouseEvent e)
    {
        Measurement mus = getView().getMarkupState().getAnchor();
        getView().getMarkupState().setAnchor(mus);
        getView().getSelectionManager().clearSelection();
        super.mouseReleased(e);
    }
}
