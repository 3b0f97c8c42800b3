/*
 * Converts a word-processing document to HTML through one shared instance. setWPUOFContent decodes
 * Base64 text, detects the format and reads it into a TextDocument. getHtmlContent writes that
 * document as UTF-8 HTML, or as the Base64 of those bytes. getImageCount, getImageNameAt and
 * getImageStreamAt expose the document's images as names and open file streams, and finishWork
 * drops the document and closes the cached streams. All of this state lives in the singleton's
 * fields, so one conversion must end before the next begins. saveAsHtml shows the call order, and
 * main runs it on one file or on each file in a directory.
 */
package app.office;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.io.DocFormatDetector;
import ralleza.office.io.wp.WPHtmlWriter;
import ralleza.office.io.wp.WPPackageFileReader;
import ralleza.office.io.wp.WPReaderBase;
import ralleza.office.io.wp.WPTextReader;
import ralleza.office.io.wp.WPUOF2Reader;
import ralleza.office.io.wp.WPUOFReader;
import ralleza.office.io.wp.WpDocumentReader;
import office.util.DebugFlags;
import ralleza.util.FileTool;
import ralleza.util.StringTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * 文档读取.
 * 文档转换为html.
 */
public class WPToHTMLMaker extends AbstractMaker
{
  private static final Log LOG = LogFactory.getLog(WPToHTMLMaker.class);
  private static WPToHTMLMaker instance = null;
  /**
   * Link base that getHtmlContent passes to the HTML writer.
   */
  private String relativePath = null;
  private TextDocument document = null;
  /**
   * Parallel lists built on the first getImageCount, where index i of each describes the same
   * image. Both are null until then and again after finishWork.
   */
  private List imageNames = null;
  private List imageStreams = null;
  /**
   * When true, the parsed document is dumped right after setWPUOFContent stores it.
   */
  private boolean inDebug = false;

  public static WPToHTMLMaker getInstance() {
    if (instance == null) {
      instance = new WPToHTMLMaker();
    }
    return instance;
  }

  private WPToHTMLMaker() {
  }

  public void setRelativePath(String relativePath) {
    this.relativePath = relativePath;
  }

  /**
   * Decodes the Base64 text, detects the format and parses it into document. Any exception is
   * swallowed, and a failure before the document is stored leaves it null.
   */
  public void setWPUOFContent(String documentContent)
  {
	  try{
		    // Cleared first so that an exception anywhere below leaves document null rather than
		    // holding the previous one.
		    this.document = null;
		    if (DebugFlags.ENABLED) {
		    	DebugFlags.log("base64StrToBytes之前：");
		    
			  }
		    byte[] buffer = StringTool.base64StrToBytes(documentContent);
		    if (DebugFlags.ENABLED) {
		    	DebugFlags.log("base64StrToBytes之后：");
			  }
		    ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
		    DocFormatDetector detector = new DocFormatDetector();
		    TextDocument ed = null;
		    
		    // Each recognised format string picks its reader. A detected format outside these
		    // leaves reader null, and document then becomes an empty TextDocument rather than
		    // null.
		    if (detector.detectStream(bis))
		    {
		      String format = detector.getFormat();
		      ed = new TextDocument(null);
		      WPReaderBase reader = null;
		      if (("uof2_wp".equals(format)))
		      {
		        reader = new WPUOF2Reader(bis, ed);
		      } else if (("uof_wp".equals(format)) || ("uof_wp_c".equals(format)))
		        {
		          reader = new WPUOFReader(bis, format, ed);
		        } else if (("xml_wp".equals(format)) || ("xml_wp_c".equals(format)))
		        {
		          reader = new WpDocumentReader(bis, format, ed);
		        } else if ("rtf".equals(format))
		        {
		          reader = new WPPackageFileReader(bis, ed);
		        } else if ("txt".equals(format))
		        {
		          reader = new WPTextReader(bis, ed);
		        } else
		        {
		          System.out.println("您选择的不是文字处理文件![" + detector.getFormatDescription() + "]");
		          reader = null;
		        }
		      
		      if (reader != null)
		      {
		        reader.read();
		        reader.close();
		      }
		    }
		    else {
		      System.out.println("无法识别的文件![" + detector.getErrorMessage() + "]");
		    }
		    // Null only when detection failed; otherwise this is the parsed, or still empty,
		    // document.
		    this.document = ed;
		    if (isInDebug()) {
		      this.document.dump();
		    }
	  }
	  catch (Exception e)
	  {
	  }
	  if (this.document == null)
	    System.err.println("不能识别的文档内容，请确保设定值是从WebEditor、TraceEditor、WordEditor中获取的文本串");
  }

  public String getHtmlContent(boolean genImage)
  {
    return getHtmlContent(genImage, false);
  }

  public String getHtmlContent(boolean genImage, boolean toBase64) {
    // Renders whatever document is current. setWPUOFContent must have stored a document first.
    WPHtmlWriter htmlWriter = new WPHtmlWriter(this.document);
    htmlWriter.setLinkBase(this.relativePath);
    htmlWriter.setExportImages(genImage);
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    htmlWriter.writeTo(buffer);
    try {
      // Closing a ByteArrayOutputStream has no effect, so its bytes can still be read below.
      buffer.close();
    }
    catch (Exception e)
    {
    }
    if (!toBase64) {
      try {
        // The HTML bytes are decoded as UTF-8, and null is returned if that throws. With toBase64
        // set, the same bytes are returned as Base64 instead.
        return new String(buffer.toByteArray(), "utf-8");
      } catch (Exception e) {
        return null;
      }
    }

    return StringTool.bytesToBase64Str(buffer.toByteArray());
  }

  /**
   * The first call builds and caches the names and open streams. An image whose file cannot be
   * opened is skipped entirely, so the two lists stay the same length.
   */
  public int getImageCount()
  {
    // Later calls return the cached size even if the document has changed since, until finishWork
    // resets the lists.
    if (this.imageNames == null) {
      if (this.document == null) {
        return 0;
      }
      List list = this.document.getImages();
      if ((list == null) || (list.size() == 0)) {
        return 0;
      }
      this.imageNames = new ArrayList(list.size());
      this.imageStreams = new ArrayList(list.size());
      for (int i = 0; i < list.size(); i++) {
        EmbeddedImage img = (EmbeddedImage)list.get(i);
        // The stream is added before the name, and only an image whose stream opens gets its name
        // added. For example, with three images where the second file is missing, the count is 2,
        // and indexes 0 and 1 refer to the first and third images.
        try {
          this.imageStreams.add(new FileInputStream(img.getFilePath()));
          // Each name is the image id followed by its format, joined by a dot.
          this.imageNames.add(img.getId() + "." + img.getFormat());
        }
        catch (Exception e)
        {
        }
      }
    }
    return this.imageNames.size();
  }

  public String getImageNameAt(int index) {
    if (this.imageNames == null) {
      return null;
    }
    // Returns null until getImageCount has built the list, and throws for an index outside 0 to
    // count - 1.
    return (String)this.imageNames.get(index);
  }

  public InputStream getImageStreamAt(int index) {
    if (this.imageStreams == null) {
      return null;
    }
    return (InputStream)this.imageStreams.get(index);
  }

  public void finishWork() {
    // Because the document is cleared first, getImageCount only sees lists built by an earlier
    // call. If there are none, it returns 0 and nothing is closed.
    this.document = null;
    if (getImageCount() == 0) {
      return;
    }

    int size = getImageCount();
    for (int i = 0; i < size; i++) {
      InputStream is = getImageStreamAt(i);
      try {
        is.close();
      }
      catch (Exception e)
      {
      }
    }
    this.imageNames.clear();
    this.imageNames = null;
    this.imageStreams.clear();
    this.imageStreams = null;
  }

  public static void main(String[] args)
  {
    String dir;
    // With no single argument, this converts one fixed text file. Otherwise the argument is a
    // directory, and each regular file in it is read and converted into an htmls subfolder.
    if ((args == null) || (args.length != 1)) {
      StringBuffer sb = new StringBuffer();
      char[] tmp = new char[1024];
      try {
        FileReader fr = new FileReader("C:/ZHENGWEN_SECTS.txt");
        int readCount = -1;
        while ((readCount = fr.read(tmp)) > 0)
          sb.append(tmp, 0, readCount);
        fr.close();

        saveAsHtml(sb.toString(), "fortest", "C:\\");
        sb.delete(0, sb.length());
      } catch (IOException e) {
        e.printStackTrace();
      }

    }
    else
    {
      File f = new File(args[0]);
      File[] files = f.listFiles();
      File htmlDir = new File(f.getAbsolutePath() + File.separator + "htmls");
      htmlDir.mkdirs();
      for (int i = 0; i < files.length; i++) {
        if (files[i].isFile()) {
          StringBuffer sb = new StringBuffer();
          FileReader fr = null;
          int readCount = -1;
          char[] tmp = new char[1024];
          try {
            fr = new FileReader(files[i]);
            while ((readCount = fr.read(tmp)) > 0)
              sb.append(tmp, 0, readCount);
          }
          catch (IOException e1)
          {
            e1.printStackTrace();
          }
          System.out.println("read uof content from:\r\n" + files[i]);
          String str = sb.toString();
          String fileName = files[i].getName();
          dir = htmlDir.getAbsolutePath();

          sb.delete(0, sb.length());
          // The output name is the file name up to its last dot.
          saveAsHtml(str, fileName.substring(0, fileName.lastIndexOf(".")), dir);
          sb.delete(0, sb.length());
        }
      }
    }
  }

  private static boolean saveAsHtml(String fileStr, String fileName, String dir)
  {
    WPToHTMLMaker.getInstance().setInDebug(true);
    WPToHTMLMaker.getInstance().setWPUOFContent(fileStr);
    // The link base is the folder name the images are written to below, so the HTML and its images
    // share one base name.
    WPToHTMLMaker.getInstance().setRelativePath(fileName + File.separator);
    // The HTML is produced before getImageCount, which then builds the image lists from the same
    // document.
    FileTool.saveTo(WPToHTMLMaker.getInstance().getHtmlContent(true).getBytes(java.nio.charset.StandardCharsets.UTF_8), dir + File.separator + fileName + ".html");

    int size = WPToHTMLMaker.getInstance().getImageCount();
    if (size > 0) {
      File imgDir = new File(dir + File.separator + fileName);
      imgDir.mkdirs();
      for (int j = 0; j < size; j++) {
        String imageName = WPToHTMLMaker.getInstance().getImageNameAt(j);
        FileTool.saveTo(WPToHTMLMaker.getInstance().getImageStreamAt(j), imgDir.getAbsolutePath() + File.separator + imageName);
      }
    }
    // Closes the image streams and forgets the document so that the shared instance is ready for
    // the next file.
    WPToHTMLMaker.getInstance().finishWork();
    return true;
  }

  public boolean isInDebug() {
    return this.inDebug;
  }

  public void setInDebug(boolean inDebug) {
    this.inDebug = inDebug;
  }

	@Override
	protected boolean isCancelled() {
		return true;
	}
}
