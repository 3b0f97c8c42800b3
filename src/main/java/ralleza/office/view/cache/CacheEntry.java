/*
 * Holds one cached value as a node in PageCache's doubly linked chain, together with its key, the
 * EntryOwner that holds it and a small reference count.
 */
package ralleza.office.view.cache;

public class CacheEntry 
{
	protected Integer key;
	/**
	 * A byte, so more than 127 increments wrap round to negative values.
	 */
	protected byte refCount;	
	protected EntryOwner owner;	
	public CacheEntry prev;
	public CacheEntry next;		
	public Object value;
	
	public CacheEntry(){
		this(null);
	}
	public CacheEntry(Object value){
		this.value=value;
	}
	public EntryOwner getOwner() {
		return owner;
	}
	public void setOwner(EntryOwner owner) {
		this.owner = owner;
	}
	/**
	 * Requires a non-null owner, because the owner's detach is what unlinks this entry from its
	 * neighbours.
	 */
	public void release()
	{
		owner.detach(this);
		owner=null;
	}
	public CacheEntry getNext() {
		return next;
	}
	public void setNext(CacheEntry next) {
		this.next = next;
	}
	public CacheEntry getPrev() {
		return prev;
	}
	public void setPrev(CacheEntry prev) {
		this.prev = prev;
	}
	public boolean isReferenced(){
		return refCount!=0;
	}
	public byte incrementRef() {
		return ++refCount;
	}
	public byte decrementRef() {
		return --refCount;
	}
	public Object getValue() {
		return value;
	}
	public void setValue(Object value) {
		this.value = value;
	}
	/**
	 * refCount is left as it is.
	 */
	public void clear(){
		this.next=null;
		this.value=null;
		this.owner=null;
		this.prev=null;
		this.key=null;
	}
	
}
