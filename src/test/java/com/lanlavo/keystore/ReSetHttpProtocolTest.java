/*
 * Tests that ReSetHttpProtocol replaces the keystore file and password set on a Connector with the
 * password from the tree's settings.ini and the path of CERT/service.keystore. The shared
 * connector helper builds the folder layout, forces class initialization under a Windows os.name,
 * then configures a Connector the way server.xml does.
 */
package com.lanlavo.keystore;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.apache.catalina.connector.Connector;
import org.apache.coyote.http11.AbstractHttp11Protocol;
import org.junit.Test;

public class ReSetHttpProtocolTest {

	/**
	 * Initializes the protocol as on Windows, tree four folders above user.dir, then sets up a
	 * Connector as server.xml would.
	 */
	static AbstractHttp11Protocol<?> connector(File tree) throws Exception {
		File work = new File(tree, "a/b/c/d");
		work.mkdirs();
		String os = System.getProperty("os.name");
		System.setProperty("os.name", "Windows 10");
		System.setProperty("user.dir", work.getPath());
		try {
			// Class.forName runs the static initializer now, while os.name still reads Windows;
			// restoring os.name first would let initialization see the real OS.
			Class.forName(ReSetHttpProtocol.class.getName());
		} finally {
			System.setProperty("os.name", os);
		}
		Connector connector = new Connector(ReSetHttpProtocol.class.getName());
		connector.setProperty("keystoreFile", "conf/other.jks");
		connector.setProperty("keystorePass", "otherpass");
		return (AbstractHttp11Protocol<?>) connector.getProtocolHandler();
	}

	@Test
	public void settingsReplaceConfiguredKeystore() throws Exception {
		File tree = Files.createTempDirectory("tree").toFile();
		// The publicXL key carries the password the protocol is expected to apply.
		Files.write(new File(tree, "settings.ini").toPath(), "publicXL=secret\n".getBytes());
		File cert = new File(tree, "CERT/service.keystore");
		cert.getParentFile().mkdirs();
		cert.createNewFile();
		AbstractHttp11Protocol<?> protocol = connector(tree);
		assertEquals("secret", protocol.getKeystorePass());
		assertEquals(cert.getPath(), protocol.getKeystoreFile());
		assertEquals("secret", ReSetHttpProtocol.getPass());
	}
}
