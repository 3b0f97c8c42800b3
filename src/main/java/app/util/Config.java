package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 系统配置：类路径下 /config.properties (issuerdn, keyno, sqlite_dbname)
 */
public class Config {

	private static Config instance = null;

	private Properties props = new Properties();

	private Config() {
		InputStream in = Config.class.getResourceAsStream("/config.properties");
		if (in != null) {
			try {
				props.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public synchronized static Config getInstance() {
		if (instance == null) {
			instance = new Config();
		}
		return instance;
	}

	public String getProperty(String key) {
		return props.getProperty(key);
	}
}
