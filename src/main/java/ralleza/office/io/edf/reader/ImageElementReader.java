/*
 * Reads an image element into an ImageShape. Bounds and a transform come from attributes, followed
 * by a resource name. The Base64 text of the element is written as a PNG in the document directory
 * and loaded back as the shape's image.
 */
package ralleza.office.io.edf.reader;

import app.office.dom.ElementSerializer;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.model.ImageShape;
import office.util.DataUtil;
import ralleza.util.FileTool;

import java.awt.geom.AffineTransform;
import java.io.File;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>Title: 图像读取器</p>
 * <p>Description: 加载图像在指定位置</p>
 */

public class ImageElementReader  implements ElementSerializer {

  private ImageShape target = null;
  
  /**
   * 实例化图像读取器
   * @param target ImageShape
   */
  public ImageElementReader(ImageShape target) {
    this.target = target;
  }
  
  @Override
  public Element createElement(Document doc) {
    return null;
  }

  @Override
  public void writeTo(Element element, UofDocument doc) {
    target.getProperties().setFilled(false);
    if (element.hasAttribute(EdfTags.BOUNDS)) {
      // Bounds are read as x,y,width,height, so "10, 20, 100, 50" gives x 10, y 20, width 100 and
      // height 50. Any other count leaves the position unchanged, though the transform below is
      // still built.
      String[] s = element.getAttribute(EdfTags.BOUNDS).trim().split(",");
      if (s.length == 4) {
        target.setX(Float.valueOf(s[0].trim()).floatValue());
        target.setY(Float.valueOf(s[1].trim()).floatValue());
        target.setWidth(Float.valueOf(s[2].trim()).floatValue());
        target.setHeight(Float.valueOf(s[3].trim()).floatValue());
      }
      AffineTransform transform = new AffineTransform(target.getTop(), 0.0F, 0.0F, target
          .getLeft(), 0.0F, 0.0F);
      target.getProperties().setTransform(transform);
    }
    if (element.hasAttribute(EdfTags.RESOURCE_ID)) {
      target.setName(element.getAttribute(EdfTags.RESOURCE_ID));
    } else {
      // Without a resource id, the name comes from registering the shape with the document.
      String resourceId = doc.addReference(target);
      target.setName(resourceId);
    }
    byte[] bytes = DataUtil.decodeBase64(element.getTextContent());
    String path = doc.getDocDirectory();
    try {
      // Write and load failures are caught below and only printed, leaving the shape without an
      // image.
      if (!isInsideDirectory(path, target.getName() + ".png")) {
        throw new IOException("Invalid resource id: " + target.getName());
      }
      FileTool.saveTo(bytes, path + File.separator + target.getName() + ".png");
      EmbeddedImage img = doc.loadImageFromPath(path + File.separator + target.getName() + ".png");
      target.setImage(img);
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }

  }

  private static boolean isInsideDirectory(String dir, String fileName) throws IOException {
    // Both paths are made canonical, and a null directory means the current working directory. The
    // check passes only when the file sits directly in that directory, so a name resolving
    // elsewhere or into a subfolder is refused.
    File base = new File(dir == null ? "" : dir).getCanonicalFile();
    File file = new File(base, fileName).getCanonicalFile();
    return base.equals(file.getParentFile());
  }

}
