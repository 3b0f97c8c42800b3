/*
 * Reads and writes picture shapes as Image elements. Common shape attributes go through
 * GraphicElement, and this class adds four numeric attributes plus a Data/ImageFile child that
 * names the image file. On reading, the named file is extracted into the document's directory and
 * its path becomes the picture's caption. On writing, the file at the caption path is copied, or
 * streamed from the document's resource loader, to a file under the base path whose name is built
 * from the picture's name. Document and base path must be set before either call.
 */
package ralleza.office.io.edf.element;

import ralleza.office.dom.layout.PictureShape;
import ralleza.office.io.DataSource;
import ralleza.office.io.edf.EdfBaseParser;
import ralleza.util.FileTool;

import java.io.File;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 图片对象（Image）的读写。
 */
public class ImageElement extends EdfBaseParser {
    public final static String IMAGE_TAG = "Image";
    public final static String WIDTH_ATTR = "Width";
    public final static String HEIGHT_ATTR = "Height";
    public final static String UNIT_WIDTH_ATTR = "UnitWidth";
    public final static String UNIT_HEIGHT_ATTR = "UnitHeight";
    public final static String SUBSTITUTION_ATTR = "Substitution";
    public final static String DATA_TAG = "Data";

    private static final String IMAGE_FILE_TAG = "ImageFile";
    /**
     * The picture being filled or written; it is handed to GraphicElement too, so both work on one
     * object.
     */
    private PictureShape image;

    public ImageElement(PictureShape image, DataSource source) {
        super(source);
        this.image = image;
    }

    public void parseXml(Element element) {
        // Elements other than Image, in any letter case, are ignored with no change to the
        // picture.
        if (!IMAGE_TAG.equalsIgnoreCase(element.getNodeName())) {
            return;
        }
        GraphicElement graphic = new GraphicElement(image);
        graphic.setDocument(getDocument());
        graphic.setBasePath(getBase());
        graphic.parseXml(element);
        String value = null;
        if (element.hasAttribute(WIDTH_ATTR)) {
            value = element.getAttribute(WIDTH_ATTR);
            // Width goes to setSourceIndex and Height to setLayer, each parsed as a decimal
            // integer, so "12.5" throws NumberFormatException.
            image.setSourceIndex(Integer.valueOf(value).intValue());
        }
        if (element.hasAttribute(HEIGHT_ATTR)) {
            value = element.getAttribute(HEIGHT_ATTR);
            image.setLayer(Integer.valueOf(value).intValue());
        }
        if (element.hasAttribute(UNIT_WIDTH_ATTR)) {
            value = element.getAttribute(UNIT_WIDTH_ATTR);
            image.setScaleX(Float.valueOf(value).floatValue());
        }
        if (element.hasAttribute(UNIT_HEIGHT_ATTR)) {
            value = element.getAttribute(UNIT_HEIGHT_ATTR);
            image.setScaleY(Float.valueOf(value).floatValue());
        }
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            if (DATA_TAG.equalsIgnoreCase(node.getNodeName())) {
                for (Node cNode = ((Element) node).getFirstChild(); cNode != null; cNode = cNode.getNextSibling()) {
                    if (cNode.getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }
                    if (IMAGE_FILE_TAG.equalsIgnoreCase(cNode.getNodeName())) {
                        // The ImageFile text is resolved against the base path before it is mapped
                        // onto the document directory.
                        String url = resolvePath(((Element) cNode).getTextContent());
                        try {
                            String imgFile = getDocument().getDocDirectory();
                            // The resolved url loses its first character and gets platform
                            // separators, then is joined to the directory with no separator added.
                            // For example, directory "/work/d/" and url "/Res/a.png" give
                            // "/work/d/Res/a.png".
                            String target = imgFile + url.substring(1).replace("/", File.separator);
                            // A url that canonicalizes outside the document directory, such as
                            // "/../a.png", is refused before anything is extracted.
                            if (!isWithin(imgFile, target)) {
                                throw new IOException("图片路径超出文档目录: " + url);
                            }
                            // extracted beside the target path, under the entry's file name
                            super.extractEntry(new File(target).getParent(), url);
                            imgFile = target;
                            image.setCaption(imgFile);
                        } catch (Exception e) {
                            System.err.println("嵌入的图片文件有误");
                        }
                    }
                }
            }
        }
    }

    /**
     * Both paths are made canonical first, so ".." steps and symbolic links are resolved before
     * comparing. The trailing separator keeps a sibling such as "/work/doc2" from matching base
     * "/work/doc", and the base directory itself does not count as inside.
     */
    private static boolean isWithin(String baseDir, String path) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    /**
     * A picture without a name (its image's id) gets a fresh generated one before writing; the ID
     * and the image file name always come from the same id.
     */
    public Element toXml(Document document) {
        // The base folder is created before the image file is copied into it.
        File file = new File(getBase());
        if (!file.exists()) {
            file.mkdirs();
        }
        if (image.getName() == null)
            image.setName(getDocument().generateId(image.getClass()));
        GraphicElement graphic = new GraphicElement(image);
        graphic.setDocument(getDocument());
        graphic.setBasePath(getBase());
        Element element = graphic.toXml(document, IMAGE_TAG);
        // Width and UnitWidth are both written from getSourceIndex, and Height and UnitHeight from
        // getLayer.
        element.setAttribute(WIDTH_ATTR, image.getSourceIndex() + "");
        element.setAttribute(HEIGHT_ATTR, image.getLayer() + "");
        element.setAttribute(UNIT_WIDTH_ATTR, image.getSourceIndex() + "");
        element.setAttribute(UNIT_HEIGHT_ATTR, image.getLayer() + "");
        // For a picture named "img3" the file is "Image_img3_.png" under the base path. ImageFile
        // below carries the same name, unresolved.
        String url = resolvePath("Image_" + image.getName() + "_" + ".png");
        if (image.getCaption() != null) {
            try {
                // an image of a package (read from OFD) is no local file: its data comes from the package
                if (new File(image.getCaption()).exists())
                    FileTool.copyTo(image.getCaption(), url);
                else
                    FileTool.saveTo(getDocument().getResourceLoader().openStream(image.getCaption()), url);
            } catch (IOException e) {
                // A copy failure is only printed; the element is still returned with ImageFile
                // naming the file.
                e.printStackTrace();
            }
        }

        // Data and ImageFile are written even when the picture has no caption and no file was
        // copied.
        Element data = document.createElement(DATA_TAG);
        element.appendChild(data);
        Element imagefile = document.createElement(IMAGE_FILE_TAG);
        imagefile.setTextContent("Image_" + image.getName() + "_" + ".png");
        data.appendChild(imagefile);
        return element;
    }

}
