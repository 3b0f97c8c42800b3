package ralleza.office.dom.cell;

import ralleza.office.text.cell.SheetChangeAction;
import ralleza.office.text.UndoGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps the merged Ranges of one sheet together with an index from every covered cell's packed key
 * to its Range, so a cell lookup is a single map lookup. Both collections are created on the first
 * add. A new range is accepted only if it belongs to this sheet, is not already present and shares
 * no cell with any merge already stored. Each add and remove can be logged as a SheetChangeAction
 * in an undo group.
 */
public final class MergeList {

    private Sheet owner;

    /**
     * Null until the first merge is added.
     */
    private List merges;
    
    /**
     * Packed cell key to the range covering that cell; created together with merges.
     */
    private Map mergeIndex;

    /**
     * 构造.
     *
     * @param sheet 父节点.
     */
    protected MergeList(Sheet sheet) {
        this.owner = sheet;
    }

    public boolean isEmpty() {
        // True both before the first add and after every merge has been removed.
        return this.merges == null || this.merges.isEmpty();
    }
    
    /**
     * Indexes every cell of the range so later overlap checks and lookups find it.
     */
    private void addMerge(Range range){
    	if(this.merges == null){
    		this.merges =  new ArrayList();
    		this.mergeIndex = new HashMap();
    	}
    	this.merges.add(range);
    	Iterator it = range.getCells().iterator();
        while (it.hasNext()) {
            CellAddress cell = (CellAddress) it.next();
            this.mergeIndex.put(this.keyOf(cell), range);
        }
    }

    public boolean tryAddMerge(Range range,UndoGroup undoGroup) {
        if (range == null) {
            return false;
        } else if (range.getSheet() != this.owner) {
            return false;
        } else {
        	// An empty list cannot clash, so both the duplicate check and the overlap check are
        	// skipped.
        	if(!this.isEmpty()){
        		if(merges.contains(range)){
        			return false;
        		}else{
        			Iterator it = range.getCells().iterator();
        	        while (it.hasNext()) {
        	            CellAddress cell = (CellAddress) it.next();
        	            // Any shared cell rejects the range, e.g. a merge over one cell that is
        	            // already merged.
        	            if(this.mergeIndex.containsKey(this.keyOf(cell))){        	            	
        	            	return false;
        	            }
        	        }
        		}
        	}
        	this.addMerge(range);
        	if(undoGroup != null){
        		undoGroup.addCommand(new SheetChangeAction(this,range , true));
        	}
        	return true;
        }
    }

    /**
     * 删除合并区域.
     *
     * @param range
     */
    public void removeMerge(Range range,UndoGroup undoGroup) {
    	// Ranges of another sheet, and ranges not in the list, are ignored and record no undo.
    	if(range.getSheet() != this.owner){
    		return;
    	}
    	if(this.isEmpty()){
    		return;
    	}
        if (this.merges.contains(range)) {
            this.merges.remove(range);
            Iterator it = range.getCells().iterator();
            while (it.hasNext()) {
            	CellAddress cell = (CellAddress) it.next();
                this.mergeIndex.remove(keyOf(cell));
            }
            if(undoGroup != null){
        		undoGroup.addCommand(new SheetChangeAction(this,range , false));
        	}
        }
    }

    public void clearMerges(UndoGroup undoGroup) {
    	if(this.isEmpty()){
    		return;
    	}
        // Removes through the iterator and records one removal per range in list order before the
        // index is cleared in one step.
        Iterator it = merges.iterator();
        while(it.hasNext()){
        	Range range = (Range)it.next();
        	it.remove();
        	if(undoGroup != null){
        		undoGroup.addCommand(new SheetChangeAction(this,range , false));
        	}
        }
        mergeIndex.clear();
    }

    public Range getMerge(CellAddress cell) {
        return this.getMergeAt(cell.getRow(), cell.getColumn());
    }

    public Range getMergeAt(int row, int col) {
    	if(this.isEmpty()){
    		return null;
    	}
        // Null when no merge covers the cell.
        return (Range) this.mergeIndex.get(this.keyOf(row, col));
    }

    public List getMerges() {
        if (this.isEmpty()) {
            return Collections.EMPTY_LIST;
        } else {
            // Read-only view of the live list, so later changes show through it.
            return Collections.unmodifiableList(this.merges);
        }
    }

    private int keyOf(CellAddress address) {
        return this.keyOf(address.getRow(), address.getColumn());
    }

    private int keyOf(int row, int col) {
        // Same packing as CellMap: row 1, column 3 gives 1 * 256 + 3 = 259. No range check is made
        // here.
        return (row << 8) + col;
    }

}
