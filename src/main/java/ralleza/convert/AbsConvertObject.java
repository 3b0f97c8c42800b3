/*
 * Base for pooled convertors. It keeps the id the pool assigns and the busy flag that
 * ConvertorPool reads and sets. A new convertor starts available and prints as, for example,
 * OfficeConvertor#3.
 */
package ralleza.convert;

/**
 * 转换器基类: 编号和可用状态.
 */
public abstract class AbsConvertObject implements IConvertObject {
	protected int id;
	protected boolean available = true;

	public AbsConvertObject(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "#" + id;
	}
}
