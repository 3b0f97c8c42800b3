/*
 * Container that keeps its level in count, which starts at 1, and can hold its own clone of a
 * Template2.
 */
package ralleza.office.rtf;

public class Group  extends Container2 {
    private Template2 template;
    protected int count = 1;
    Group() {
        template = null;
    }
    void setTemplate(Template2 val) {
        // A null argument leaves the current template as it is.
        if (val != null) {
            template = (Template2) val.clone();
        }
    }
    public Template2 getTemplate() {
        return template;
    }
    
    @Override
    public void setLevel(int level){
        count = level;
    }
    
    @Override
    public int getLevel(){
       return count;
    }
}
