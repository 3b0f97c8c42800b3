/*
 * Declares an empty package-private class with no fields or methods.
 */
package ralleza.office.dom.data;

class Placeholder {

}
