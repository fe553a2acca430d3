/*
 * Loads data/table.html once per class in an HtmlUnit driver and checks CoreTable against the
 * "people" and "prices" tables. The checks cover row count, header text, row lookup by text and
 * raw row access. Each test wraps a fresh element through table(id), so tests share only the
 * driver and the loaded page.
 */
package com.hcl.common.objects.core;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import com.hcl.common.objects.BaseElement;
import com.hcl.common.utils.ApplicationProperties;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Tables of data/table.html read through the HtmlUnit driver.
 */
public class CoreTableTest {

	private WebDriver m_driver;

	@BeforeClass
	public void openPage() {
		// The browser property is set only while getInstance(true) builds new settings, then
		// cleared so later rebuilds in the same JVM read the file's browser again.
		System.setProperty("browser", "htmlunit");
		ApplicationProperties properties = ApplicationProperties.getInstance(true);
		System.clearProperty("browser");
		m_driver = properties.createAndGetDriver();
		m_driver.get(new File("data/table.html").toURI().toString());
	}

	/**
	 * alwaysRun makes TestNG run this quit even after a failed test or configuration method.
	 */
	@AfterClass(alwaysRun = true)
	public void quit() {
		m_driver.quit();
	}

	private CoreTable table(String id) {
		return new CoreTable(m_driver.findElement(By.id(id)));
	}

	@Test
	public void rowCountAndHeaders() {
		assertEquals(table("people").getRowCount(), 2);
		assertEquals(table("people").getTableHeaderList(), Arrays.asList("Name", "City"));
		assertEquals(table("prices").getTableHeaderList(), Arrays.asList("Item", "Price"));
	}

	@Test
	public void fetchTableRow() {
		// "BOB" finds the row that reads "Bob", so matching ignores case; a text that matches no
		// row gives null rather than an exception, as the next line checks.
		List<BaseElement> row = table("people").fetchTableRow("BOB");
		assertEquals(row.get(1).getText(), "Rome");
		assertNull(table("people").fetchTableRow("Paris"));
	}

	@Test
	public void tableRowsAsElements() {
		// Row lists count from 0, so get(1) is Bob's row; entry 0 of getTableRowsAsMap is Ann's
		// row element, whose first td holds her name.
		assertEquals(table("people").getTableRows().get(1).get(0).getText(), "Bob");
		assertEquals(table("people").getTableRowsAsMap().get(0).findElement(By.tagName("td")).getText(), "Ann");
	}
}
