/*
 * Holds a document image backed by a file path and cached in memory through soft references, so
 * the pixels can be dropped under memory pressure and loaded again. storeImage writes a supplied
 * image to a temporary file and caches it. resolveImage returns the cache or reloads from the file
 * path, either directly or, when a RenderOptions callback is given, through ImageLoader, which
 * fills the cache, clears loading and fires the queued callbacks. A second soft cache keeps the
 * last scaled copy. As a Property, its key is fixed as image and its value is the file path.
 */
package ralleza.office.dom.document;

import app.office.Property;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.render.RenderOptions;
import office.util.AppPaths;
import office.util.ImageUtils;

import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 *文档内的图片资源类，元素可为多种图片对象提供底层图形内容。
 *
 */
public class EmbeddedImage extends AbstractSealObject implements Property {
	/**
	 * Package-private so ImageLoader can store the loaded image; a cleared reference causes a
	 * reload on the next request.
	 */
	SoftReference cachedImage;
	private SoftReference scaledCache;
	/**
	 * Set while a callback-driven load is in progress, so further callback requests only queue.
	 */
	boolean loading = false;
	
	private boolean embedded = true;
	private String format = "png";
	private String sourceFormat = null;
	private String linkPath = null;
	private String filePath = null;
	private List pendingCallbacks = null;
	/**
	 * Stays -1 until isTransparent has computed the pixel code.
	 */
	int colorMode = -1;
	boolean transparent = false;
	//图片的二进制数据
	private byte[] rawBytes = null;
	
	public EmbeddedImage(){
	}
	
	public EmbeddedImage(RenderedImage image) {
		setImage(image);
	}
	
	protected EmbeddedImage(RenderedImage image, String srcFormat) {
		this.storeImage(image, srcFormat);
	}
	
	private void storeImage(RenderedImage image, String srcFormat){
		if(image == null) return;
		if(srcFormat == null || srcFormat.length() <= 0)
			srcFormat = "png";
		// jpeg becomes jpg and tiff becomes tif. png, bmp, jpg and tif become the stored format;
		// any other name, such as gif, is kept in sourceFormat, and format keeps png.
		if("jpeg".endsWith(srcFormat))
			srcFormat = "jpg";
		if("tiff".endsWith(srcFormat))
			srcFormat = "tif";
		if(".bmp.png.jpg.tif".indexOf(srcFormat) > -1)
			this.format = srcFormat;
		else
			this.sourceFormat = srcFormat;
		
		this.cachedImage = new SoftReference(image);
		// Writing the image to a temporary file in srcFormat lets resolveImage reload it after the
		// soft reference is cleared.
		String temp = AppPaths.createTempFile(srcFormat).getAbsolutePath();
		this.filePath = temp;
		ImageUtils.saveImage(image, srcFormat, temp);
	}
	
	/**
	 * 设置图片数据，以png格式写入临时文件。
	 */
	public void setImage(RenderedImage image) {
		storeImage(image, "png");
	}
	
	/**
	 * 取得图片数据，若尚未缓存则同步从文件装载。
	 */
	public RenderedImage getImage(){
		return resolveImage(null);
	}

	/**
	 * The picture's image data, as getImage gives it (the object-set writer and PictureShape ask
	 * for it under this name).
	 */
	@Override
	public RenderedImage getImage2(){
		return getImage();
	}
	
	/**
	 * With no callback the image is loaded synchronously and cached. With a callback, the callback
	 * is queued, a load starts unless one is already running, and null is returned.
	 */
	private RenderedImage resolveImage(RenderOptions callback){
		if(cachedImage != null && cachedImage.get() != null){
			return (RenderedImage)cachedImage.get();
		}
		if(callback == null){
			String path = getFilePath();
			int pageIndex = 0;
			// A ~$n suffix selects a page of a multi-page file, so scan.tif~$3 loads page 3 of
			// scan.tif.
			if(path != null && path.indexOf("~$") > -1){
				pageIndex = Integer.valueOf(path.substring(path.indexOf("~$") + 2));
				path = path.substring(0, path.indexOf("~$"));
			}
			RenderedImage result = null;
			try {
				// tif goes through the TIFF page loader and other formats through the generic
				// loader; a path that is not an existing file is opened through the context's
				// resource loader.
				if("tif".equalsIgnoreCase(getFormat())){
					if(new File(path).exists()){
						try(InputStream in = new FileInputStream(path)){
							result = ImageUtils.loadTiffPageFromStream(in, pageIndex);
						}
					}else{
						try(InputStream in = getContext().getResourceLoader().openStream(path)){
							result = ImageUtils.loadTiffPageFromStream(in, pageIndex);
						}
					}
				}else{
					if(new File(path).exists()){
						result = ImageUtils.loadImage(path);
					}else{
						InputStream in = getContext().getResourceLoader().openStream(path);
						if(in != null){
							result = ImageUtils.readImage(in);
							in.close();
						}
					}
				}
			} catch (Exception e) {
				log.error("error call getImage() with callback. EmbedImage = " + result, e);
			}
			// A failed load caches the empty image, so later calls do not retry until the soft
			// reference is cleared.
			if(result == null) result = ImageUtils.getEmptyImage();
			cachedImage = new SoftReference(result);
			return result;
		}
	
		addCallback(callback);
		if(loading){
			return null;
		}
		loading = true;
		// Thread.run executes ImageLoader on the calling thread, so the cache is filled and the
		// callbacks fire before this returns.
		new Thread(new ImageLoader(this)).run();
		return null;
	}
	
	/**
	 * Each queued callback is notified once; the list is then dropped, so the next request starts
	 * a new one.
	 */
	protected void runPendingCallbacks() {
		if(pendingCallbacks == null) return;
		for(RenderOptions callback : (List<RenderOptions>)pendingCallbacks){
			callback.onImageLoaded();
		}
		pendingCallbacks.clear();
		pendingCallbacks = null;
	}
	
	private void addCallback(RenderOptions callback){
		if(pendingCallbacks == null){
			pendingCallbacks = new ArrayList(3);
		}
		pendingCallbacks.add(callback);
	}
		
	/**
	 * sizes must hold at least two entries, and it receives the width and height of the returned
	 * image.
	 */
	public RenderedImage getScaledImage(double targetWidth, double targetHeight, final int[] sizes, RenderOptions callback){
		if(targetHeight == 0 || targetWidth == 0) return null;
		if(scaledCache != null && scaledCache.get() != null){
			RenderedImage img = (RenderedImage) scaledCache.get();
			int width = img.getWidth();
			int height = img.getHeight();
			//误差在10%以内，均可使用上次缩放的结果
			double err = width / targetWidth;
			// Reuses the last scaled copy when its width is within 10% of the target and the
			// aspect ratios differ by less than 0.01. A cached 200x100 image serves a 210x105
			// request (ratio 0.95, aspect 2 in both), and sizes reports 200 and 100.
			if(err > 0.9 && err < 1.1 && Math.abs((double)width / (double)height - (targetWidth/targetHeight)) < 0.01){
				sizes[0] = width;
				sizes[1] = height;
				return img;
			}
		}
		int width = (int)Math.round(targetWidth);
		int height = (int)Math.round(targetHeight);
		// May be null while a callback-driven load is pending; a target that rounds to 0 in either
		// dimension gets the unscaled image, and sizes is left untouched.
		RenderedImage image = resolveImage(callback);
		if(image == null) return null;
		if(width == 0 || height == 0) return image;
		RenderedImage result = ImageUtils.scaleImage(image, width, height);
		sizes[0] = width;
		sizes[1] = height;
		//cache it
		if(scaledCache != null) scaledCache.clear();
		scaledCache = new SoftReference(result);
		return result;
	}

	@Override
	public int getType() {
		return 7;
	}

	/**
	 * @return 此图片是否保存在当前的文档中
	 */
	public boolean isEmbedded() {
		return embedded;
	}

	public void setEmbedded(boolean embedded) {
		this.embedded = embedded;
	}

	/**
	 * @return 此图片以什么格式存入文档中 (png,jpg,bmp,tif)
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * tiff in any case becomes tif, which resolveImage compares without regard to case.
	 */
	public void setFormat(String format) {
		if("tiff".equalsIgnoreCase(format))
			format = "tif";
		this.format = format;
	}
	
	/**
	 * @return 此图片存入文档前使用什么格式
	 */
	public String getSourceFormat() {
		return sourceFormat;
	}
	
	public void setSourceFormat(String format) {
		this.sourceFormat = format;
	}
	
	@Override
	public String toString(){
		return "image[" + getWidth() + "*" + getHeight() + "]";
	}
	
	public String getExtension(){
		String result = getFormat();
		// Uses sourceFormat when format is empty, and strips leading dots, so .png yields png.
		if(result == null || result.length() < 1)
			result = getSourceFormat();
		while(result.startsWith(".")) result = result.substring(1);
		return result;
	}

	/** The image's identifier, its display name: the object set writes it and the readers look the image up by it. */
	@Override
	public String getName23() {
		return getDisplayName();
	}

	public String getFileName() {
		String fName = getDisplayName();
		// Falls back to the hash code when there is no display name, giving names such as
		// 12345.png.
		if(fName == null) fName = hashCode() + "";
		return  fName + "." + getExtension();
	}

	public int getWidth() {
		// Returns -1 when no image has been stored or loaded yet; otherwise it may reload
		// synchronously from the file.
		if(cachedImage == null) return -1;
		return resolveImage(null).getWidth();
	}

	public int getHeight() {
		if(cachedImage == null) return -1;
		return resolveImage(null).getHeight();
	}

	/**
	 * 在当前的变换中执行绘图
	 */
	public void draw(AbstractGraphics g, RenderOptions callback) {
		RenderedImage image = resolveImage(callback);
		if(image == null) return;
		if(image instanceof BufferedImage){
			BufferedImage buffer = (BufferedImage)image;
			// Scaling by the inverse pixel size maps the whole image onto a 1x1 unit square of the
			// current transform, and the second scale restores the graphics state.
			g.scale(1.0 / image.getWidth(), 1.0 / image.getHeight());
			g.drawImageAt(buffer, 0, 0);
			g.scale((double)image.getWidth(), (double)image.getHeight());
		}else{
			AffineTransform at = new AffineTransform();
			//缩放转换
			at.scale(1.0 / image.getWidth(), 1.0 / image.getHeight());
			//开始绘制
			g.drawRenderedImage(image, at);
		}
	}
	
	/**
	 * @param filePath 要设置的 filePath。
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	/**
	 * @return 返回 filePath。
	 */
	public String getFilePath() {
		return filePath;
	}

	/** The document's image loader gives the file under this name. */
	@Override
	public void setPath(String path) {
		// Keeps filePath in step with the resource path, so loading reads from the new location.
		super.setPath(path);
		setFilePath(path);
	}
	
	/**
	 * @return 判断此格式的图片是否支持渲染
	 */
	public boolean isSupported() {
		return ImageUtils.supportsFormat(getExtension());
	}

	/**
	 * @return 链接路径
	 */
	public String getLinkPath() {
		return linkPath;
	}
	
	public void setLinkPath(String linkPath){
		this.linkPath = linkPath;
	}

	@Override
	public String getKey() {
		return "image";
	}

	/**
	 * The key is fixed; setKey ignores its argument.
	 */
	@Override
	public void setKey(String key) {}//不能改变key

	@Override
	public String getValue() {
		return getFilePath();
	}

	@Override
	public void setValue(String value) {
		setFilePath(value);
	}

	public void setRawBytes(byte[] rawBytes) {
		this.rawBytes  = rawBytes;
	}
	
	public byte[] getRawBytes(){
		return rawBytes;
	}
	
	public boolean isTransparent(){
		// Computed once on first success; an exception leaves colorMode at -1, so the next call
		// tries again while transparent keeps its last value.
		if(colorMode < 0){
			try {
				RenderedImage image = resolveImage(null);
				colorMode = ImageUtils.getPixelCode(image);
				transparent = ImageUtils.isSingleColor(image);
			} catch (Exception e) {}
		}
		return transparent;
	}
	
	public SpreadsheetColor getColorMode(){
		// Passes -1 through when the pixel code has not been computed yet.
		return SpreadsheetColor.fromRgb(colorMode);
	}

	/**
	 * The text of this property is its value.
	 */
	@Override
	public String getText() {
		return getValue();
	}
}
