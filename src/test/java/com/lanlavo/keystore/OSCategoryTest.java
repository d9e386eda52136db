/*
 * Checks that OSCategory maps the os.name property to a category and rejects names it does not
 * recognise.
 */
package com.lanlavo.keystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class OSCategoryTest {

	private static OSCategory currentOS(String osName) {
		String os = System.getProperty("os.name");
		System.setProperty("os.name", osName);
		try {
			return OSCategory.currentOS();
		} finally {
			// Restores the real os.name even when currentOS throws, so later tests see the true
			// value.
			System.setProperty("os.name", os);
		}
	}

	@Test
	public void currentOSByName() {
		assertEquals(OSCategory.WINDOWS, currentOS("Windows 10"));
		assertEquals(OSCategory.LINUX, currentOS("Linux"));
		try {
			currentOS("Mac OS X");
			fail();
		} catch (RuntimeException e) {
			assertEquals("unknown os type [Mac OS X]", e.getMessage());
		}
	}
}
