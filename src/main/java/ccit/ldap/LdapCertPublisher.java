/*
 * Wraps LdapService calls with one LDAP connection description built in the constructor from five
 * configuration properties (address, port, user name, password, base DN). Each public method
 * fetches the LdapService instance, passes it that description along with the certificate and
 * returns the service's result.
 */
package ccit.ldap;

import app.cert.config.ConfigUtil;
import ccit.a.a.d.ldap.LdapConnectionBean;
import app.ldap.cert.LdapService;

import java.util.ArrayList;
import java.util.List;

/**
 * LDAP证书发布客户端
 */

public class LdapCertPublisher
{
    /** LDAP配置 */
    private LdapConnectionBean client = null;

    /**
     * 初始化LDAP配置信息（LDAP IP、端口号、管理员账号、密码）
     */
    public LdapCertPublisher()
    {
        client = new LdapConnectionBean();

        String ldapIp = ConfigUtil.readConfigProperty("ldapIP");
        // ldapPort must be numeric. A missing or non-numeric value makes parseInt throw
        // NumberFormatException, and construction fails.
        int ldapPort = Integer.parseInt(ConfigUtil.readConfigProperty("ldapPort"));
        String ldapPwd =  ConfigUtil.readConfigProperty("ldapPWD");
        String ldapUserName = ConfigUtil.readConfigProperty("ldapUserName");
        String rootDn = ConfigUtil.readConfigProperty("rootDN");

        client.setLdapIp(ldapIp);
        client.setLdapPort(ldapPort);
        client.setUsername(ldapUserName);
        client.setPassword(ldapPwd);
        client.setBaseDn(rootDn);
    }

    /**
     * 添加用户证书
     * 
     * @param cert
     *            证书（Base64格式）
     * @return 结果
     */
    public boolean addCert(String cert)
    {
        LdapService ls = LdapService.getInstance();
        return ls.addCert(client, cert);
    }

    /**
     * 根据属性添加用户证书
     * 
     * @param cert
     *            证书（Base64格式）
     * @param attr
     *            属性
     * @return 结果
     */
    public boolean addCertWithAttr(String cert, String attr)
    {
        LdapService ls = LdapService.getInstance();
        return ls.addCertWithAttr(client, cert, attr);
    }

    /**
     * 删除用户证书
     * 
     * @param cert
     *            证书（Base64格式）
     * @return 结果
     */
    public boolean deleteCert(String cert)
    {
        LdapService ls = LdapService.getInstance();
        return ls.deleteCert(client, cert);
    }

    /**
     * 根据属性（空属性），删除用户证书
     * 
     * @param cert
     *            证书（Base64格式）
     * @return 结果
     */
    public boolean removeCert(String cert)
    {
        LdapService ls = LdapService.getInstance();
        // Removal passes an empty attribute string to deleteCertWithAttr, whereas deleteCert uses
        // the service's plain delete.
        return ls.deleteCertWithAttr(client, cert, "");
    }

    /**
     * 查询证书
     * 
     * @param createBeginTime
     *            证书开始时间
     * @param createEndTime
     *            证书结束时间
     * @param certOrgName
     *            证书所属机构
     * @return 证书列表，出错时为空列表
     */
    public List searchCerts(String createBeginTime, String createEndTime, String certOrgName)
    {
        List certList = new ArrayList();
        LdapService ls = LdapService.getInstance();
        try
        {
            // Any exception from the search is printed to standard error and the initial empty
            // list is returned, so callers cannot tell a failed search from one with no results.
            certList = ls.searchCerts(client, createBeginTime, createEndTime, certOrgName);
        }
        catch (Exception ee)
        {
            ee.printStackTrace();
        }
        return certList;

    }
}
