package com.hcl.common.enums;

/**
 * Browsers a driver can be created for, each with its WebDriver browser name.
 *
 */
public enum BrowserName {
	CHROME("chrome"), FIREFOX("firefox"), INTERNET_EXPLORER("internet explorer"), SAFARI("safari"), HTMLUNIT(
			"htmlunit");

	private final String m_browser;

	BrowserName(String browser) {
		m_browser = browser;
	}

	/**
	 * Gets the WebDriver browser name
	 * 
	 * @return browser name
	 */
	public String getBrowser() {
		return m_browser;
	}

	/**
	 * Gets the constant whose browser name matches, ignoring case
	 * 
	 * @param browser
	 *            Browser name
	 * @return the constant, or null for null or an unknown name
	 */
	public static BrowserName fromString(String browser) {
		for (BrowserName name : values()) {
			if (name.m_browser.equalsIgnoreCase(browser)) {
				return name;
			}
		}
		return null;
	}
}
