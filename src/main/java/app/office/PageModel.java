package app.office;

/**
 * 文档中的页面或页面模板(版式), 由 Document2 的 getPage/addPage/getModel/addModel 给出.
 */
public interface PageModel {
}
