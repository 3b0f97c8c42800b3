/*
 * Keeps the RegionItem entries found at one position, in insertion order, in a list that starts
 * with capacity 1. addRegion skips an item that is already present by equals, which for RegionItem
 * means the same object, since RegionItem does not override equals. Removal works by object, by
 * first matching label or by first matching key, and the two has-methods test whether any item is
 * a bookmark or a hyperlink.
 */
package ralleza.office.dom.field;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 一个位置上的区域列表
 */
public class RegionList {
	List regions = new ArrayList(1);

	public RegionList() {

	}

	/**
	 * 构造该类型的方法
	 * 
	 * @param region
	 */
	public RegionList(RegionItem region) {
		regions.add(region);
	}

	/**
	 * 添加区域，会首先进行判断，如果已经存在了，就不会进行添加了。
	 * 
	 * @param region
	 */
	public void addRegion(RegionItem region) {
		if (!regions.contains(region)) {
			regions.add(region);
		}
	}

	public void removeRegion(RegionItem region) {
		regions.remove(region);
	}

	/**
	 * 获取区域列表
	 * 
	 * @return
	 */
	public List getRegions() {
		// The live list is returned, so changes made by the caller show up here.
		return this.regions;
	}

	/**
	 * 获取指定下标的区域
	 * 
	 * @param index
	 * @return
	 */
	public RegionItem getRegion(int index) {
		// An index outside 0 to count - 1 makes the list throw IndexOutOfBoundsException.
		return (RegionItem) regions.get(index);
	}

	/**
	 * 该列表是否包含指定的区域
	 * 
	 * @param region
	 * @return
	 */
	public boolean containsRegion(RegionItem region) {
		return regions.contains(region);
	}

	/**
	 * 获取该列表中的区域数量
	 * 
	 * @return
	 */
	public int getRegionCount() {
		if (regions != null) {
			return regions.size();
		}
		return 0;
	}

	/**
	 * 格式化输出当前区域的详细信息
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// A count line comes first, then each item by its own toString, each followed by a
		// carriage return.
		sb.append("区域数:" + regions.size() + "\r");
		for (int i = 0; i < regions.size(); i++) {
			sb.append(regions.get(i));
			sb.append("\r");
		}

		return sb.toString();
	}

	/**
	 * 通过label删除区域列表中的区域
	 */
	public void removeRegionByLabel(String label) {
		if (label == null) {
			return;
		}

		for (int i = 0; i < regions.size(); i++) {
			RegionItem region = (RegionItem) regions.get(i);

			// Only the first item with an equal label is removed.
			if (region.getLabel().equals(label)) {
				this.removeRegion(region);
				break;
			}
		}
	}

	public boolean hasSignatureRegion() {
		for (int i = 0; i < this.getRegionCount(); i++) {
			if (((RegionItem) regions.get(i)).getType() == RegionItem.REGIONTYPE_BookMark) {
				return true;
			}
		}

		return false;
	}

	public boolean hasHyperlinkRegion() {
		for (int i = 0; i < this.getRegionCount(); i++) {
			if (((RegionItem) regions.get(i)).getType() == RegionItem.REGIONTYPE_Hyperlink) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 清除所有区域。
	 */
	public void clearRegions() {
		regions.clear();
	}

	/**
	 * 通过key删除区域列表中的区域，只适用于书签时使用
	 *
	 */
	public void removeRegionByKey(String bookmarkName){
		if(bookmarkName==null||bookmarkName.equals("")){//关键字
			return;
		}
		Iterator iter = regions.iterator();
		while(iter.hasNext()){
			RegionItem region = (RegionItem) iter.next();
			// The list is changed during iteration, which is why the loop breaks right after the
			// removal; only the first item with that key is removed.
			if(bookmarkName.equals(region.getKey())){
					regions.remove(region);
				break;
			}
		}
	}
}
