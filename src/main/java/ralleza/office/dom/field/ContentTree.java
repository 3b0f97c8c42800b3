/*
 * Builds a tree model of a text document's paragraphs ordered by outline level. rebuildTree walks
 * the paragraphs in document order and hangs each under the node last recorded one level up, or
 * under the root if there is none. collectParagraphs asks the root TocNode to build
 * table-of-contents content and gathers it into a cached list, rebuilding on the first call or
 * when forced. setDocument swaps the document and then rebuilds the tree, or empties it when the
 * document is null.
 */
package ralleza.office.dom.field;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * 内容树，本对象本身不是随文档而存在，而是临时通过文档的{@link TextDocument#getParagraphs() 所有段落}来建立树的模型，
 * 按段落的大纲级别组织节点。
 */
public class ContentTree extends  StructureTreeModel {
	
	/**
	 * @see java.io.Serializable
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 缓存的段落集合。
	 */
	private List paragraphs = null;

    
	/**
	 * 根据文档的内容创建此内容树。
	 */
	public ContentTree(TextDocument doc){
	    this(doc, "");
	}
	
	/**
	 * 根据文档的内容和节点名创建此内容树。
	 */
	public ContentTree(TextDocument doc, String name){
		this(new TocNode(name), doc);
	}
	
	private ContentTree(TreeNode root, TextDocument doc){
	    super(root);
		// document is a field of the base model, and it must be set before rebuildTree reads it.
		this.document = doc;
		rebuildTree();
	}
	
	/**
	 * 重新构建内容树，重新检查每一段的级别，并按级别重新设置每一个段落在树中的位置。
	 */
	public TocNode rebuildTree(){
        TocNode parent = getRootNode();
        if (document == null)
            return parent;
        // Resets the node recorded for level 1 before the old children are dropped and the tree is
        // refilled.
        setLevelNode(null, 1);
        parent.removeAllChildren();
        List list = document.getParagraphs();
		for (int i=0; i<list.size(); i++){
			Paragraph2 p = (Paragraph2)list.get(i);
            TocNode ne = new TocNode(p);
	        byte level = p.getProperties().getOutlineLevel();
	        // Example: a paragraph at level 3 goes under the node last recorded at level 2, or
	        // under the root if none was recorded. It then becomes the level-3 node for later
	        // paragraphs.
	        if (getNodeAtLevel(level-1)!=null)
	            parent = (TocNode)getNodeAtLevel(level-1);
            else
                parent = getRootNode();
            parent.insert(ne, parent.getChildCount());
            setLevelNode(ne, level);
		}
		// Returns the parent of the last paragraph, which is not necessarily the root; with no
		// paragraphs it is the root.
		return parent;
	}

    /**
     * 将整棵树生成的目录内容打印到标准输出。
     * @param field 所属的目录域。
     */
    public void printTree(TocField field){
        printNode(" ", getRootNode(), field);
    }
        /**
     * 递归打印给定节点及其子节点生成的目录内容。
     * @param field 所属的目录域。
     */
    private void printNode(String prefix, TocNode parent, TocField field){
        Paragraph2 buile = parent.buildToc(0, field);
        // A node whose buildToc gives null prints nothing, but its children are still visited.
        if (buile!=null)
    System.out.print(prefix+buile.getText());
        for (int i=0; i<parent.getChildCount(); i++){
            TocNode node = (TocNode)parent.getChildAt(i);
            // Each level deeper adds one space to the prefix.
            printNode(prefix+" ", node, field);
        }
    }
    
    /**
     * 获得树根结点。
     */
    public TocNode getRootNode(){
        return (TocNode)super.getRoot();
    }
    

	/**
	 * 对所有的段落进行目录的编排并收集目录内容。
	 * @param reTOC 是否强制重新编排；首次调用时总是编排。
	 * @param tocPos 目录域所在位置。
	 * @param toc 所属的目录域。
	 * @return 收集到的段落集合。
	 */
	public List collectParagraphs(boolean reTOC, long tocPos, TocField toc){
		TocNode root = getRootNode();
		long t = System.currentTimeMillis();
		// The first call forces a rebuild, since nothing has been collected yet.
		if (paragraphs == null) {
			paragraphs = new ArrayList();
			reTOC = true;
		}
		if (reTOC) {
			root.buildTocRecursive(tocPos, toc);
			System.out.println(this.getClass().getSimpleName() + "   buildAllDirectory耗时【" +
					(System.currentTimeMillis() - t) + "】");
		}
		t = System.currentTimeMillis();
		// The cached list is cleared and refilled in place, so a list returned by an earlier call
		// changes too.
		paragraphs.clear();
		root.collectTocContent(paragraphs);
		System.out.println(this.getClass().getSimpleName() + "   collecParagraphs耗时【" + 
				(System.currentTimeMillis() - t) + "】");
		return paragraphs;
	}

	/**
	 * @see javax.swing.tree.DefaultTreeModel#getRoot()
	 */
	@Override
	public Object getRoot() {
        return getRootNode();
	}

	/**
	 * 设置文档并重建树；文档为null时清空树。
	 */
	@Override
	public void setDocument(TextDocument doc) {
 	    this.document = doc;
        if (document == null){
            // With no document, the old nodes are dropped instead of being left to describe the
            // previous document.
            getRootNode().removeAllChildren();
            return;
        }
        rebuildTree();
	}
}
