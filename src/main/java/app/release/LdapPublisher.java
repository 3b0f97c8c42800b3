package app.release;

import app.cert.config.ConfigUtil;
import app.ldap.cert.LdapService;
import ccit.a.a.d.ldap.LdapConnectionBean;

import java.util.List;

/**
 * KEY管理器的LDAP发布客户端：按DN发布Key的状态，读取目录中的Key记录.
 * 连接信息取自 com.ccit.anonymousca.conf.config 的 ldappath 所指的配置文件（同 ccit.ldap.LdapCertPublisher）.
 */
public class LdapPublisher {

	/** LDAP配置 */
	private LdapConnectionBean client = null;

	public LdapPublisher() {
		client = new LdapConnectionBean();
		client.setLdapIp(ConfigUtil.readConfigProperty("ldapIP"));
		client.setLdapPort(Integer.parseInt(ConfigUtil.readConfigProperty("ldapPort")));
		client.setUsername(ConfigUtil.readConfigProperty("ldapUserName"));
		client.setPassword(ConfigUtil.readConfigProperty("ldapPWD"));
		client.setBaseDn(ConfigUtil.readConfigProperty("rootDN"));
	}

	/**
	 * 把状态码（1在用 2挂失 3吊销 4过期）写入DN所指目录项的 description；目录项不存在或无权修改时抛出异常.
	 */
	public void publishCertToDn(String dn, String status) {
		LdapService.getInstance().updateUserDescription(client, dn, status);
	}

	/**
	 * 查询 path 下的目录项（searchDepth 为 "base"/"one"/"sub"，空串为 path 的下一层），
	 * 返回各目录项全部属性值依次排列的列表.
	 */
	public List searchCerts(String path, String searchDepth, String filter) {
		if (searchDepth == null || searchDepth.length() == 0) {
			searchDepth = "one";
		}
		return LdapService.getInstance().search(client, path, searchDepth, filter);
	}
}
