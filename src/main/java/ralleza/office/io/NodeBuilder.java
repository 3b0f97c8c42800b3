/*
 * Collects a page's content nodes into a flat list and folds the tail of that list into nested
 * containers as close calls arrive: flagged nodes into a Sentence, Sentences into a Paragraph2,
 * Paragraph2s and Tables into a TableCell or Section, cells into a TableRow and rows into a Table.
 * Each close step first closes the level below when the last node belongs there, so one call can
 * cascade. When a domain ends, the folded nodes are grouped under the domain's identifier and
 * appended to the document model as a bookmark. As the root of a ContextNode chain, it answers
 * getOwnerBuilder with itself.
 */
package ralleza.office.io;

import ralleza.office.clipboard.DocElement;
import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.field.AbstractFlaggedNode;
import ralleza.office.dom.field.GongWenField;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableCell;
import ralleza.office.dom.field.TableRow;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.model.Document2;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 文档和页面模型的上下文对象，分别创建和记录需要的数据
 * 
 *
 */
public abstract class NodeBuilder extends ContextNode {
	protected static final Log log = LogFactory.getLog(NodeBuilder.class);
	private Document2 document;// 模型对象
	private TextDocument metaNode;// 本页面对象
	private GongWenField currentDomain;// 当前的域

	/**
	 * Raw PageSection nodes, oldest first. Apart from clear, the close methods only ever change
	 * the list at its tail, replacing a trailing run of nodes with one container.
	 */
	protected List children =null; // 子节点
	// 非域的数据将不会保存到模型中
	private boolean semanticsOnly; // 是否只关注公文语义。

	public NodeBuilder(Document2 documentModel, TextDocument metaNode) {
		super(null);
		this.document = documentModel;
		this.metaNode = metaNode;
		children = new  ArrayList(1);
	}

	/**
	 * 返回文档模型。
	 * 
	 * @return
	 */
	@Override
	public Document2 getDocumentModel() {
		return this.document;
	}

	/**
	 * 返回本页面对象。
	 * 
	 * @return
	 */
	public TextDocument getMetaNode() {
		return this.metaNode;
	}

	/**
	 * Ends the upward search in ContextNode.getOwnerBuilder, so every node whose chain reaches
	 * this builder gets it back.
	 */
	@Override
	public NodeBuilder getOwnerBuilder() {
		return this;
	}
	  
	
	/**
	 * 设置当前的域信息
	 */
	public void setDomain(GongWenField domain ){
		NodeBuilder rootNode = this.getOwnerBuilder();
		// Has three cases. Opening a domain when none is open discards nodes collected before it.
		// A different non-null domain also discards them without writing them. Null writes the
		// collected nodes to the model and only then closes the domain.
		if(this.currentDomain==null ){
			if(domain==null)
				return ;
			this.currentDomain = domain;
			this.children.clear(); ;// 清空之前的收集记录。
			return ;
		}
		// 只有currentDomain！=null才进入此判断中
		if(domain!=null ){
			// Domains equal by equals keep the nodes collected so far.
			if( ! rootNode.currentDomain.equals(domain)){
				// 先设置currentDomain
				this.currentDomain = domain;
				this.children.clear(); ;// 清空之前的收集记录，这里并不将数据放入模型中。
			}
		}else{
			//先处理模型，再清空currentDomain
			rootNode.flushChildren();
			//必须要放在数据保持到模型以后。
			rootNode.currentDomain = null;
		}
	}
	
	/**
	 * 处理结束当前的域
	 * @param domain
	 */
	public void endDomain(GongWenField domain){
		NodeBuilder rootNode = this.getOwnerBuilder();

		// A domain ends only when a different one is passed; passing the open domain itself, or
		// null, leaves both the domain and its nodes in place.
		if ( rootNode.currentDomain != null && domain != null
				&& !rootNode.currentDomain.equals(domain) ) {
			// 结束之前的域。
			this.flushChildren();
			log.debug("RootParser结束当前域："+rootNode.currentDomain);
			// 设置为null
			rootNode.currentDomain = null;
		}
	}
	
	/**
	 * 将收集的子节点写入模型
	 */
	private void flushChildren() {
		if(this.children==null || this.children.size()<1)
			return ; // 空数据不处理
		// 先组合末尾的标记节点
		this.closeComposite(Sentence.class);
		// The bookmark is named by the open domain's identifier; both callers run this before they
		// set currentDomain to null.
		DocElement metaInfo = new DocElement(this.currentDomain.getIdentifier());
		for(int i=0;i< this.children.size();i++){
			// Each top-level node goes in according to its kind: Section through addField,
			// Paragraph2 through addSection and Sentence through addParagraph. Any other kind is
			// only logged.
			PageSection uofNode = (PageSection) this.children.get(i);
			if(uofNode  instanceof Section){
				metaInfo.addField((Section)uofNode);
			}else if(uofNode  instanceof Paragraph2){
				metaInfo.addSection((Paragraph2)uofNode);
			}else if(uofNode  instanceof Sentence){
				metaInfo.addParagraph((Sentence)uofNode);
			}else{
				this.log.error("can't add leaf to metainfo ");
			}
		}
		if(metaInfo.getChildCount()>0)
			this.getDocumentModel().appendBookmark(metaInfo);
	}
	
	/**
	 * 添加一个子节点。
	 * 
	 * @param child
	 */
	public void addChild(PageSection child) {
		// In semantics-only mode, nodes that arrive while no domain is open are dropped instead of
		// being collected.
		if(this.currentDomain==null && this.isSemanticsOnly() ){
			log.debug("只关注公文语义，将放弃该对象: "+child );
			return ;
		}
		this.children.add(child);
	}


	public boolean isSemanticsOnly() {
		return semanticsOnly;
	}

	public void setSemanticsOnly(boolean semanticsOnly) {
		this.semanticsOnly = semanticsOnly;
	}

	/**
	 * 组合子节点成Composite节点。
	 * 
	 * @param component
	 */
	/** 登记已转化的模型类（closeComposite的其他写法） */
	public void registerClass(Class component) {
		closeComposite(component);
	}

	/**
	 * Dispatches on the exact Class object, so a subclass of a listed type matches no branch and
	 * the call does nothing.
	 */
	public void closeComposite(Class component) {
		// The close methods below rely on this check; all of them except closeParagraphGroup read
		// the last element without testing the size first.
		if(this.children==null ||  this.children.size()<1)
			return ; //没有可以处理的本地节点。
		
		if(this.currentDomain==null && this.isSemanticsOnly()){
			log.debug("只关注公文语义，将放弃该组合: "+component.getSimpleName() );
			return ;
		}
		// 组合文本段为一个Composite
		// 文本节点
		if (Sentence.class == component) {
			// maybe composite
			closeSentenceGroup();
		} else if (Paragraph2.class == component) {
			// maybe composite
			closeParagraphGroup();
		} else if (TableCell.class == component) {
			// 节点是不是表格元素
			closeTableCellGroup();// 表格元素关闭
		} else if (TableRow.class == component) {
			// 如果现在有单元格在children里，先将其处理为一个表格行
			closeTableRowGroup();
		} else if (Table.class == component) {
			// 如果现在有表格元素在children里，先将其处理为一个组合
			closeTableGroup();
		} else if (Section.class == component) {
			// 如果现在有表格元素在children里，先将其处理为一个组合
			closeSectionGroup();
		}
	}

	/**
	 * 将children成组一个Table
	 */
	private void closeTableGroup() {
		// 先检查最后一个节点
		PageSection uofTable = (PageSection) this.children.get(this.children.size() - 1);
		// 判断是否需要先关闭表格行
		if(uofTable instanceof TableCell){
			// A trailing cell means the row is still open, so that row is closed first and the
			// list then ends in rows.
			closeTableRowGroup();
		}
		// 准备一个容器
		Table layoutContainer = new Table();
		// 将之前的内容放入容器中
		int i = this.children.size() -1;
		// Walks backward over the trailing run of TableRows; insertChild at 0 keeps their document
		// order. With [Cell, R1, R2], i ends at 0 and the table gets R1, R2.
		for ( ; i > -1; i--) {
			uofTable = (PageSection) this.children.get(i);
			if ((uofTable instanceof TableRow)) {
				layoutContainer.insertChild(0, uofTable);
			} else {
				break;
			}
		}
		// 移除已放入容器的节点
		while (this.children.size() > i + 1) {
			// Removes index i+1 repeatedly until the list has i+1 elements, which drops exactly
			// the gathered nodes. When every node was gathered, i is -1, so the list empties
			// before the container is added.
			this.children.remove(i + 1);
		}
		// 加入到父容器中
		this.children.add(layoutContainer);
	}

	/**
	 * 将children成组一个TableRow
	 */
	private void closeTableRowGroup() {
		// 先检查最后一个节点
		PageSection uofTable = (PageSection) this.children.get(this.children.size() - 1);
		// 判断是否需要先关闭单元格
		if(uofTable instanceof Paragraph2 || uofTable instanceof Table){
			// A trailing Paragraph2 or Table is cell content, so it is wrapped into a cell before
			// the row gathers its cells.
			closeTableCellGroup();
		}
		// 准备一个容器
		TableRow layoutContainer = new TableRow();
		// 将之前的内容放入容器中
		int i = this.children.size() -1;
		// When the list does not end in a TableCell, the loop breaks at once and an empty TableRow
		// is still appended.
		for ( ; i > -1; i--) {
			uofTable = (PageSection) this.children.get(i);
			if ((uofTable instanceof TableCell)) {
				layoutContainer.insertChild(0, uofTable);
			} else {
				break;
			}
		}
		// 移除已放入容器的节点
		while (this.children.size() > i + 1) {
			this.children.remove(i + 1);
		}
		// 加入到父容器中
		this.children.add(layoutContainer);
	}

	/**
	 * 将children成组一个TableCell
	 */
	private void closeTableCellGroup() {
		// 先关闭段落
		PageSection uofTable = (PageSection) this.children.get(this.children.size() - 1);
		// 判断是否可以放入一个段落中
		if (uofTable instanceof AbstractFlaggedNode || uofTable instanceof Sentence) {
			// 先关闭之前的段落
			this.closeParagraphGroup();
		}
		// 准备一个容器
		TableCell layoutContainer = new TableCell();
		// 将之前的内容放入容器中
		int i = this.children.size() -1;
		// After the paragraph is closed, takes the trailing run of Paragraph2 and Table nodes, so
		// a Table found in that run is kept as cell content.
		for ( ; i > -1; i--) {
			uofTable = (PageSection) this.children.get(i);
			if ((uofTable instanceof Paragraph2) || uofTable instanceof Table) {
				layoutContainer.insertChild(0, uofTable);
			} else {
				break;
			}
		}
		// 移除已放入容器的节点
		while (this.children.size() > i + 1) {
			this.children.remove(i + 1);
		}
		// 加入到父容器中
		this.children.add(layoutContainer);
	}

	/**
	 * 将children成组一个Section
	 */
	private void closeSectionGroup() {
		// 先关闭段落
		PageSection uofTable = (PageSection) this.children.get(this.children.size() - 1);
		// 判断是否可以放入一个段落中
		if (uofTable instanceof AbstractFlaggedNode || uofTable instanceof Sentence) {
			// 先关闭之前的段落
			this.closeParagraphGroup();
		}
		// 准备一个容器
		Section layoutContainer = new Section();
		// 将之前的内容放入容器中
		int i = this.children.size() -1;
		// Takes the same kinds as a TableCell, Paragraph2 and Table, so the two methods differ
		// only in the container they create.
		for (; i > -1; i--) {
			uofTable = (PageSection) this.children.get(i);
			if ((uofTable instanceof Paragraph2) || uofTable instanceof Table) {
				layoutContainer.insertChild(0,  uofTable);
			} else {
				break;
			}
		}
		// 移除已放入容器的节点
		while (this.children.size() > i + 1) {
			this.children.remove(i + 1);
		}
		// 加入到父容器中
		this.children.add(layoutContainer);
	}

	/**
	 * 将children成组一个Pragraph
	 */
	private void closeParagraphGroup() {
		if(this.children.size()<1)
			return;
		// 先检查最后一个节点
		PageSection uofTable = (PageSection) this.children.get(this.children.size() - 1);
		// 判断是否需要先组合标记节点
		if (uofTable instanceof AbstractFlaggedNode) {
			this.closeSentenceGroup();
		}
		// 准备一个容器
		Paragraph2 layoutContainer = new Paragraph2();
		// 将之前的内容放入段落中
		int i = this.children.size() - 1;
		// Example: with F flagged, [P, F1, F2] first becomes [P, Sentence(F1', F2')] through
		// closeSentenceGroup. This loop then takes the Sentence and stops at P with i = 0, leaving
		// [P, Paragraph2(Sentence)].
		for (; i > -1; i--) {
			uofTable = (PageSection) this.children.get(i);
			if (uofTable instanceof Sentence) {
				layoutContainer.insertChild(0,  uofTable);
			} else {
				break;
			}
		}
		// 移除已放入容器的节点
		while (this.children.size() > i + 1) {
			this.children.remove(i + 1);
		}
		// 加入到父容器中
		this.children.add(layoutContainer);
	}

	/**
	 * 将children成组一个Sentence
	 */
	private void closeSentenceGroup() {
		// 先检查最后一个节点
		PageSection uofTable = (PageSection) this.children.get(this.children.size() - 1);
		// 最后一个不是标记节点时不需要组合
		if (!(uofTable instanceof AbstractFlaggedNode)) {
			// A Sentence is built only when the list ends in AbstractFlaggedNode nodes; otherwise
			// the list is left as it is.
			return;
		}
		// 准备一个容器
		Sentence layoutContainer = new Sentence();
		// 将之前的内容放入容器中
		int i = this.children.size() -1;
		for (; i > -1; i--) {
			uofTable = (PageSection) this.children.get(i);
			
			if (uofTable instanceof AbstractFlaggedNode) {
				// A copy, so the document's own node keeps its sentence
				layoutContainer.insertChild(0, (PageSection) uofTable.copy14());
			} else {
				break;
			}
		}
		// 移除已放入容器的节点
		while (this.children.size() > i + 1) {
			this.children.remove(i + 1);
		}
		// 加入到父容器中
		this.children.add(layoutContainer);
	}

	/**
	 * Returns the TextDocument passed to the constructor instead of looking for an owner, which
	 * the base version does.
	 */
	@Override
	public AbstractUofDocument getPageModel() {
		return this.getMetaNode();
	}
}
