package ralleza.office.dom.chart;

import app.office.dom.DomNode;
import ralleza.office.dom.data.AttributeMap;

public class ChartLabel {
    private String name;
    private DomNode textNode;

    /**
     * 返回 名称
     * @return 返回 名称
     */
    public String getName() {
        return name;
    }

    /**
     * 设置 名称
     * @param name 名称
     */
    public void setName( String name) {
        this.name= name;
    }

    /**
     * 返回 文本格式
     * @return 返回 文本格式
     */
    public TextStyle getTextFormat() {
        // The text node is created on the first call and reused afterwards, so every TextStyle
        // returned shares it.
        if( textNode== null) {
            this.textNode= new AttributeMap();
        }
        return new TextStyle( textNode);
    }
}
