/*
 * Declares what every spreadsheet element reports: a type code, a name, the data source that owns
 * it, and its child list.
 */
package ralleza.office.dom.cell;

import ralleza.office.dom.document.UofNode;

import java.util.List;

/** 电子表格元素 */
public interface CellElement extends UofNode
{
  byte getType();
  String getName();
  DatasourceNode getOwner();
  
  /** ------------ Container methods ------------ */
  List getChildren();
}
