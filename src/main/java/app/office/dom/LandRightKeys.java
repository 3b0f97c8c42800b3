/*
 * Declares 24 string keys. Each value is the lower-case form of its constant's name (DIHAO is
 * "dihao"), and no two values are equal, so each key names one distinct entry when used in a map.
 */
package app.office.dom;

public interface LandRightKeys {
    String SUOSHUDIQU = "suoshudiqu";
    String NIANHAO = "nianhao";
    String XUHAO = "xuhao";
    String TUDISHIYONGQUANREN = "tudishiyongquanren";
    String ZUOLUOWEIZHI = "zuoluoweizhi";
    String DIHAO = "dihao";
    String TUHAO = "tuhao";
    String YONGTU = "yongtu";
    String QUDEJIAGE = "qudejiage";
    String SHIYONGQUANLEIXING = "shiyongquanleixing";
    String ZHONGZHIRIQI = "zhongzhiriqi";
    String SHIYONGMIANJI = "shiyongmianji";
    String DUYONGMIANJI = "duyongmianji";
    String FENTANMIANJI = "fentanmianji";
    String BANFAZHENGFU = "banfazhengfu";
    String BANFAJIGUANYINZHANG = "banfajiguanyinzhang";
    String BANFARIQI = "banfariqi";
    String JISHI = "jishi";
    String DITUPATH = "ditupath";
    String DITUURL = "dituurl";
    String DENGJIJIGUAN = "dengjijiguan";
    String DENGJIRIQI = "dengjiriqi";
    String JIANZHIJIGUANYINZHANG = "jianzhijiguanyinzhang";
    String JIANZHIBIANHAO = "jianzhibianhao";
}
