/*
 * Defines a style node of type 256 whose attribute data is read as a PageSetup, and whose
 * description joins a style header with that setup's text.
 */
package ralleza.office.dom.model;

import app.office.dom.AbstractStyle;
import app.office.dom.ElementNode;
import app.office.dom.PageConstants;

/**
 * 页面设置的样式结点。
 * <p>
 * 结点：<b>页面设置</b>-应用程序分配的上下文号：256
 *
 */
public class PageSetupHolder extends AbstractStyle implements PageConstants {

    public PageSetupHolder( final String key, final ElementNode parent ){
        super( key, parent );
    }

    @Override
    public int getStyleType() {
        return 256;
    }

    /**
     * 返回在持有者中定义的页面配置。
     *
     * @return 页面设置
     */
    public PageSetup newPageSetup(){
        // Each call wraps the attributes in a new PageSetup with no owner, so its computeDefault
        // returns null.
        return new PageSetup( attributes );
    }

    /**
     * 返回此实体的一个文本表示。
     *
     * @return 此应用程序项目的一个文本表示
     */
    @Override
    public String getDescription(){
        StringBuilder buf = new StringBuilder();
        // When this attribute is present, the parent style's name followed by "+" replaces the
        // type, id, name and alias header.
        if( hasAttribute(268435457)){
            buf.append(getParentStyle().getStyleName() + "+");
        }else{
            buf.append( getStyleTypeName() + ":标识="+getStyleId()+",名称="+getStyleName()+
                    ",别名="+getAlias()+" ");
        }
        buf.append( newPageSetup().getName() );
        return buf.toString();
    }

}
