/*
 * Keeps four settings of an embedded widget (toolbar, link flag, jar list and main class) in the
 * inherited attribute table under consecutive integer keys, and maps them to and from rows of a
 * property table. Each getter reads its key and falls back to the matching DEFAULT_ constant when
 * nothing is stored. Each setter writes the default through setValue when given null, or for the
 * flag when given true, and writes any other value through putValue. addBehaviorRows,
 * applyBehaviorRow and getBehaviorHint all match rows by the Chinese LABEL strings, so a label's
 * text must stay identical across the three. Any label they do not recognise is passed on to
 * WidgetProperties.
 */
package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

import javax.swing.table.DefaultTableModel;

/**
 * <p>
 * <p>Title: 控件属性</p>
 */

public class AppletAttr
	extends WidgetProperties
{

	/*
	 * jar包：控件所以依赖的jar包位置列表，中间以逗号隔开。
	 */
	public static final int JAR_LIST_KEY = 807403623;
	public static final String DEFAULT_JAR_LIST =
		"ralleza-office-comm.jar,ralleza-office-wp.jar";
	public static final String JAR_LIST_LABEL = "jar包";
	public static final String JAR_LIST_DESCRIPTION =
		"jarList：控件所以依赖的jar包位置列表，中间以逗号隔开。";

	/*
	 * MainClass：控件的运行主类。
	 */
	public static final int MAIN_CLASS_KEY = JAR_LIST_KEY + 1;
	public static final String DEFAULT_MAIN_CLASS =
		"ralleza.office.applet.WTraceEditor.class";
	public static final String MAIN_CLASS_LABEL = "调用主类";
	public static final String MAIN_CLASS_DESCRIPTION =
		"MainClass：控件的运行主类。";
	/**
	 * Keys run on from JAR_LIST_KEY: 807403623 is the jar list, 807403624 the main class,
	 * 807403625 the toolbar and 807403626 the link flag. TimeFormatAttr uses 807403621. isValid
	 * switches on these keys, so they must stay distinct compile-time constants.
	 */
	public static final int TOOLBAR_KEY = MAIN_CLASS_KEY + 1;
	public static final String DEFAULT_TOOLBAR = "";
	public static final String TOOLBAR_LABEL = "工具栏";
	/**
	 * getBehaviorHint returns this as the toolbar row's hint, and its text is the same as
	 * TOOLBAR_LABEL, so that hint repeats the label.
	 */
	public static final String TOOLBAR_NAME = "工具栏";
	public static final int LINK_KEY = TOOLBAR_KEY + 1; //是否关联
	public static final boolean DEFAULT_LINKED = true;
	public static final String LINK_LABEL = "是否关联";
	public static final String LINK_DESCRIPTION =
		"是否关联：字处理正文是否与工具栏关联。";

	public AppletAttr(DomNode domNode)
	{
		super(domNode);
	}

	/*
	 *  获取是否关联
	 */
	public boolean isLinked()
	{
		Object obj = getValue(LINK_KEY);
		if (obj == null)
		{
			return DEFAULT_LINKED;
		}
		// A stored value must be a Boolean; anything else fails this cast with ClassCastException.
		return ( (Boolean) obj).booleanValue();
	}

	/**
	 *  设置是否关联
	 *
	 */
	public void setLinked(boolean fillMode)
	{
		// Only false is written with putValue; true, being the default, is stored through setValue
		// instead.
		if (fillMode == DEFAULT_LINKED)
		{
			setValue(LINK_KEY, new Boolean(DEFAULT_LINKED));
		}
		else
		{
			putValue(LINK_KEY, new Boolean(fillMode));
		}
	}

	/**
	 *  获取工具栏
	 *
	 * @return String
	 */
	public String getToolbar()
	{
		Object obj = getValue(TOOLBAR_KEY);
		if (obj == null)
		{
			return DEFAULT_TOOLBAR;
		}
		return (String) obj;
	}

	/**
	 *  设置工具栏
	 *
	 * @param layoutIndex String
	 */
	public void setToolbar(String layoutIndex)
	{
		// Null resets the toolbar to its default. applyBehaviorRow never passes null here because
		// it calls toString on the edited value first.
		if (layoutIndex == null)
		{
			setValue(TOOLBAR_KEY, DEFAULT_TOOLBAR);
		}
		else
		{
			putValue(TOOLBAR_KEY, layoutIndex);
		}
	}

	/**
	 *  设置JarList
	 *
	 */
	public void setJarList(String jarList)
	{
		if (jarList == null)
		{
			setValue(JAR_LIST_KEY, DEFAULT_JAR_LIST);
		}
		else
		{
			putValue(JAR_LIST_KEY, jarList);
		}
	}

	/**
	 *  获取JarList
	 *
	 * @return String
	 */
	public String getJarList()
	{
		Object obj = getValue(JAR_LIST_KEY);
		if (obj == null)
		{
			return DEFAULT_JAR_LIST;
		}
		return (String) obj;
	}

	/**
	 * 获取调用主类
	 *
	 * @return String
	 */
	public String getMainClass()
	{
		Object obj = getValue(MAIN_CLASS_KEY);
		if (obj == null)
		{
			return DEFAULT_MAIN_CLASS;
		}
		return (String) obj;
	}

	/**
	 * 设置调用主类
	 *
	 * @param mainClass String
	 */
	public void setMainClass(String mainClass)
	{
		if (mainClass == null)
		{
			setValue(MAIN_CLASS_KEY, DEFAULT_MAIN_CLASS);
		}
		else
		{
			putValue(MAIN_CLASS_KEY, mainClass);
		}
	}

	/**
	 * 获取此属性项的拷贝对象。
	 *
	 * @return AttributeSet
	 */
	public AttributeSet duplicate()
	{
		// Builds a new AppletAttr over the parent of the current table's node; clone delegates
		// here, so it also yields an AppletAttr.
		return new AppletAttr(getTable().getParent());
	}

	/**
	 * 检验<code>K</code>中存放的<code>V</code>值是否合法。
	 *
	 * @param K Object
	 * @param V Object
	 * @return boolean
	 */
	public boolean isValid(Object K, Object V)
	{
		if (super.isValid(K, V))
		{
			return true;
		}
		// This line is reached only when the parent check fails. The key must print as a decimal
		// integer, or parseInt throws NumberFormatException. A key that super.isValid has already
		// accepted is never parsed.
		int K_INT = Integer.parseInt(K.toString());
		switch (K_INT)
		{
			case JAR_LIST_KEY:
				return V.equals(DEFAULT_JAR_LIST);
			case MAIN_CLASS_KEY:
				return V.equals(DEFAULT_MAIN_CLASS);
			case TOOLBAR_KEY:
				return V.equals(DEFAULT_TOOLBAR);
			// DEFAULT_LINKED is boxed to Boolean.TRUE for equals, so only a stored Boolean true
			// counts as valid here; the String "true" does not.
			case LINK_KEY:
				return V.equals(DEFAULT_LINKED);
			default:
				return false;
		}
	}

	protected void addBehaviorRows(DefaultTableModel model)
	{
		// Parent rows come first, then the toolbar, link flag, jar list and main class rows in
		// that order.
		super.addBehaviorRows(model);
		model.addRow(new Object[]
					 {TOOLBAR_LABEL, getToolbar()});
		// The flag is shown as text through ValueCodec.formatFlag, and applyBehaviorRow reads that
		// text back with ValueCodec.parseFlag.
		model.addRow(new Object[]
					 {LINK_LABEL, ValueCodec.formatFlag(isLinked())});
		model.addRow(new Object[]
					 {JAR_LIST_LABEL, getJarList()});
		model.addRow(new Object[]
					 {MAIN_CLASS_LABEL, getMainClass()});
	}

	/**
	 * Every branch calls value.toString(), so a null value throws NullPointerException before any
	 * setter runs.
	 */
	protected void applyBehaviorRow(Object key, Object value)
	{
		if (TOOLBAR_LABEL.equals(key))
		{
			setToolbar(value.toString());
		}
		else if (LINK_LABEL.equals(key))
		{
			// booleanValue is called on the parsed result, so text that parseFlag turns into null
			// would throw NullPointerException here.
			setLinked(ValueCodec.parseFlag(value.toString()).booleanValue());
		}
		else if (JAR_LIST_LABEL.equals(key))
		{
			setJarList(value.toString());
		}
		else if (MAIN_CLASS_LABEL.equals(key))
		{
			setMainClass(value.toString());
		}
		else
		{
			super.applyBehaviorRow(key, value);
		}
	}

	/**
	 * Returns the description for the four labels handled here and defers any other key to the
	 * parent.
	 */
	public String getBehaviorHint(String key)
	{
		String info = null;
		if (TOOLBAR_LABEL.equals(key))
		{
			info = TOOLBAR_NAME;
		}
		else if (LINK_LABEL.equals(key))
		{
			info = LINK_DESCRIPTION;
		}
		else if (JAR_LIST_LABEL.equals(key))
		{
			info = JAR_LIST_DESCRIPTION;
		}
		else if (MAIN_CLASS_LABEL.equals(key))
		{
			info = MAIN_CLASS_DESCRIPTION;
		}
		else
		{
			info = super.getBehaviorHint(key);
		}
		return info;
	}

	/**
	 * 复制自身。
	 *
	 * @return Object
	 */
	public Object clone()
	{
		return duplicate();
	}

}
