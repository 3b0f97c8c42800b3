/*
 * Turns a Hyperlink into an iText PdfAction: a type 0 link with a ShapeRef target becomes a jump
 * to a page of the same PDF, and every other case yields null.
 */
package ralleza.office.io.edf.graphics;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfAction;
import com.lowagie.text.pdf.PdfDestination;
import com.lowagie.text.pdf.PdfWriter;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.ShapeRef;

public class LinkExporter  extends ObjectExporter {
	
	private Hyperlink link=null;
	/**
	 * Used to find the target page by name; it must be set with setOwner before createAction meets
	 * a type 0 link that has a target.
	 */
	private Document2 owner=null;

	public LinkExporter(Hyperlink link) {
		super();
		this.link = link;
	}

	public void setOwner(Document2 owner) {
		this.owner = owner;
	}
	
	public PdfAction createAction(Document document,PdfWriter writer) {
		if (link == null)
			return null;

		if(link.getType() == 0){
			ShapeRef shapeRef = (ShapeRef)link.getTarget();
			if (shapeRef == null)
				return null;
			
			String pageName = shapeRef.getRefName();
			ralleza.office.dom.model.Page page = owner.findPageByName(pageName);
			int pageIndex = 0;
			// An unknown page name leaves the index at 0, so the jump goes to the first page; a
			// page whose index is 2 gives iText page 3.
			if (page != null)
				pageIndex = page.getIndex();
			
			// iText page numbers start at 1
			pageIndex++;
			// getPrecision chooses the destination kind: 5 gives XYZ, 2 FITH, 1 FITV, 3 FITR and 6
			// FIT, each given left, top and the ref's scale; any other value returns null.
			int scale = shapeRef.getPrecision();
			if (scale == 5){
				PdfDestination dest = new PdfDestination(PdfDestination.XYZ);
				 dest.add(new float[] {shapeRef.getLeft(), shapeRef.getTop(), shapeRef.getScale() });
				return PdfAction.gotoLocalPage(pageIndex, dest, writer);
			}else if(scale == 2){
				 PdfDestination dest = new PdfDestination(PdfDestination.FITH);
				 dest.add(new float[] {shapeRef.getLeft(), shapeRef.getTop(), shapeRef.getScale() });
				return PdfAction.gotoLocalPage(pageIndex, dest, writer);
			}
			
			else if(scale == 1){
				 PdfDestination dest = new PdfDestination(PdfDestination.FITV);
				 dest.add(new float[] {shapeRef.getLeft(), shapeRef.getTop(), shapeRef.getScale() });
				return PdfAction.gotoLocalPage(pageIndex, dest, writer);
			}
			
			else if(scale == 3){
				 PdfDestination dest = new PdfDestination(PdfDestination.FITR);
				 dest.add(new float[] {shapeRef.getLeft(), shapeRef.getTop(), shapeRef.getScale() });
				return PdfAction.gotoLocalPage(pageIndex, dest, writer);
			}
			else  if(scale == 6){
				 PdfDestination dest = new PdfDestination(PdfDestination.FIT);
				 dest.add(new float[] {shapeRef.getLeft(), shapeRef.getTop(), shapeRef.getScale() });
				return PdfAction.gotoLocalPage(pageIndex, dest, writer);
			}
		}else if(link.getType()== 6 || link.getType() == 1 || link.getType() == 2 ||
				 link.getType()== 3 || link.getType() == 4 ||  link.getType() == 5){
		}
		return null;
	}

}
