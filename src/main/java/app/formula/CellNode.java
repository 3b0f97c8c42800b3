/*
 * Tracks one spreadsheet cell as a node in a dependency graph and caches the result of evaluating
 * its formula. A node that reads another calls addSource, which records the supplier in sources,
 * subscribes this node as an Observer of the supplier, and adds this node to the supplier's
 * dependents. Clearing a cache notifies observers, and their update clears their own caches in
 * turn, so a change spreads upward to each node that reads it. invalidate detaches the nodes that
 * read this one and clears the caches below it.
 */
package app.formula;


import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.cell.Workbook;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * 代表一个单元格
 */
public class CellNode extends Observable implements Observer {
    private SheetCell cellRef;
    private Workbook sheet;
    /**
     * Nodes this cell reads from, created on first addSource, so null means none yet; refersTo and
     * clearSourceCaches walk it.
     */
    private Set sources;
    private Set dependents;
    private EvalContext evaluator;
    /**
     * Null means no valid result: clearCache resets it and evaluate refills it.
     */
    private String cachedValue;

    /**
     * @param cellRef
     */
    public CellNode(SheetCell cellRef) {
        super();
        this.cellRef = cellRef;
        this.sheet = cellRef.getWorkbook();
    }

    /**
     * 返回本节点的单元格
     */
    public SheetCell getCell() {
        return this.cellRef;
    }

    /**
     * 返回包含这个单元格的工作簿
     */
    public Workbook getSheet() {
        return this.sheet;
    }

    /**
     * 添加一个单元格，这个传入的单元格可以为本单元格提供数据。
     * 与CellNode.removeSource()方法形成对比
     */
    public void addSource(CellNode supplier) {
        //空值旁路
        if(supplier == null) {
            return;
        }

        //建立下层单元格集合Set
        if(this.sources == null) {
            this.sources = new HashSet();
        }

        //把传入的单元格加入到下层单元格集合Set中去
        if(this.sources.add(supplier) ) {
            //如果新加入一个单元格，就把本单元格添加到传入单元格的Observers列表中去
            supplier.addObserver(this);
        }

        //把自己添加到这个传入的单元格的上层单元格集合Set中去
        supplier.addDependent(this);
    }

    /**
     * 删除一个单元格，与CellNode.addSource()方法形成对比
     */
    private void removeSource(CellNode supplier) {
        if(supplier == null || this.sources == null) {
            return;
        }

        // Only a supplier actually present is unsubscribed, and the cache is cleared so the next
        // evaluate recomputes without it.
        if(this.sources.remove(supplier)) {
            supplier.deleteObserver(this);
            this.clearCache();
        }
    }

    /**
     * 把一个单元格加入到上层单元格集合Set中
     */
    private void addDependent(CellNode dependent) {
        if(this.dependents == null) {
            this.dependents = new HashSet();
        }

        this.dependents.add(dependent);
    }

    /**
     * 判断本单元格能够引用所传入的单元格
     */
    public boolean refersTo(SheetCell target) {
        //如果传入的是本单元格
        if(this.cellRef.equals(target)) {
            return true;
        }

        //如果传入的不是本单元格
        if(this.sources != null) {
            //遍历一下下层单元格集合Set
            for(Iterator it = this.sources.iterator(); it.hasNext();) {
                // 获取一个下层的单元格
                CellNode nextSupplier = (CellNode) it.next();

                if(nextSupplier.refersTo(target)) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * 返回一个计算引擎
     *
     * @return the evaluator
     */
    private EvalContext getEvaluator() {
        if(this.evaluator == null) {
            // Each node gets its own context from the shared registry on first use, then reuses
            // it.
            this.evaluator = FunctionRegistry.getInstance().createEvaluator(this);
        }

        return this.evaluator;
    }

    /**
     * 进行公式的计算
     *
     * @param expression
     *         要被计算的表达式
     */
    public String evaluate(String expression) {
        //判断参数的正确性
        if(expression == null) {
            return null;
        }

        //如果没有缓存，则进行相应的计算
        if(this.cachedValue == null) {
            // The cache is not keyed by expression: once set, a call with another expression
            // returns the stored value until clearCache runs; a null result leaves the cache
            // empty, so the next call evaluates again.
            this.cachedValue = getEvaluator().evaluate(expression);
        }

        //把计算的结果返回
        return this.cachedValue;
    }

    /**
     * 强制单元格刷新缓存
     */
    @Override
    public void update(Observable o, Object arg) {
        //刷新本级缓存
        this.clearCache();


    }

    /**
     * 让本单元格的上层单元格不再构成引用关系
     */
    public void invalidate() {
        //如果存在上层单元格,则通知它们取消与本单元格的联系
        if(dependents != null) {
            //遍历所有的上层单元格
            for(Iterator it = dependents.iterator(); it.hasNext();) {
                CellNode nextDependent = (CellNode) it.next();
                //删除本单元格
                nextDependent.removeSource(this);
            }

            this.dependents.clear();
        }

        //作废下层单元格的缓存，以取用被引用单元格的新值
        clearSourceCaches();

        // Clearing last notifies this node's remaining observers; the dependents detached above
        // were already removed as observers by removeSource.
        this.clearCache();
    }

    /**
     * 清除下层单元格（逐层）的缓存
     */
    private void clearSourceCaches() {
        if(this.sources != null) {
            for(Iterator it = this.sources.iterator(); it.hasNext();) {
                CellNode nextSupplier = (CellNode) it.next();
                nextSupplier.clearCache();
                nextSupplier.clearSourceCaches();
            }
        }
    }

    /**
     * 讲存储在缓存中的计算结果清除
     */
    private void clearCache() {
        this.cachedValue = null;
        // Observable sends nothing unless setChanged is called first; each observer's update then
        // clears its cache and notifies further up.
        this.setChanged();
        this.notifyObservers();

    }
}
