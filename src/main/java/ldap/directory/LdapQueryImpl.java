/*
 * Reads attributes and finds DNs over one JNDI context opened in the constructor and never
 * reopened. searchAttributes, getAttributes2, searchFirstAttribute and getFirstAttribute close
 * that context after succeeding, while findDnByOu and findDn leave it open. Both search methods
 * map range to a scope the same way, and each attribute comes back as its Attribute.toString text
 * rather than its raw values.
 */
package ldap.directory;

import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class LdapQueryImpl implements LdapQuery {

    private InitialDirContext context;

    public LdapQueryImpl(String address, String port, String userName, String password) {
        LdapConnection connection = new LdapConnection(address, port, userName, password);
        // This may be null if the bind failed with an authentication error, in which case each
        // method throws NullPointerException on first use.
        this.context = connection.getConnection();
    }

    // 检索attribute
    @Override
    public List searchAttributes(final String dn, final String filter,
                                 final String range) throws NamingException {
        final List resultList = new ArrayList();
        final SearchControls searchCtls = new SearchControls();
        // Null or strings of at most two characters mean subtree; a longer unknown string such as
        // tree sets no scope, so the SearchControls default of one-level applies.
        if (range != null && range.length() > 2) {
            if ("one".equals(range)) {
                searchCtls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
            } else if ("base".equals(range)) {
                searchCtls.setSearchScope(SearchControls.OBJECT_SCOPE);
            } else if ("root".equals(range)) {
                searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            }
        } else {
            searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        }
        // An exception here or in the loop skips closeConnection below, leaving the context open.
        final NamingEnumeration namingEnumeration = context.search(dn, filter,
                searchCtls);
        while (namingEnumeration != null && namingEnumeration.hasMore()) {
            final SearchResult sr = (SearchResult) namingEnumeration.next();
            final Attributes attrbs = sr.getAttributes();
            // Results carrying no attributes are passed over instead of failing.
            if (attrbs == null) {
                continue;
            }
            final NamingEnumeration ice = attrbs.getAll();
            while (ice.hasMoreElements()) {
                final Attribute attr = (Attribute) ice.next();
                // There is one list element per attribute, not per value, so a multi-valued
                // attribute stays in a single string.
                final String temp = attr.toString();
                resultList.add(temp);
            }
        }
        LdapConnection.closeConnection(context);
        return resultList;
    }

    // 获取attribute
    @Override
    public List getAttributes2(final String dn, final String[] attrIDsbbb)
            throws NamingException {

        final List resultList = new ArrayList();

        // Only the IDs in attrIDsbbb are fetched from the single entry at dn; a null array asks
        // for all attributes.
        final Attributes attrs = context.getAttributes(dn, attrIDsbbb);
        if (attrs != null) {
            final NamingEnumeration ice = attrs.getAll();

            while (ice.hasMoreElements()) {
                final Attribute attr = (Attribute) ice.next();
                final String temp = attr.toString();
                resultList.add(temp);
            }
        }
        LdapConnection.closeConnection(context);
        return resultList;
    }

    // 返回null或者检索结果中最后一个attribute
    @Override
    public String searchFirstAttribute(final String dn, final String filter,
                                       final String range) throws NamingException {
        String firstAttribute = null;
        final SearchControls searchCtls = new SearchControls();
        if (range != null && range.length() > 2) {
            if ("one".equals(range)) {
                searchCtls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
            } else if ("base".equals(range)) {
                searchCtls.setSearchScope(SearchControls.OBJECT_SCOPE);
            } else if ("root".equals(range)) {
                searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            }
        } else {
            searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        }
        final NamingEnumeration namingEnumeration = context.search(dn, filter,
                searchCtls);
        while (namingEnumeration != null && namingEnumeration.hasMore()) {
            final SearchResult sr = (SearchResult) namingEnumeration.next();
            final Attributes attrbs = sr.getAttributes();
            if (attrbs == null) {
                continue;
            }
            final NamingEnumeration ice = attrbs.getAll();
            while (ice.hasMoreElements()) {
                final Attribute attr = (Attribute) ice.next();
                // Each assignment overwrites the previous one, so with two results the answer is
                // the last attribute of the second; no results gives null.
                firstAttribute = attr.toString();
            }
        }
        LdapConnection.closeConnection(context);
        return firstAttribute;
    }

    // 返回null或者attribute中最后一个字段
    @Override
    public String getFirstAttribute(final String dn, final String[] attrIDsbbb)
            throws NamingException {

        String resultList = null;

        final Attributes attrs = context.getAttributes(dn, attrIDsbbb);
        if (attrs != null) {
            final NamingEnumeration ice = attrs.getAll();

            while (ice.hasMoreElements()) {
                final Attribute attr = (Attribute) ice.next();
                final String temp = attr.toString();
                // Overwriting leaves the last attribute enumerated; with attrIDsbbb of [cn, mail]
                // that is whichever of the two the server lists last.
                resultList = temp;
            }
        }
        LdapConnection.closeConnection(context);
        return resultList;
    }

    // 通过ou查找DN
    @Override
    public String findDnByOu(final String ou,final String parentDN) throws NamingException{
        String dn = null;
        final SearchControls searchCtls = new SearchControls();
        // Subtree scope finds the ou at any depth below parentDN.
        searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        // ou 作为过滤参数传入，由 JNDI 转义
        final String filter = "ou={0}";
        final NamingEnumeration namingEnumeration = context.search(parentDN, filter,
                new Object[] {ou}, searchCtls);
        while (namingEnumeration != null && namingEnumeration.hasMore()) {
            final SearchResult sr = (SearchResult) namingEnumeration.next();
            // getNameInNamespace gives the full DN rather than the name relative to parentDN; the
            // break keeps only the first match, in the order the server returns.
            dn = sr.getNameInNamespace();
            break;
        }
        return dn;
    }

    /**
     * condition is passed as the complete filter string, so it must already be in filter syntax
     * such as (uid=x); unlike findDnByOu, no argument substitution takes place.
     */
    @Override
    public String findDn(final String condition,final String parentDN) throws NamingException{
        String dn = null;
        final SearchControls searchCtls = new SearchControls();
        searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        final String filter = condition;
        final NamingEnumeration namingEnumeration = context.search(parentDN, filter,
                searchCtls);
        while (namingEnumeration != null && namingEnumeration.hasMore()) {
            final SearchResult sr = (SearchResult) namingEnumeration.next();
            dn = sr.getNameInNamespace();
            break;
        }
        return dn;
    }

}
