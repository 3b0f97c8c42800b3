/*
 * A DocumentNode subtype that NodeFinder matches by id during its search.
 */
package ralleza.office.dom.model;

import ralleza.office.dom.document.DocumentNode;

public class PageNode extends DocumentNode {
}
