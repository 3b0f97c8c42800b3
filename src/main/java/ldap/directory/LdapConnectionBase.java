/*
 * Opens an LDAP connection with a simple bind when constructed and hands it out through
 * getConnection. createContext builds the JNDI environment for the JDK's LDAP provider from the
 * address, port and credentials. It returns null on an authentication failure, so every caller of
 * getConnection must be ready for a null context.
 */
package ldap.directory;

import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.directory.InitialDirContext;

import lombok.SneakyThrows;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LdapConnectionBase {
    protected static final Log logger = LogFactory.getLog(LdapConnectionBase.class);
    private InitialDirContext connection;

    public LdapConnectionBase(String address, String port, String userName, String password) {
        logger.info("start ldap connect.............");
        logger.info("host = " + address + ", port = " + port);
        // Any NamingException other than AuthenticationException escapes unchecked through
        // createContext's SneakyThrows and aborts construction.
        connection = createContext(address, port, userName, password);
        if (connection != null) {
            logger.info("connected ldap server success............");
        } else {
            logger.info("connect ldap server failed............");
        }
    }

    public InitialDirContext getConnection() {
        return connection;
    }

    /**
     * 创建链接
     */
    @SneakyThrows
    private static InitialDirContext createContext(String address, String port, String userName, String password){
        InitialDirContext context = null;

        Hashtable hashtable = new Hashtable();
        hashtable.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        hashtable.put(Context.PROVIDER_URL, "ldap://" + address + ":" + port);
        hashtable.put(Context.SECURITY_AUTHENTICATION, "simple");
        hashtable.put(Context.SECURITY_PRINCIPAL, userName);
        hashtable.put(Context.SECURITY_CREDENTIALS, password);

        try {
            context = new InitialDirContext(hashtable);
        } catch (AuthenticationException ex) {
            logger.error(" ldap 用户名或者密码错误，或者没有访问权限！", ex);
            ex.printStackTrace();
        }

        return context;

    }
}
