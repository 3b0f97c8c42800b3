/*
 * One shared cache is created on the first getInstance call. Images sit in the table behind soft
 * references, so the collector may reclaim one while its entry stays in place, and get2 then
 * returns null just as for an unknown name. clear empties the table and then asks the runtime to
 * collect garbage and run finalization.
 */
package ralleza.office.dom.document;

import java.lang.ref.ReferenceQueue;
import java.util.Hashtable;

// Soft-reference cache of embedded images keyed by their cache key.
public class ObjectCache
{

    private Hashtable entries = new Hashtable();

    private ReferenceQueue queue = new ReferenceQueue();

    private static ObjectCache instance;

    private ObjectCache()
    {
    }

    public static ObjectCache getInstance()
    {
        if (instance == null) instance = new ObjectCache();
        return instance;
    }

    
    private void addEntry(EmbeddedImage o)
    {
        purgeQueue();
        CacheEntry e = new CacheEntry(this, o, queue);
        entries.put(o.getCacheKey(), e);
    }

    public EmbeddedImage get2(String name)
    {
        EmbeddedImage r = null;
        if (entries.containsKey(name))
        {
            r = (EmbeddedImage) ((CacheEntry) entries.get(name)).get();
        }
        return r;
    }

    private void purgeQueue()
    {
    }

    public void clear()
    {
        purgeQueue();
        entries.clear();
        System.gc();
        System.runFinalization();
    }

}
