/*
 * Cloneable type with no state; clone simply returns a new instance.
 */
package ralleza.office.rtf;

public class Template2 implements Cloneable {
    Template2() {
    }
    
    @Override
    protected Object clone() {
        return new Template2();
    }
}
