/*
 * Pairs string keys for document parts with display labels. In most cases a key constant X has a
 * companion X_TEXT that holds its label. Most key values are the constant's name in lower case;
 * for example, BIAOTI is "biaoti". Neither side is unique: the _ALT constants repeat existing
 * keys, and several labels are shared. Code that maps a label back to a key therefore cannot count
 * on a single answer.
 */
package app.office.dom;

public interface DocumentTagKeys {
    /**
     * Keys are plain lower-case ASCII, while labels are written as Unicode escapes. The Java
     * compiler turns the escapes into characters before compiling, so the value at run time is the
     * decoded text, not the backslash sequence.
     */
    String DIANZIGONGWEN = "dianzigongwen";
    String DIANZIGONGWEN_TEXT = "\u7535\u5b50\u516c\u6587";
    String GONGWENTI = "gongwenti";
    String GONGWENTI_TEXT = "\u516c\u6587\u4f53";
    String BANTOU = "bantou";
    String BANTOU_TEXT = "\u7248\u5934";
    String GONGWENZHUTI = "gongwenzhuti";
    String GONGWENZHUTI_TEXT = "\u4e3b\u4f53";
    String BANJI = "banji";
    String BANJI_TEXT = "\u7248\u8bb0";
    /**
     * GONGWENTIKUOZHANYAOSU_TEXT, BANTOUKUOZHANYAOSU_TEXT, ZHUTIKUOZHANYAOSU_TEXT and
     * BANJIKUOZHANYAOSU_TEXT all hold the same escaped string. The four parts therefore show one
     * label and can be told apart only by their keys.
     */
    String GONGWENTIKUOZHANYAOSU = "gongwentikuozhanyaosu";
    String GONGWENTIKUOZHANYAOSU_TEXT = "\u6269\u5c55\u8981\u7d20";
    String FENSHUXUHAO = "fenshuxuhao";
    String FENSHUXUHAO_TEXT = "\u4efd\u53f7";
    String MIJI = "miji";
    String MIJI_TEXT = "\u5bc6\u7ea7";
    String BAOMIQIXIAN = "baomiqixian";
    String BAOMIQIXIAN_TEXT = "\u4fdd\u5bc6\u671f\u9650";
    String JINJICHENGDU = "jinjichengdu";
    String JINJICHENGDU_TEXT = "\u7d27\u6025\u7a0b\u5ea6";
    String FAWENJIGUAN = "fawenjiguan";
    String FAWENJIGUAN_TEXT = "\u53d1\u6587\u673a\u5173";
    String FAWENJIGUANBIAOZHI = "fawenjiguanbiaozhi";
    String FAWENJIGUANBIAOZHI_TEXT = "\u53d1\u6587\u673a\u5173\u6807\u5fd7";
    String FAWENJIGUANMINGCHENG = "fawenjiguanmingcheng";
    String FAWENJIGUANMINGCHENG_TEXT = "\u53d1\u6587\u673a\u5173\u540d\u79f0";
    String HUOZHUIBIAOZHI = "huozhuibiaozhi";
    String HUOZHUIBIAOZHI_TEXT = "\u540e\u7f00\u6807\u5fd7";
    String FAWENBIAOJI = "fawenbiaoji";
    String FAWENBIAOJI_TEXT = "\u53d1\u6587\u6807\u5fd7";
    String JIYAOBIAOZHI = "jiyaobiaozhi";
    String JIYAOBIAOZHI_TEXT = "\u7eaa\u8981\u6807\u5fd7";
    String FAWENZIHAO = "fawenzihao";
    String FAWENZIHAO_TEXT = "\u53d1\u6587\u5b57\u53f7";
    String FAWENJIGUANDAIZI = "fawenjiguandaizi";
    String FAWENJIGUANDAIZI_TEXT = "\u53d1\u6587\u673a\u5173\u4ee3\u5b57";
    String FAWENZIHAONIANFEN = "fawenzihaonianfen";
    String FAWENZIHAONIANFEN_TEXT = "\u5e74\u4efd";
    String FAWENSHUNXUNHAO = "fawenshunxunhao";
    String FAWENSHUNXUNHAO_TEXT = "\u53d1\u6587\u987a\u5e8f\u53f7";
    String QIANFAREN = "qianfaren";
    String QIANFAREN_TEXT = "\u7b7e\u53d1\u4eba";
    String BANTOUKUOZHANYAOSU = "bantoukuozhanyaosu";
    String BANTOUKUOZHANYAOSU_TEXT = "\u6269\u5c55\u8981\u7d20";
    String BIAOTI = "biaoti";
    String BIAOTI_TEXT = "\u6807\u9898";
    String ZHUSONGJIGUAN = "zhusongjiguan";
    String ZHUSONGJIGUAN_TEXT = "\u4e3b\u9001\u673a\u5173";
    String ZHENGWEN = "zhengwen";
    String ZHENGWEN_TEXT = "\u6b63\u6587";
    String FUJIANBIAOTI = "fujianbiaoti";
    String FUJIANBIAOTI_TEXT = "\u9644\u4ef6\u6807\u9898";
    String FAWENJIGUANSHUMING = "fawenjiguanshuming";
    String FAWENJIGUANSHUMING_TEXT = "\u53d1\u6587\u673a\u5173\u7f72\u540d";
    String YINZHANG = "yinzhang";
    String YINZHANG_TEXT = "\u516c\u7ae0";
    String YINZHANGSIZE = "yinzhangsize";
    String YINZHANGSIZE_TEXT = "\u516c\u7ae0\u5927\u5c0f";
    String QIANFARENZHIWU = "qianfarenzhiwu";
    String QIANFARENZHIWU_TEXT = "\u7b7e\u53d1\u4eba\u804c\u52a1";
    String QIANFARENSHUMING = "qianfarenshuming";
    String QIANFARENSHUMING_TEXT = "\u7b7e\u53d1\u4eba\u7f72\u540d";
    String QIANMINGZHANG = "qianmingzhang";
    String QIANMINGZHANG_TEXT = "\u7b7e\u540d\u7ae0";
    String MINGZHANGWIDTH = "mingzhangwidth";
    String MINGZHANGWIDTH_TEXT = "\u540d\u7ae0\u5bbd\u5ea6";
    String MINGZHANGHEIGHT = "mingzhangheight";
    String MINGZHANGHEIGHT_TEXT = "\u540d\u7ae0\u9ad8\u5ea6";
    String CHENGWENRIQI = "chengwenriqi";
    String CHENGWENRIQI_TEXT = "\u6210\u6587\u65e5\u671f";
    String FUZHU = "fuzhu";
    String FUZHU_TEXT = "\u9644\u6ce8";
    String FUJIAN = "fujian";
    String FUJIAN_TEXT = "\u9644\u4ef6";
    String FUJIANSHUMING = "fujianshuming";
    String FUJIANSHUMING_TEXT = "\u9644\u4ef6\u8bf4\u660e";
    /**
     * FUJIANBIAOTI_ALT has the same key as FUJIANBIAOTI, but its label equals BIAOTI_TEXT rather
     * than FUJIANBIAOTI_TEXT. A map keyed by these strings holds one entry for both, and a second
     * put replaces the first one's label.
     */
    String FUJIANBIAOTI_ALT = "fujianbiaoti";
    String FUJIANBIAOTI_ALT_TEXT = "\u6807\u9898";
    /**
     * FUJIANZHENGWEN_TEXT is the same string as ZHENGWEN_TEXT.
     */
    String FUJIANZHENGWEN = "fujianzhengwen";
    String FUJIANZHENGWEN_TEXT = "\u6b63\u6587";
    String ZHUTIKUOZHANYAOSU = "zhutikuozhanyaosu";
    String ZHUTIKUOZHANYAOSU_TEXT = "\u6269\u5c55\u8981\u7d20";
    String GUANJIANCI = "guanjianci";
    String GUANJIANCI_TEXT = "\u5173\u952e\u8bcd";
    /**
     * BANJICHAOSONGJIGUAN_TEXT has the same value as ZHUSONGJIGUAN_TEXT, not as
     * CHAOSONGJIGUAN_TEXT below it.
     */
    String BANJICHAOSONGJIGUAN = "banjichaosongjiguan";
    String BANJICHAOSONGJIGUAN_TEXT = "\u4e3b\u9001\u673a\u5173";
    String CHAOSONGJIGUAN = "chaosongjiguan";
    String CHAOSONGJIGUAN_TEXT = "\u6284\u9001\u673a\u5173";
    String YINFAJIGUAN = "yinfajiguan";
    String YINFAJIGUAN_TEXT = "\u5370\u53d1\u673a\u5173";
    String YINFARIQI = "yinfariqi";
    String YINFARIQI_TEXT = "\u5370\u53d1\u65e5\u671f";
    String TIAOMA = "tiaoma";
    String TIAOMA_TEXT = "\u6761\u7801";
    String BANJIKUOZHANYAOSU = "banjikuozhanyaosu";
    String BANJIKUOZHANYAOSU_TEXT = "\u6269\u5c55\u8981\u7d20";
    String ZHUSONGDANWEI = "zhusongdanwei";
    String ZHUSONGDANWEI_TEXT = "\u4e3b\u9001\u5355\u4f4d";
    /**
     * The six keys from GONGWENMOBAN to LINGHAO have no _TEXT companion, so a key-to-label table
     * built from the pairs has no entry for them.
     */
    String GONGWENMOBAN = "gongwenmoban";
    String ZHUANGDINGFANGSHI = "zhuangdingfangshi";
    String ZHUSONGHOUZHI = "zhusonghouzhi";
    String ERWEITIAOMA = "erweitiaoma";
    String ERWEITIAOMAWEIZHI = "erweitiaomaweizhi";
    String LINGHAO = "linghao";
    String GONGWENJIE = "gongwenjie";
    String GONGWENJIE_TEXT = "\u8282";
    String GONGWENWENZIBIAO = "gongwenwenzibiao";
    String GONGWENWENZIBIAO_TEXT = "\u8868";
    String BIAOHANG = "biaohang";
    String BIAOHANG_TEXT = "\u884c";
    String BIAOSHUOMING = "biaoshuoming";
    String BIAOSHUOMING_TEXT = "\u8868\u8bf4\u660e";
    String BIAOSHUOMINGBIAOXU = "biaoshuomingbiaoxu";
    String BIAOSHUOMINGBIAOXU_TEXT = "\u8868\u5e8f";
    String BIAOSHUOMINGBIAOTI = "biaoshuomingbiaoti";
    String BIAOSHUOMINGBIAOTI_TEXT = "\u8868\u9898";
    String BIAODANYUANGE = "biaodanyuange";
    String BIAODANYUANGE_TEXT = "\u5355\u5143\u683c";
    String BIAODANYUANGESHUXING = "biaodanyuangeshuxing";
    String BIAODANYUANGESHUXING_TEXT = "\u5355\u5143\u683c\u5c5e\u6027";
    /**
     * DANYUANGESHUXINGKUAHANG_TEXT and DANYUANGESHUXINGKUALIE_TEXT hold the same string, so these
     * two keys share one label.
     */
    String DANYUANGESHUXINGKUAHANG = "danyuangeshuxingkuahang";
    String DANYUANGESHUXINGKUAHANG_TEXT = "\u8de8\u884c";
    String DANYUANGESHUXINGKUALIE = "danyuangeshuxingkualie";
    String DANYUANGESHUXINGKUALIE_TEXT = "\u8de8\u884c";
    String GONGWENDUANLUO = "gongwenduanluo";
    String GONGWENDUANLUO_TEXT = "\u6bb5\u843d";
    String GONGWENDUANLUOSHUXING = "gongwenduanluoshuxing";
    String GONGWENDUANLUOSHUXING_TEXT = "\u6bb5\u843d\u5c5e\u6027";
    String GONGWENDAGANGJIBIE = "gongwendagangjibie";
    String GONGWENDAGANGJIBIE_TEXT = "\u5927\u7eb2\u7ea7\u522b";
    String GONGWENJUZI = "gongwenjuzi";
    String GONGWENJUZI_TEXT = "\u53e5";
    String GONGWENTU = "gongwentu";
    String GONGWENTU_TEXT = "\u56fe";
    String GONGWENTUXINXI = "gongwentuxinxi";
    /**
     * GONGWENTUXINXI_TEXT, GONGWENTUSHUXING_TEXT and GONGWENTUGESHI_TEXT end with one space, and
     * GONGWENTUSHUOMING_TEXT ends with two. The spaces are part of the values, so equals() against
     * a trimmed label returns false.
     */
    String GONGWENTUXINXI_TEXT = "\u56fe\u4fe1\u606f ";
    /**
     * FORMAT and FORMAT_ALT are both "format". Neither has a _TEXT companion, and FORMAT_ALT does
     * not follow the name-to-value pattern.
     */
    String FORMAT = "format";
    String FORMAT_ALT = "format";
    String GONGWENTUSHUXING = "gongwentushuxing";
    String GONGWENTUSHUXING_TEXT = "\u56fe\u5c5e\u6027 ";
    String GONGWENTUGESHI = "gongwentugeshi";
    String GONGWENTUGESHI_TEXT = "\u56fe\u7247\u683c\u5f0f ";
    String GONGWENTUSHUOMING = "gongwentushuoming";
    String GONGWENTUSHUOMING_TEXT = "\u56fe\u8bf4\u660e  ";
    String GONGWENTUTUXU = "gongwentutuxu";
    String GONGWENTUTUXU_TEXT = "\u56fe\u5e8f";
    String GONGWENTUTUTI = "gongwentututi";
    String GONGWENTUTUTI_TEXT = "\u56fe\u9898";
    String YAOSUMINGCHENG = "yaosumingcheng";
    String YAOSUMINGCHENG_TEXT = "\u8981\u7d20\u540d\u79f0";
}
