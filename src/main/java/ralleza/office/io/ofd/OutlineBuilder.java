/*
 * Copies a PDF document outline into the document's outline tree. build walks the PDF outline
 * depth first and creates one TreeNode2 per item. Each node goes under the node given to
 * setParentNode or, when that is null, becomes a top-level outline. Each item's action and
 * destination become Hyperlinks registered with the document and set as the node's owner.
 * setParentNode and setPdDocument come before build; without a PDDocument, named destinations go
 * to the mapper unresolved.
 */
package ralleza.office.io.ofd;

import ralleza.office.color.Units;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.ShapeRef;
import ralleza.office.dom.model.TreeNode2;

import java.util.List;

import org.apache.pdfbox.pdmodel.PDDestinationNameTreeNode;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentNameDictionary;
import org.apache.pdfbox.pdmodel.interactive.action.type.PDAction;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;

public class OutlineBuilder extends BaseConverter {

    private PDDocumentOutline outline = null;
    private Document2 document;
    private TreeNode2 parentNode;//对应的document中大纲的树
    private PDDocument pdDocument;

    public OutlineBuilder(BaseConverter parent, Document2 document,
                          PDDocumentOutline outline)
    {
        super(parent);
        this.document = document;
        this.outline = outline;
    }

    public void build(List anchors){
        addOutlineItems(parentNode,outline,anchors);
    }

    @lombok.SneakyThrows
    private void addOutlineItems(TreeNode2 parent2,
                                 PDOutlineNode node,List anchors)
    {
        // Children are visited before the next sibling, so the tree keeps the PDF order and
        // nesting; an item with no children ends that branch of the recursion.
        PDOutlineItem item = node.getFirstChild();
        while(item != null)
        {
            TreeNode2 treeNode2 = new TreeNode2(document);
            if(parent2 != null){
                parent2.addChild(treeNode2);
            }else{
                document.addOutline(treeNode2);
            }
            treeNode2.setName4(item.getTitle());
            if(item instanceof PDOutlineItem)
            {
                PDOutlineItem outlineItem = item;
                PDAction action = outlineItem.getAction();
                // The action link is registered only when the converter returns one.
                if(action!=null)
                {
                    ActionConverter actionConverter = new ActionConverter(this,action);
                    actionConverter.setDocument(document);
                    Hyperlink appLink2 = actionConverter
                            .buildAction(anchors);
                    if(appLink2 !=null){
                        document.addHyperlink(appLink2);
                        treeNode2.setOwner(appLink2);
                    }
                }
                PDDestination dest = outlineItem.getDestination();
                if(dest!=null)
                {
                    //如果PDDestination是PDNamedDestination转换成PDDestination
                    if((dest instanceof PDNamedDestination)&&(pdDocument!=null))
                    {
                        // The name is looked up in the catalog's dests name tree; when the catalog
                        // has no names or no dests entry, dest stays the named destination.
                        PDNamedDestination namedDestination2 = (PDNamedDestination)dest;
                        PDDocumentNameDictionary nameDictionary = pdDocument.getDocumentCatalog().getNames();
                        if(nameDictionary!=null){
                            PDDestinationNameTreeNode namedDestNode = nameDictionary.getDests();
                            if(namedDestNode!=null){
                                dest = (PDPageDestination)namedDestNode.getValue(namedDestination2.getNamedDestination());
                            }
                        }
                    }
                    // The factor comes from Units.convert with 3 and the document's unit setting,
                    // and the mapper uses it to place the target.
                    float scale = Units.convert(3,
                            document.getSettings().getUnit() );
                    DestinationMapper destinationMapper =new DestinationMapper(this,document,dest);
                    // This link is registered even when no target shape is found, and because it
                    // is set after the action link, an item with both keeps this one as owner.
                    Hyperlink appLink = new Hyperlink();
                    ShapeRef shapeRef = destinationMapper.toPosition(anchors,scale);
                    if(shapeRef!=null){
                        appLink.setDestination(shapeRef);
                    }
                    document.addHyperlink(appLink);
                    treeNode2.setOwner(appLink);
                }
            }
            // Recursing with the new node as parent nests the item's children under it.
            addOutlineItems(treeNode2,item,anchors);
            item = item.getNextSibling();
        }
    }

    public void setParentNode(TreeNode2 parentNode) {
        this.parentNode = parentNode;
    }

    public void setPdDocument(PDDocument pdDocument) {
        this.pdDocument = pdDocument;
    }
}
