/*
 * Declares a package-private class with no fields or methods of its own.
 */
package ralleza.office.io.edf.xps;

class EmptyHandler {

}
