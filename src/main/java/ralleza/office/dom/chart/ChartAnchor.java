package ralleza.office.dom.chart;

import app.office.dom.DomNode;
import ralleza.office.dom.data.AttributeMap;

/**
 * A sheet position plus an attribute node that is created lazily the first time it is needed.
 */
public class ChartAnchor {
	private int startRow;
	private int startColumn;
	private DomNode seriesNode;

	public ChartAnchor() {
		super();
	}

	/**
	 * 返回 节点的属性集合
	 * @return 返回 节点的属性集合
	 */
	public ChartSeriesProperties getSeriesProperties() {
		// The node is made on first access, so even a read creates it, and later wrappers share
		// that one node.
		if( seriesNode== null) {
			this.seriesNode= new AttributeMap();
		}
		return new ChartSeriesProperties( seriesNode);
	}

	/**
	 * 返回 开始行
	 * @return 返回 开始行
	 */
	public int getStartRow() {
		return startRow;
	}

	/**
	 * 设置 开始行
	 * @param startRow 开始行
	 */
	public void setStartRow( int startRow) {
		this.startRow = startRow;
	}

	/**
	 * 返回 开始列
	 * @return 返回 开始列
	 */
	public int getStartColumn() {
		return startColumn;
	}

	/**
	 * 设置 开始列
	 * @param startColumn 开始列
	 */
	public void setStartColumn( int startColumn) {
		this.startColumn = startColumn;
	}

	/**
	 * @param anchor ChartAnchor
	 */
	public void copyFrom( ChartAnchor anchor) {
		this.startRow= anchor.getStartRow();
		this.startColumn= anchor.getStartColumn();
		// Copies attribute values into this anchor's own node instead of sharing the source node.
		this.getSeriesProperties().copyFrom( anchor.getSeriesProperties());
	}

	public ChartAnchor duplicate() {
		ChartAnchor a= new ChartAnchor();
		a.startRow= this.startRow;
		a.startColumn= this.startColumn;
		a.getSeriesProperties().copyFrom( 
				this.getSeriesProperties());
		return a;
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		return this.duplicate();
	}
}
