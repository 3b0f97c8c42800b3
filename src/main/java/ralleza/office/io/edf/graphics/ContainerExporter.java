/*
 * Exports the children of one Layer to a PDF by handing each child to an exporter chosen by its
 * node type: TextObject to PictureExporter, PathShape to ShapeRenderer, ImageShape to ImageDrawer,
 * ImageObject to TableExporter and GroupShape to GroupExporter. drawContent paints on a given
 * PdfContentByte, while writeContent works through a PdfWriter. The page set with setPage is
 * passed to every child exporter, so it must be set before either method runs.
 */
package ralleza.office.io.edf.graphics;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import ralleza.office.dom.model.GroupShape;
import ralleza.office.dom.model.ImageObject;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.LayoutNode;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.TextObject;

public class ContainerExporter extends ObjectExporter {
	
	private Layer container = null;
	/**
	 * Page the children are placed on; ImageDrawer reads getPage().getHeight() to turn y-down
	 * positions into PDF y-up positions, so this must not be null when an image is exported.
	 */
	private Page page = null;

	public ContainerExporter(Layer container2) {
		super();
		this.container = container2;
		
	} 
	
    
	public Page getPage() {
		return page;
	}


	public void setPage(Page page) {
		this.page = page;
	}


	public void drawContent(Document document,PdfContentByte cb){			
		// Children are exported in child order, so later children paint over earlier ones on the
		// same content; a node whose type is none of 1, 2, 3, 4 or 10 is skipped with no output.
		for(int i = 0; i < container.getChildCount(); i++){			
			LayoutNode node = (LayoutNode)container.getChild(i);

			if(node.getNodeType() == 1){	
				TextObject textObj = (TextObject)node;
				PictureExporter exporter = new PictureExporter(textObj);
				exporter.setPage(page);
				exporter.draw(document,cb);

			}				
			else if(node.getNodeType() == 2){
				PathShape path = (PathShape)node;
				ShapeRenderer render = new ShapeRenderer(path);
			    render.setPage(page);
			    render.renderShapes(document,cb);
			}
			else if(node.getNodeType() == 3){
				ImageShape shape = (ImageShape)node;
				ImageDrawer drawer = new ImageDrawer(shape);
				drawer.setPage(page);
				// A failing image is reported with its file path and the loop moves on, so one
				// broken picture does not stop the rest of the layer.
				try{
					drawer.drawImage(document,cb);
				}
				catch(Exception e){
					String entry = shape.getImage().getFilePath();	
					System.out.println("\u9519\u8bef:"+entry);
				}
			}
			else if(node.getNodeType() == 4){		
				ImageObject table = (ImageObject)node;
				
				TableExporter exporter = new TableExporter(table);
				exporter.setPage(page);
				exporter.draw(document,cb);
			}
			else if(node.getNodeType() == 10){
				GroupShape shape = (GroupShape)node;
				
				GroupExporter ex = new GroupExporter(shape);
				ex.setPage(page);
				ex.drawChildren(document,cb);
				
			}
		
		}
   }

	/**
	 * Same dispatch as drawContent, but each exporter writes through the PdfWriter, and image
	 * failures go to assistant.error instead of standard output.
	 */
	public void writeContent(Document document, PdfWriter writer) {
			
		for(int i = 0; i < container.getChildCount(); i++){			
			LayoutNode node = (LayoutNode)container.getChild(i);

			if(node.getNodeType() == 1){	
				TextObject textObj = (TextObject)node;
				
				PictureExporter exporter = new PictureExporter(textObj);
				exporter.setPage(page);
				exporter.write(document,writer);

			}				
			else if(node.getNodeType() == 2){
				PathShape path = (PathShape)node;
				ShapeRenderer render = new ShapeRenderer(path);
			    render.setPage(page);
			    render.render(document,writer);
			}
			else if(node.getNodeType() == 3){
				ImageShape image = (ImageShape)node;
				ImageDrawer drawer = new ImageDrawer(image);
				drawer.setPage(page);
				try{
					drawer.writeImage(document,writer);
				}
				catch(Exception e){
					String entry = image.getImage().getFilePath();
					assistant.error(" pdf write image error! obj entry = "+entry);
				}
			}
			else if(node.getNodeType() == 4){		
				ImageObject table = (ImageObject)node;
				
				TableExporter exporter = new TableExporter(table);
				exporter.setPage(page);
				exporter.write(document,writer);
			}
			else if(node.getNodeType() == 10){
				GroupShape shape = (GroupShape)node;
				
				GroupExporter ex = new GroupExporter(shape);
				ex.setPage(page);
				ex.writeChildren(document,writer);
				
			}
		
		}
		
	}

	

}
