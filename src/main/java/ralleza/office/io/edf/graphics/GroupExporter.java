/*
 * Exports the children of a GroupShape the same way ContainerExporter exports a layer, but inside
 * a translation by the group's position. drawChildren paints on one PdfContentByte. writeChildren
 * translates both the writer's direct content and its under content, then lets each child exporter
 * write. Nested groups recurse through a fresh GroupExporter, and the page set on this exporter is
 * passed to every child.
 */
package ralleza.office.io.edf.graphics;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.geom.AffineTransform;

import ralleza.office.dom.model.GroupShape;
import ralleza.office.dom.model.ImageObject;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.LayoutNode;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.TextObject;

public class GroupExporter extends BaseRenderer{
	private GroupShape container = null;
	public GroupExporter(GroupShape container) {
		super();
		this.container = container;
	}
	
	 
	 public void drawChildren(Document document,PdfContentByte cb){
		 // The children stand relative to the group, as GroupShape.draw and Layer.draw place them:
		 // they are drawn moved by the group's x and y (y upwards in the PDF).
		 cb.saveState();
		 // x and y are multiplied by the inherited scale: a group at x = 10, y = 20 with scale
		 // 0.75 moves its content 7.5 right and 15 down. A group nested inside it adds its own
		 // translation on top of this one, so its children are moved by both positions.
		 cb.transform(AffineTransform.getTranslateInstance(container.getX() * scale, -container.getY() * scale));
		 for(int i = 0; i < container.getChildCount(); i++){			
				LayoutNode node = (LayoutNode)container.getChild(i);

				if(node.getNodeType() == 1){	
					TextObject textObj = (TextObject)node;
					
					PictureExporter exporter = new PictureExporter(textObj);
					exporter.setPage(getPage());
					exporter.draw(document,cb);
	
				}				
				else if(node.getNodeType() == 2){
					PathShape path = (PathShape)node;
					ShapeRenderer render = new ShapeRenderer(path);
				    render.setPage(getPage());
				    render.renderShapes(document,cb);
				}
				else if(node.getNodeType() == 3){
					ImageShape image = (ImageShape)node;
					ImageDrawer drawer = new ImageDrawer(image);
					drawer.setPage(getPage());
					// Unlike ContainerExporter, an image failure is not caught here, so it ends
					// the whole group's export.
					drawer.drawImage(document,cb);
				}
				else if(node.getNodeType() == 4){		
					ImageObject table = (ImageObject)node;
					
					TableExporter exporter = new TableExporter(table);
					exporter.setPage(getPage());
					exporter.draw(document,cb);
				}
				else if(node.getNodeType() == 10){
					GroupShape shape = (GroupShape)node;
					
					GroupExporter ex = new GroupExporter(shape);
					ex.setPage(getPage());
					ex.drawChildren(document,cb);
					
				}
			
			}
		 // This restoreState must pair with the saveState above, so the translation does not carry
		 // over to shapes drawn after the group.
		 cb.restoreState();
		 }
	
	 
	 public void writeChildren(Document document, PdfWriter writer) {		
		 // Moved by the group's x and y as in drawChildren, on both contents the children draw on.
		 PdfContentByte[] cbs = { writer.getDirectContent(), writer.getDirectContentUnder() };
		 // Each content gets its own saveState and transform here, and both are restored together
		 // after the loop, which keeps their save/restore pairs balanced.
		 for (PdfContentByte cb : cbs) {
			 cb.saveState();
			 cb.transform(AffineTransform.getTranslateInstance(container.getX() * scale, -container.getY() * scale));
		 }
		 for(int i = 0; i < container.getChildCount(); i++){			
				LayoutNode node = (LayoutNode)container.getChild(i);

				if(node.getNodeType() == 1){	
					TextObject textObj = (TextObject)node;					
					PictureExporter exporter = new PictureExporter(textObj);
					exporter.setPage(getPage());
					exporter.write(document,writer);
	
				}				
				else if(node.getNodeType() == 2){
					PathShape path = (PathShape)node;
					ShapeRenderer render = new ShapeRenderer(path);
				    render.setPage(getPage());
				    render.render(document,writer);
				}
				else if(node.getNodeType() == 3){
					ImageShape image = (ImageShape)node;
					ImageDrawer drawer = new ImageDrawer(image);
					drawer.setPage(getPage());
					// writeImage draws on the direct content, which already carries the group
					// translation set above.
					drawer.writeImage(document,writer);
				}
				else if(node.getNodeType() == 4){		
					ImageObject table = (ImageObject)node;					
					TableExporter exporter = new TableExporter(table);
					exporter.setPage(getPage());
					exporter.write(document,writer);
				}
				else if(node.getNodeType() == 10){
					GroupShape shape = (GroupShape)node;					
					GroupExporter ex = new GroupExporter(shape);
					ex.setPage(getPage());
					ex.writeChildren(document,writer);
					
				}
			
			}
		 for (PdfContentByte cb : cbs)
			 cb.restoreState();
		}
	

}
