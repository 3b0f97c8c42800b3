/*
 * Static helpers over PDFBox objects: font-kind checks with a reflective fallback, rectangle
 * conversion, link-annotation filtering with relative-URL resolution, and PDF-to-OFD conversion.
 * filterLinks rewrites each URI action against a base URL through resolveUrl. It then asks
 * shouldKeepAnnotation whether to keep each annotation; that method uses toRectangle2D and
 * isNearlyOverlapping to drop duplicate links to the same URL in the same area. createOfdFile
 * builds a new Document2 with preset metadata and page size, converts the PDF into it and writes
 * the result to disk.
 */
package app.office;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.PageSetup;
import ralleza.office.io.edf.EDFOFDWriter;
import ralleza.office.io.ofd.DocumentObjectMaker;
import office.util.DateUtil;
import ralleza.util.ClassTool;
import ralleza.util.StringTool;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDTrueTypeFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.interactive.action.type.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.type.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;

/**
 * PDF 工具类，用于支持对于PDF结构的访问
 *
 */
public class PdfUtil {
	
    /**
     * 判定字体是否为Type0字体，解决版本兼容问题
     * @param pdfFont 将判定的字体
     * @return 如果是则返回true，反之则返回false
     */
    public static boolean isType0Font(PDFont pdfFont){
    	// 先直接判定类型
    	if(PDType0Font.class.isAssignableFrom(pdfFont.getClass())){
    		// Any PDType0Font subclass matches directly. Other fonts are asked through a
    		// reflective isType0Font call, and a null result counts as false.
    		return true;
    	} else {
    		// 如果不是，则使用反射调用
    		return invokeBoolean(pdfFont, "isType0Font", false);
    	}
    }
	
    /**
     * 判定字体是否为TrueType字体，解决版本兼容问题
     * @param pdfFont 将判定的字体
     * @return 如果是则返回true，反之则返回false
     */
	public static boolean isTrueTypeFont(PDFont pdfFont){
    	// 先直接判定类型
    	if(PDTrueTypeFont.class.isAssignableFrom(pdfFont.getClass())){
    		// Any PDTrueTypeFont subclass matches directly. Other fonts fall back to a reflective
    		// isTrueTypeFont call, and a null result counts as false.
    		return true;
    	} else {
    		// 如果不是，则使用反射调用
    		return invokeBoolean(pdfFont, "isTrueTypeFont", false);
    	}
	}
	
    /**
     * 判定字体是否为Type1字体，解决版本兼容问题
     * @param pdfFont 将判定的字体
     * @return 如果是则返回true，反之则返回false
     */
	public static boolean isType1Font(PDFont pdfFont){
    	// 先直接判定类型
    	if(PDType1Font.class.isAssignableFrom(pdfFont.getClass())){
    		// Any PDType1Font subclass matches directly. Otherwise a reflective isType1Font call
    		// decides, and null counts as false.
    		return true;
    	} else {
    		// 如果不是，则使用反射调用
    		return invokeBoolean(pdfFont, "isType1Font", false);
    	}
	}
	
	/**
	 * 使用反射的方法调用boolean型返回值的方法
	 * @param obj 将要调用该方法的类的实例
	 * @param methodName 方法名称
	 * @param defaultValue 如果方法调用没有返回值，则用该值为返回值
	 * @return 方法的返回值
	 */
	private static boolean invokeBoolean(Object obj, String methodName, boolean defaultValue){
    	
    	// Calls the named no-argument method through ClassTool. A non-Boolean result fails this
    	// cast with a ClassCastException.
    	Boolean b = (Boolean)ClassTool.invokeMethod(obj, methodName, null);
    	
    	return b == null ? defaultValue : b;
	}
	
	/**
	 * 将PDFBox的矩形类转化为Java自身的Rectangle2D.Float矩形类
	 * @param r
	 * @return 对应的Rectangle2D矩形
	 */
	public static Rectangle2D toRectangle2D(PDRectangle r){
		
		// Corners are normalised with min and abs. For example, corners (50,80) and (10,20) give
		// x=10, y=20, w=40 and h=60.
		float left = r.getLowerLeftX();
		float right = r.getUpperRightX();
		float bottom = r.getLowerLeftY();
		float top = r.getUpperRightY();
		
		float x = Math.min(left, right);
		float y = Math.min(bottom, top);
		float w = Math.abs(left - right);
		float h = Math.abs(bottom - top);
		
		return new Rectangle2D.Float(x, y, w, h);
	}
	
	/**
	 * 过滤链接,并将相对路径转换成绝对路径
	 * @param annotationList
	 * @param baseUrl
	 * @return 过滤后的链接列表
	 */
	public static List filterLinks(List annotationList,String baseUrl) {
		// Null or empty input is returned as it is. Any other input yields a new list.
		if(annotationList == null || annotationList.size() <= 0)
		  return annotationList;
		
		List filterList = new ArrayList(0);
		for(Iterator itr = annotationList.iterator();itr.hasNext(); ) {
		  PDAnnotation annotation = (PDAnnotation)itr.next();
			  if(annotation instanceof PDAnnotationLink) {
			    	PDAnnotationLink link = (PDAnnotationLink)annotation;
			    	PDAction action = link.getAction();
			    	// Only URI actions are rewritten, and only when baseUrl is non-empty. The URI
			    	// is changed on the annotation itself, even if that annotation is dropped
			    	// afterwards.
			    	if (action instanceof PDActionURI && baseUrl != null && baseUrl.length() >0) {
			    		PDActionURI uriAction = (PDActionURI) action;
			    		String oldUri = uriAction.getURI();
			    		String newUri = resolveUrl(baseUrl, oldUri);
			    		uriAction.setURI(newUri);
			    	}	
			    }
		  // The first annotation, non-link annotations and links without a non-empty URI action
		  // are always kept.
		  if(shouldKeepAnnotation(filterList,annotation)){
			  filterList.add(annotation);
		  }
		}
		
		return filterList;
	}
	
	/**
	 * 查看当前链接是否需要保存，主要  
	 * 1.只处理类型为PDActionURI的action
	 * 2. 使用同一url并且区域重叠的链接，选取其中跨越区域最大的
	 * @param annotationList
	 * @param current
	 * @return 需要保存时返回true
	 */
	private static boolean shouldKeepAnnotation(List annotationList,PDAnnotation current) {
		
		if(annotationList == null || annotationList.size() <= 0 ) return true;
		
		if(!(current instanceof PDAnnotationLink)) return true;
		
		PDAction currentAction =  ((PDAnnotationLink)current).getAction();
		
		if(currentAction == null) return true;
		
		if(!(currentAction instanceof PDActionURI)) return true;
		
		// The URLs are compared after trimming on both sides. The URIs in the kept list are not
		// modified.
		String currentUrl = ((PDActionURI)currentAction).getURI();
		if(currentUrl == null || currentUrl.length() <= 0) return true;
		
		currentUrl = currentUrl.trim();
		
		for(Iterator itr = annotationList.iterator();itr.hasNext();) {
		  PDAnnotation cachedAnnotation = (PDAnnotation)itr.next();
		  if(!(cachedAnnotation instanceof PDAnnotationLink)) continue;
		  
		  PDAction cachedAction = ((PDAnnotationLink)cachedAnnotation).getAction();
		  if(cachedAction == null) continue;
		  if(!(cachedAction instanceof PDActionURI))continue;
		  
		  String cachedUrl = ((PDActionURI)cachedAction).getURI();
		  if(cachedUrl == null || cachedUrl.length() <=0)continue;
		  
		  // For the same URL with overlapping areas, the wider link survives. A narrower kept link
		  // is removed from the caller's filterList. With equal widths the earlier link stays and
		  // the current one is dropped.
		  if(currentUrl.equals(cachedUrl.trim())) {
		    
		    Rectangle2D currentRect = toRectangle2D(current.getRectangle());
		    Rectangle2D cachedRect = toRectangle2D(cachedAnnotation.getRectangle());

		   if(currentRect.intersects(cachedRect)) {
			  
			   if( cachedAnnotation.getRectangle().getWidth() < current.getRectangle().getWidth() ) {
				   // Returning right after the removal means the iterator never advances over the
				   // changed list, and at most one kept link is removed per call.
				   annotationList.remove(cachedAnnotation);
				   return true;
			   }
			   
		    	return false;
		    }
		    
		   // Rectangles that do not intersect but carry the same URL still count as one link when
		   // isNearlyOverlapping finds them close.
		   if(PdfUtil.isNearlyOverlapping(cachedRect, currentRect)) {
				   if( cachedAnnotation.getRectangle().getWidth() < current.getRectangle().getWidth() ) {
					   annotationList.remove(cachedAnnotation);
					   return true;
				   }
			   
			    	return false;
			    }
		  }
		}
		
		return true;
	}
	
	/**
	 * Compares centre distances against size-based limits. Horizontally the limit is twice the sum
	 * of both widths; vertically it is 7 times combind_height, which is twice rect1's height.
	 */
	private static boolean isNearlyOverlapping(Rectangle2D rect1,Rectangle2D rect2) {
		float rect1_MinX = (float)rect1.getX();
		float rect1_MaxX = rect1_MinX + (float)rect1.getWidth();
		
		float rect1_MinY = (float)rect1.getY();
		float rect1_MaxY = rect1_MinY + (float)rect1.getHeight();
		
		float rect2_MinX = (float)rect2.getX();
		float rect2_MaxX = rect2_MinX + (float)rect2.getWidth();
		
		float rect2_MinY = (float)rect2.getY();
		float rect2_MaxY = rect2_MinY + (float)rect2.getHeight();
		
		float combind_width = (float)(rect1.getWidth() + rect2.getWidth());
		float combind_height = (float)(rect1.getHeight() + rect1.getHeight());
		
		// The sum of min and max is twice the centre. For example, with 10x10 squares at x=0 and
		// x=12, realx = |0+10-12-22| = 24, which is below 2*20, so they are near when their y
		// values match.
		float realx = Math.abs(rect1_MinX + rect1_MaxX - rect2_MinX - rect2_MaxX);
		float realy = Math.abs(rect1_MinY +  rect1_MaxY - rect2_MinY - rect2_MaxY);
		
		return (realx < 2 * combind_width && realy < 7 * combind_height) ;
		
	}
	
	/**
	 * 获取绝对路径
	 * @param baseUrl
	 * @param uri
	 * @return 绝对路径
	 */
	private static String resolveUrl(String baseUrl,String uri) {
		
		// Both inputs are trimmed. An empty base, or a null or empty uri, returns the uri as it
		// is.
		if(baseUrl != null) baseUrl = baseUrl.trim();
		if(uri != null) uri = uri.trim();
		if(baseUrl == null || baseUrl.length() <=0) return uri;
		if(uri == null || uri.length() <= 0) return uri;
		
		// Only these three schemes pass through unchanged.
		if(uri.startsWith("http:") || uri.startsWith("https:") || uri.startsWith("ftp:")) return uri;
		
		// baseUrl must contain "://"; otherwise indexOf returns -1 and substring throws a
		// StringIndexOutOfBoundsException.
		String scheme = baseUrl.substring(0, baseUrl.indexOf("://")); 
		
		baseUrl = baseUrl.substring(baseUrl.indexOf("://") + 3);		
		
		// The host and path segments go on a stack, with the host at the bottom.
		String[] baseUrlPaths = baseUrl.split("/");
		
		Stack stack = new Stack();
		for(int i = 0; i < baseUrlPaths.length; i++)
			stack.push(baseUrlPaths[i]);
		
		// A last segment with a page extension is treated as a file and dropped, so the base
		// becomes its folder.
		String item = (String)stack.peek();
		if(item.endsWith(".html") || item.endsWith(".htm") || item.endsWith(".jsp") || item.endsWith(".aspx") ||
				item.endsWith(".asp") || item.endsWith(".php"))
			stack.pop();
		
		// A root-relative uri keeps only the host.
		if(uri.startsWith("/")){
			while(stack.size()>1)
				stack.pop();
			uri = uri.substring(1);
		}
		
		String[] relativePaths = uri.split("/");
		for(int i = 0; i < relativePaths.length; i++){
			String tmp = relativePaths[i].trim();
			if(tmp.equals("..")){
				if(stack.size() > 1)
					stack.pop();
				continue;
			}
			if(tmp.equals(".")) continue;
			stack.push(tmp);
		}
		
		baseUrl = scheme + "://";
		for(int i = 0; i < stack.size(); i++)
			baseUrl += (String)stack.get(i) + "/";
		
		// Drops the slash appended after the last segment.
		return baseUrl.substring(0, baseUrl.length() - 1);
	}
	
	public static boolean createOfdFile(String pdfFile,String ofdFile) {
		
		// Returns false without writing when the PDF is missing or when convertDocument reports
		// failure.
		File origin_pdf_file = new File(pdfFile);
		if(origin_pdf_file.exists()) {
			
			Document2 ofdDoc = new Document2();
			// Each call gets a fresh GUID. Author comes from the JVM's user.name, while creator
			// and version are fixed values.
			ofdDoc.getDocProperties().setDocId(StringTool.getGuidStr());
			ofdDoc.getDocProperties().setCreator("Example OFD Maker");
			ofdDoc.getDocProperties().setCreatedTime(DateUtil.currentDate());
			ofdDoc.getDocProperties().setVersion("V1.0");
			ofdDoc.getDocProperties().setAuthor(System.getProperty("user.name"));
			
			// The default page size is 210 by 297 in the measure unit set here.
			ofdDoc.getSettings().setMeasureUnit((byte) 5);
			PageSetup sets = ofdDoc.getLayout();
			sets.setPageWidth(210F);
			sets.setPageHeight(297F);
			
			DocumentObjectMaker ofdMaker = new DocumentObjectMaker(ofdDoc,origin_pdf_file);
			if(ofdMaker.convertDocument()){
				
				File final_ofd_file = new File(ofdFile);
				// Missing parent folders are created. A bare file name has no parent, so it
				// resolves against the working directory.
				if(final_ofd_file.getParentFile() != null && !final_ofd_file.getParentFile().exists()){
					final_ofd_file.getParentFile().mkdirs();
				}
				EDFOFDWriter writer = new EDFOFDWriter(ofdDoc);
				ofdDoc.setFilePath(final_ofd_file.getAbsolutePath());
				if (ofdDoc.getDocProperties() != null) {
					// The title is the file name without its last extension: out/report.v2.ofd
					// gives report.v2.
					String fn = final_ofd_file.getName();
					if (fn.indexOf(".") > -1) fn = fn.substring(0, fn.lastIndexOf("."));
					ofdDoc.getDocProperties().setTitle(fn);
				}
				writer.writeToFile(final_ofd_file);
			  return true;	
			}
		}
		
		return false;
		
	}

}
