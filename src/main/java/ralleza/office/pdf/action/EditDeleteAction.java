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
 * Delete action: removes the selected shape, the annotation of the page inside the selection's
 * frame.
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
		// the frame in page units, y up from the bottom as annotations have it
		IRectangle r = page.toPageRect(frame);
		float height = page.getPage().findMediaBox().getHeight();
		try {
			List<?> annotations = page.getPage().getAnnotations();
			for (int i = annotations.size() - 1; i >= 0; i--) {
				PDRectangle a = ((PDAnnotation) annotations.get(i)).getRectangle();
				if (a != null && a.getLowerLeftX() >= r.getLeft() - 1 && a.getUpperRightX() <= r.getRight() + 1
						&& a.getLowerLeftY() >= height - r.getBottom() - 1 && a.getUpperRightY() <= height - r.getTop() + 1) {
					annotations.remove(i);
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
