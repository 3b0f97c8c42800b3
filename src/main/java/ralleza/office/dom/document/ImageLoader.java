/*
 * Loads an EmbeddedImage's pixels from its file path, using the TIFF page loader for tif and the
 * generic loader for other formats, and falls back to the empty image on failure. It writes the
 * image's package-level cache and loading flag directly.
 */
package ralleza.office.dom.document;

import office.util.ImageUtils;

import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;

class ImageLoader implements Runnable {
	final EmbeddedImage obj;
	
	ImageLoader(EmbeddedImage obj){
		this.obj = obj;
	}
	
	@Override
	public void run() {
		String path = obj.getFilePath();
		int pageIndex = 0;
		// A ~$n suffix selects page n, the same rule resolveImage uses.
		if(path.indexOf("~$") > -1){
			pageIndex = Integer.valueOf(path.substring(path.indexOf("~$") + 2));
			path = path.substring(0, path.indexOf("~$"));
		}
		RenderedImage result = null;
		try {
			if("tif".equalsIgnoreCase(obj.getFormat())){
				if(new File(path).exists()){
					try(InputStream in = new FileInputStream(path)){
						result = ImageUtils.loadTiffPageFromStream(in, pageIndex);
					}
				}else{
					try(InputStream in = obj.getContext().getResourceLoader().openStream(path)){
						result = ImageUtils.loadTiffPageFromStream(in, pageIndex);
					}
				}
			}else {
				if(new File(path).exists()){
					result = ImageUtils.loadImage(path);
				}else{
					InputStream in = obj.getContext().getResourceLoader().openStream(path);
					result = ImageUtils.readImage(in);
					in.close();
				}
			}
		} catch (Exception e) {
			AbstractSealObject.log.error("error call getImage() with callback. EmbedImage = " + result);
		}
		if(result == null) result = ImageUtils.getEmptyImage();
		// The cache is filled and loading cleared before the callbacks run, so a callback that
		// asks for the image gets the cached copy instead of queuing again.
		obj.cachedImage = new SoftReference(result);
		obj.loading = false;
		obj.runPendingCallbacks();
	}
}
