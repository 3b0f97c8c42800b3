/*
 * Reads institution RSA keys and issues certificate serial numbers from the SQLite database
 * reached through JdbcHelper. One shared instance, from getInstance, caches private keys by
 * number, while public keys are read from the database on every call. Each method opens its own
 * connection and closes it in finally. A missing row or a failed serial number is thrown as a
 * checked Exception, which @SneakyThrows lets through without a throws clause.
 */
package app.db;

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

public class KeyDao {
	
	
	protected final static Log log = LogFactory.getLog(KeyDao.class);
	
	private JdbcHelper jdbcHelper = null;
	private static KeyDao instance = null;
	
    /**
     * Maps a key number (boxed Integer) to its Base64 private key inside a synchronized wrapper;
     * nothing removes entries, so once a key is cached, later changes to its row are not seen by
     * this instance.
     */
    private Map cache = null;
	
	private KeyDao(){
		jdbcHelper = new JdbcHelper();
		
		cache = Collections.synchronizedMap(new HashMap());
	}
	
	/**
	 * Being synchronized means concurrent first callers still create only one instance.
	 */
	public synchronized static KeyDao getInstance(){
		if(instance == null){
			instance = new KeyDao();
		}
		
		return instance;
	}
	
	/**
	 * 获取机构私钥
	 * */
    @SneakyThrows
    public String getPriKey(int no){
    	log.debug("enter getPrikey method of KeyDAO");
    	log.debug("input parameter no=" + no);
    	String key = null;
    	Connection conn = null;
    	PreparedStatement pStmt = null;
    	ResultSet rs = null;
        try {
          // A cache hit returns without opening a connection.
          if(cache!=null&&cache.containsKey(no)){
        	  key = (String)cache.get(no);
          }else{
	          conn = jdbcHelper.getConnection();
	          pStmt = conn.prepareStatement("SELECT key FROM rsapri_tb WHERE no = ?");
	          pStmt.setInt(1, no);
	          rs = pStmt.executeQuery();
	          
	          if(rs.next()){
	        	  // The key column is read as raw bytes and returned Base64-encoded; only private
	        	  // keys are stored in the cache.
	        	  key = Base64.getEncoder().encodeToString(rs.getBytes("key"));
	        	  
	        	  if(key!=null){
	        		  cache.put(no, key);
	        	  }
	          }else{
	        	  // This is not a SQLException, so it skips the log below and reaches the caller
	        	  // through @SneakyThrows.
	        	  throw new Exception("Key not found by no:" + no);
	          }
          }
        } catch (SQLException e) {
          log.error("getPrikey Exception.", e);
          throw e;
        }finally{
        	if(conn != null){
        	   jdbcHelper.closeConnection(conn);
        	}
        }
        
        log.debug("exit getPrikey method of KeyDAO");
		return key;
    }
    
	/**
	 * 获取机构公钥
	 * */
    @SneakyThrows
    public String getPubKey(int no){
    	log.debug("enter getPrikey method of KeyDAO");
    	log.debug("input parameter no=" + no);
    	String key = null;
    	Connection conn = null;
    	PreparedStatement pStmt = null;
    	ResultSet rs = null;
        try {
          conn = jdbcHelper.getConnection();
          pStmt = conn.prepareStatement("SELECT key FROM rsapub_tb WHERE no = ?");
          pStmt.setInt(1, no);
          rs = pStmt.executeQuery();
          
          if(rs.next()){
        	  key = Base64.getEncoder().encodeToString(rs.getBytes("key"));
          }else{
        	  throw new Exception("Key not found by no:" + no);
          }
        } catch (SQLException e) {
          log.error("getPrikey Exception.", e);
          throw e;
        }finally{
        	if(conn != null){
        	   jdbcHelper.closeConnection(conn);
        	}
        }
        
        log.debug("exit getPrikey method of KeyDAO");
		return key;
    }
    
	@SneakyThrows
	public synchronized int nextCertSN(){
		log.debug("enter getCertSN method of KeyDAO");

		int certSN = 0;

		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		
		try {
			conn = jdbcHelper.getConnection();
			// Each call inserts an empty row. SQLite keeps the largest id issued to an
			// AUTOINCREMENT table in sqlite_sequence, which is read next; for example, a seq of 41
			// becomes 42 after the insert, and 42 is returned.
			pStmt = conn.prepareStatement("INSERT INTO certsn_tb VALUES(null)");
			pStmt.execute();
			pStmt = conn.prepareStatement("SELECT seq FROM sqlite_sequence " +
					"WHERE name = 'certsn_tb'");
			rs = pStmt.executeQuery();
			if (rs.next()) {
				certSN = rs.getInt("seq");
			}
			
			// If sqlite_sequence has no row for certsn_tb, certSN stays 0 and is treated as a
			// failure.
			if(certSN == 0){
				throw new Exception("Generate certsn error.");
			}
			
		} catch (SQLException e) {
			log.error("getCertSN Exception.", e);
			throw e;
		}finally{
    	   jdbcHelper.closeConnection(conn);
		}
		
		log.debug("certSN:" + certSN);
		log.debug("exit getCertSN method of KeyDAO");
		return certSN;
	}
}
