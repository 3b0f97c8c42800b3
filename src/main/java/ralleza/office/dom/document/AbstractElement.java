/*
 * Base resource for document elements that carries an owner, a date and a properties container.
 * The instance initializer creates the container for every constructor, so getProperties never
 * returns null on a fresh object. copyState is the single copy path; clone and getFooterCount both
 * return its result.
 */
package ralleza.office.dom.document;

import ralleza.office.dom.field.ElementContainer;
import pdf.resource.AbstractResource;

import java.util.Date;

public abstract class AbstractElement extends AbstractResource {
    /**
     * 部件元素所有者记录消息。
     */
    private OfficeUser owner;

    /**
     * 部件元素时间记录消息。
     */
    private Date date;

    /**
     * 保存与部件关联的属性和签章信息。
     */
    private ElementContainer properties;

    {
        properties = new ElementContainer();
    }

    /**
     * 返回部件元素所有者。
     */
    public OfficeUser getOwner() {
        return owner;
    }

    /**
     * 设置部件元素所有者。
     */
    public void setOwner(OfficeUser v) {
        this.owner = v;
    }

    /**
     * 返回部件时间消息。
     */
    public Date getDate() {
        return date;
    }

    /**
     * 设置部件时间消息。
     */
    public void setDate(Date v) {
        this.date = v;
    }

    /**
     * 返回保存与部件关联的属性和签章信息容器。
     */
    public ElementContainer getProperties() {
        return properties;
    }

    @Override
    public int getType() {
        return 19;
    }

    /**
     * Starts from super.copy(), then points the copy at the same ElementContainer, Date and owner
     * objects. Changes made through one instance's container are therefore seen by the other.
     */
    public AbstractElement copyState() {
        AbstractElement o = (AbstractElement) super.copy();
        o.properties = properties;
        o.date = date;
        o.owner = owner;
        return o;
    }

    public AbstractResource getFooterCount() {
        return copyState();
    }

    @Override
    public Object clone() {
        return copyState();
    }
}
