package ralleza.office.pdf.tool;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.imagefilter.EventDispatcher;
import ralleza.office.ctrl.OfficeAction;
import app.office.dom.Measurement;
import ralleza.office.pdf.layout.PdfPage;
import ralleza.office.undo.doc.DocumentUndoGroup;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.common.PDStream;
import org.apache.pdfbox.pdmodel.graphics.PDExtendedGraphicsState;
import org.apache.pdfbox.pdmodel.graphics.color.PDGamma;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDXObjectForm;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceDictionary;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;

/**
 * 批注工具
 *
 */
public abstract class MarkupTool extends AnnotationTool
{   
    /**
     * 应用批注: adds to the page a text markup annotation covering the view rectangles (5
     * highlight, 6 underline, 7 strike-out), drawn by its appearance stream, and marks the
     * document edited, as ShapeAnnotator.annotate does for a shape.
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
		List pages = getDocument().getDocumentCatalog().getAllPages();
		PdfPage pdfPage = getModel().getPageView(pages.indexOf(page));
		if (subtype == null || pdfPage == null) {
			return;
		}
		// each rectangle in page units with y up, as a quadrilateral (upper left, upper right,
		// lower left, lower right) and in the annotation's box
		float pageHeight = page.findMediaBox().getHeight();
		float[] quads = new float[rectangles.length * 8];
		PDRectangle box = new PDRectangle();
		StringBuffer content = new StringBuffer();
		content.append(String.format(Locale.US, "%.3f %.3f %.3f %s\n", color.getR(), color.getG(), color.getB(),
				markupType == 5 ? "rg /GS0 gs" : "RG 1 w"));
		for (int i = 0; i < rectangles.length; i++) {
			IRectangle r = pdfPage.toPageRect(rectangles[i]);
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
			// the highlight fills the quadrilateral, the underline and the strike-out are lines on
			// its bottom (the base line) and across its middle
			if (markupType == 5) {
				content.append(String.format(Locale.US, "%.3f %.3f %.3f %.3f re f\n", left, bottom, right - left, top - bottom));
			} else {
				float y = markupType == 6 ? bottom + 0.5f : (top + bottom) / 2;
				content.append(String.format(Locale.US, "%.3f %.3f m %.3f %.3f l S\n", left, y, right, y));
			}
		}

		PDStream stream = new PDStream(getDocument());
		PDXObjectForm form = new PDXObjectForm(stream);
		form.setBBox(box);
		form.setMatrix(AffineTransform.getTranslateInstance(-box.getLowerLeftX(), -box.getLowerLeftY()));
		form.setFormType(1);
		// the highlight is see-through, so the text stays readable under it
		PDExtendedGraphicsState see = new PDExtendedGraphicsState();
		see.setNonStrokingAlphaConstant(0.4f);
		Map states = new HashMap();
		states.put("GS0", see);
		PDResources resources = new PDResources();
		resources.setGraphicsStates(states);
		form.setResources(resources);
		try {
			OutputStream output = stream.createOutputStream();
			output.write(content.toString().getBytes("ISO-8859-1"));
			output.close();
		} catch (IOException e) {
			LOG.error("批注外观写入错误", e);
			return;
		}

		PDAnnotationTextMarkup markup = new PDAnnotationTextMarkup(subtype);
		markup.setRectangle(box);
		markup.setQuadPoints(quads);
		markup.setColour(color);
		PDAppearanceDictionary ap = new PDAppearanceDictionary(new COSDictionary());
		markup.setAppearance(ap);
		ap.setNormalAppearance(new PDAppearanceStream(form.getCOSStream()));
		try {
			page.getAnnotations().add(markup);
		} catch (IOException e) {
			LOG.error("批注添加错误", e);
			return;
		}
		// the pages are drawn again with it
		EventDispatcher.getInstance().clear();
		getView().repaint();
		getDocument().getDocumentInformation().setCustomMetadataValue("~isedit", "true");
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

		Measurement mus = getPageModel().getPositionContaining(new RectangleF(e.getX(), e.getY(), 0, 0));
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

		Measurement snapped = getPageModel().getPositionContaining(new RectangleF(e.getX(), e.getY(), 0, 0));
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
