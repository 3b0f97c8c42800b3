/*
 * Form document model whose children are form pages (DocumentControl), each holding ControlBase
 * elements that getElementsOfType and getImages scan page by page. Besides the pages it keeps
 * lazily created lists of elements, data connections, names, reference ids and dynamic tables,
 * each null until its first add, though only getNames and getReferenceIds create theirs on read.
 * getOrCreateTable links tables to connections by attaching each new table to a connection named
 * "default", creating it when needed. An ElementCommand controller handles undo and redo, and the
 * document listens to it to mirror the modified state of the top group.
 */
package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.text.UndoGroup;
import ralleza.office.text.UndoListener;
import ralleza.office.text.shape.ElementCommand;
import ralleza.util.StringTool;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>表单文档类，包括页面元素、动态数据、元素容器、元素注册列表和元素的撤销控制集合。</p>
 */
public class FormDocument extends AbstractUofDocument implements UndoListener
{

	/**
	 * 创建表单文档对象模型实例。
	 */
	public FormDocument()
	{
		// Field initializers have already run at this point, so pageSetupElement exists before
		// getPageSetup wraps it.
		getDocProperties().setDocId(StringTool.getGuidStr());
		getDocProperties().setTitle("新建表单文档");

		getPageSetup().setPaperWidth(595.3F);
		getPageSetup().setPaperHeight(841.9F);
		getPageSetup().setLeftMargin(90);
		getPageSetup().setTopMargin(72);
		getPageSetup().setRightMargin(90);
		getPageSetup().setBottomMargin(72);
		getPageSetup().setMeasureUnit((byte) 3);

		// Registering this document as listener lets onStackChanged keep the modified flag in step
		// with undo and redo.
		controller = new ElementCommand(this);
		controller.addListener(this);
	}

	/**
	 * 返回表单文档中所有指定类型的元素组成的列表。如果type参数错则返回null，否则可能返回空列表。
	 * @param type 元素类型
	 * @return 返回元素组成的列表
	 */
	public List getElementsOfType(int type)
	{
		// Non-positive types yield null rather than an empty list, so callers must tell the two
		// apart; every child is cast to DocumentControl, and a page with no matching element adds
		// nothing.
		if (type == 0 || type < 0)
		{ // 如果type参数错则返回null
			return null;
		}
		List list = new ArrayList();
		for (int i = 0; i < getChildCount(); i++)
		{ // 循环所有页面
			DocumentControl document2 = (DocumentControl) getChild(i);
			List elements = document2.getChildren(); // 获得表单页面中的所有元素集合

			for (int j = 0; j < elements.size(); j++)
			{ // 循环页面中的所有元素

				ControlBase element = (ControlBase) elements.get(j);
				if (element.getType() == type)
				{
					list.add(element);
				}
			}
		}
		return list;
	}

	/**
	 * 返回表单文档的页面设置。
	 */
	/** 页面设置的属性 */
	private DomNode pageSetupElement = new AttributeMap();

	/**
	 * The attributes that hold the form's page setup.
	 */
	@Override
	public DomNode getPageSetupElement()
	{
		return pageSetupElement;
	}

	public PageSetup getPageSetup()
	{
		return new PageSetup(getPageSetupElement());
	}

	// -----------------------------------------------------------------------------------------------------------------

	/** 表单中的页面元素集合 */
	private List elements2;

	/**
	 * 返回页面元素集合。
	 * @return 返回所有元素组成的列表。
	 */
	public List getElements()
	{
		return elements2;
	}

	/**
	 * 添加一个页面元素到集合。如果页面元素集合不存在则创建一个。
	 * @param element 要添加的页面元素
	 */
	public void addElement(ControlBase element)
	{
		// The list is created on first add, so getElements returns null until then.
		if (elements2 == null)
		{
			elements2 = new ArrayList();
		}
		elements2.add(element);

		fireEvent(new ElementChangeEvent(this, 0)); // 通知元素变化
	}

	/**
	 * 删除一个页面元素。如果页面元素集合不存在不做任何处理。
	 * @param element 要删除的页面元素
	 */
	public void removeElement(ControlBase element)
	{
		if (elements2 == null)
		{
			return;
		}

		// The change event fires even when the element was not in the list.
		elements2.remove(element);

		fireEvent(new ElementChangeEvent(this, 0)); // 通知元素变化
	}

	// -----------------------------------------------------------------------------------------------------------------

	/** 数据连接集合 */
	private List connections = null;

	/**
	 * 返回所有数据连接。
	 * @return 返回数据连接组成的列表。
	 */
	public List getConnections()
	{
		return connections;
	}

	/**
	 * 加入一个数据连接。如果集合为空，则创建一个。
	 * @param bookmark 要添加的数据连接
	 */
	public void appendBookmark(DataSource bookmark)
	{
		if (connections == null)
		{
			connections = new ArrayList();
		}
		connections.add(bookmark);
	}

	/**
	 * 根据id查找一个数据连接。
	 * @param id 连接id
	 * @return 返回找到的连接，没有则返回null
	 */
	public DataSource findConnection(String id)
	{
		if (connections == null)
		{
			return null;
		}

		// The first connection whose name equals id wins; null comes back when none matches or the
		// list was never created.
		for (int i = 0; i < connections.size(); i++)
		{
			DataSource connection = (DataSource) connections.get(i);
			if (connection.getName().equals(id))
			{
				return connection;
			}
		}
		return null;
	}

	/**
	 * 通过名称获取连接。如果没有，自动创建一个。
	 */
	private DataSource getOrCreateConnection(String name)
	{
		// Same lookup as findConnection; only when nothing matches is a new connection built with
		// fixed settings and appended through appendBookmark, so a later call with the same name
		// returns that one.
		if (connections != null)
		{
			// 查找
			for (int i = 0; i < connections.size(); i++)
			{
				DataSource connection = (DataSource) connections.get(i);
				if (connection.getName().equals(name))
				{
					return connection;
				}
			}
		}

		// 创建一个新连接
		DataSource connection = new DataSource();

		connection.setName(name);
		connection.setCatalog("db0");
		connection.setHost("localhost");
		connection.setUrl("3214");
		connection.setUsername("sa");
		connection.setPassword("root");
		connection.setType((byte) 0);

		// 加入连接
		appendBookmark(connection);

		return connection;
	}

	// -----------------------------------------------------------------------------------------------------------------

	/** 名称列表 */
	private List names = null;

	/**
	 * 返回名称列表。如果不存在则创建一个。
	 * @return List
	 */
	public List getNames()
	{
		if (names == null)
		{
			names = new ArrayList();
		}
		return names;
	}

	/**
	 * 添加一个名称。
	 * @param name 名称
	 */
	public void addName(String name)
	{
		if (names == null)
		{
			names = new ArrayList();
		}
		names.add(name);
	}

	// -----------------------------------------------------------------------------------------------------------------

	/** 标号列表。 */
	private List comments = null;

	public List getReferenceIds()
	{
		if (comments == null)
		{
			comments = new ArrayList();
		}
		return comments;
	}

	/**
	 * 添加标号
	 * @param refId 标号
	 */
	public void addComment(String refId)
	{
		if (comments == null)
		{
			comments = new ArrayList();
		}
		comments.add(refId);
	}

	// -----------------------------------------------------------------------------------------------------------------

	/** 动态数据表集合 */
	private List tables = null;

	/**
	 * 返回动态数据表集合。
	 * @return List
	 */
	public List getFooterCount()
	{
		return tables;
	}

	/**
	 * 添加一个动态数据表。
	 * @param templateClause 要添加的数据表
	 */
	public void addTemplate(TableSchema templateClause)
	{
		if (tables == null)
		{
			tables = new ArrayList();
		}
		tables.add(templateClause);
	}

	/**
	 * 查找动态数据表。
	 * @param name 数据表标识
	 * @return TableSchema
	 */
	public TableSchema findTable(String name)
	{
		if (tables == null)
		{
			return null;
		}
		for (int i = 0; i < tables.size(); i++)
		{
			TableSchema table = (TableSchema) tables.get(i);
			// Matches on getTypeName, the "ds"-numbered id that getOrCreateTable assigns, not on
			// the table name, so findTable("ds0") finds the first table created there.
			if (table.getTypeName().equals(name))
			{
				return table;
			}
		}
		return null;
	}

	/**
	 * 获得一个动态数据表，如果没有，自动创建一个。
	 * @param name 数据表名称
	 * @return TableSchema
	 */
	public TableSchema getOrCreateTable(String name)
	{
		// Looks up by getName; when no table matches, the new one's type name uses the current
		// list size, e.g. with two tables present it becomes "ds2", its alias is the name plus
		// "表", and its source is the "default" connection.
		if (tables != null)
		{
			for (int i = 0; i < tables.size(); i++)
			{
				TableSchema table = (TableSchema) tables.get(i);
				if (table.getName().equals(name))
				{
					return table;
				}
			}
		}

		// 创建一个新的
		int count = 0;
		if (tables != null)
		{
			count = tables.size();
		}

		TableSchema table = new TableSchema();

		table.setTypeName("ds" + count);
		table.setAlias(name + "表");
		table.setName(name);
		table.setSource(getOrCreateConnection("default"));

		addTemplate(table);

		return table;
	}

	/**
	 * 通过字段名称查找。注意：用name查找不唯一。
	 * @param id 字段标识
	 * @return ColumnItem
	 */
	public ColumnItem findFieldByName(String id)
	{
		// Compares each column's getKey with id across tables in list order and returns the first
		// hit, skipping tables whose column list is null.
		if (tables == null)
		{
			return null;
		}
		for (int i = 0; i < tables.size(); i++)
		{
			TableSchema table = (TableSchema) tables.get(i);

			if (table.getColumns() == null)
			{
				continue;
			}
			for (int j = 0; j < table.getColumns().size(); j++)
			{
				ColumnItem field = (ColumnItem) table.getColumns().get(j);
				if (field.getKey().equals(id))
				{
					return field;
				}
			}
		}
		return null;
	}

	/**
	 * 返回表单最大元素ID。
	 * @return int
	 */
	public int getMaxElementId()
	{
		// Fixed value; it does not depend on how many elements the form holds.
		return 0x2710;
	}

	/**
	 * 返回所有组件类型的元素。
	 */
	public List getImages()
	{
		// Collects elements whose type is 20, the code createElement maps to createComponent, and
		// casts each to ComponentElement.
		List list = new ArrayList();
		for (int i = 0; i < getChildCount(); i++)
		{ // 循环所有页面
			DocumentControl document2 = (DocumentControl) getChild(i);
			List elements = document2.getChildren(); // 获得所有元素集合

			for (int j = 0; j < elements.size(); j++)
			{ // 循环页面中的所有元素
				ControlBase element = (ControlBase) elements.get(j);
				if (element.getType() == 20)
				{ // 是组件
					list.add((ComponentElement) element);
				}
			}
		}
		return list;
	}

	/**
	 * 返回文档标题。
	 * @return String
	 */
	public String getTitle()
	{
		return getDocProperties().getTitle();
	}

	/**
	 * 生成表单节点名称。
	 * @param node 表单节点
	 * @return String
	 */
	public String generateName(DocumentControl node)
	{
		// Tries doc0, doc1 and so on up to docN where N is the page count; N pages can hold at
		// most N of those N+1 names, so a free one is always found, e.g. pages named doc0 and doc2
		// give doc1.
		List list = new ArrayList();
		for (int i = 0; i < getChildCount(); i++)
		{
			list.add(((DocumentControl) getChild(i)).getDisplayName());
		}

		for (int i = 0; i <= list.size(); i++)
		{
			String name = "doc" + i;
			if (!list.contains(name))
			{
				return name;
			}
		}
		return null;
	}

	/**
	 * 撤销重做事件处理方式。
	 * @param storageNo 大于0时取重做组，否则取撤销栈的最后一组。
	 * @param stackNo 栈深度。
	 */
	@Override
	public void onStackChanged(int storageNo, int stackNo)
	{
		// A positive storageNo reads the top of the redo stack, otherwise the top of the undo
		// stack; that group's modified flag becomes the document's, which relies on the chosen
		// stack holding at least one group.
		UndoGroup group = null;
		if (storageNo > 0)
		{
			group = (UndoGroup) getController().getRedoStack().lastElement();
		} else
		{
			group = (UndoGroup) getController().getUndoStack().lastElement();
		} // 更新文档修改状态

		setModified(group.isModified());
	}

	/**
	 * 撤销重做控制器。
	 */
	private ElementCommand controller = null;

	/**
	 * 空实现。
	 */
	@Override
	public void reset()
	{
	}

	@Override
	public String formatPageNumber(int depth)
	{
		// Starts with one header line giving the file name and page count, then appends each
		// page's own text at depth 0.
		StringBuffer buffer = new StringBuffer();
		buffer.append("文档:" + getFileName() + ",表单内容:" + getChildCount() + "\r\n");
		for (int i = 0; i < getChildCount(); i++)
		{
			ControlBase node = (ControlBase) getChild(i);
			buffer.append(node.formatPageNumber(0));
		}
		return buffer.toString();
	}

	public boolean isReadOnly()
	{
		return false; // 没有设置表单文档的只读功能
	}

	/**
	 * 返回撤销重做控制器。
	 */
	public ElementCommand getController()
	{
		return controller;
	}

	/**
	 * 创建表单元素。
	 * @param type 元素类型
	 * @return ControlBase
	 */
	public ControlBase createElement(int type)
	{
		// Maps type codes to ComponentFactory creators; codes without a case, such as 19 or 22,
		// leave element null.
		ControlBase element = null; // 未知类型返回null
		switch (type)
		{
		case 1:
			element = ComponentFactory.createLabel();
			break;
		case 2:
			element = ComponentFactory.createText();
			break;
		case 3:
			element = ComponentFactory.createTextArea();
			break;
		case 4:
			element = ComponentFactory.createCheckBox();
			break;
		case 5:
			element = ComponentFactory.createRadio();
			break;
		case 6:
			element = ComponentFactory.createList();
			break;
		case 7:
			element = ComponentFactory.createComboBox();
			break;
		case 8:
			element = ComponentFactory.createDate();
			break;
		case 9:
			element = ComponentFactory.createTime();
			break;
		case 10:
			element = ComponentFactory.createPicture();
			break;
		case 11:
			element = ComponentFactory.createLine();
			break;
		case 12:
			element = ComponentFactory.createRectangle();
			break;
		case 13:
			element = ComponentFactory.createEllipse();
			break;
		case 14:
			element = ComponentFactory.createTable();
			break;
		case 15:
			element = ComponentFactory.createButton();
			break;
		case 16:
			element = ComponentFactory.createBrowse();
			break;
		case 17:
			element = ComponentFactory.createLink();
			break;
		case 18:
			element = ComponentFactory.createWordProcessor();
			break;
		case 20:
			element = ComponentFactory.createComponent();
			break;
		case 21:
			element = ComponentFactory.createPanel();
			break;
		case 24:
			element = ComponentFactory.createEmpty();
			break;
		case 29:
			element = ComponentFactory.createFrame();
			break;
		case 30:
			element = ComponentFactory.createRBlock();
			break;
		case 31:
			element = ComponentFactory.createFormat();
			break;
		case 32:
			element = ComponentFactory.createSpreadsheet();
			break;
		default:
			break;
		}
		return element;
	}
}
