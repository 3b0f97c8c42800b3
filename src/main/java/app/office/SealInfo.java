package app.office;

/**
 * 文档中的印章, 由 Document2 的 getSeal/addSeal 给出.
 */
public interface SealInfo {
}
