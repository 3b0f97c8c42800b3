package ralleza.office.pdf.action;

import ralleza.defs.IRectangle;
import ralleza.imagefilter.EventDispatcher;
import office.pdf.control.DocumentViewer;
import office.pdf.control.PDAction;
import office.pdf.control.ResizeHandles;
import ralleza.office.pdf.layout.PdfPage;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.List;

import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;

/**
 * Delete action: removes the selected shape, the annotation of the page whose box the selection's
 * frame is.
 */
public class EditDeleteAction extends PDAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {
		this.appAction();
	}

	@Override
	public void appAction() {
		DocumentViewer view = getDocController();
		ResizeHandles selection = view == null ? null : view.getViewerUI().getRectSelection();
		if (selection == null) {
			return;
		}
		IRectangle frame = selection.getSelection();
		PdfPage page = view.getPageLayout().getPageViewAt(new Point((int) frame.getCenterX(), (int) frame.getCenterY()));
		if (page == null) {
			return;
		}
		// the frame in page units, y up from the bottom as annotations have it; it is the picked
		// annotation's box cut to whole pixels, so its edges are within a pixel of the box's
		IRectangle r = page.toPageRect(frame);
		float height = page.getPage().findMediaBox().getHeight();
		float pixel = page.getPage().findMediaBox().getWidth() / page.getWidth();
		try {
			List<?> annotations = page.getPage().getAnnotations();
			// the last drawn first, as the pick takes it
			for (int i = annotations.size() - 1; i >= 0; i--) {
				PDRectangle a = ((PDAnnotation) annotations.get(i)).getRectangle();
				if (a != null && Math.abs(a.getLowerLeftX() - r.getLeft()) <= pixel && Math.abs(a.getUpperRightX() - r.getRight()) <= pixel
						&& Math.abs(a.getLowerLeftY() - (height - r.getBottom())) <= pixel
						&& Math.abs(a.getUpperRightY() - (height - r.getTop())) <= pixel) {
					annotations.remove(i);
					break;
				}
			}
		} catch (Exception e) {
			log.error("删除图形时错误!", e);
			return;
		}
		view.setVisibleRect(null);
		// the pages are drawn again without it
		EventDispatcher.getInstance().clear();
		view.repaint();
		getPdfDocument().getDocumentInformation().setCustomMetadataValue("~isedit", "true");
	}

}
