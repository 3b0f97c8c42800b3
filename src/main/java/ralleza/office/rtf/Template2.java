package ralleza.office.rtf;

/**
 * Holds no state, so a clone is just a new empty instance.
 */
public class Template2 implements Cloneable {
    Template2() {
    }
    
    @Override
    protected Object clone() {
        Template2 template = new Template2();
        return template;
    }
}
