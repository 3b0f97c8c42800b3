/*
 * Soft reference to a cached EmbeddedImage, enqueued on the given queue once cleared, holding its
 * cache and the image's cache key.
 */
package ralleza.office.dom.document;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

class CacheEntry extends SoftReference
{

    private String key = "";
    final ObjectCache cache;
    public CacheEntry(ObjectCache c,EmbeddedImage img,ReferenceQueue queue)
    {
        super(img,queue);
        cache=c;
        key=img.getCacheKey();
    }
}
