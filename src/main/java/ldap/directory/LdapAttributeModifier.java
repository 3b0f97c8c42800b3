/*
 * Declares the three attribute edits (add, replace and remove), each applied to the entry at
 * objectDN by pairing attrNames with attrValues by index.
 */
package ldap.directory;

import java.util.List;

import javax.naming.NamingException;

public interface LdapAttributeModifier {
    // 添加属性
    void addAttributes(final String objectDN, final List attrNames, final List attrValues) throws NamingException;

    // 修改属性
    void replaceAttributes(final String objectDN, final List attrNames, final List attrValues) throws NamingException;

    // 删除属性
    void removeAttributes(final String objectDN, final List attrNames, final List attrValues) throws NamingException;
}
