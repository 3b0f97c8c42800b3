package ralleza.office.dom.field;

import ralleza.office.dom.document.Hyperlink;

/**
 * 用于表示界面中的一个区域，可能是链接或者书签
 */
public class RegionItem {
	//如果是超链接。
	//key = 超链接的名称
	//label = 超链接的名称
	//value = "hyperlink"
	
	//如果是书签
	//key、label、value都是书签的名称
	
	public static final int REGIONTYPE_Hyperlink = 1;
	/**
	 * Type codes are stored in `type`. Other values are allowed and print as a generic region.
	 */
	public static final int REGIONTYPE_BookMark = 2;
	
	//关键字
	private String key="";
	
	//标签
	private String label="";
	
	//值
	private String value="";
	
	//类型，1表示超链接 ，2表示书签
	private int type = REGIONTYPE_Hyperlink;

	/**
	 * 区域的构造方法。
	 * @param type
	 */
	public RegionItem(int type) {
		super();
		this.type = type;
	}

	/**
	 * 获取类型
	 * @return
	 */
	public int getType() {
		return type;
	}

	/**
	 * 设置类型
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 获取标签。
	 * @return
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * 设置标签
	 * @param label
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * 获取值
	 * @return
	 */
	public String getValue() {
		return value;
	}

	/**
	 * 设置值
	 * @param value
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * 获取key
	 * @return
	 */
	public String getKey() {
		return key;
	}

	/**
	 * 设置key，同时设置标签
	 * @param rKey
	 */
	public void setKey(String rKey) {
		// The label always follows the key, so a label set earlier is overwritten.
		this.key = rKey;
		this.label = key;
	}
	
	//根据Hyperlink创建一个区域项（RegionItem）
	public static RegionItem createHyperlinkRegion(Hyperlink l){
		RegionItem rtn=new RegionItem(RegionItem.REGIONTYPE_Hyperlink);
		rtn.setValue("hyperlink");
		rtn.setLabel(l.getName());
		// setKey runs last and sets the label again, so label and key are both the link name.
		rtn.setKey(l.getName());

		return rtn;
	}
	
	//根据BookmarkField创建一个区域项（RegionItem）
	public static RegionItem createSignatureRegion(BookmarkField f){
		RegionItem rtn=new RegionItem(RegionItem.REGIONTYPE_BookMark);
		rtn.setValue(f.getBookmarkName());
		rtn.setLabel(f.getBookmarkName());
		rtn.setKey(f.getBookmarkName());
		return rtn;
	}
	
	/**
	 * 格式化输出
	 */
	@Override
	public String toString(){
		if(getType()==REGIONTYPE_Hyperlink){
			return "链接"+this.getLabel();
		}
		if(getType()==REGIONTYPE_BookMark){
			return "书签"+this.getLabel();
		}
		
		return "位置的区域";
	}
}
