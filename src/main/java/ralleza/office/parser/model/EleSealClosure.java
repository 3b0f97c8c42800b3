/*
 * Declares an empty package-private class with no fields or methods.
 */
package ralleza.office.parser.model;

class EleSealClosure {
}
