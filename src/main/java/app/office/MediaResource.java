package app.office;

/**
 * 文档中的多媒体资源(音视频、图像).
 */
public interface MediaResource {
}
