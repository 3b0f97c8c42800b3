/*
 * Creates, deletes, renames, modifies and searches directory entries over one JNDI context kept in
 * a field. The constructor connects eagerly, and openContext reconnects with the stored
 * credentials when the field is null. createEntry closes the context and nulls the field.
 * deleteEntry and renameEntry close it but leave the field set, while search and modifyAttributes
 * leave it open.
 */
package ldap.directory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class LdapEntryOperationsImpl implements LdapEntryOperations {

    /**
     * Shared by every operation; null means openContext must reconnect.
     */
    private InitialDirContext context;

    private final String address;
    private final String port;
    private final String userName;
    private final String password;

    public LdapEntryOperationsImpl(String address,String port,String userName,String password) {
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

    /**
     * 增加节点
     *
     * @param dnName 新增加结点的完全LDAP名称，
     * @param map    增加的属性，当DN在DIT中存在时，将引发一个异常，所有父结点必须存在
     * @throws NamingException
     */
    @Override
    public void createEntry(String dnName, Map map) throws NamingException {
        Attributes attributes =null;
        if (dnName != null && map != null) {
            attributes=new BasicAttributes();
            // Each key's toString becomes an attribute ID, and each value must be a List whose
            // elements all become values of that attribute; a non-List value throws
            // ClassCastException.
            Set<Map.Entry<Object, Object>> entries = map.entrySet();
            for (Map.Entry mEntry : entries) {
                Object key = mEntry.getKey();
                String keyName=key.toString();
                List values=(List)mEntry.getValue();
                Attribute attribute=new BasicAttribute(keyName);
                // For {objectClass: [top, person], cn: [Bob]} this yields two attributes:
                // objectClass with two values and cn with one.
                for (Object object : values) {
                    attribute.add(object);
                }
                attributes.put(attribute);
            }
            System.out.println("aaaaa:"+attributes);
            // Nothing is created when dnName or map is null, but the context is still closed
            // below.
            openContext().createSubcontext(dnName, attributes);
        }
        LdapConnection.closeConnection ( context );
        // Clearing the field makes the next call's openContext reconnect instead of reusing the
        // closed context.
        context = null;
    }

    /**
     * 删除结点
     *
     * @param dn 要删除的结点的完全LDAP名称，此方法只能删除没有子结点的结点，否则会引发一个异常
     * @throws NamingException
     */
    @Override
    public void deleteEntry(String dn) throws NamingException {
        if (dn != null) {
            // A null dn skips the delete, but the context is closed either way.
            openContext().destroySubcontext(dn);
        }
        LdapConnection.closeConnection ( context );
    }

    /**
     *列举所有结点
     */
    @Override
    public List search(String parentName, String searchDepth,
                       String searchFilter) {


        //设置查询的范围
        SearchControls controls = new SearchControls();
        // Any value other than base or one, including an unknown word, selects the subtree scope;
        // a null searchDepth throws NullPointerException before any request is made.
        if (searchDepth.equals("base")) {
            controls.setSearchScope(SearchControls.OBJECT_SCOPE); //查询该对象
        } else if (searchDepth.equals("one")) {
            controls.setSearchScope(SearchControls.ONELEVEL_SCOPE); //一层子目录
        } else {
            controls.setSearchScope(SearchControls.SUBTREE_SCOPE);//所有子目录
        }

        Map unitMap = null;
        NamingEnumeration values = null;

        List list=new ArrayList();

        try {
            values = openContext().search(parentName, searchFilter, controls);
            while (values.hasMore()) {
                System.out.println();
                SearchResult sr = (SearchResult) values.next();
                String name = sr.getName();

                if (parentName != null && !parentName.equals("")) {
                    System.out.println("entry: " + name + "," + parentName);
                } else {
                    System.out.println("entry: " + name);
                }
                Attributes attrs = sr.getAttributes();
                NamingEnumeration attrEnum = attrs.getAll();

                while (attrEnum.hasMore()) {
                    Attribute attr = (Attribute) attrEnum.next();
                    String key = attr.getID();
                    NamingEnumeration valEnum = attr.getAll();
                    Vector values2=new Vector();
                    while (valEnum.hasMore()) {
                        Object o = valEnum.nextElement();
                        // Every value of every attribute of every result goes into one flat list
                        // with no DN or attribute ID, so an entry with cn Bob and sn Smith adds
                        // just Bob and Smith.
                        if (o instanceof String) {
                            list.add((String)o);
                            System.out.println(key + ": " + (String) o);

                        } else {
                            // Non-string values are cast to byte arrays and decoded with the
                            // platform default charset.
                            list.add(new String((byte[]) o));
                            System.out.println(key + ": " + new String((byte[]) o));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a bad filter or a missing base, is only printed; the values
            // gathered so far are still returned.
            System.err.println("Error: " + e.getMessage());
            e.printStackTrace();
        }
        System.err.println("EM.list="+list);
        return list;
    }

    // 空实现
    public void listEntryContent(String parentName, String searchDepth,
                      String searchFilter) {
    }

    /**
     *重命名结点
     */
    @Override
    public void renameEntry(String oldDN, String newDN) throws NamingException {
        // Both names are resolved against the initial context, so they are given as full DNs.
        openContext().rename(oldDN, newDN);
        LdapConnection.closeConnection ( context );
    }

    /**
     * 修改节点属性
     */
    @Override
    public int modifyAttributes(String dn,ModificationItem[] mods){
        try {
            // A NamingException becomes -1 and success becomes 0; the context stays open
            // afterwards.
            openContext().modifyAttributes(dn, mods);
            return 0;

        } catch (NamingException e) {
            return -1;
        }
    }
}
