/*
 * Builds drivers from freshly rebuilt settings and checks which kind comes back: local Chrome from
 * the file by default, HtmlUnit when browser is htmlunit, and a remote driver when gridEnabled and
 * gridHub are set. It also checks a remote driver asked for with the Sikuli capability. Each test
 * keeps its settings in m_properties so the AfterMethod can quit any driver made and clear the
 * system properties set. One test stands up a local HTTP server that records the new-session
 * request and answers with an error. The timeouts test times a failed findElement with the
 * implicit wait off and on.
 */
package com.hcl.common.utils;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.Test;

/**
 * Drivers created from the settings. The grid tests need a WebDriver remote end at
 * the gridHub system property, by default a chromedriver on port 9515.
 */
public class DriverTest {

	private static final File PAGE = new File("data/table.html");
	/**
	 * Read once when the class loads; the default is the usual chromedriver port, which itself
	 * acts as a WebDriver remote end.
	 */
	private static final String GRID_HUB = System.getProperty("gridHub", "http://127.0.0.1:9515");
	private ApplicationProperties m_properties;

	@AfterMethod(alwaysRun = true)
	public void quitDriver() {
		// Both checks are needed because tests that expect a failure never set m_properties, and a
		// test may fail before its driver exists.
		if (m_properties != null && m_properties.getDriver() != null) {
			m_properties.getDriver().quit();
		}
		// Reset so the next test cannot quit this already closed driver again.
		m_properties = null;
		for (String key : new String[] { "browser", "waitTime", "gridEnabled", "gridHub", "gridSikuliHostName" }) {
			System.clearProperty(key);
		}
	}

	private String openTitle(WebDriver driver, String url) {
		driver.get(url);
		return driver.getTitle();
	}

	/**
	 * The page's bytes are base64 encoded into the URL itself, so the remote browser gets the
	 * content without any file path.
	 */
	private String pageAsDataUrl() throws Exception {
		// The remote end may run as a user that cannot read this folder.
		return "data:text/html;base64," + Base64.getEncoder().encodeToString(Files.readAllBytes(PAGE.toPath()));
	}

	@Test
	public void localChromeGivesItsVersion() {
		m_properties = ApplicationProperties.getInstance(true);
		WebDriver driver = m_properties.createAndGetDriver();

		assertTrue(driver instanceof ChromeDriver);
		assertEquals(openTitle(driver, PAGE.toURI().toString()), "Tables");
		// The version must start with digits and a dot, e.g. "120.0.6099.109".
		assertTrue(ApplicationProperties.getBrowserVersion().matches("\\d+\\..+"));
	}

	@Test
	public void htmlUnit() {
		System.setProperty("browser", "htmlunit");
		m_properties = ApplicationProperties.getInstance(true);
		WebDriver driver = m_properties.createAndGetDriver();

		assertTrue(driver instanceof HtmlUnitDriver);
		assertEquals(openTitle(driver, PAGE.toURI().toString()), "Tables");
	}

	@Test
	public void gridDriver() throws Exception {
		System.setProperty("gridEnabled", "true");
		System.setProperty("gridHub", GRID_HUB);
		m_properties = ApplicationProperties.getInstance(true);
		WebDriver driver = m_properties.createAndGetDriver();

		// A grid driver is a remote driver, so it must not be the local ChromeDriver class.
		assertFalse(driver instanceof ChromeDriver);
		assertEquals(openTitle(driver, pageAsDataUrl()), "Tables");
	}

	@Test
	public void gridDriverWithSikuliCapability() throws Exception {
		// gridEnabled stays unset here, yet this method still goes to gridHub.
		System.setProperty("gridHub", GRID_HUB);
		System.setProperty("gridSikuliHostName", "sikuli-node");
		m_properties = ApplicationProperties.getInstance(true);
		WebDriver driver = m_properties.createAndGetGridDriverWithSikuliCapability();

		assertFalse(driver instanceof ChromeDriver);
		assertEquals(openTitle(driver, pageAsDataUrl()), "Tables");
	}

	@Test
	public void sikuliCapabilityReachesTheHub() throws Exception {
		StringBuilder request = new StringBuilder();
		// Port 0 lets the system pick a free port, read back below to build the hub URL.
		HttpServer hub = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		hub.createContext("/", exchange -> {
			request.append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// Status 500 with length -1 sends no body, so session creation fails with a
			// WebDriverException after the request body has been captured.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		hub.start();
		try {
			System.setProperty("gridHub", "http://127.0.0.1:" + hub.getAddress().getPort());
			System.setProperty("gridSikuliHostName", "sikuli-node");
			expectThrows(WebDriverException.class,
					ApplicationProperties.getInstance(true)::createAndGetGridDriverWithSikuliCapability);
		} finally {
			hub.stop(0);
		}
		// (?s) lets the dot cross newlines, so formatted JSON still matches "applicationName":
		// "sikuli-node".
		assertTrue(request.toString().matches("(?s).*\"applicationName\"\\s*:\\s*\"sikuli-node\".*"), request.toString());
	}

	@Test
	public void gridHubThatIsNotAUrlIsNamed() {
		System.setProperty("gridEnabled", "true");
		System.setProperty("gridHub", "hub-without-scheme");
		// A hub without a scheme must fail on creation with a message that names the bad value.
		RuntimeException error = expectThrows(RuntimeException.class,
				ApplicationProperties.getInstance(true)::createAndGetDriver);
		assertTrue(error.getMessage().contains("hub-without-scheme"));
	}

	@Test
	public void timeouts() {
		System.setProperty("browser", "htmlunit");
		System.setProperty("waitTime", "1");
		m_properties = ApplicationProperties.getInstance(true);
		WebDriver driver = m_properties.createAndGetDriver();
		driver.get(PAGE.toURI().toString());

		// With the implicit wait off, a miss returns at once; setTimeouts restores waitTime 1,
		// counted in seconds, so the next miss takes at least 1000 ms.
		m_properties.disableWaitTime();
		long disabled = millisToMiss(driver);
		m_properties.setTimeouts();
		long configured = millisToMiss(driver);

		assertTrue(disabled < 500, "disabled wait took " + disabled + " ms");
		assertTrue(configured >= 1000, "configured wait took " + configured + " ms");
	}

	private long millisToMiss(WebDriver driver) {
		long start = System.currentTimeMillis();
		// The id "missing" is expected to be absent from the page, so every call waits the full
		// implicit wait before throwing.
		expectThrows(NoSuchElementException.class, () -> driver.findElement(By.id("missing")));
		return System.currentTimeMillis() - start;
	}
}
