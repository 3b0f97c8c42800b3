/*
 * Marker interface that declares no members.
 */
package ralleza.office.dom.cell;

public interface SheetElements {
}
