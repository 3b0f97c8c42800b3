/*
 * Hyperlink record whose target is one of four kinds: a URL, a bookmark, a media item or an
 * attachment. It also keeps the source and target elements in the document part, plus a title for
 * the screen tip. getLinkType decides the kind from whichever target is set; getLinkTypeName turns
 * that code into a label.
 */
package ralleza.office.dom.document;

import app.office.dom.ElementNode;
import ralleza.util.StringTool;

/**
 * 超链接属性。
 *
 */

public class Hyperlink extends AbstractSealObject {
    /**
     * 超链接名称。
     */
    private String linkName;
    /**
     * 超链接目标地址。
     */
    private String url;
    /**
     * 链接目标为书签。
     */
    private NamedEntity bookmark;
    /**
     * 链接目标为媒体音像。
     */
    private AudioAttribute media;
    /**
     * 链接目标为附件。
     */
    private Attachment attach;
    /**
     * 文档部件中表示超链接起点的元素。
     */
    private ElementNode sourceRef;
    /**
     * 文档部件中超链接终点的元素。
     */
    private ElementNode targetRef;
    /**
     * 超链接标题，用于屏幕提示。
     */
    private String title;

    /**
     * 返回超链接名称。
     */
    public String getLinkName() {
        return linkName;
    }

    /**
     * 设置超链接名称。
     */
    public void setLinkName(String name) {
        this.linkName = name;
    }

    /**
     * 返回超链接目标地址。
     */
    public String getUrl() {
        return url;
    }

    /**
     * 设置超链接目标地址。
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 返回超链接目标为书签。
     */
    public NamedEntity getBookmark() {
        return bookmark;
    }

    /**
     * 设置超链接目标为书签。
     */
    public void setBookmark(NamedEntity bm) {
        this.bookmark = bm;
    }

    /**
     * 返回超链接目标为媒体音像。
     */
    public AudioAttribute getMedia() {
        return media;
    }

    /**
     * 设置超链接目标为媒体音像。
     */
    public void setMedia(AudioAttribute media) {
        this.media = media;
    }

    /**
     * 返回超链接目标为附件。
     */
    public Attachment getAttach() {
        return attach;
    }

    /**
     * 设置超链接目标为附件。
     */
    public void setAttach(Attachment attach) {
        this.attach = attach;
    }


    /**
     * 返回超链接标题。
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置超链接标题。
     */
    public void setTitle(String v) {
        this.title = v;
    }

    /**
     * 返回文档部件中表示超链接起点的元素。
     */
    public ElementNode getSourceRef() {
        return sourceRef;
    }

    /**
     * 设置文档部件中表示超链接起点的元素。
     */
    public void setSourceRef(ElementNode src) {
        this.sourceRef = src;
    }

    /**
     * 返回文档部件中超链接终点的元素。
     */
    public ElementNode getTargetRef() {
        return targetRef;
    }

    /**
     * 设置文档部件中超链接终点的元素。
     */
    public void setTargetRef(ElementNode target) {
        this.targetRef = target;
    }

    /**
     * Returns 9, unlike Attachment and AbstractElement, which report 19.
     */
    @Override
    public int getType() {
        return 9;
    }

    /**
     * 返回超链接目标类型。
     * <p>超链接有四种类型：URL、书签、媒体音像、附件。
     * */
    public int getLinkType() {
        if (!StringTool.isEmpty(getUrl())) {
            return 0;
        } else if (getBookmark() != null) {
            return 1;
        } else if (getMedia() != null) {
            return 2;
        } else if (getAttach() != null) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Maps the codes from getLinkType to labels. Code 4, and any other value, gives "Unknown".
     */
    public String getLinkTypeName() {
        switch (getLinkType()) {
            case 0:
                return "URL";
            case 1:
                return "Bookmark";
            case 2:
                return "Media";
            case 3:
                return "Attach";
            default:
                return "Unknown";
        }
    }
}
