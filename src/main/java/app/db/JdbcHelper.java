/*
 * Opens and closes connections to a SQLite database file through DriverManager. The file name is
 * given to the constructor or read from the "sqlite_dbname" config property. Each getConnection
 * call opens a new connection, which the caller owns and must pass back to closeConnection.
 */
package app.db;

import app.util.Config;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * jdbc连接帮助类
 * */
public class JdbcHelper {
	
	
	
	protected final static Log log = LogFactory.getLog(JdbcHelper.class);
	private String dbName=null;
	
	public JdbcHelper(String dbName){
		this.dbName=dbName;
	}
	
	public JdbcHelper(){
		this.dbName = Config.getInstance().getProperty("sqlite_dbname");
	}
	/**
	 * 获取连接
	 * */
    public Connection getConnection(){
        log.debug("enter getConnection method of JDBCHelper");
        Connection con = null;
        try{
            Class.forName("org.sqlite.JDBC");
            // dbName is appended to "jdbc:sqlite:" as it stands. Any failure, including a missing
            // driver class, is logged and returns null, so callers must check the result.
            con=DriverManager.getConnection("jdbc:sqlite:"+ dbName);
        } catch (Exception e){
            log.error("getConnection Exception.", e);
        }
        
        log.debug("exit getConnection method of JDBCHelper");
        return con;
    }
    
    /**
     * 关闭连接
     * */
    public void closeConnection(Connection con){
    	log.debug("enter closeConnection method of JDBCHelper");
        try {
            // Only SQLException is caught, so a null con throws NullPointerException to the
            // caller.
            con.close();
        } catch (SQLException e) {
        	log.error("closeConnection Exception.", e);
        }
        
        log.debug("exit closeConnection method of JDBCHelper");
    }
}
