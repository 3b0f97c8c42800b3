/*
 * Declares an empty package-private class with no members.
 */
package ralleza.office.dom.cell;

class PlaceholderType {
}
