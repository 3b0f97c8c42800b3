/*
 * Holds a bookmark field's name and a kind number. The constructor sets the bookmark name to "bk_"
 * plus the field name. When the name has been set to null, getBookmarkName looks it up lazily from
 * the owning sentence's region list and caches the result.
 */
package ralleza.office.dom.field;

import ralleza.office.dom.document.NamedEntity;

/**
 * 书签域，存放书签名称等信息。
 */
public class BookmarkField extends NamedEntity{
	
	/**
	 * 书签的名称。默认名称为“bk_”加域名。
	 */
	private String bookmarkName;
	
	/**
	 * 书签所在的句子，书签名称为空时从其区域列表中查找。
	 */
	private Sentence owner;
	
	/**
	 * Kind number, 0 until setKind is called; RefField.update writes it as text in place of the
	 * reference.
	 */
	private int kind = 0;
	
	/**
	 * 以给定的域名创建书签。
	 * @param name 域名和书签名称的构成后缀。
	 */
	public BookmarkField(String name) {
		this.bookmarkName = "bk_" + name;
		setName(name);
	}
	
	public String getBookmarkName() {
        // Only a null name triggers the lookup, which needs owner to be set. When several regions
        // have type 2 the last one wins. If none matches, the name stays null and the lookup runs
        // again on the next call.
        if (bookmarkName == null){
            RegionList list = owner.createRange().getTextRange();
            for (int i=0; i<list.getRegionCount(); i++){
                RegionItem item = list.getRegion(i);
                if (item.getType() == 2)
                    bookmarkName = item.getKey();
            }
        }
        return bookmarkName; 
	}
	public void setBookmarkName(String bookmarkName) {
		this.bookmarkName = bookmarkName;
	}
	public Sentence getOwner() {
		return owner;
	}
	public void setOwner(Sentence owner) {
		this.owner = owner;
	}
	
	public void setKind(int vals){
		this.kind = vals;
	}
	public int getKind(){
		return this.kind;
	}
	
	/**
	 * 获取文档部件自身的表述，即书签名。
	 */
	@Override
	public String getCode() {
		return getBookmarkName(); 
	}
	
	public void assignBookmarkName(String bookmarkName) {
		this.bookmarkName = bookmarkName;
	}
}
