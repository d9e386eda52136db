/*
 * Maps the os.name system property to one of two platform categories by case-sensitive substring
 * match, throwing a RuntimeException when neither keyword appears.
 */
package com.lanlavo.keystore;

public enum OSCategory {
	
	WINDOWS("Windows"),
	LINUX("Linux");
	
	private final String keywords;

	private OSCategory(String keywords) {
		this.keywords = keywords;
	}

	public String getKeywords() {
		return keywords;
	}
	
	public static OSCategory currentOS() {
		final String osName = System.getProperty("os.name");
		
		for (final OSCategory category : OSCategory.values()) {
			
			// For example, "Windows 10" matches WINDOWS.
			if (osName.contains(category.getKeywords())) {
				return category;
			}
		}
		
		throw new RuntimeException("unknown os type [" + osName + "]");
	}
}
