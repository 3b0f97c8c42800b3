/*
 * Tag part for official documents. It keeps the DocElement items it was given and builds an
 * ElementNode tree under a root "电子公文" and its child "公文体". That child has three sections: "版头",
 * "主体" and "版记". placeNode reads each node's label (getUserObject), picks its place in those
 * sections, and creates any missing section or container on the way. An earlier setTree call
 * supplies the root; otherwise the first placement creates one.
 */
package ralleza.office.dom.model;

import ralleza.office.clipboard.DocElement;

import java.util.ArrayList;
import java.util.List;

public class OfficeDocNode extends DocumentPart {

	private List elements = null;

	private DocElement current = null;

	private ElementNode tree = null;

	// 变量定义
	public final static String NAMESPACE = "http://www.officedocument.org";

	public OfficeDocNode() {
		super();

		// Registers this part's namespace, usage text and tag file in the attribute map inherited
		// from DocumentPart.
		super.setSchema(NAMESPACE);
		super.setUsage("保存电子公文的语义信息");
		super.setFile("Tag_OfficeDoc.xml");
	}

	public void addElement(DocElement element) {
		if (elements == null) {
			elements = new ArrayList();
		}
		elements.add(element);
	}

	/**
	 * Only prints a message to standard error and never throws, so callers continue with an empty
	 * list.
	 */
	public void checkNotEmpty() {
		if (elements == null || elements.size() == 0) {
			System.err.println("无任何公文数据!");
		}
	}

	/**
	 * elements must be non-null, meaning addElement ran at least once. The result is null rather
	 * than an empty list when nothing matches. The name "fujian" also matches any element whose
	 * name starts with it, such as "fujian2".
	 */
	public List findElements(String name) {
		List list = null;
		for (java.util.Iterator iter = elements.iterator(); iter.hasNext();) {
			DocElement element = (DocElement) iter.next();
			if (element == null) {
				continue;
			}

			if (element.getName().equals(name)) {
				if (list == null) {
					list = new ArrayList();
				}
				list.add(element);
			} else if (name.equals("fujian") && element.getName().startsWith(name)) {// 以“fujian”开头
				if (list == null) {
					list = new ArrayList();
				}
				list.add(element);
			}
		}
		return list;
	}

	public List getElements() {
		return elements;
	}

	public void setCurrent(DocElement current) {
		this.current = current;
	}

	public DocElement getCurrent() {
		return current;
	}

	public ElementNode getTree() {
		return tree;
	}

	public void setTree(ElementNode tree) {
		this.tree = tree;
	}

	/**
	 * Branches are tested top to bottom and the first matching label wins. A null node is ignored.
	 */
	public void placeNode(ElementNode node, ElementNode parent) {
		if (node == null) {
			return;
		}

		// These head fields go straight into the "版头" section with replaceChild.
		if ("份号".equals(node.getUserObject())
				|| "密级".equals(node.getUserObject())
				|| "保密期限".equals(node.getUserObject())
				|| "紧急程度".equals(node.getUserObject())
		) {
			getHeadNode().replaceChild(node);

		} else if ("发文机关名称".equals(node.getUserObject())) {
			// The issuer name goes under the "发文机关标志" container, which is created on demand.
			getIssuerFlagNode().add(node);

		} else if ("后缀标志".equals(node.getUserObject())) {
			getIssuerFlagNode().replaceChild(node);

		} else if ("纪要标志".equals(node.getUserObject())) {
			// 如果存在，应该先删除原来的【发文机关标志】
			ElementNode oldChild = getHeadNode().findChild("发文机关标志");
			if (oldChild != null) {
				getHeadNode().remove(oldChild);
			}
			getHeadNode().replaceChild(node);

		} else if ("发文机关代字".equals(node.getUserObject())
				|| "年份".equals(node.getUserObject())
				|| "发文顺序号".equals(node.getUserObject())
		) {
			getIssueNumberNode().replaceChild(node);

		} else if ("签发人".equals(node.getUserObject())) {
			getHeadNode().add(node);

		} else if ("扩展要素".equals(node.getUserObject())) {
			// Extension nodes with String data are grouped by that data. The first node with data
			// "X" creates a "扩展要素" container holding "X" in the head, and later nodes with "X"
			// join it. With non-String data, nothing is placed.
			Object data = node.getData();
			if (data instanceof String) {// 如果字符型
				ElementNode headNode = getHeadNode();

				// 是否存在同名的扩充要素，
				ElementNode sameChild = null;
				for (int i = 0; i < headNode.getChildCount(); i++) {// 循环子元素
					ElementNode childNode = (ElementNode) headNode
							.getChildAt(i);
					if ("扩展要素".equals(childNode.getUserObject())) {
						if (data.equals(childNode.getData())) {// 判断字符型的数据是否相同
							sameChild = childNode;
							break;
						}
					}
				}
				// 创建或寻找同名扩充要素
				if (sameChild == null) {
					sameChild = new ElementNode("扩展要素");
					sameChild.setData(data);// 设置数据
					headNode.add(sameChild);
				}

				// 添加本段
				sameChild.add(node);
				return;// 已找到位置了，这时候不需要再往下执行了
			}
		} else if ("标题".equals(node.getUserObject())) {
			// 标题节点，父是正文，主体，或是附件，特殊处理
			if (parent != null) {
				if ("正文".equals(parent.getUserObject())) {
					parent.replaceChild(node);

				} else if ("主体".equals(parent.getUserObject())) {// 先找到正文，
					ElementNode zhengwenNode = getBodyNode().findChild("正文");
					// 如果找不到就创建一个，并添加
					if (zhengwenNode == null) {
						zhengwenNode = new ElementNode("正文");
						getBodyNode().replaceChild(zhengwenNode);
					}
					zhengwenNode.replaceChild(node);
					return;

				} else if ("附件".equals(parent.getUserObject())) {
				}
			}
			if (parent != null) {// 如果已指明了父节点
				parent.replaceChild(node);

			} else {
				System.err.println("未指名标题的父节点");
			}

		} else if ("主送机关".equals(node.getUserObject())) {
			getBodyNode().add(node);

		} else if ("段落".equals(node.getUserObject())
				|| "图".equals(node.getUserObject())
				|| "表".equals(node.getUserObject())
		) {
			// 这几个是加在父节点下面的
			if (parent != null) {
				parent.add(node);
			} else {
				System.err.println("未指名标题的父节点");
			}

		} else if ("表".equals(node.getUserObject())) {
			getBodyNode().add(node);

		} else if ("图".equals(node.getUserObject())) {
			getBodyNode().add(node);

		} else if ("句".equals(node.getUserObject())) {
			// A sentence under "正文" or "单元格" is wrapped in a new "段落". Under "段落" it is added as
			// is, and under any other parent it is not placed.
			if (parent != null) {
				if ("正文".equals(parent.getUserObject())
						|| "单元格".equals(parent.getUserObject())
				) {
					// 创建一个“段落”，腾出位置给它，然后加进去
					ElementNode duanluoNode = new ElementNode("段落");
					duanluoNode.add(node);// 用段落装起来
					parent.add(duanluoNode);
				} else if ("单元格".equals(parent.getUserObject())) {// 单元格 中的 句子
					parent.add(node);
				} else if ("段落".equals(parent.getUserObject())) {


					parent.add(node);
				}
			} else {// 直接加在主体下的正文下
				// With no parent, the sentence is wrapped in a paragraph and appended to "正文"
				// under "主体", creating "正文" if needed.
				ElementNode bodyNode = getBodyNode();
				ElementNode zhengwenNode = bodyNode.findChild("正文");
				if (zhengwenNode == null) {
					zhengwenNode = new ElementNode("正文");
					// 添加进去，
					bodyNode.replaceChild(zhengwenNode);
				}
				// 创建一个“段落”，腾出位置给它，然后加进去
				ElementNode duanluoNode = new ElementNode("段落");
				duanluoNode.add(node);// 用段落装起来
				zhengwenNode.add(duanluoNode);

			}
		} else if ("行".equals(node.getUserObject())
				|| "表说明".equals(node.getUserObject())
				|| "表题".equals(node.getUserObject())
				|| "表序".equals(node.getUserObject())
				|| "单元格属性".equals(node.getUserObject())
				|| "跨行".equals(node.getUserObject())
				|| "跨行".equals(node.getUserObject())
				|| "跨行".equals(node.getUserObject())

				|| "图信息 ".equals(node.getUserObject())
				|| "图属性 ".equals(node.getUserObject())
				|| "图说明  ".equals(node.getUserObject())
				|| "图序".equals(node.getUserObject())
				|| "图题".equals(node.getUserObject())

				|| "发文机关署名".equals(node.getUserObject())
				|| "公章".equals(node.getUserObject())
				|| "签发人职务".equals(node.getUserObject())
				|| "签名章".equals(node.getUserObject())
				|| "成文日期".equals(node.getUserObject())

				|| "附件说明".equals(node.getUserObject())

				|| "扩展要素".equals(node.getUserObject())
		) {
			// 这些不做处理

		} else if ("主送机关".equals(node.getUserObject())
				|| "抄送机关".equals(node.getUserObject())
		) {
			// "抄送机关" is appended to the "版记" section.
			this.getPrintNode().add(node);

		} else if ("印发机关".equals(node.getUserObject())) {
			// The printing office, print date and barcode each go into "版记" through replaceChild.
			this.getPrintNode().replaceChild(node);

		} else if ("印发日期".equals(node.getUserObject())) {
			this.getPrintNode().replaceChild(node);

		} else if ("条码".equals(node.getUserObject())) {
			this.getPrintNode().replaceChild(node);

		} else if ("扩展要素".equals(node.getUserObject())) {
			this.getPrintNode().replaceChild(node);

		}
	}

	private ElementNode getIssuerFlagNode() {
		// Returns the head's issuer-flag container, creating it on first use and removing any
		// "纪要标志" node before inserting it.
		ElementNode headNode = getHeadNode();
		ElementNode flagNode = headNode.findChild("发文机关标志");
		if (flagNode == null) {
			flagNode = new ElementNode("发文机关标志");
			// 如果存在，先删除
			ElementNode oldChild = headNode.findChild("纪要标志");
			if (oldChild != null) {
				headNode.remove(oldChild);
			}

			headNode.replaceChild(flagNode);
		}
		return flagNode;
	}

	private ElementNode getIssueNumberNode() {
		// Agency code, year and sequence number all land in the "发文字号" container, which is created
		// under the head on first use.
		ElementNode headNode = this.getHeadNode();
		ElementNode issueNumberNode = headNode.findChild("发文字号");
		if (issueNumberNode == null) {
			issueNumberNode = new ElementNode("发文字号");
			headNode.replaceChild(issueNumberNode);
		}
		return issueNumberNode;
	}

	private ElementNode getHeadNode() {
		return findOrCreateChild(getOfficeBody(), "版头");
	}

	private ElementNode getBodyNode() {
		return findOrCreateChild(getOfficeBody(), "主体");
	}

	// 返回【版记】节点
	private ElementNode getPrintNode() {
		return findOrCreateChild(getOfficeBody(), "版记");
	}

	/**
	 * Lazily creates the root, so each section getter can build the whole path "电子公文" / "公文体" /
	 * section on demand.
	 */
	private ElementNode getOfficeBody() {
		if (tree == null) {
			tree = new ElementNode("电子公文");
		}
		return findOrCreateChild(tree, "公文体");
	}

	/**
	 * Scans only the direct children and takes the first whose label equals name. It inserts a new
	 * node if none does, so repeated calls return the same child. A null name returns null.
	 */
	private ElementNode findOrCreateChild(ElementNode parent, String name) {
		if (name == null) {
			return null;
		}

		ElementNode item = null;
		for (int i = 0; i < parent.getChildCount(); i++) {
			ElementNode childNode = (ElementNode) parent.getChildAt(i);
			if (name.equals(childNode.getUserObject())) {
				item = childNode;
				break;
			}
		}

		if (item == null) {
			item = new ElementNode(name);
			parent.replaceChild(item);
		}
		return item;
	}
}
