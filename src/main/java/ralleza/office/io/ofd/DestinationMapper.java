/*
 * Turns a PDFBox destination into the document model's link targets. toPosition builds a ShapeRef
 * placed in scaled page space for a list of loaded pages. buildDestination wraps the destination
 * in a Hyperlink, and getResult then registers that Hyperlink with the container. In reference
 * mode the target page is found by matching the destination's indirect page reference against the
 * Kids of each page's parent; in number mode the destination's page number is used as given. Both
 * paths record the fit kind as a precision and copy the coordinates and zoom that the kind
 * defines.
 */
package ralleza.office.io.ofd;

import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.ShapeRef;

import java.util.List;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSObject;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitHeightDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitRectangleDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitWidthDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination;

public class DestinationMapper extends BaseConverter {
    /**
     * toPosition and buildDestination both branch on the runtime class of this object.
     */
    private PDDestination destination = null;
    /**
     * Stays null until buildDestination runs, so getResult returns null if it is called first.
     */
    private Hyperlink result;
    private Document2 container;

    /**
     * Only buildDestination adds this to the PDF page number; toPosition ignores it.
     */
    private int pageOffset = 0;

    public static final int MODE_BY_REFERENCE = 0;
    public static final int MODE_BY_NUMBER = 1;
    /**
     * Chooses how toPosition locates the page; buildDestination ignores it. The first constructor
     * keeps the default, reference mode.
     */
    private int mode = MODE_BY_REFERENCE;

    public DestinationMapper(BaseConverter converter, Document2 container, PDDestination dest){
        super(converter);
        this.container = container;
        destination = dest;
    }

    /**
     * Leaves container unset, so only toPosition in MODE_BY_NUMBER runs without reading it;
     * buildDestination, getResult and reference-mode toPosition all call into container.
     */
    public DestinationMapper(PDDestination dest, BaseConverter converter, int mode){
        super(converter);
        destination = dest;
        this.mode = mode;
    }

    /**
     * Returns null when the destination is not a page destination, when its page reference matches
     * nothing in pages, or when its page number is not positive. pages must hold PDPage objects,
     * and scale multiplies every coordinate copied to the target.
     */
    public ShapeRef toPosition(List pages, float scale){
        ShapeRef dest = null;
        int pageIndex = -1;
        if(destination instanceof PDPageDestination){
            PDPageDestination pageDest = (PDPageDestination)destination;

            if(mode == MODE_BY_REFERENCE){

                Integer[] pageNumberPair = pageNumberPair(pageDest);

                if(pageNumberPair != null)
                    pageIndex = findPageIndex(pages, pageNumberPair);
                if(pageIndex != -1){
                    // The page's position within pages is shifted by the container's context value
                    // to give the target index.
                    int index = pageIndex + container.getContext();
                    dest= new ShapeRef(index);
                }
            }
            else if(mode == MODE_BY_NUMBER){
                int pageNumber = pageDest.getPageNumber();
                if(pageNumber > 0){
                    // The page number is used as the target index as given, while pageIndex
                    // becomes zero-based for pages.get below. For example, page 3 gives ShapeRef 3
                    // and pages.get(2), so pages must hold at least that many entries for the XYZ,
                    // FitR and FitH kinds.
                    dest = new ShapeRef(pageNumber);
                    pageIndex = pageNumber - 1;
                }
            }
        }

        if(dest == null) return null;

        if(destination instanceof PDPageXYZDestination){
            PDPageXYZDestination xyzDest = (PDPageXYZDestination)destination;

            if(dest != null){
                // pageIndex is set in both modes; in MODE_BY_NUMBER it is the page number less
                // one.
                PDPage page = (PDPage)pages.get(pageIndex);

                dest.setPrecision(AttributeConverter.parseDestFitType("XYZ"));
                // A left or top of -1 is one not given (null), as the zoom below: the target keeps
                // the page's own left or top.
                if(xyzDest.getLeft() != -1)
                    dest.setLeft(xyzDest.getLeft()*scale);
                // PDF y grows upward from the page bottom, so top is flipped against the media box
                // height: a height of 842 and a top of 742 at scale 1 give 100.
                if(xyzDest.getTop() != -1)
                    dest.setTop((page.findMediaBox().getHeight()-xyzDest.getTop())*scale);

                // A zoom of -1 marks a zoom that is not given, and a zoom of 0 means the same in a
                // PDF, so the target keeps its default scale.
                if(xyzDest.getZoom() > 0)
                    dest.setScale(xyzDest.getZoom());

            }
        }
        else if(destination instanceof PDPageFitDestination){
            // Fit carries no coordinates, so only the precision is set.
            if(dest != null)
                dest.setPrecision(AttributeConverter.parseDestFitType("Fit"));
        }
        else if(destination instanceof PDPageFitHeightDestination){
            PDPageFitHeightDestination fithDest = (PDPageFitHeightDestination)destination;

            if(dest != null){
                dest.setPrecision(AttributeConverter.parseDestFitType("FitV"));
                // a left not given (-1, as for XYZ above) keeps the page's own left
                if(fithDest.getLeft() != -1)
                    dest.setLeft(fithDest.getLeft()*scale);
            }
        }
        else if(destination instanceof PDPageFitRectangleDestination){
            PDPageFitRectangleDestination fitrDest = (PDPageFitRectangleDestination)destination;
            if(dest != null){
                PDPage page = (PDPage)pages.get(pageIndex);

                dest.setPrecision(AttributeConverter.parseDestFitType("FitR"));

                dest.setLeft(fitrDest.getLeft()*scale);//x1
                // Both y values are flipped the same way as the XYZ top, so y1 and y2 end up
                // measured down from the page's upper edge.
                dest.setTop((page.findMediaBox().getHeight()-fitrDest.getTop())*scale);//y1
                dest.setRight(fitrDest.getRight()*scale);//x2
                dest.setBottom((page.findMediaBox().getHeight()-fitrDest.getBottom())*scale);//y2
            }
        }
        else if(destination instanceof PDPageFitWidthDestination){
            PDPageFitWidthDestination fitwDest = (PDPageFitWidthDestination)destination;
            if(dest != null){
                PDPage page = (PDPage)pages.get(pageIndex);
                dest.setPrecision(AttributeConverter.parseDestFitType("FitH"));
                // a top not given (-1, as for XYZ above) keeps the page's own top
                if(fitwDest.getTop() != -1)
                    dest.setTop((page.findMediaBox().getHeight()-fitwDest.getTop())*scale);
            }
        }

        return dest;
    }

    /**
     * Expects the PDPage objects in order, each with a parent whose dictionary holds a Kids array.
     */
    private int findPageIndex(List pages, Integer[] pageNumberPair){
        //find page's index for the object number and generation number
        if(pages != null && pages.size()>0){
            for(int i=0; i<pages.size();i++){
                PDPage pg = (PDPage)pages.get(i);
                COSArray kids = (COSArray)pg.getParent().getDictionary().getDictionaryObject(COSName.KIDS);

                for(int j=0;j<kids.size();j++){
                    // The cast holds only while each Kids entry is an indirect reference.
                    COSObject kid = (COSObject)kids.get(j);

                    if(kid.getObjectNumber().intValue() == pageNumberPair[0].intValue()
                            && kid.getGenerationNumber().intValue() == pageNumberPair[1].intValue())
                        return i+j;

                }
            }
        }

        // Also the result for a null or empty list.
        return -1;
    }

    /**
     * Must run before getResult. A named destination keeps only its name. Any other destination is
     * cast to PDPageDestination, so a class other than these two throws ClassCastException.
     */
    public void buildDestination(){
        result = new Hyperlink();

        if(destination instanceof PDNamedDestination){
            PDNamedDestination ndest = (PDNamedDestination)destination;
            result.setDestinationName(ndest.getNamedDestination());
        }
        else{
            PDPageDestination pdest = (PDPageDestination)destination;
            // The target index is the PDF page number plus pageOffset: page 4 with an offset of 10
            // gives 14. Unlike toPosition, the coordinates below are copied raw, neither scaled
            // nor flipped.
            ShapeRef dest= new ShapeRef(pdest.getPageNumber()+pageOffset);
            container.addDestinationRef(dest);
            if(destination instanceof PDPageFitDestination){
                // Precisions here are fixed numbers, one per fit kind, rather than the values from
                // AttributeConverter.parseDestFitType that toPosition uses.
                dest.setPrecision(6);
            }
            else if(destination instanceof PDPageFitHeightDestination){
                dest.setPrecision(1);
                dest.setLeft(((PDPageFitHeightDestination)destination).getLeft());
            }
            else if(destination instanceof PDPageFitRectangleDestination){
                dest.setPrecision(3);
                PDPageFitRectangleDestination fitrDest = (PDPageFitRectangleDestination)destination;
                dest.setLeft(fitrDest.getLeft());//x1
                dest.setTop(fitrDest.getTop());//y1
                dest.setRight(fitrDest.getRight());//x2
                dest.setBottom(fitrDest.getBottom());//y2
            }
            else if(destination instanceof PDPageFitWidthDestination){
                dest.setPrecision(2);
                dest.setTop(((PDPageFitWidthDestination)destination).getTop());
            }
            else if(destination instanceof PDPageXYZDestination){
                dest.setPrecision(5);
                PDPageXYZDestination xyzDest = (PDPageXYZDestination)destination;
                dest.setLeft(xyzDest.getLeft());
                dest.setTop(xyzDest.getTop());
                // The zoom is copied as given, including the -1 or 0 that toPosition skips.
                dest.setScale(xyzDest.getZoom());
            }

            result.setDestination(dest);
        }

    }


    /**
     * Each call passes the same Hyperlink to addBinding again. Before buildDestination it returns
     * null and registers nothing.
     */
    public Hyperlink getResult(){
        if(result != null)
            container.addBinding(result);

        return result;
    }

    /**
     * Affects only buildDestination calls made after it.
     */
    public void setPageOffset(int offset){
        pageOffset = offset;
    }

    /**
     * 目标页的对象号和生成号(PDFBox 1.8没有getPageNumberPair)：取目标数组第一项的间接引用；
     * 不是引用时为null。
     */
    private static Integer[] pageNumberPair(PDPageDestination pageDest){
        org.apache.pdfbox.cos.COSBase first = pageDest.getCOSArray().get(0);
        if(first instanceof COSObject){
            COSObject ref = (COSObject)first;
            // Element 0 is the object number and element 1 the generation number, the order in
            // which findPageIndex compares them.
            return new Integer[]{ Integer.valueOf(ref.getObjectNumber().intValue()),
                    Integer.valueOf(ref.getGenerationNumber().intValue()) };
        }
        return null;
    }
}
