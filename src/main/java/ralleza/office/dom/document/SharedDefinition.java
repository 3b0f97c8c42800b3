/*
 * Empty class that declares no fields, constructors or methods of its own.
 */
package ralleza.office.dom.document;

public class SharedDefinition {
}
