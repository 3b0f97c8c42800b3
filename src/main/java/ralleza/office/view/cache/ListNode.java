/*
 * Node in NodeList2's doubly linked list.
 */
package ralleza.office.view.cache;

/**
 * 链表节点,包括对象以及prev/next引用
 *
 */
public class ListNode 
{
	ListNode prev;
	ListNode next;
	Object value;
	
	/**
	 * Resets prev and value only; next keeps its link.
	 */
	public void clear(){
		prev=null;
		prev=null;
		value=null;
	}
	
	public ListNode getNext() {
		return next;
	}

	public void setNext(ListNode next) {
		this.next = next;
	}

	public ListNode getPrev() {
		return prev;
	}

	public void setPrev(ListNode prev) {
		this.prev = prev;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
	
	
}
