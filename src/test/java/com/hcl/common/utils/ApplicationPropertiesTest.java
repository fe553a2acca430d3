/*
 * Rebuilds the settings singleton with getInstance(true) after setting system properties, then
 * checks what the getters return. It covers the order of precedence (system property, then the
 * properties file, then the caller's default), the remote-execution mode, screenshot folder
 * handling, and failure on a bad value. The AfterMethod clears every property set here so the next
 * rebuild reads the file alone. The expected values assume the file holds browser=chrome and
 * headless=true.
 */
package com.hcl.common.utils;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotSame;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertSame;
import static org.testng.Assert.assertThrows;
import static org.testng.Assert.assertTrue;

import com.hcl.common.enums.BrowserName;
import com.hcl.common.enums.Language;

import java.io.File;
import java.nio.file.Files;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.Test;

/**
 * Settings read from scripts/src/application.properties and system properties.
 */
public class ApplicationPropertiesTest {

	@AfterMethod(alwaysRun = true)
	public void clearSystemProperties() {
		// This list must name every key a test here sets; a key left set would leak into every
		// later getInstance(true) in the JVM, including other test classes.
		for (String key : new String[] { "waitTime", "excel.filename", "defaultRemoteExecution", "screenshotPath" }) {
			System.clearProperty(key);
		}
	}

	@Test
	public void systemPropertyOverFileOverDefault() {
		System.setProperty("waitTime", "3");
		System.setProperty("excel.filename", "data.xlsx");
		ApplicationProperties properties = ApplicationProperties.getInstance(true);

		// getInstance() returns the instance last built, while getInstance(true) always builds a
		// new one, hence same here and not same on the next line.
		assertSame(ApplicationProperties.getInstance(), properties);
		assertNotSame(ApplicationProperties.getInstance(true), properties);
		assertEquals(properties.getWaitTime(), 3);
		assertEquals(properties.getExcelFileName(), "data.xlsx");
		// The file's "true" wins over the passed default "false"; "missing" below is set nowhere
		// and so yields "fallback".
		assertEquals(properties.getLocalSetting("headless", "false"), "true");
		assertEquals(properties.getSetting("browser", "firefox"), "chrome");
		// getBrowser gives the file value even though waitTime and excel.filename came from system
		// properties, so the sources combine per key.
		assertEquals(properties.getBrowser(), "chrome");
		assertEquals(properties.getRetryCount(), 1);
		assertEquals(properties.getSetting("missing", "fallback"), "fallback");
		assertEquals(properties.getLocale(), "default_en");
		assertEquals(properties.getLanguage(), Language.ENGLISH);
	}

	@Test
	public void remoteExecutionReadsOnlySystemProperties() {
		System.setProperty("defaultRemoteExecution", "true");
		ApplicationProperties properties = ApplicationProperties.getInstance(true);

		// With defaultRemoteExecution on, the file is skipped: browser, set only there, comes back
		// null and not even the default "firefox".
		assertNull(properties.getSetting("browser", "firefox"));
		assertEquals(properties.getSetting("defaultRemoteExecution", null), "true");
	}

	@Test
	public void screenshotFolderIsCreatedAndAFileRefused() throws Exception {
		File folder = new File(Files.createTempDirectory("settings").toFile(), "shots");
		System.setProperty("screenshotPath", folder.getPath());
		// A missing folder is created during construction; the path of an existing file makes
		// construction itself throw.
		assertEquals(ApplicationProperties.getInstance(true).getScreenshotPath(), folder.getPath());
		assertTrue(folder.isDirectory());

		File file = File.createTempFile("shots", ".png");
		System.setProperty("screenshotPath", file.getPath());
		assertThrows(RuntimeException.class, () -> ApplicationProperties.getInstance(true));
	}

	@Test
	public void invalidSettingStopsConstruction() {
		// A waitTime that is not a number fails when the settings are built, before any getter is
		// called.
		System.setProperty("waitTime", "soon");
		assertThrows(RuntimeException.class, () -> ApplicationProperties.getInstance(true));
	}

	@Test
	public void browserNameFromString() {
		assertEquals(BrowserName.fromString("Internet Explorer"), BrowserName.INTERNET_EXPLORER);
		assertNull(BrowserName.fromString("opera"));
	}
}
