/*
 * Declares read-only lookups. They return attribute text from a scoped search or from one entry's
 * chosen attribute IDs, either as a list or as a single string, and find DNs under a parent by ou
 * value or by a raw filter.
 */
package ldap.directory;

import java.util.List;

import javax.naming.NamingException;

public interface LdapQuery {
    // 检索attribute 返回List
    List searchAttributes(String dn, String filter, String range)
            throws NamingException;

    // 获取attribute 返回List
    List getAttributes2(final String dn, final String[] attrIDsbbb)
            throws NamingException;

    // 返回null或者检索结果中最后一个attribute
    String searchFirstAttribute(final String dn, final String filter,
                                final String range) throws NamingException;

    // 返回null或者attribute中最后一个字段
    // 备注：与searchFirstAttribute的区别点：searchFirstAttribute是使用dn
    // filter range 来查询ldap，获取与之对应的ldap 节点；本方法则是利用dn直接在ldap
    // 查询节点，再根据attrIDsbbb[]查询相对应的属性值
    String getFirstAttribute(final String dn, final String[] attrIDsbbb)
            throws NamingException;

    // 通过ou查找DN
    String findDnByOu(String ou, String parentDN) throws NamingException;

    /**
     * Returns the DN of the first entry matching condition, which is used unchanged as the filter.
     */
    String findDn(String condition, String parentDN) throws NamingException;
}
