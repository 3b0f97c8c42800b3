package ralleza.office.dom.document;

/**
 * 
 * 名称描述，存储对象的名称及描述信息的对象
 */

public class  NameDescription extends AbstractSealObject{
	/**
	 * 名称字符串
	 */
	private String name;
	
	/**
	 * 描述字符串
	 */
	private String description;

	/**
	 * 取得名称字符串
	 * @return	名称字符串
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置名称字符串
	 * @param name	名称字符串
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 取得描述字符串
	 * @return	描述字符串
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 设置描述字符串
	 * @param description	描述字符串
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
    public int getType() {
	    // The type code of this object is 12.
	    return 12;
    }

	
}
