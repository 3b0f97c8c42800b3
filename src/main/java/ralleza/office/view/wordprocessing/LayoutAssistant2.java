/*
 * Wraps a NodeList2 and offers index- and node-based access to it for layout code. The list is
 * created lazily by ensureList, but the field initialiser already calls ensureList during
 * construction. Some methods therefore reach this.list directly and rely on it being non-null. add
 * and addEntry both insert at getCount() - 1, the same index lastEntry reads.
 */
package ralleza.office.view.wordprocessing;

import ralleza.office.view.cache.ListNode;
import ralleza.office.view.cache.NodeList2;

public class LayoutAssistant2 {

    /**
     * Set during construction through ensureList, so the methods that skip ensureList never see
     * null.
     */
    private NodeList2 list = ensureList();

    private NodeList2 ensureList() {
        if (this.list == null) {
            this.list = new NodeList2();
        }
        return list;
    }

    public void set(int index, Object value) {
        ensureList().insertValue(index, value);
    }

    public void add(Object value){
        set(ensureList().getCount() - 1, value);
    }

    public Object get(int index) {
        return ensureList().valueAt(index);
    }

    public ListNode getEntry(int index){
        return ensureList().nodeAt(index);
    }

    public void removeIndex(Integer index){
        this.list.removeAt(index);
    }

    public void addEntry(ListNode listNode){
        this.list.insertNode(this.list.getCount() - 1, listNode);
    }

    public ListNode firstEntry(){
        return this.list.getHead();
    }

    public void removeEntry(ListNode listNode){
        this.list.removeNode(listNode);
    }

    public int size(){
        return this.list.getSize();
    }

    public ListNode lastEntry(){
        return this.list.nodeAt(this.list.getCount() - 1);
    }

}
