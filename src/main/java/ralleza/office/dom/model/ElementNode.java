/*
 * Keeps a tree of selectable nodes whose user object is a label, and maps each label to a level
 * when the node is built. replaceChild and insertChild use that level as the child index. Each
 * node also holds DocElement items: collectItems walks them and then the subtree depth-first,
 * gathering BaseShape contents from ShapeNodes, including ShapeNodes found directly inside a
 * Sentence. updateAncestors marks every ElementNode ancestor as selected, and toIndentedString
 * prints the subtree one label per line.
 */
package ralleza.office.dom.model;

import ralleza.office.clipboard.DocElement;
import app.office.dom.SelectableTreeNode;
import ralleza.office.dom.field.AbstractFlaggedNode;
import ralleza.office.dom.field.ContainerNode;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.ShapeNode;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * 公文元素节点
 *
 */
public class ElementNode extends SelectableTreeNode{
	private static final long serialVersionUID = 1L;
	//元素包含的所有元素项
	private List elements = new ArrayList(1);
	/**
	 * Opaque payload reached only through getData and setData; nothing in this class reads it.
	 */
	private Object data = null;
	//元素层次级别
	//0-1级别,1-2级别,....
	//Integer.MAX_VALUE表示未知
	private int level = Integer.MAX_VALUE;
	/**
	 * Constructor
	 */
	public ElementNode(){
		this(null) ;
	}
	
	/**
	 * Constructor
	 */
	public ElementNode(Object userObject){
		this(userObject, true, true) ;
	
	}
	
	/**
	 * Constructor
	 */
	public ElementNode(Object userObject,boolean allowsChildren, boolean selected){
		super(userObject, allowsChildren, selected);
		// String.valueOf turns a null user object into "null", which matches no label, so the
		// no-argument constructor leaves level at Integer.MAX_VALUE.
		parseLevel(String.valueOf(userObject));
	}
	
	public int getLevel(){
		return level;
	}
	
	/**
	 * The first branch whose exact, case- and whitespace-sensitive equals matches decides the
	 * level, so a label with trailing spaces must carry them to match. For example, "主体" gives 1
	 * and "版记" gives 2.
	 */
	private void parseLevel(String word){
		// Reset first so that any word matching no branch ends as unknown, even when the method is
		// called again.
		level = Integer.MAX_VALUE;
		if(word.equals("电子公文")){
			level = 0;
		} else if(word.equals("公文体")){
			level = 0;
		}  else if(word.equals("版头")){
			level = 0;
		}  else if(word.equals("主体")){
			level = 1;
		}  else if(word.equals("版记")){
			level = 2;
		}  else if(word.equals("扩展要素")){
			level = 3;
		}  else if(word.equals("份号")){
			level = 0;
		}  else if(word.equals("密级")){
			level = 1;
		}  else if(word.equals("保密期限")){
			level = 2;
		}  else if(word.equals("紧急程度")){
			level = 3;
		}  else if(word.equals("发文机关标志")){
			level = 4;
		}  else if(word.equals("发文机关名称")){
			level = 0;
		}  else if(word.equals("后缀标志")){
			level = 1;
		}  else if(word.equals("纪要标志")){
			level = 4;
		}  else if(word.equals("发文字号")){
			level = 5;
		}  else if(word.equals("发文机关代字")){
			level = 0;
		}  else if(word.equals("年份")){
			level = 1;
		}  else if(word.equals("发文顺序号")){
			level = 2;
		}  else if(word.equals("签发人")){
			level = 6;
		}  else if(word.equals("扩展要素")){
			level = 7;
		}  else if(word.equals("标题")){
			level = 0;
		}  else if(word.equals("主送机关")){
			level = 1;
		}  else if(word.equals("正文")){
			level = 2;
		}  else if(word.equals("附件")){
			level = 3;
		}  else if(word.equals("标题")){
			level = 0;
		}  else if(word.equals("正文")){
			level = 1;
		}  else if(word.equals("发文机关署名")){
			level = 4;
		}  else if(word.equals("公章")){
			level = 5;
		}  else if(word.equals("公章大小")){
			level = 0;
		}  else if(word.equals("签发人职务")){
			level = 4;
		}  else if(word.equals("签名章")){
			level = 5;
		}  else if(word.equals("名章宽度")){
			level = 0;
		}  else if(word.equals("名章高度")){
			level = 1;
		}  else if(word.equals("成文日期")){
			level = 6;
		}  else if(word.equals("附件说明")){
			level = 7;
		}  else if(word.equals("附注")){
			level = 8;
		}  else if(word.equals("扩展要素")){
			level = 9;
		}  else if(word.equals("关键词")){
			level = 10;
		}  else if(word.equals("主送机关")){
			level = 0;
		}  else if(word.equals("抄送机关")){
			level = 1;
		}  else if(word.equals("印发机关")){
			level = 2;
		}  else if(word.equals("印发日期")){
			level = 3;
		}  else if(word.equals("条码")){
			level = 4;
		}  else if(word.equals("扩展要素")){
			level = 5;
		}  else if(word.equals("节")){
			level = 0;
		}  else if(word.equals("表")){
			level = 0;
		}  else if(word.equals("行")){
			level = 0;
		}  else if(word.equals("表说明")){
			level = 1;
		}  else if(word.equals("表序")){
			level = 0;
		}  else if(word.equals("表题")){
			level = 1;
		}  else if(word.equals("单元格")){
			level = 0;
		}  else if(word.equals("单元格属性")){
			level = 0;
		}  else if(word.equals("跨行")){
			level = 0;
		}  else if(word.equals("跨行")){
			level = 1;
		}  else if(word.equals("段落")){
			level = 0;
		}  else if(word.equals("段落属性")){
			level = 0;
		}  else if(word.equals("大纲级别")){
			level = 0;
		}  else if(word.equals("句")){
			level = 1;
		}  else if(word.equals("图")){
			level = 0;
		}  else if(word.equals("图信息 ")){
			level = 0;
		}  else if(word.equals("format")){
			level = 0;
		}  else if(word.equals("图属性 ")){
			level = 1;
		}  else if(word.equals("图片格式 ")){
			level = 0;
		}  else if(word.equals("图说明  ")){
			level = 2;
		}  else if(word.equals("图序")){
			level = 0;
		}  else if(word.equals("图题")){
			level = 1;
		}  else if(word.equals("要素名称")){
			level = 0;
		}  else if(word.equals("发文机关")){
			level = 0;
		}  else if(word.equals("发文标志")){
			level = 0;
		}  else if(word.equals("主送单位")){
			level = 0;
		}
	}
	
	/**
	 * Each level of depth adds "--" to the prefix and every line ends with CRLF. Called with "" on
	 * root "A" with child "B", it returns "A\r\n--B\r\n". Every child must be an ElementNode or
	 * the cast fails.
	 */
	public String toIndentedString(String indent) {
        StringBuffer buffer = new StringBuffer() ;
        buffer.append(indent+this.getUserObject()+"\r\n");
        for(int i=0;i<this.getChildCount();i++){
        	ElementNode node = (ElementNode)this.getChildAt(i);
        	buffer.append(node.toIndentedString(indent+"--"));
        }
        return buffer.toString() ;
    }
	/**
	 * Null elements are ignored, so the list never holds null.
	 */
	public void addElement(DocElement element){
		if(element==null)
			return ;
		elements.add(element);
	}
	/**
	 * If list is null a new one is created and returned. The recursive calls pass the same list,
	 * so shapes build up in pre-order: this node's elements first, then each child's subtree in
	 * child order.
	 */
	public List collectItems(List list){
		if(list==null)
			list = new ArrayList();
		if(elements!=null&&elements.size()>0){
			for(int i=0;i<elements.size();i++){
				DocElement ele = (DocElement)elements.get(i);
				List eleList = ele.getContents() ;
				collectPictures(eleList, list);
			}
		}
		if(this.getChildCount()>0){
			for(int i=0;i<this.getChildCount();i++){
				ElementNode node = (ElementNode)this.getChildAt(i);
				node.collectItems(list);
			}
		}
		return list ;
	}
	
	/**
	 * Looks only one level into a Sentence; deeper nesting is not searched. ShapeNodes with null
	 * content are skipped. Entries must be ContainerNode and Sentence children must be
	 * AbstractFlaggedNode, or the casts fail.
	 */
	private void collectPictures(List list, List images){
		if(list==null)
			return ;
		for(ContainerNode node : (List<ContainerNode>)list){
			if(node instanceof ShapeNode){
				ShapeNode sn = (ShapeNode)node; 
				BaseShape shape = sn.getContent();
				if(shape!=null){
					images.add(shape);
				}
			}else if (node instanceof Sentence){
				Sentence sentence = (Sentence)node;
				for (int i = 0; i < sentence.getItemCount(); i++) {
					AbstractFlaggedNode aNode = (AbstractFlaggedNode) sentence.getChild(i);
					if(aNode instanceof ShapeNode){
						ShapeNode sn = (ShapeNode)aNode; 
						BaseShape shape = sn.getContent();
						if(shape!=null){
							images.add(shape);
						}
					}
				}				
			}
		}
	}
	
	public List getElements() {
		return elements;
	}
	/**
	 * 层层向其父结点的父结点进行查找，更新当前父结点的状态。
	 */
	public void updateAncestors() {
        // Recursion stops at the root or at the first parent that is not an ElementNode. It only
        // sets selected to true and never clears it.
        TreeNode parent = this.getParent();
        if(parent != null && parent instanceof ElementNode ) {
        	ElementNode parentOfTreeNode = (ElementNode)parent;
            parentOfTreeNode.setSelected(true);
            parentOfTreeNode.updateAncestors();
        }
    }
	
	/**
	 * Removes only the first child whose user object equals the target's, then inserts the target
	 * at its level rather than at the removed position. A target with level Integer.MAX_VALUE is
	 * appended at the end. target's user object must be non-null, since equals is called on it.
	 */
	public void replaceChild(ElementNode target){
		int index = -1 ;
		for(int i=0;i<this.getChildCount();i++){
			ElementNode node = (ElementNode) this.getChildAt(i);
			if(target.getUserObject().equals(node.getUserObject())){
				index = i ;
				break ;
			}
		}
		if(index!= -1){
			this.remove(index);
		}
		insertChild(target,target.getLevel());
	}
	
	/**
	 * -1 or any level at or past the child count appends. Otherwise the target goes in at that
	 * index and later children shift down. For example, with 3 children and level 1, the target
	 * becomes the second child.
	 */
	public void insertChild(ElementNode target,int currentLevel){
		if(currentLevel==-1){
			this.add(target);
		}else{
			if(currentLevel>=this.getChildCount()){
				this.add(target);
			}else{
				this.insert(target,currentLevel);
			}
		}
	
	}
	
	/**
	 * Returns the first child whose user object equals label, or null if none does. A null label
	 * throws NullPointerException from the equals call.
	 */
	public ElementNode findChild (String label){
		for(int i=0;i<this.getChildCount();i++){
			ElementNode node = (ElementNode) this.getChildAt(i);
			if(label.equals(node.getUserObject())){
				return node ;
			}
		}
		return null ;
		
	}
	/**
	 * @return the data
	 */
	public Object getData() {
		return data;
	}
	/**
	 * @param data the data to set
	 */
	public void setData(Object data) {
		this.data = data;
	}
}
