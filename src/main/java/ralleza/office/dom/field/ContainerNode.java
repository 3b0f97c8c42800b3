/*
 * Keeps a tree of PageSection children addressed by document offsets, and lets callers find,
 * merge, cut and search those children by offset or by type. Start offset and length are cached in
 * two transient fields and recomputed only while the attached or modified flag is set. A
 * recomputation clears the flag again unless the owner document is updating. setModified marks
 * every later sibling attached and every ancestor modified, and setAttached pushes the attached
 * flag down to all children, so one edit makes every offset after it stale. setRange deletes a
 * span by recursing into the children that hold its ends, removing whole children in between and
 * merging the neighbours left behind through canMerge and insertSection.
 */
package ralleza.office.dom.field;

import ralleza.office.clipboard.ClipContent;
import app.office.dom.DomNode;
import ralleza.office.dom.document.BaseUofNode;
import ralleza.office.dom.document.Operand;
import ralleza.office.dom.document.OperandList;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.text.UndoGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类型是文档结构中容器对象的基类，按偏移量管理、查找、合并和删除子节点。
 * 节点的起始偏移量和长度会被缓存，当节点处于附加或修改状态时重新计算。
 * 当节点被设置为修改状态时，其后的兄弟节点会被设置为附加状态，
 * 并且该节点的所有父节点都会被标识为修改状态，直到根节点。
 */
public
abstract class ContainerNode extends BaseUofNode implements PageSection {
    /**
     * 缓存的起始偏移量
     */
    private transient long cachedStart = 0;
    /**
     * 缓存的节点长度
     */
    private transient long cachedLength = 0;

    public void addNode(PageSection node) {
        append((UofNode) node, null);
    }

    /**
     * Nodes are appended in array order, and each is then given this node's document through
     * setContext; the undo group, possibly null, is passed straight to append.
     */
    public void insertNodes(PageSection[] nodes, UndoGroup group) {
        for (int i = 0; i < nodes.length; i++) {
            append((UofNode) nodes[i], group);
            nodes[i].setContext(getDocument());
        }
    }

    public void insertNodesQuietly(PageSection[] nodes) {
        this.insertNodes(nodes, null);
    }

    public void insertNodeAt(int index, PageSection node) {
        super.insert(index, (UofNode) node, null);
    }

    public void removeNodeAt(int index) {
        removeAt(index, (UndoGroup) null);
    }

    public void appendNodeRaw(PageSection node) {
        super.removeChild((UofNode) node, null);
    }

    /** {@inheritDoc} */
    @Override
    public boolean canMerge(PageSection other) {
        //准备操作前，判断下节点是否为空
        if (other == null) return false;
        //如果该节点没有子节点的话，那么就不能执行合并操作
        if (other.getContext() == 0) return false;
        //如果两个节点的长度之和超出规定的范围，就不能合并
        if (getLength() + other.getLength() > 1000) return false;
        //判断2个节点是否为同一种类型
        if (getSectionIndex() != other.getSectionIndex()) return false;
        //对于特殊属性（键为-4）的判断
        OperandList op = (OperandList) getAttributes().get(Integer.valueOf(-4));
        // Before this point, two nodes with lengths 600 and 500 are already refused, since 1100
        // exceeds 1000. Attribute key -4 holds an OperandList, and when both nodes have one, only
        // their last operands are compared.
        OperandList op1 = (OperandList) other.getAttributes().get(Integer.valueOf(-4));
        // If either node lacks the list, the decision falls through to the attribute comparison at
        // the end.
        if (op == null || op1 == null) {
        } else {
            // A null last operand on either side allows the merge at once; equal operand types
            // with matching certificates also allow it, and anything else falls through to the
            // attribute comparison.
            Operand c = op.last();
            Operand c1 = op1.last();
            if (c == null || c1 == null) {
                return true;
            } else {
                //如果修改者的类型一致，那么进入这个逻辑
                if (c.getType() == c1.getType()) {
                    //如果他们对应的修改者相同，那么就可以合并
                    if (c.getCertificate().matches(c1.getCertificate()))
                        return true;
                }
            }
        }
        //最后比较两个节点的属性
        return getAttributes().isAncestorOf(other.getAttributes());
    }

    /**
     * Merges only when canMerge allows it; otherwise neither node changes.
     */
    public void mergeNode(PageSection node) {
        this.insertSection(node, null);
    }

    /** {@inheritDoc} */
    @Override
    public void insertSection(PageSection other, final UndoGroup group) {
        //当前节点如果不可以合并，就不会进行任何的操作了
        if (!canMerge(other)) return;
        //从父节点中移除要合并的节点
        getParent().removeChild((UofNode) other, group);
        //拷贝原来的节点内容，并删除原来的节点内容
        PageSection[] nodes = new PageSection[other.getContext()];
        // The other node has already left its parent. Its children are taken from index 0 until
        // none remain, so they keep their order in the array, which was sized from the child count
        // before the loop.
        int i = 0;
        while (other.getContext() > 0) {
            PageSection e = (PageSection) other.getChild(0);
            nodes[i++] = e;
            other.removeChild((UofNode) e, group);
        }
        //插入移除的所有节点
        insertNodes(nodes, group);
    }

    /**
     * {@inheritDoc}
     * 计算并缓存节点的长度：没有子节点时占用一个单位，否则为所有子节点长度之和。
     */
    @Override
    public long getLength() {
        // The length is recomputed only while the modified flag is set; otherwise the cached value
        // is returned. Example: children of lengths 3, 5 and 1 give 9, and a node with no children
        // has length 1.
        if (isModified()) {
            //如果子节点不存在。那么默认的节点占用一个单位
            if (getContext() == 0) {
                cachedLength = 1;
            }
            else {
                //重新计算所有子节点的长度
                cachedLength = 0;
                for (int i = 0; i < this.getContext(); i++) {
                    PageSection o = (PageSection) getChild(i);
                    cachedLength += o.getLength();
                }
            }
            // The flag is cleared only when the node has a document that is not updating, so
            // during an update, or with no document, every call recomputes.
            UofDocument ownerDocument = getDocument();
            if (ownerDocument != null) {
                //文档不处于更新状态时，保留缓存的结果
                if (!ownerDocument.isUpdating())
                    setModified(false);


            }
        }
        return cachedLength;
    }

    /**
     * 获取该节点所在的文档，作为布局模型返回
     * @return    PageLayout
     */
    @Override
    public PageLayout getLayout() {
        // The owner document itself is cast to PageLayout, so its class must implement that
        // interface.
        UofDocument d = super.getDocument();
        if (d == null) return null;
        return (PageLayout) d;
    }

    /** {@inheritDoc} */
    @Override
    public PageSection copySection() {
        //没有父节点时结构出错
        if (getParent() == null) {
            // A node without a parent is reported on standard error and yields null; otherwise
            // copying is delegated to the parent.
            System.err.println(getClass() + ": struct fautal error");
            return null;
        }
        //交给父节点处理
        return ((PageSection) getParent()).copySection();
    }

    /** {@inheritDoc} */
    @Override
    public int indexOfChild(long offset) {
        // The search covers the whole child range [0, count).
        return binarySearchIndex(0, getContext(), offset);
    }

    /**
     * 获取包含指定偏移量的子节点
     * 只有一个子节点时直接返回该子节点；偏移量在节点范围之外时返回null
     * @param index 给定的偏移量
     * @return        子节点的对象
     */
    @Override
    public PageSection getChildAt(long index) {
        //如果子节点的列表仅仅有一个元素的话，那么就返回唯一的一个节点
        int count = this.getContext();
        // A single child is returned without any offset check, so even an offset outside this node
        // yields it.
        if (count == 1) return (PageSection) getFirstChild();
        //如果偏移量小于该节点的起始偏移量，表示这个位置在边界之前
        if (index < getStartOffset()) return null;
        //如果偏移量大于该节点的结束偏移量，表示这个位置在边界之后
        if (index > getEndOffset()) return null;
        //偏移量在起始和结束偏移量之间，进行二分法的查找
        int mIndex = binarySearchIndex(0, count, index);
        return (PageSection) getChild(mIndex);
    }

    /** The child holding the offset, one level down on the way to a node of the type. */
    public PageSection findNode(long offset, int type) {
        return getChildAt(offset);
    }

    /** The child holding the offset, the same as getChildAt. */
    public PageSection childAt(long index) {
        return getChildAt(index);
    }

    /** The first offset of this node, the same as getStartOffset. */
    public long getStart() {
        return getStartOffset();
    }

    /** The last offset of this node, the same as getEndOffset. */
    public long getEnd() {
        return getEndOffset();
    }

    /** The last offset of this node, as the fields and the section scan read it. */
    public long getEndPosition() {
        return getEndOffset();
    }

    /**
     * The text of the node, its children's plain text joined (a subclass's getPlainText may build
     * on this, so it is not called here).
     */
    public String getText() {
        // Children whose plain text is null are skipped without any report, and a node with no
        // children gives an empty string.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < getContext(); i++) {
            String text = ((PageSection) getChild(i)).getPlainText();
            if (text != null)
                sb.append(text);
        }
        return sb.toString();
    }

    /**
     * 在[begin, end)范围内二分查找包含指定偏移量的子节点下标
     * @param begin 查找区间的起始下标
     * @param end   查找区间的结束下标
     * @param offset 偏移量
     * @return        子节点的下标，中间的子节点为空时返回-1
     */
    private int binarySearchIndex(int begin, int end, long offset) {
        //如果只有一个子节点
        if (getContext() == 1) return 0;
        // The unsigned shift halves the sum without going negative if the sum overflows int.
        int mIndex = (begin + end) >>> 1;
        PageSection mid = (PageSection) getChild(mIndex);
        //如果该节点为空，返回一个-1，表示空
        if (mid == null) return -1;
        // Example: children span 0–4, 5–9 and 10–14, and the offset is 12 over [0, 3). The middle
        // child 1 spans 5–9 and lies below 12, so the search moves to [1, 3). There the middle
        // child 2 spans 10–14 and holds 12, giving index 2.
        long mS = mid.getStartOffset();
        //如果偏移量在该节点的起始和结束偏移量之内
        if (mS <= offset && offset <= mid.getEndOffset()) {
            return mIndex;
        }
        else if (mS > offset) {
            //如果中间坐标和查找范围的结束相同的话，直接返回结束
            if (mIndex == end) return end;
            // The offset lies before the middle child, so the upper half is dropped.
            return binarySearchIndex(begin, mIndex, offset);
        }
        else {
            // Once the range has narrowed to a single index, that index is returned even if the
            // offset lies past it; an offset beyond the last child therefore maps to the last
            // index.
            if (mIndex == begin) return mIndex;
            return binarySearchIndex(mIndex, end, offset);
        }
    }

    /** {@inheritDoc} */
    @Override
    public long getEndOffset() {
        // The end is inclusive: a node starting at 10 with length 5 ends at 14, and a childless
        // node of length 1 ends at its own start.
        return getStartOffset() + getLength() - 1;
    }

    /** {@inheritDoc} */
    @Override
    public String getSectionName() {
        // Any index not listed, such as 8 or 50, gives undefineobj.
        switch (getSectionIndex()) {
            case 1:
                return "document";
            case 2:
                return "header";
            case 3:
                return "footer";
            case 4:
                return "footnote";
            case 5:
                return "endnote";
            case 6:
                return "textbox";
            case 7:
                return "canvas";
            case 10:
                return "section";
            case 20:
                return "paragraph";
            case 21:
                return "table";
            case 22:
                return "tablerow";
            case 23:
                return "tablecell";
            case 30:
                return "sentence";
            case 40:
                return "text";
            case 41:
                return "blank";
            case 42:
                return "linebreaker";
            case 43:
                return "colubreaker";
            case 44:
                return "pagebreaker";
            case 45:
                return "sectionbreaker";
            case 46:
                return "anchorwraper";
            case 47:
                return "parabreaker";
            case 48:
                return "tabholder";
            case 49:
                return "textcontent";
            case 51:
                return "guref";
            default:
                return "undefineobj";
        }
    }

    /** {@inheritDoc} */
    @Override
    public long getStartOffset() {
        //处于附加状态时重新计算起始偏移量
        if (isAttached()) {
            // A root node starts at 0.
            if (getParent() == null) {
                cachedStart = 0;
            }
            else if (getParent() instanceof PageLayout) {
                // Under a layout parent, the start is the previous sibling's end plus one, so the
                // computation chains back through the earlier siblings' starts.
                int index = getIndex();
                if (index > 0) {
                    //获取他的上一个兄弟节点的结束位置
                    cachedStart = ((PageSection) getParent().getChild(index - 1)).getEndOffset() + 1;
                }
                else {
                    cachedStart = 0;
                }
            }
            else if (getParent() instanceof PageSection) {
                // Under a section parent, the start is the parent's start plus the lengths of all
                // earlier siblings. Example: a parent at 100 with earlier siblings of lengths 4
                // and 6 gives 110.
                int index = getIndex();
                PageSection parent = (PageSection) getParent();
                //累加前面所有兄弟容器节点的长度
                long l = 0;
                // Every sibling section counts toward the offset by its length.
                for (int j = 0; j < index; j++) {
                    UofNode temp = parent.getChild(j);
                    if (temp instanceof PageSection) {
                        l += ((PageSection) temp).getLength();
                    }

                }
                //父亲的起始位置加上前面兄弟节点的总长度，就是该节点的起始位置
                cachedStart = parent.getStartOffset() + l;
            }
            // If the parent is of neither kind, the old cached start is kept. The flag is cleared
            // only outside a document update, as in getLength.
            UofDocument ownerDocument = getDocument();
            if (ownerDocument != null) {
                //文档不处于更新状态时，保留缓存的结果
                if (!ownerDocument.isUpdating())
                    setAttached(false);
            }
        }
        return cachedStart;
    }

    /**
     * Removes the offsets from startOffset up to targetOffset from this node's children, finding
     * both ends with getChildAt. When the end child is not found, the last child takes its place.
     */
    @Override
    public void setRange(long startOffset, long targetOffset, UndoGroup undo) {
        // The start child is null when startOffset lies outside this node, and the start-side step
        // below checks for that.
        PageSection mark = getChildAt(startOffset);
        int startIndex = indexOf((UofNode) mark);
        PageSection end = getChildAt(targetOffset);
        //标识结束端节点的下标
        int endIndex = indexOf((UofNode) end);
        //如果找不到结束端节点，取出尾部的节点（防护措施）
        if (end == null) {
            end = (PageSection) getLastChild();
            endIndex = this.getContext() - 1;
        }
        if (startIndex == endIndex) {
            //起始和结束落在同一个子节点中
            if ((startOffset <= end.getStartOffset()) && (end.getEndOffset() < targetOffset)) {
                //整个子节点都在范围内，移除该子节点
                remove2Merge(end, startIndex, undo);
            }
            else if (getStartOffset() == getEndOffset()) {
                //该节点开始和结束的位置相同，从父节点中移除自身
                getParent().removeChild(this, undo);
            }
            else {
                //交给子节点处理
                end.setRange(startOffset, targetOffset, undo);
            }
            return;
        }
        else {
            //先处理结束端的节点
            if (end.getStartOffset() != targetOffset) {
                //如果尾部节点是一个分隔标记
                if (end instanceof BreakChar) {
                    removeChild((UofNode) end, undo);
                }
                else if (end.getStartOffset() > startOffset && end.getEndOffset() < targetOffset) {
                    // An end child that starts after startOffset and ends before targetOffset lies
                    // wholly inside the range and is dropped; any other end child is trimmed from
                    // its own start up to targetOffset.
                    removeChild((UofNode) end, undo);
                }
                else
                    end.setRange(end.getStartOffset(), targetOffset, undo);
            }
            //移除起始和结束之间的所有节点
            while (getChild(startIndex + 1) != end && getChild(startIndex + 1) != null) {
                // Each removal at startIndex + 1 shifts the next child down into that slot, so the
                // loop stops on reaching the end child or running out of children.
                removeAt(startIndex + 1, undo);
            }
            //然后处理起始端
            if (mark != null) {
                if (mark.getStartOffset() != startOffset) {
                    // End offsets are inclusive, so end + 1 makes the cut run through the child's
                    // last offset and leaves only the part before startOffset.
                    mark.setRange(startOffset, mark.getEndOffset() + 1, undo);
                    PageSection next = (PageSection) getChild(indexOf((UofNode) mark) + 1);
                    if (mark.canMerge(next)) {
                        mark.insertSection(next, undo);
                    }
                }
                else {
                    // A start child that begins exactly at startOffset lies wholly in the range
                    // and is removed.
                    removeAt(startIndex, undo);
                    //不是第一个节点并且后面还有节点时，尝试合并前后两个节点
                    if (startIndex > 0 && getContext() > startIndex) {
                        PageSection p1 = (PageSection) getChild(startIndex - 1);
                        PageSection p2 = (PageSection) getChild(startIndex);
                        if (p1.canMerge(p2))
                            p1.insertSection(p2, undo);
                    }
                }
            }
        }
        //最后，设置当前节点的标识
        setModified(true);
        // The child now holding startOffset is marked modified, and through setModified so are
        // this node and its ancestors. Each later child is marked attached so its start is
        // recomputed.
        int index = indexOfChild(startOffset);
        PageSection temp = (PageSection) getChild(index);
        temp.setModified(true);
        //后续的兄弟节点都需要重新计算起始位置
        for (int j = index + 1; j < getContext(); j++) {
            PageSection s = (PageSection) getChild(j);
            s.setAttached(true);
        }

    }

    /**
     * 移除指定的子节点，然后尝试合并移除位置前后的两个节点
     */
    private void remove2Merge(PageSection end, int startIndex, UndoGroup undo) {
        // After the removal, the child that followed now sits at startIndex, so the pair tried is
        // the two nodes that surrounded the removed one. Example: removing index 2 of five
        // children tries to merge child 1 with the former child 3.
        removeChild((UofNode) end, undo);
        //不是第一个节点并且后面还有节点时，尝试合并前后两个节点
        if (startIndex > 0 && getContext() > startIndex) {
            PageSection p1 = (PageSection) getChild(startIndex - 1);
            PageSection p2 = (PageSection) getChild(startIndex);
            if (p1.canMerge(p2))
                p1.insertSection(p2, undo);
        }
    }

    /** {@inheritDoc} */
    @Override
    public PageSection[] splitSection(long offset, UndoGroup undo) {
        System.err.println(getClass() + ": please rewritting this function--- split");
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public String getPlainText() {
        // Children's text is joined in order; a null text is reported on standard error and left
        // out.
        if (this.getContext() == 0) return "";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < getContext(); i++) {
            String text = ((PageSection) getChild(i)).getPlainText();
            if (text != null) {
                sb.append(text);
            }
            else {
                System.err.println(getClass() + ": struct fortal error :child At i return null");
            }
        }
        return sb.toString();
    }

    /** {@inheritDoc} */
    @Override
    public void mergeSiblings(UndoGroup undo) {
        // With zero or one child this returns at once, so a lone child's own descendants are not
        // merged either.
        if (this.getContext() <= 1) return;
        //从第一个子节点开始，依次尝试与后面的兄弟节点合并
        PageSection first = (PageSection) getFirstChild();
        PageSection _first1 = (PageSection) first.getNext();
        while (first != null) {
            // After each merge the next sibling is read again, because the absorbed one has left
            // the tree; canMerge gives false for null, which ends the loop at the last child.
            while (first.canMerge(_first1)) {
                first.insertSection(_first1, undo);
                _first1 = (PageSection) first.getNext();
            }
            //尝试合并子孙节点
            first.mergeSiblings(undo);
            //处理下一个兄弟节点
            if (_first1 == null) break;
            first = _first1;
            _first1 = (PageSection) first.getNext();
            // Each child the loop moves on to is marked modified and attached, so its cached
            // length and start are recomputed.
            first.setModified(true);
            first.setAttached(true);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void fireEvent(EditEvent editEvent) {
        if (getParent() == null)
            System.err.println(getClass() + ": please rewritting this function if you call--- fireEvent");
        ((PageSection) getParent()).fireEvent(editEvent);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isHidden() {
        //如果有子节点处于隐藏状态，那么整个节点就处于隐藏状态
        int cnt = getContext();
        // One hidden child makes the whole node hidden, and a node with no children is not hidden.
        for (int i = 0; i < cnt; i++) {
            if (((PageSection) getChild(i)).isHidden())
                return true;
        }
        return false;
    }

    /**
     * 区域变化时的通知，默认不做处理
     *
     * @param source
     * @param pos1
     * @param pos2
     */
    public void onRangeChanged(Object source, int pos1, int pos2) {
        TextDocument tb = (TextDocument) getDocument();
        if (tb == null || tb.getEditMode() == 1) return;

    }

    /** {@inheritDoc} */
    @Override
    public abstract int getSectionIndex();

    /** {@inheritDoc} */
    @Override
    public abstract PageSection getSectionRange(long fromOffset, long endOffset, ClipContent contents);

    /** {@inheritDoc} */
    @Override
    public abstract PageSection getNextSection();

    /**
     * 查找该节点下的指定类型的标记的节点
     *
     * @param fromOffset 范围的起始
     * @param endOffset  范围的结束
     * @param index      节点类型标记常量
     * @param records    用来存放返回值的列表,null就建一个ArrayList返回
     * @return 返回指定范围内的指定类型的节点列表（列表中不会有嵌套的）
     */
    public List collectByType(long fromOffset, long endOffset, int index, List records) {
        // The node is searched only when its span overlaps [fromOffset, endOffset]; otherwise the
        // result is null, not an empty list.
        if (!(this.getStartOffset() > endOffset || this.getEndOffset() < fromOffset)) {
            // The assignment inside the condition makes records non-null as well, so the later
            // records.add calls work when the caller passed null.
            List r = records == null ? (records = new ArrayList()) : records;
            PageSection n = null;
            long from = fromOffset;
            // A matching child is taken whole and not searched inside, so nested matches are never
            // listed. Example: children span 0–9 and 10–19, with fromOffset 0 and endOffset 15.
            // The scan checks the first child and sets from to 10, then checks the second and sets
            // from to 20, which ends the loop.
            while (from < endOffset) {
                n = getChildAt(from);
                if (n == null) break;

                //该节点的类型相同
                if (n.getSectionIndex() == index) {
                    records.add(n);
                    from = n.getEndOffset() + 1;
                }
                else if (n.getContext() > 0) {
                    //如果还有子节点，就递归
                    ((ContainerNode) n).collectByType(from, endOffset, index, records);
                    // After a recursive search, the scan resumes after the last record found, and
                    // never before the end of the searched child.
                    if (records.size() > 0)
                        //跳过已经找过的节点
                        from = ((PageSection) records.get(records.size() - 1)).getEndOffset() + 1;
                    from = Math.max(from, n.getEndOffset() + 1);
                }
                else {
                    // A child of another type that has no children is skipped by its span.
                    from = n.getEndOffset() + 1;
                }
            }
            return r;
        }
        return null;
    }

    /**
     * 返回指定偏移量的子节点，可能会层次比较深
     * 与getChildAt区别就是，getChildAt只处理第一级子节点
     * 这里返回指定类型的节点，如果没有找到。那么就返回null
     *
     * @param offset 偏移量
     * @param type   要找的节点类型
     * @return 返回指定类型的节点，没有的话返回null
     */
    public PageSection findFirstOfType(long offset, int type) {
        // The search descends level by level at the same offset until a node of the requested type
        // appears or no child covers the offset. A non-container node of another type gives null.
        PageSection ps = null;
        ps = getChildAt(offset);
        while (ps != null && ps.getSectionIndex() != type) {
            if (!(ps instanceof ContainerNode)) return null;
            ps = ((ContainerNode) ps).findFirstOfType(offset, type);
        }
        return ps;
    }

    /**
     * 使节点自身以及所有子孙节点失效
     */
    public void invalidateAll() {
        // Children that are not containers are skipped. This method only recurses and
        // marks nothing itself.
        for (int i = 0; i < this.getContext(); i++) {
            if (this.getChild(i) instanceof ContainerNode)
                ((ContainerNode) this.getChild(i)).invalidateAll();
        }
    }

    /**
     * 收集所有cls类型的ContainerNode子节点并放入到已给的List中
     *
     * @param cls
     * @param list
     */
    public void collectByClass(Class cls, List list) {
        ContainerNode c = null;
        for (int i = 0; i < this.getContext(); i++) {
            // Only exact class matches count, because equals is used rather than instanceof; a
            // matching node's own descendants are not searched.
            if (!(this.getChild(i) instanceof ContainerNode)) continue;
            c = (ContainerNode) this.getChild(i);
            if (c.getClass().equals(cls))
                list.add(c);
            else if (c.getContext() > 0) {
                c.collectByClass(cls, list);
            }
        }
    }

    /**
     * 响应文档数据变化的事件
     * 默认空的处理
     *
     * @param target
     * @param undo
     */
    public void onEvent(DomNode target, UndoGroup undo, boolean isInsert) {

    }

    /**
     * 倒序 更新所有子孙容器节点
     */
    public void updateChildrenReverse() {
        // Container children are visited from last to first, each recursing into its own children;
        // at this level nothing else is done.
        UofNode tmp = null;
        for (int i = this.getContext() - 1; i >= 0; i--) {
            tmp = getChild(i);
            if (tmp instanceof ContainerNode)
                ((ContainerNode) tmp).updateChildrenReverse();
        }
    }

    /**
     * 倒序 刷新所有子孙容器节点
     */
    public void refreshChildrenReverse() {
        // Container children are visited from last to first, each recursing; at this level nothing
        // else is done.
        UofNode tmp = null;
        for (int i = this.getContext() - 1; i >= 0; i--) {
            tmp = getChild(i);
            if (tmp instanceof ContainerNode)
                ((ContainerNode) tmp).refreshChildrenReverse();
        }
    }

    /**
     * 收集所有匹配给定文本的范围，然后加入到给定的list中
     *
     * @param target
     * @param list
     */
    public void collectMatches(String target, List list, CellFlags flags) {
        // At this level the method only recurses into container children in order and adds nothing
        // to list itself.
        UofNode tmp = null;
        for (int i = 0; i < getContext(); i++) {
            tmp = getChild(i);
            if (tmp instanceof ContainerNode)
                ((ContainerNode) tmp).collectMatches(target, list, flags);
        }
    }

    /**
     * 查找第一个匹配的文本的范围
     * 容器节点只判断子节点的范围是否与查找范围相交，具体的匹配交给子节点处理
     *
     * @param target 要匹配的目标文本
     * @param start  偏移量上界
     * @param end    偏移量下界
     * @param flags  比较参数
     * @return 找到的第一个匹配范围的起始偏移量和结束偏移量的数组（long[0]和long[1]）
     */
    public long[] findPositions(String target, long start, long end, CellFlags flags) {
        // Children are scanned in offset order: one starting after end stops the scan, one ending
        // before start is skipped, and the first non-null result from a child is returned.
        UofNode tmp = null;
        long[] poses = null;
        for (int i = 0; i < getContext(); i++) {
            tmp = getChild(i);
            if (tmp instanceof ContainerNode) {
                ContainerNode ct = (ContainerNode) tmp;
                //超出查找范围后立即返回
                if (ct.getStartOffset() > end) return poses;
                if (ct.getEndOffset() >= start) {
                    poses = ct.findPositions(target, start, end, flags);
                    if (poses != null)
                        return poses;
                }
            }
        }
        return poses;
    }

    /**
     * 给给定的范围添加正文容器
     *
     * @param start 偏移量上界
     * @param end   偏移量下界
     * @param dnode 要添加的正文容器
     * @param ug    所属的命令列表
     * @return 可撤销命令组
     */
    public UndoGroup applyRange(long start, long end, DomNode dnode, UndoGroup ug) {
        // Children ending before start are skipped, and the loop stops at the first child starting
        // at or after end, so end is exclusive here. The same ug object is returned.
        for (int i = 0; i < getContext(); i++) {
            //按照偏移量逐个处理与范围相交的子节点
            UofNode n = getChild(i);
            if (n instanceof ContainerNode) {
                ContainerNode cn = (ContainerNode) n;
                if (cn.getEndOffset() >= start) {
                    if (cn.getStartOffset() >= end) break;
                    cn.applyRange(start, end, dnode, ug);
                }
            }
        }
        return ug;
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setAttached(boolean attached) {
		// Attaching cascades to every child, so the whole subtree recomputes its starts; detaching
		// affects only this node.
		super.setAttached(attached);
		
		if ( attached ) {
			//设置所有子节点属于附加状态 
			for ( int i=0; i<getContext(); i++ ) { 
				getChild(i).setAttached(attached);
			}
		}	
	}
	
    /**
	 * 设置节点为修改状态
	 * 设置为修改状态时，后面的兄弟节点会被设置为附加状态，并且父节点也会被设置为修改状态
	 * @param modified
	 */
	@Override
	public void setModified(boolean modified) {	
		super.setModified(modified);
		// Marking a node modified marks each later sibling attached and then propagates up to the
		// root; clearing the flag touches only this node. Example: modifying child 1 of four marks
		// children 2 and 3 attached.
		if ( modified ) {
			
			int index = getIndex();
			
			UofNode parent = getParent();
			// A root has no siblings or ancestors to mark.
			if ( parent == null ) return;
			
			for (int i=index+1; i<parent.getContext(); i++) {
				  parent.getChild(i).setAttached(true);
			}
			
			parent.setModified(modified);
		}
	}

    /**
     * The interface's names for canMerge and mergeSiblings.
     */
    @Override
    public boolean setContext(PageSection other) {
        return canMerge(other);
    }

    @Override
    public void removeSection(UndoGroup undo) {
        mergeSiblings(undo);
    }
	public void truncate(int index) {
		// drops the children from the index on
		removeNodesFrom(index);
	}
}
