/*
 * Reads Base64-encoded RSA keys and issues certificate serial numbers from the SQLite database
 * reached through JdbcHelper. One lazily created instance holds a single helper and a synchronized
 * map that caches private keys by number. After a successful lookup, a private key is served from
 * memory, while public keys are read fresh every time. Each database read opens its own connection
 * and closes it in finally, and @SneakyThrows lets checked exceptions escape undeclared.
 */
package ccit.keystore;

import java.util.Base64;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 密钥信息数据库存取类
 */

public class KeyDAO
{
    protected static final Log log = LogFactory.getLog(KeyDAO.class);

    private JdbcHelper helper = null;

    /**
     * Created by the first getInstance call. That method is synchronized so two threads cannot
     * build two instances.
     */
    private static KeyDAO instance = null;

    /**
     * Raw map from Integer key number to Base64 private key string. Entries are only ever added,
     * so a key changed in the database after being cached is not seen by this instance.
     */
    private Map cache = null;

    /**
     * 初始化cache
     */
    private KeyDAO()
    {
        helper = new JdbcHelper();
        cache = Collections.synchronizedMap(new HashMap());
    }

    /**
     * 得到KeyDAO实例
     */
    public static synchronized KeyDAO getInstance()
    {
        if (instance == null)
        {
            instance = new KeyDAO();
        }

        return instance;
    }

    /**
     * 根据no得到私钥
     * 
     * @param no
     *            密钥号
     * @return 私钥（Base64格式）
     */
    @SneakyThrows
    public String getPriKey(int no)
    {
        log.debug("enter getPrikey method of KeyDAO");
        log.debug("input parameter no=" + no);

        String key = null;
        String sql = null;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            // no is autoboxed to Integer for the lookup, matching the Integer keys stored by the
            // put below.
            if (cache != null && cache.containsKey(no))
            {
                key = (String) cache.get(no);
            }
            else
            {
                conn = helper.getConnection();
                sql = "SELECT key FROM rsapri_tb WHERE no = ?";
                stmt = conn.prepareStatement(sql);
                stmt.setInt(1, no);
                rs = stmt.executeQuery();
                if (rs.next())
                {
                    byte[] byteValue = rs.getBytes("key");
                    // The column holds raw bytes, which are Base64-encoded for callers, e.g. the
                    // bytes 0x01 0x02 0x03 become "AQID".
                    key = Base64.getEncoder().encodeToString(byteValue);
                    if (key != null)
                    {
                        cache.put(no, key);
                    }
                }
                else
                {
                    // A missing row throws a plain Exception. The SQLException handler does not
                    // catch it, so it leaves unlogged through @SneakyThrows, though finally still
                    // closes the connection.
                    throw new Exception("Key not found by no:" + no);
                }
            }
        }
        catch (SQLException e)
        {
            log.error("getPrikey Exception.", e);
            throw e;
        }
        finally
        {
            // conn stays null when the key came from the cache, so no close is attempted then.
            if (conn != null)
            {
                helper.closeConnection(conn);
            }
        }

        log.debug("exit getPrikey method of KeyDAO");
        return key;
    }

    /**
     * 根据no得到公钥
     * 
     * @param no
     *            密钥号
     * @return 公钥（Base64格式）
     */
    @SneakyThrows
    public String getPubKey(int no)
    {
        log.debug("enter getPrikey method of KeyDAO");
        log.debug("input parameter no=" + no);

        String key = null;
        String sql = null;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            // Unlike getPriKey, no cache is consulted or filled here, so every call queries
            // rsapub_tb.
            conn = helper.getConnection();
            sql = "SELECT key FROM rsapub_tb WHERE no = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setInt(1, no);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                byte[] byteValue = rs.getBytes("key");
                key = Base64.getEncoder().encodeToString(byteValue);
            }
            else
            {
                throw new Exception("Key not found by no:" + no);
            }
        }
        catch (SQLException e)
        {
            log.error("getPrikey Exception.", e);
            throw e;
        }
        finally
        {
            if (conn != null)
            {
                helper.closeConnection(conn);
            }
        }

        log.debug("exit getPrikey method of KeyDAO");
        return key;
    }

    /**
     * 得到下一个证书序列号
     * 
     * @return 证书序列号
     */
    @SneakyThrows
    public synchronized int nextCertSN()
    {
        log.debug("enter getCertSN method of KeyDAO");

        int sn = 0;
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;

        try
        {
            conn = helper.getConnection();

            // Inserting a null id makes SQLite assign the next AUTOINCREMENT value and record it
            // in sqlite_sequence, which the next query reads back. Because the method is
            // synchronized, two callers on this instance cannot interleave the insert and the
            // read.
            st = conn.prepareStatement("INSERT INTO certsn_tb VALUES(null)");
            st.execute();

            st = conn.prepareStatement("SELECT seq FROM sqlite_sequence WHERE name = 'certsn_tb'");
            rs = st.executeQuery();

            if (rs.next())
            {
                sn = rs.getInt("seq");
            }

            // sn stays 0 only when sqlite_sequence has no row for certsn_tb, which is treated as
            // failure. Otherwise, after the third insert seq is 3 and 3 is returned.
            if (sn == 0)
            {
                throw new Exception("Generate certsn error.");
            }
        }
        catch (SQLException e)
        {
            log.error("getCertSN Exception.", e);
            throw e;
        }
        finally
        {
            helper.closeConnection(conn);
        }

        log.debug("certSN:" + sn);
        log.debug("exit getCertSN method of KeyDAO");

        return sn;
    }
}
