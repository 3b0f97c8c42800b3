/*
 * Declares entry-level directory operations: create, delete, rename, a scoped search whose
 * searchDepth chooses base, one-level or subtree, and modifyAttributes, which reports failure
 * through its int result rather than an exception.
 */
package ldap.directory;

import java.util.List;
import java.util.Map;

import javax.naming.NamingException;
import javax.naming.directory.ModificationItem;

public interface LdapEntryOperations {
    //创建结点
    void createEntry(String dnName, Map attrs) throws NamingException;

    //删除结点
    void deleteEntry(String delString) throws NamingException;

    //列举所有结点
    List search(String parentName, String searchDepth, String searchFilter);


    //重命名结点
    void renameEntry(String oldDN, String newDN) throws NamingException;

    //修改节点属性
    int modifyAttributes(String dn, ModificationItem[] mods);


}
