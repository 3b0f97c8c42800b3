/*
 * Ignores its content, so value stays null, and clear does nothing.
 */
package ralleza.office.view.cache;

public class DefaultCacheEntry extends CacheEntry {
	PageCache cache=PageCache.getInstance(PageCache.defaultCapacity,true);

	public DefaultCacheEntry(Object content){
	
	}
	@Override
	public void clear(){
		
	}
}
