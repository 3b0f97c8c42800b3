/*
 * Reads a comment element into a GComment and attaches it to a shape, and writes a shape's comment
 * back out. On read, the comment's own start tag supplies the type, author, flags, modification
 * date and page index, and the content element's text is recorded. A presentation child is handed
 * to a CommentPresentHandler, whose result becomes the owning shape that receives the comment. On
 * write, the data comes from the owner given to the constructor, so writeIndent needs a non-null
 * owner, and the page index is emitted as an attribute when one is held.
 */
package ralleza.office.io.edf.drawing;

import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.GComment;
import ralleza.util.StringTool;

import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xml.sax.Attributes;

/**
 * <p>Title: 批注解析器</p>
 */

public class CommentHandler extends ralleza.office.io.XmlNodeHandler implements ElementAttrs
{

    // 常量定义
    // 批注
    public static final String TAG_COMMENT = "uof:\u6279\u6ce8";

    public static final String LOC_ID_COMMENT = "f0061";

    // 批注类型
    public static final String TAG_COMMENT_TYPE = "uof:\u6279\u6ce8\u7c7b\u578b";

    // 批注创建者
    public static final String TAG_COMMENT_AUTHOR = "uof:\u6279\u6ce8\u521b\u5efa\u8005";
    // 批注标记
    public static final String TAG_COMMENT_FLAG = "uof:\u6279\u6ce8\u6807\u8bb0";

    // 修改时间
    public static final String TAG_MODIFY_TIME = "uof:\u4fee\u6539\u65f6\u95f4";

    // 页面索引
    public static final String TAG_PAGE_INDEX = "uof:\u9875\u9762\u7d22\u5f15";

    // 批注内容
    public static final String TAG_COMMENT_CONTENT = "uof:\u6279\u6ce8\u5185\u5bb9";

    // 批注呈现
    public static final String TAG_COMMENT_PRESENT = "uof:\u6279\u6ce8\u5448\u73b0";

    /**
     * Creates author objects through createAuthor while reading, and is passed to the presentation
     * handler.
     */
    private Document2 document = null;

    /**用于解析批注引用的拥有者*/
    private BaseShape owner = null;

    /**批注对象 */
    private GComment comment = null;

    /**
     * 页面索引
     */
    private String pageIndex = null;

    public CommentHandler(Document2 document,
                         BaseShape owner)
    {
        this.document = document;
        this.owner = owner;
    }

    public BaseShape getOwner()
    {
        return owner;
    }

    /**
     * 设置页面索引信息
     * @param value String
     */
    public void resolvePrefix(String value)
    {
        // Only stores the value. The page index attribute also sets it while reading, and
        // writeIndent emits it when it is non-null.
        pageIndex = value;
    }

    /**
     * 返回页面索引信息
     */
    public String getPageIndex()
    {
        return pageIndex;
    }

    /**
     *
     * @param uri String
     * @param localName String
     * @param qName String
     * @param attributes Attributes
     */
    @Override
    public void startElement(String uri,
                             String localName,
                             String qName,
                             Attributes attributes)
    {
        super.setRecording(false);

        // The handler's own tag is matched without regard to case.
        if (getElementName().equalsIgnoreCase(qName))
        {
            if (comment == null)
            {
                comment = new GComment();
            }

            String type = attributes.getValue(TAG_COMMENT_TYPE);

            if (type != null)
            {
                comment.setType(type);
            }

            String author = attributes.getValue(TAG_COMMENT_AUTHOR);

            if (author != null)
            {
                // The author name is turned into an author object by the document rather than
                // stored as plain text.
                comment.setAuthor(document.createAuthor(author));
            }

            String flag = attributes.getValue(TAG_COMMENT_FLAG);

            if (flag != null)
            {
                // A flag value that is not a decimal integer throws NumberFormatException.
                comment.setFlags(Integer.valueOf(flag).intValue());
            }

            String date = attributes.getValue(TAG_MODIFY_TIME);

            if (date != null)
            {
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date aDate = null;

                try
                {
                    // parse reads from the start of the string and ignores any trailing text, so
                    // anything after the date is dropped. A string that does not match prints a
                    // stack trace and leaves aDate null, and that null is still stored.
                    aDate = format.parse(date);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                comment.setModifyTime(aDate);
            }

            String index = attributes.getValue(TAG_PAGE_INDEX);

            if (index != null)
            {
                pageIndex = index;
            }
        }
        else if (TAG_COMMENT_CONTENT.equalsIgnoreCase(qName)) // 开始记录批注内容
        {
            this.setRecording(true);
        }
        else if ("uof:\u6ce8\u91ca\u5448\u73b0".equalsIgnoreCase(qName))
        {
            CommentPresentHandler handler = new CommentPresentHandler(document);
            handler.setParent(this);
            handler.setElementName(qName);

            this.getContext().pushHandler(handler);

            handler.startElement(uri, localName, qName, attributes);
        }
    }

    /**
     *
     *
     * @param uri String
     * @param localName String
     * @param qName String
     */
    @Override
    public void endElement(String uri,
                           String localName,
                           String qName)
    {
        if (TAG_COMMENT_CONTENT.equals(qName))
        {
            // Content is taken from the recorded text before base end handling runs. The comment
            // must already exist here, which the handler's own start tag ensures.
            comment.setContent(this.getText());
        }

        super.endElement(uri, localName, qName);
    }

    /**
     *
     *
     * @param child BaseHandler
     */
    @Override
    public void finishElement(ralleza.office.io.XmlNodeHandler child)
    {
        if (child instanceof CommentPresentHandler)
        {
            // The owner passed to the constructor is replaced by the presentation handler's
            // result, even when that result is null.
            owner = ( (CommentPresentHandler) child).getResult();

            // The comment is attached only when both exist, so a presentation element that arrives
            // with no comment created attaches nothing.
            if (owner != null && comment != null)
            {
                owner.addComment(comment);
            }
        }

        super.finishElement(child);
    }

    @Override
    public void writeIndent(Writer out, int indent)
    {
        // Comment data is read from the owner's getHyperlink. When that returns null, the method
        // returns before writing anything, not even the start tag.
        ralleza.office.dom.model.DocumentProperties comment = owner.getHyperlink();
        if(comment==null)
          return;
        CommentPresentHandler commentPresentHandler=null;
        writeText(out,indent,TAG_COMMENT);
        writeStringAttr(out,"uof:locID",LOC_ID_COMMENT);
        String commentType = comment.getLabel();

        if(commentType!=null)
          writeStringAttr(out,TAG_COMMENT_TYPE,commentType);
        // The comment's owner must be non-null here, because its name is read directly.
        String commentAuthor = comment.getOwner().getName();
        if(commentAuthor!=null)
          writeStringAttr(out,TAG_COMMENT_AUTHOR,commentAuthor);
        // The flags attribute is left out only when the value equals 19.
        if(comment.getFlags()!=19)
          writeIntAttr(out,TAG_COMMENT_FLAG,comment.getFlags());
        Date modify = comment.getDate();
        if(modify!=null){
          writeStringAttr(out,TAG_MODIFY_TIME,StringTool.getDateStrFromDate(modify));
        }

        if(pageIndex!=null){
          writeStringAttr
              (out,TAG_PAGE_INDEX,pageIndex);
        }
        //*************进入二级子元素处理
        closeStartTag(out,indent);
        // The content child is written only when text exists; the presentation element follows in
        // either case.
        String content = comment.getText();
        if(content!=null){
          writeText(out,indent+1,TAG_COMMENT_CONTENT);
          writeAttr(out,content);
          writeEndTag(out,indent+1);
        }
        // Writing builds the presentation handler from the owner, whereas reading builds it from
        // the document.
        commentPresentHandler = new CommentPresentHandler(owner);
        commentPresentHandler.writeIndent(out,indent+1);
        writeEndTag(out,indent);
    }
}
