/*
 * Wraps one BaseShape as a flagged node in the model tree. getLabel, which toString also returns,
 * shows a TextObject's text or a fixed word for path and image shapes. The node reports no next
 * section and no drawing range.
 */
package ralleza.office.dom.field;

import ralleza.office.clipboard.ClipContent;
import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.TextObject;

public class ShapeNode extends AbstractFlaggedNode {
    private BaseShape content = null;

    /**
     * 返回下一节点
     */
    @Override
    public PageSection getNextSection() {

        // This is null for every call, so any caller walking sections must handle null.
        return null;
    }

    /**
     * 返回绘制图片的待绘区域
     */
    @Override
    public PageSection getSectionRange(long begin, long end, ClipContent clip) {

        // Returns null for any begin, end and clip; no range is computed for the shape.
        return null;
    }

    @Override
    public int getSectionIndex() {
        return 51;
    }

    public BaseShape getContent() {
        return content;
    }

    public void setContent(BaseShape content) {
        this.content = content;
    }

    //提供给模型树的显示，以区别模型图的节点

    /**
     * @see ralleza.office.dom.field.AbstractFlaggedNode#getLabel()
     */
    @Override
    public String getLabel() {
        // The label starts empty, so a null content or a shape of any other type gets an empty
        // label.
        String label = "";
        if(content instanceof TextObject){
            label = ((TextObject)content).getText();
        }
        else if(content instanceof PathShape){
            label = "图形";
        }
        else if(content instanceof ImageShape){
            label = "图片";
        }
        return label;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        
        return this.getLabel();
    }
}
