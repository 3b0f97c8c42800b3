/*
 * Mutable holder of a name and a byte kind. The name is null and the kind is 1 until they are set.
 */
package ralleza.office.dom.element;

public class ElementProperties3
{
    public static final String TYPE_CODE = "a000012";
    private String name;
    private byte kind = 1;
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public byte getKind()
    {
        return kind;
    }
    
    public void setKind(byte kind)
    {
        this.kind = kind;
    }
}
