/*
 * Checks that with an empty tree, which holds no settings.ini, the keystore file and password set
 * on the Connector stay as configured.
 */
package com.lanlavo.keystore;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;

import org.apache.coyote.http11.AbstractHttp11Protocol;
import org.junit.Test;

public class EmptySettingsTest {

	@Test
	public void configuredKeystoreKeptWithoutSettings() throws Exception {
		AbstractHttp11Protocol<?> protocol = ReSetHttpProtocolTest.connector(Files.createTempDirectory("tree").toFile());
		assertEquals("otherpass", protocol.getKeystorePass());
		assertEquals("conf/other.jks", protocol.getKeystoreFile());
	}
}
