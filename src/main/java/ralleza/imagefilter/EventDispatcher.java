/*
 * Single shared instance, created on the first getInstance call, that keeps the five most recently
 * used TYPE_INT_ARGB images made by createImage. Both methods key the cache by the source's
 * hashCode and the two sizes, so getImage returns the image made for equal values, or null once it
 * has been evicted or cleared.
 */
package ralleza.imagefilter;

import java.awt.image.BufferedImage;

public class EventDispatcher {
	private static EventDispatcher instance = null;
	private CacheStore cache = new CacheStore(this, 5);

	public static EventDispatcher getInstance() {
		if (instance == null)
			instance = new EventDispatcher();
		return instance;
	}

	private EventDispatcher() {
	}

	public BufferedImage getImage(Object source, int pcb, int bpc) {
		StringBuilder sb = new StringBuilder();
		sb.append(source.hashCode()).append("_").append(pcb).append("_").append(bpc);
		Object obj = cache.get(sb.toString());
		if (obj instanceof BufferedImage)
			return (BufferedImage) obj;
		return null;
	}

	public BufferedImage createImage(Object source, int pcb, int bpc) {
		BufferedImage image = new BufferedImage(pcb, bpc, BufferedImage.TYPE_INT_ARGB);
		StringBuilder sb = new StringBuilder();
		sb.append(source.hashCode()).append("_").append(pcb).append("_").append(bpc);
		cache.put(sb.toString(), image);
		return image;
	}

	public void clear() {
		cache.clear();
	}
}
