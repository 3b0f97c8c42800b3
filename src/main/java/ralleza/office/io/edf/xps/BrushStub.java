/*
 * Empty package-private class with no members.
 */
package ralleza.office.io.edf.xps;

class BrushStub {

}
