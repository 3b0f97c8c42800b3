package ralleza.office.io.uof;

/**
 * UOF演示文稿动画等部件共用的名称常量接口(实现类自带所需常量)。
 */
public interface PoifsNameConstants {
}
