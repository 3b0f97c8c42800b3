/*
 * Applies attribute additions, replacements or removals to one directory entry through a JNDI
 * context held in a field. The constructor connects eagerly. Each public method builds one
 * ModificationItem per name/value pair and gets the context through openContext, which reconnects
 * with the stored credentials when the field is null. It then sends all items in a single
 * modifyAttributes call, and closeContext closes the context and clears the field so the next call
 * reconnects.
 */
package ldap.directory;

import java.util.List;

import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;

public class LdapAttributeModifierImpl implements LdapAttributeModifier{

    /**
     * This is null after closeContext, or when the bind in LdapConnectionBase failed with an
     * authentication error; openContext treats null as the signal to reconnect.
     */
    private InitialDirContext context;

    private final String address;
    private final String port;
    private final String userName;
    private final String password;

    public LdapAttributeModifierImpl(String address,String port,String userName,String password) {
        this.address = address;
        this.port = port;
        this.userName = userName;
        this.password = password;
        LdapConnection connection = new LdapConnection(address, port, userName, password);
        this.context = connection.getConnection();
    }

    private InitialDirContext openContext() {
        if (context == null) {
            context = new LdapConnection(address, port, userName, password).getConnection();
        }
        return context;
    }

    private void closeContext() {
        if (context != null) {
            LdapConnection.closeConnection(context);
            // Clearing the field is what makes the next openContext reconnect; closeConnection
            // cannot clear it because it only nulls its own parameter.
            context = null;
        }
    }

    /**
     * 增加 attribute
     *
     * @param dn
     * @param attrNames
     * @param attrValues
     * @throws NamingException
     */
    @Override
    public void addAttributes(final String dn, final List attrNames,
                              final List attrValues) throws NamingException {
        // Null lists or unequal sizes skip the request entirely, yet the context is still closed
        // below; equal sizes, including zero, build and send the array.
        if (attrNames != null && attrValues != null
                && attrValues.size() == attrNames.size()) {
            final ModificationItem[] mods = new ModificationItem[attrNames.size()];
            for (int i = 0; i < mods.length; i++) {
                // Name i pairs with value i, both via toString, so names [mail, cn] and values [x,
                // Bob] give two single-valued ADD items; a null element throws
                // NullPointerException.
                final BasicAttribute mod0 = new BasicAttribute(attrNames.get(i)
                        .toString(), attrValues.get(i).toString());
                mods[i] = new ModificationItem(DirContext.ADD_ATTRIBUTE, mod0);
            }
            // If this throws, closeContext below is skipped and the exception propagates, leaving
            // the open context in the field for the next call to reuse.
            openContext().modifyAttributes(dn, mods);
        }
        closeContext();
    }

    /**
     * 替换 attribute
     *
     * @param dn
     * @param attrNames
     * @param attrValues
     * @throws NamingException
     */
    @Override
    public void replaceAttributes(final String dn, final List attrNames,
                                  final List attrValues) throws NamingException {
        if (attrNames != null && attrValues != null
                && attrValues.size() == attrNames.size()) {
            final ModificationItem[] mods = new ModificationItem[attrNames.size()];
            for (int i = 0; i < mods.length; i++) {
                final BasicAttribute mod0 = new BasicAttribute(attrNames.get(i)
                        .toString(), attrValues.get(i).toString());
                // REPLACE_ATTRIBUTE makes the one given value the attribute's only value; pairing
                // and the size check match addAttributes.
                mods[i] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE,
                        mod0);
            }
            openContext().modifyAttributes(dn, mods);
        }
        closeContext();
    }

    /**
     * 移除 attribute
     *
     * @param dn
     * @param attrNames
     * @param attrValues
     * @throws NamingException
     */
    @Override
    public void removeAttributes(final String dn, final List attrNames,
                                 final List attrValues) throws NamingException {
        if (attrNames != null && attrValues != null
                && attrValues.size() == attrNames.size()) {
            final ModificationItem[] mods = new ModificationItem[attrNames.size()];
            for (int i = 0; i < mods.length; i++) {
                final BasicAttribute mod0 = new BasicAttribute(attrNames.get(i)
                        .toString(), attrValues.get(i).toString());
                // REMOVE_ATTRIBUTE carrying a value deletes only that value from the named
                // attribute, not the whole attribute.
                mods[i] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE,
                        mod0);
            }
            openContext().modifyAttributes(dn, mods);
        }
        closeContext();
    }
}
