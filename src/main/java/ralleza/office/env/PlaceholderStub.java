/*
 * Declares an empty package-private class with no fields, methods or behaviour.
 */
package ralleza.office.env;

class PlaceholderStub {
}
