/*
 * Adds a static close helper to the connection base class, which closes a JNDI context and logs
 * success; a null context is ignored, and a NamingException from close escapes unchecked.
 */
package ldap.directory;

import javax.naming.directory.InitialDirContext;

import lombok.SneakyThrows;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LdapConnection extends LdapConnectionBase{
    protected static final Log connectionLogger = LogFactory.getLog(LdapConnection.class);

    public LdapConnection(String address, String port, String userName, String password) {
        super(address, port, userName, password);
    }

    /**
     * 释放连接
     *
     * @param context
     */
    @SneakyThrows
    public static void closeConnection(InitialDirContext context) {
        if (context != null) {
            context.close();
            // This only nulls the local parameter; callers must clear their own reference, as
            // closeContext in the modifier does.
            context = null;
            connectionLogger.info("close the connection success！");
        }
    }


}
