/*
 * Opens and closes SQLite JDBC connections to one database file path. The path is fixed at
 * construction, either passed by the caller or read from the sqlite_dbname configuration property.
 * Each getConnection call opens a new connection, which the caller hands back to closeConnection.
 */
package ccit.keystore;

import app.util.Config;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 数据库访问基类
 */

public class JdbcHelper
{
    protected static final Log log = LogFactory.getLog(JdbcHelper.class);

    private String dbPath = null;

    /**
     * 构造函数，使用指定的数据库文件路径
     */
    public JdbcHelper(String dbPath)
    {
        this.dbPath = dbPath;
    }

    /**
     * 构造函数，采用配置文件中的数据库文件路径
     */
    public JdbcHelper()
    {
        dbPath = Config.getInstance().getProperty("sqlite_dbname");
    }

    /**
     * 得到数据库连接
     */
    public Connection getConnection()
    {
        log.debug("enter getConnection method of JDBCHelper");

        Connection conn = null;
        try
        {
            Class.forName("org.sqlite.JDBC");
            // Any failure, including a missing driver class, is logged and leaves conn null, so
            // callers get null rather than an exception and must check before use.
            conn = DriverManager.getConnection("jdbc:sqlite:" + dbPath);
        }
        catch (Exception e)
        {
            log.error("getConnection Exception.", e);
        }

        log.debug("exit getConnection method of JDBCHelper");
        return conn;
    }

    /**
     * 关闭数据库连接
     */
    public void closeConnection(Connection conn)
    {
        log.debug("enter closeConnection method of JDBCHelper");

        try
        {
            // conn must not be null. A SQLException on close is logged and swallowed rather than
            // passed to the caller.
            conn.close();
        }
        catch (SQLException e)
        {
            log.error("closeConnection Exception.", e);
        }

        log.debug("exit closeConnection method of JDBCHelper");
    }
}
