/*
 * Holds a presentation's metadata strings, its background fill style and three lists: shapes
 * (FrameElement), frames (ElementBuilder) and notes (UofNode). Callers fill it through the add and
 * set methods and read it back through the getters. The lists are raw, so readers must cast each
 * element to the type its add method accepted.
 */
package ralleza.office.dom.element;

import ralleza.office.dom.document.UofNode;

import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.FrameElement;
import java.util.ArrayList;

/**
 * 表示演示文档的相关信息：形状、Frame、文档属性、背景样式及备注
 */
public class DocumentProperties {

    /**
     * Created eagerly, so getShapes, getFrames and getNotes never return null, even before
     * anything has been added.
     */
    private ArrayList shapes = new ArrayList();
    private ArrayList frames = new ArrayList();
    /**
     * Each metadata string stays null until its setter runs, and its getter then returns null
     * rather than a default.
     */
    private String title;
    private String subject;
    private String author;
    private String keywords;
    private String comments;
    private String company;
    private String manager;
    /**
     * Null until setStyle is called.
     */
    private FillStyle style;
    private ArrayList notes = new ArrayList();

    /**
     * 添加演示文档中的形状
     */
    public void addShape(FrameElement selement) {
        shapes.add(selement);
    }

    /**
     * 得到演示文档中的所有形状
     *
     * @return ArrayList
     */
    public ArrayList getShapes() {
        // Returns the field itself rather than a copy, so adding or removing through the result
        // changes this object.
        return shapes;
    }

    /**
     * 添加Frame
     *
     * @see ralleza.office.dom.element.ElementBuilder
     */
    public void addFrame(ElementBuilder frame) {
        // Kept in a list separate from shapes, so getShapes never sees frames and getFrames never
        // sees shapes.
        frames.add(frame);
    }

    /**
     * 得到Frame集合
     */
    public ArrayList getFrames() {
        return frames;
    }

    /**
     * 获取公司名称
     */
    public String getCompany() {
        return company;
    }

    /**
     * 设置公司名称
     */
    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * 得到文档的标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置文档标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取文档主题
     */
    public String getSubject() {
        return subject;
    }

    /**
     * 设置文档主题
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * 得到作者
     */
    public String getAuthor() {
        return author;
    }

    /**
     * 设置作者
     */
    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * 得到注释信息
     */
    public String getComments() {
        return comments;
    }

    /**
     * 设置注释信息
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * 获取关键字
     */
    public String getKeywords() {
        return keywords;
    }

    /**
     * 设置关键字
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * 得到文档管理者
     */
    public String getManager() {
        return manager;
    }

    /**
     * 设置文档管理者
     */
    public void setManager(String manager) {
        this.manager = manager;
    }

    /**
     * 获取文档的背景样式
     */
    public FillStyle getStyle() {
        return style;
    }

    /**
     * 设置文档的背景样式
     */
    public void setStyle(FillStyle style) {
        this.style = style;
    }

    /**
     * 增加备注对象
     */
    public void addNote(UofNode noteNode) {
        notes.add(noteNode);
    }

    /**
     * 获取备注结点
     */
    public ArrayList getNotes() {
        return notes;
    }
}
