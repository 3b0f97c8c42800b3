/*
 * Links cache entries to an owner and passes them to the shared PageCache instance.
 */
package ralleza.office.view.cache;

import ralleza.office.dom.field.PageSection;

public class EntryOwner
{	
	private CacheEntry entry=null;
	public void attach(CacheEntry e){
		e.setOwner(this);
		PageCache.instance.addEntry(e);
	}
	/**
	 * Looks the entry up by the section's offsets and takes ownership of it only when it has no
	 * owner yet.
	 */
	public CacheEntry loadEntry(PageSection shape,int type){
		CacheEntry wrapper=PageCache.instance.getOrCreate(null,shape,type);
		if(wrapper!=null&&wrapper.getOwner()==null){
			wrapper.setOwner(this);
		}
		return wrapper;
	}
	/**
	 * Empties the whole shared cache, not only this owner's entries.
	 */
	public void clearCache()
	{
		entry=null;
		PageCache.instance.clear();
	}
	public void detach(CacheEntry cell){
		if(cell.prev!=null)
			cell.prev.next=cell.next;
		if(cell.next!=null)
			cell.next.prev=cell.prev;
		cell.setNext((CacheEntry)null);
		cell.setPrev((CacheEntry)null);
		cell.setOwner((EntryOwner) null);
		cell=null;
	}
	public CacheEntry getEntry() {
		return entry;
	}
	public void setEntry(CacheEntry entry) {
		this.entry = entry;
	}
	
	
}
