/*
 * Opens data/table.html in a driver built from the shared settings, wraps the element with id
 * "people" as a CoreTable, and records three soft checks on its row count, its headers and the row
 * found by "bob". setUp runs before each test and creates the report, a test entry, a new
 * SoftAssert and the driver. tearDown then ends and flushes the report, quits the driver and calls
 * assertAll last. Because assertAll comes after the other steps, the report is written and the
 * browser closed even when recorded failures make it throw.
 */
package com.hcl.example;

import com.hcl.common.objects.core.CoreTable;
import com.hcl.common.testcase.CommonBaseTestCase;
import com.hcl.common.utils.ApplicationProperties;
import com.hcl.common.utils.Verify;
import com.hcl.reports.ExtentReportManager;
import com.hcl.reports.ExtentTestManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.testng.ITestContext;
import org.testng.ITestResult;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;
import org.testng.asserts.SoftAssert;

/**
 * Example caller: reads the table of data/table.html and checks it, with the
 * results in target/report/example.html.
 *
 */
public class TableExampleTest extends CommonBaseTestCase {

	private final List<Throwable> m_exceptions = new ArrayList<Throwable>();

	@BeforeMethod
	public void setUp(ITestContext context) {
		ExtentReportManager.createInstance("target/report/example.html");
		ExtentTestManager.createTest(getClass().getSimpleName(), "Reads the people table");
		// A SoftAssert is set per test, so assertAll in tearDown sees only the failures recorded
		// since this setUp.
		ApplicationProperties.getInstance().setSoftAssert(new SoftAssert());
		ApplicationProperties.getInstance().createAndGetDriver();
	}

	@Test
	public void readsPeopleTable() {
		WebDriver driver = ApplicationProperties.getInstance().getDriver();
		driver.get(new File("data/table.html").toURI().toString());
		CoreTable table = new CoreTable(driver.findElement(By.id("people")));

		Verify.verifyEquals(this, "Row count", 2, table.getRowCount());
		Verify.verifyEquals(this, "Header", Arrays.asList("Name", "City"), table.getTableHeaderList());
		// The lookup "bob" matches the row whose cell reads "Bob", as CoreTableTest shows with
		// "BOB"; get(1) is the second cell, the city.
		Verify.verifyEquals(this, "City of Bob", "Rome", table.fetchTableRow("bob").get(1).getText());
	}

	@AfterMethod
	public void tearDown(ITestResult result) {
		ExtentReportManager.getInstance().endTest(ExtentTestManager.getTestThread());
		ExtentReportManager.getInstance().flush();
		ApplicationProperties.getInstance().getDriver().quit();
		ApplicationProperties.getInstance().getSoftAssert().assertAll();
	}

	/**
	 * Verify passes this test case to each check and hands failed checks' errors here, as
	 * VerifyTest's count of six shows.
	 */
	public void addException(Throwable exception) {
		m_exceptions.add(exception);
	}
}
