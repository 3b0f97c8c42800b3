package ralleza.security.cert;

import java.awt.image.RenderedImage;
import java.io.InputStream;
import java.util.Date;

import ralleza.security.digest.DigestProvider;

/**
 * 电子印章（证书）服务：生成印章容器、解析证书信息、绘制印章图片、摘要与签名.
 * 文档摘要也由它计算（DigestProvider）.
 */
public interface CertService extends DigestProvider {

	/** 获取证书签发者信息 */
	public RootCaInfo getRootInfo();

	/** 获取签名算法信息 */
	public String getSignAlgorithm();

	/** 生成证书（印章）编码数据 */
	public byte[] encodeCertificate(String reason);

	/** 绘制印章图片，size 返回图片的宽和高 */
	public RenderedImage renderSealImage(byte[] container, int width, int[] size);

	/** 获取证书信息 */
	public CertInfo parseCertInfo(byte[] container);

	/** 签名时间 */
	public Date getSignTime();

	/** 证书序列号 */
	public String getSerialNumber();

	/** 证书路径 */
	public String getCertPath();

	/** 计算数据流的摘要 */
	public byte[] readSealImage(InputStream in, String appInfo);

	/** 对摘要签名 */
	public byte[] buildCertificate(String reason, String appinfo, byte[] hashData, String hashAlgorithm, Date signDate);

	/** 验证签名 */
	public boolean signCertificate(byte[] certificate, String reason, byte[] hashData, String hashAlgorithm, Date signDate,
			byte[] signed, int keyIndex);
}
