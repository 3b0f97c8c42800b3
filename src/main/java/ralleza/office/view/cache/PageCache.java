/*
 * Caches view objects built for document sections, keyed by a hash of each section's start and end
 * offsets. Each entry is tracked in three places that must change together: entries maps key to
 * CacheEntry; a prev/next chain runs from head, the newest added, back to older entries; and order
 * lists keys from oldest to most recently used, with indexes holding each key's position.
 * rebuildIndex and addEntry point tail at the entry of the first key in order, which is the one a
 * full cache evicts.
 */
package ralleza.office.view.cache;

import ralleza.office.dom.field.PageSection;
import ralleza.office.view.ViewBase;
import ralleza.office.view.wordprocessing.CharSpanRun;
import ralleza.office.view.wordprocessing.LineView;
import ralleza.office.view.wordprocessing.ParagraphView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PageCache 
{		
	/**
	 * Static, so every constructor call sets the capacity used by all instances.
	 */
	private static int capacity;
	public static int defaultCapacity=500;
	private CacheEntry head;
	private CacheEntry tail;	
	private int size;
	private NodeList2 order=new NodeList2();
	private Map indexes=new HashMap();		
	
	private HashMap entries;//联合缓存池

	public static PageCache instance=getInstance(defaultCapacity,true);

	/**
	 * With a null key and a shape, the key is the hash of both offsets written as one string; for
	 * example, start 10 and end 25 give "1025", and createEntry uses the same rule. A miss creates
	 * an entry only while size is below capacity, so a full cache returns null on a miss. A new
	 * entry starts with one reference, and any entry returned moves to the end of order.
	 */
	public CacheEntry getOrCreate(Integer key,PageSection shape,int type){
		if(key==null&&shape!=null){
			long s=shape.getStartOffset();
			long e=shape.getEndOffset();
			key=(s+""+e).hashCode();
		}
		CacheEntry e=(CacheEntry) entries.get(key);
		if(e==null&&size<capacity&&shape!=null){	
			e=createEntry(shape,type);		
			instance.addEntry(e);
			if(e!=null)
				e.incrementRef();
		}
		if(e!=null)
			refreshIndex(e);			
		return e;
	}
	/**
	 * The key must already be in indexes, because its position is unboxed to int.
	 */
	public void refreshIndex(CacheEntry e){
		int curIndex=(Integer) indexes.get(e.key);	
		order.removeAt(curIndex);
		order.insertValue(order.getSize(), e.key);
		rebuildIndex();
	}	
	public void removeAt(int i){
		if(order.getCount()>i&&i>=0){
			ListNode at=order.nodeAt(i);
			if(at!=null)
				remove(at.value);
		}
	}
	/**
	 * release needs a non-null owner. The cleanup of order and indexes after the if block runs
	 * even when no entry was found, so the key must be in indexes.
	 */
	public void remove(Object key){
		if(key==null)
			return;
		CacheEntry e=(CacheEntry) entries.get(key);
		if(e!=null)
		{
			if(e.prev!=null)
				e.prev.next=e.next;
			if(e.next!=null)
				e.next.prev=e.prev;
			if(tail==e)
				tail=e.prev;
			if(head==e)
				head=e.next;
			e.release();
			e.clear();
			entries.remove(key);
			size--;
		}
		int curIndex=(Integer) indexes.get(key);
		indexes.remove(key);
		order.removeAt(curIndex);
		rebuildIndex();
	}
	public void insertAt(int i,CacheEntry item){
		// Positions outside order fall back to addEntry.
		if(i<0||i>=order.getCount()){
			this.addEntry(item);
			return;
		}		
		ListNode at=order.nodeAt(i);
		if(at==null)
			this.addEntry(item);
		else
			insertBefore(at.value,item);
	}
	
	/**
	 * Key is looked up in entries; a key that is not cached inserts nothing.
	 */
	public void insertBefore(Object key,CacheEntry item){
		// At capacity the oldest key is evicted instead of size growing. The item joins the chain
		// on entry's prev side; in order, the item's key and then entry's key go to the end, so
		// entry becomes most recent. item.key must already be set.
		CacheEntry entry=(CacheEntry) entries.get(key);
		if(entry==null)
			return;
		if(size>=capacity)
			evictOldest();
		else
			size++;
		if(entry.prev==null)//oldest
		{
			item.setPrev(null);
			item.next=entry;
			entry.prev=item;
		}else{
			item.prev=entry.prev;
			entry.prev.next=item;
			entry.prev=item;
			item.next=entry;
		}
		rebuildIndex();
		order.insertValue(order.getSize(), item.key);
		refreshIndex(entry);
		entries.put(item.key, item);	//缓存结果池		
	}
	
	public void addEntry(CacheEntry e)
	{	
		if(e==null)
			return;
		// At capacity, tail's key and then the first key in order are dropped before the new entry
		// becomes head, linked after the old head. A duplicate key changes nothing except tail.
		CacheEntry o=(CacheEntry) entries.get(e.key);
		if(o==null)
		{
			if(size>=capacity)
			{
				if(tail!=null)
					entries.remove(tail.key);//缓存结果池
				evictOldest();//删掉最大年代
			}
			else
				size++;
			entries.put(e.key, e);	//缓存结果池
			if(head==null){
				head=e;
				head.setNext(null);
			}
			else{
				head.setNext(e);
				e.setPrev(head);
				e.setNext(null);
				head=e;
			}
		}
		// The key is appended to order only when it is not already present.
		if(o==null){
			order.insertValue(order.getCount(), e.key);
			indexes.put(e.key, order.getCount()-1);
		}
		ListNode headEntry=order.nodeAt(0);
		if(headEntry!=null){
			tail=(CacheEntry) entries.get(headEntry.value);
		}
	}
	public void clear()
	{
		// Entries are removed from entries, order and indexes one at a time, but they are neither
		// released nor cleared and they keep their chain links.
		Iterator it=entries.values().iterator();
		while(it.hasNext()){
			CacheEntry e=(CacheEntry) it.next();
			Integer key=e.key;
			it.remove();
			int curIndex=(Integer) indexes.get(key);
			order.removeAt(curIndex);
			size--;
			rebuildIndex();
		}

		
		head=tail=null;
	}
	/**
	 * A key is removed only when i is from 1 to the size of order, and then it is a single key,
	 * the first in order, whatever i is; size is not changed here.
	 */
	private void trimTo(int i)
	{
		if(i<=order.getCount()){		
			if(0<i){
				ListNode first=order.nodeAt(0);
				CacheEntry old=tail;
				Object key=first.value;
				entries.remove(first.value);
				order.removeAt(Integer.valueOf(0));
				if(old!=null&&key!=null&&key.equals(old.key)){
					if(old.next!=null)
						old.next.prev=old.prev;
					if(old.prev!=null)
						old.prev.next=old.next;
					if(head==old)
						head=old.prev;
					old.next=null;
					old.prev=null;
				}
			}
			rebuildIndex();
		}
	}
	
	private PageCache(){
		this(defaultCapacity);
	}
	private PageCache(int capacity)
	{
		this.capacity=capacity;
		this.size=0;
		head=null;
		tail=null;	
		entries=new HashMap(capacity);//缓存池
	}

	/**
	 * trimTo(1) removes the first key in order and its map entry, and unlinks its chain entry.
	 */
	private void evictOldest()//pop oldest
	{
		trimTo(1);
	}
	
	/**
	 * For order [k1,k2], indexes becomes k1 to 0 and k2 to 1, and tail becomes k1's entry.
	 */
	public void rebuildIndex(){
		indexes.clear();
		for(int i=0;i<order.getCount();i++){
			indexes.put(order.valueAt(i), i);
		}
		if(order.getCount()>0){
			ListNode node=order.nodeAt(0);
			tail=(CacheEntry) entries.get(node.value);
		}
	}
	
	/**
	 * With capacity at 500, getInstance(200,true) creates an instance of capacity 200; a later
	 * getInstance(500,true) sees that 200 differs from the default and creates one of capacity
	 * 500.
	 */
	public static PageCache getInstance(int capacity,boolean reset){
		if(reset){
			if(instance==null||PageCache.capacity!=defaultCapacity){
				instance=new PageCache();
			}
		}
		if(instance==null||PageCache.capacity!=capacity){
			instance=new PageCache(capacity);
		}		
		return instance;	
	}
	
	/**
	 * Type 21 gives a ParagraphView, 32 a LineView and 42 a CharSpanRun; any other type, or a null
	 * section, returns null.
	 */
	public static CacheEntry createEntry(PageSection c,int type){
		CacheEntry cell=null;
		ViewBase cl=null;
		if(c!=null){
			switch (type) {
			case 21:
				cl=new ParagraphView(c);
				break;
			case 32:
				cl=new LineView(c);	
				break;
			case 42:
				cl=new CharSpanRun(c);	
				break;
			default:
				break;
			}
		}
		if(cl!=null){
			cell=new CacheEntry();
			cell.key=(c.getStartOffset()+""+c.getEndOffset()).hashCode();
			cell.setValue(cl);
		}
		return cell;
	}

	public static int getCapacity() {
		return capacity;
	}

	public  static void setCapacity(int capacity) {
		PageCache.capacity = capacity;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}


	public CacheEntry getHead() {
		return head;
	}

	public void setHead(CacheEntry head) {
		this.head = head;
	}

	public NodeList2 getOrder() {
		return order;
	}

	public void setOrder(NodeList2 order) {
		this.order = order;
	}

	public CacheEntry getTail() {
		return tail;
	}

	public void setTail(CacheEntry tail) {
		this.tail = tail;
	}
	
}
