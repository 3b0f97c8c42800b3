package ccit.security.constant;

public class AlgorithmType {

    public final static int ALG_VALUE_1 = 1;
    public final static int ALG_VALUE_2 = 2;
    public final static int ALG_VALUE_257 = 257;
    public final static int ALG_VALUE_258 = 258;
    public final static int ALG_VALUE_259 = 259;
    public final static int ALG_VALUE_513 = 513;
    public final static int ALG_VALUE_514 = 514;
    public final static int ALG_VALUE_769 = 769;
    public final static int ALG_VALUE_770 = 770;
    //Symmetric Algorithm
    public final static int ALG_VALUE_1025 = 1025;   //SSF33
    public final static int ALG_VALUE_1026 = 1026;   //SMS4
    public final static int ALG_VALUE_1027 = 1027;   // AES128
    public final static int ALG_VALUE_1028 = 1028;   // AES192
    public final static int ALG_VALUE_1029 = 1029;  //AES256
    public final static int ALG_VALUE_1030 = 1030;  //DES

    public final static int ALG_VALUE_1281 = 1281; //EncodeedKey
    public final static int ALG_VALUE_1297 = 1297;   //ecb
    public final static int ALG_VALUE_1298 = 1298;   //cbc      
    public final static int ALG_VALUE_1299 = 1299;    //base64

    public final static int ALG_VALUE_1282 = 1282;    //RawKey
    public final static int ALG_VALUE_1313 = 1313;   //FileKey
    public final static int ALG_VALUE_1314 = 1314;   //HostKey
    public final static int ALG_VALUE_1315 = 1315;    // RWKEY 
    public final static int ALG_VALUE_1285 = 1285;   //TlpKey
    public final static int ALG_VALUE_1361 = 1361;    // TLP_FB_32  Transport Layer Protocol Key Format Before  32  (S = 32)
    public final static int ALG_VALUE_1362 = 1362;    //TLP_AB_128  Transport Layer Protocol Key Format After  128  (S = 128)
    public final static int ALG_VALUE_1363 = 1363;   //TLP_AB_64 Transport Layer Protocol Key Format After  64  (S = 64)


    public final static int ALG_VALUE_1283 = 1283;    //RawIV
    public final static int ALG_VALUE_1284 = 1284;    //EncodeedIV

    public final static int ALG_VALUE_1537 = 1537;   //ECB
    public final static int ALG_VALUE_1538 = 1538;  //CBC
    public final static int ALG_VALUE_1540 = 1540;  //BASE64  
    public final static int ALG_VALUE_1539 = 1539;  //CFB
    public final static int ALG_VALUE_1541 = 1541;  //BASE64  

}
