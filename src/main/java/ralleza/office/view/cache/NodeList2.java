/*
 * Keeps values in a doubly linked list starting at head, with indexMap mapping each value to its
 * position. size counts the nodes and bounds every walk, so it must match the number of linked
 * nodes. An append records only the new index, while an insert before an existing node and any
 * removal rebuild the whole map.
 */
package ralleza.office.view.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * 默认存取Integer型id
 * 
 *
 */
public class NodeList2 
{
	private ListNode head=null;
	private Map indexMap=new HashMap();//value:index
	
	private int size=0;
	
//	值或节点插入
	public void insertValue(int n,Object value){
		ListNode item=new ListNode();
		item.value=value;
		insertNode(n,item);
	}
	/**
	 * A position past the end appends at the tail. Inserting at the last position also appends
	 * after that node rather than before it: for [a,b,c], position 1 gives [a,x,b,c] but position
	 * 2 gives [a,b,c,x].
	 */
	public void insertNode(int n,ListNode item){
		Object value=item.value;
		
		if(head==null){
			head=item;
			indexMap.put(value, 0);
		}else{
			ListNode cur=nodeAt(n);
			if(cur==null){
				cur=nodeAt(size-1);//插入到尾部
			}
			if(cur==null)
				return;
			
			if(cur.next==null){
				cur.next=item;
				item.prev=cur;
				indexMap.put(value, size);//更新索引表
			}else{//非尾部插入
				// A non-tail insert at position 0 makes the new node the head.
				if(cur.prev==null)
					head=item;
				else
					cur.prev.next=item;
				item.prev=cur.prev;
				item.next=cur;
				cur.prev=item;
				rebuildIndex();
			}
		}
		this.size++;
	}
	/**
	 * When values repeat, the last position wins.
	 */
	private void rebuildIndex(){
		ListNode h=head;
		indexMap.clear();
		for(int i=0;i<size;i++){
			indexMap.put(h.value, i);
			h=h.next;
		}
	}
	
	public Object valueAt(int i){
		Object value=null;
		ListNode node=nodeAt(i);;
		if(node!=null)
			value=node.value;
		return value;
	}	
	/**
	 * Also records the found node's index in indexMap; a position outside 0..size-1 returns null.
	 */
	public ListNode nodeAt(int i){
		int index=0;
		ListNode cur=this.head;//
		for(;index<size;){
			if(cur==null)
				break;
			if(index==i){
				indexMap.put(cur.value, index);//+
				break;
			}
			cur=cur.next;
			index++;
		}
		return cur;
	}
		
	private ListNode unlinkAt(Integer at){
		int index=0;
		ListNode cur=this.head;//
		for(;index<size;){
			if(at==index){
				if(cur.prev!=null)
					cur.prev.next=cur.next;
				if(cur.next!=null)
					cur.next.prev=cur.prev;
				if(cur.prev==null)
					head=cur.next;
				break;
			}else
				cur=cur.next;
			index++;
		}
		return cur;
	}
	
	/**
	 * An out-of-range position unlinks nothing and leaves size as it is.
	 */
	public void removeAt(Integer at){
		ListNode unlinked=unlinkAt(at);
		if(unlinked!=null){//外部物理删除
			unlinked.clear();
			this.size--;
			rebuildIndex();
		}
	}
	/**
	 * 按节点的值查找索引并移除该节点
	 * @param n
	 */
	public void removeNode(ListNode n){
		// A value missing from indexMap gives a null index, which unlinkAt unboxes when the list
		// is not empty.
		if(n==null||n.value==null)return;
		Object value=n.value;
		Integer index=(Integer) indexMap.get(value);
		removeAt(index);
		
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public Map getIndexMap() {
		return indexMap;
	}
	public void setIndexMap(Map indexMap) {
		this.indexMap = indexMap;
	}
	public ListNode getHead() {
		return head;
	}
	public void setHead(ListNode head) {
		this.head = head;
	}
	public int getCount(){
		return size;
	}
}
