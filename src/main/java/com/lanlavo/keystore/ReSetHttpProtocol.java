/*
 * Extends Tomcat's NIO HTTP connector protocol so that a password from a settings file and a
 * keystore at a fixed location override the connector's keystore settings. A static initializer
 * picks a base directory by OS category and loads settings.ini, or /opt/.settings.ini, into one
 * shared Properties. setKeystorePass then reads that Properties and checks the CERT directory
 * under the same base.
 */
package com.lanlavo.keystore;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.apache.coyote.http11.Http11NioProtocol;

/**
 * 从配置文件读取证书密码，并使用CERT目录下的默认证书文件，
 * 替换连接器配置中的keystorePass和keystoreFile。
 */
public class ReSetHttpProtocol extends Http11NioProtocol{

	public static String PATH_DSS_SERVER="";
	//证书默认名称
	public static final String DEFAULT_KEY_FILE= "service.keystore";
	//密码键值对
	public static final String PUBLIC_XL = "publicXL";
	
	private static Properties properties = new Properties();
	
	static {
		//初始化路径
		String settingPath = "";
		if (OSCategory.WINDOWS == OSCategory.currentOS()) {
			
			String tomcatPath = System.getProperty("user.dir");
			File fileTemp = new File(tomcatPath);
			// Walks four levels up from the working directory; for example, a working directory of
			// D:\a\b\c\d\e gives D:\a as the base.
			fileTemp = fileTemp.getParentFile().getParentFile().getParentFile().getParentFile();
			PATH_DSS_SERVER = fileTemp.getAbsolutePath();
			settingPath = PATH_DSS_SERVER + File.separator + "settings.ini";
		}else {
			// Every non-Windows category uses this fixed base, where the settings file name has a
			// leading dot.
			PATH_DSS_SERVER = "/opt";
			settingPath = PATH_DSS_SERVER + "/.settings.ini";
		}
		//加载配置文件
		loadConfiguration(settingPath);
	}
	/**
	 * A missing or unreadable settings file leaves properties empty, so the configured password is kept.
	 */
	private static void loadConfiguration(String filePath) {
        FileInputStream fis = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return;
            }
            fis = new FileInputStream(file);
            properties.load(fis);
        } catch (Exception e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }
	}

	/**
	 * A non-empty publicXL replaces the passed password, else the passed one is applied; the
	 * keystore file is replaced only when CERT/service.keystore exists.
	 */
	@Override
	public void setKeystorePass(String certificateKeystorePassword) {
		String pass = getPass();
		// Because of the empty-string check, a publicXL line with no value still falls back to the
		// connector's own password.
		if(pass != null && !"".equals(pass)) {
			super.setKeystorePass(pass);
		} else {
			super.setKeystorePass(certificateKeystorePassword);
		}
		String filePath = getPath();
		if(filePath!=null && !"".equals(filePath)) {
			super.setKeystoreFile(filePath);
		}
	}
	
	/**
	 * 获取证书的密码
	 */
	public static String getPass() {
		return properties.getProperty(PUBLIC_XL);
	}
	
	/**
	 * 获取证书文件路径
	 */
	private static String getPath() {
		try {
			//拼接路径 默认default keystore
			String defaultKeyFilePath = PATH_DSS_SERVER + File.separator +"CERT"+File.separator+ DEFAULT_KEY_FILE;
			//验证文件是否存在
			File file = new File(defaultKeyFilePath);
			if(!file.exists()) {
				return null;
			}
			
			return defaultKeyFilePath;
		}
		catch (Exception e) {
		}
		return null;
	}

}
