/*
 * Runs every Verify check once passing and once failing against the heading of data/table.html. It
 * then reads the written report HTML to check each step's status and screenshot link. startTest
 * gives each test a new report entry, a new SoftAssert and an empty m_exceptions. flush ends the
 * entry, writes the report and returns its text. A test collects its soft failures only by calling
 * assertAll itself, so tearDown just quits the driver.
 */
package com.hcl.common.utils;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertSame;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.hcl.common.testcase.CommonBaseTestCase;
import com.hcl.reports.ExtentReportManager;
import com.hcl.reports.ExtentTestManager;
import com.relevantcodes.extentreports.ExtentTest;
import com.relevantcodes.extentreports.LogStatus;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.By;
import org.testng.ITestContext;
import org.testng.ITestResult;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;
import org.testng.asserts.SoftAssert;

/**
 * The report and the soft checks on data/table.html in headless Chrome, with this
 * test case as the exception tracker.
 */
public class VerifyTest extends CommonBaseTestCase {

	/**
	 * A path relative to the working directory; checksPassAndFail compares its folder with the
	 * folder of each failure screenshot.
	 */
	private static final String REPORT = "../target/verify-report/report.html";
	private final List<Throwable> m_exceptions = new ArrayList<Throwable>();

	@BeforeMethod
	public void setUp(ITestContext context) {
		// The report is created once per JVM, so every flush rewrites one file holding all entries
		// written so far.
		if (ExtentReportManager.getInstance() == null) {
			ExtentReportManager.createInstance(REPORT);
		}
		// Each test gets new settings and a new driver, and tearDown reaches that same instance
		// through getInstance().
		ApplicationProperties.getInstance(true).createAndGetDriver()
				.get(new File("data/table.html").toURI().toString());
	}

	@AfterMethod(alwaysRun = true)
	public void tearDown(ITestResult result) {
		ApplicationProperties.getInstance().getDriver().quit();
	}

	public void addException(Throwable exception) {
		m_exceptions.add(exception);
	}

	private ExtentTest startTest(String name) {
		ExtentTest test = ExtentTestManager.createTest(name);
		ApplicationProperties.getInstance().setSoftAssert(new SoftAssert());
		// Clearing makes counts such as six refer only to this test's failures.
		m_exceptions.clear();
		return test;
	}

	private String flush(ExtentTest test) throws IOException {
		ExtentReportManager.getInstance().endTest(test);
		ExtentReportManager.getInstance().flush();
		return FileUtils.readFileToString(new File(REPORT), StandardCharsets.UTF_8);
	}

	private String stepStatus(String html, String step) {
		// Finds the step's "step-details'>" marker, searches back for "class='status " and skips
		// its 14 characters, then reads to the next quote, e.g. "class='status pass'" gives
		// "pass". The marker prefix keeps "equals passes" from matching inside "not equals
		// passes".
		int status = html.lastIndexOf("class='status ", html.indexOf("step-details'>" + step)) + 14;
		return html.substring(status, html.indexOf('\'', status));
	}

	private File stepImage(String html, String step) {
		// "href='" is 6 characters long; the first link after the step's marker is taken as its
		// screenshot path.
		int href = html.indexOf("href='", html.indexOf("step-details'>" + step)) + 6;
		return new File(html.substring(href, html.indexOf('\'', href)));
	}

	@Test
	public void reportHoldsTestAndSteps() throws IOException {
		ExtentTest test = ExtentTestManager.createTest("Report test", "One step");
		assertSame(ExtentTestManager.getTestThread(), test);
		test.log(LogStatus.INFO, "Report step");

		String html = flush(test);
		assertTrue(html.contains("Report test"));
		assertEquals(stepStatus(html, "Report step"), "info");
	}

	@Test
	public void checksPassAndFail() throws IOException {
		ExtentTest test = startTest("Checks");
		String heading = ApplicationProperties.getInstance().getDriver().findElement(By.id("heading")).getText();
		Verify.verifyTrue(this, "true passes", true);
		Verify.verifyTrue(this, "true fails", false);
		Verify.verifyFalse(this, "false passes", false);
		Verify.verifyFalse(this, "false fails", true);
		Verify.verifyEquals(this, "equals passes", "Hi", heading);
		Verify.verifyEquals(this, "equals fails", "Bye", heading);
		Verify.verifyNotEquals(this, "not equals passes", "Bye", heading);
		Verify.verifyNotEquals(this, "not equals fails", "Hi", heading);
		Verify.verifyNotNull(this, "not null passes", heading);
		Verify.verifyNotNull(this, "not null fails", null);
		Verify.verifyNull(this, "null passes", null);
		Verify.verifyNull(this, "null fails", heading);

		String html = flush(test);
		// assertAll throws one AssertionError whose message joins all six failing checks, captured
		// here to inspect.
		AssertionError all = expectThrows(AssertionError.class, ApplicationProperties.getInstance().getSoftAssert()::assertAll);
		for (String check : new String[] { "true", "false", "equals", "not equals", "not null", "null" }) {
			assertEquals(stepStatus(html, check + " passes"), "pass");
			assertEquals(stepStatus(html, check + " fails"), "fail");
			assertTrue(all.getMessage().contains(check + " fails"));
		}
		// Each failed check also passes its error to addException, so six failures give six
		// entries and passing checks add none.
		assertEquals(m_exceptions.size(), 6);
		// The heading reads "Hi", so the failed equals check is worded as expected [Bye] but found
		// [Hi].
		assertTrue(all.getMessage().contains("equals fails expected [Bye] but found [Hi]"), all.getMessage());
		File image = stepImage(html, "true fails");
		// Canonical files are compared because REPORT contains "..", which would otherwise make
		// equal folders differ as paths.
		assertEquals(image.getParentFile().getCanonicalFile(), new File(REPORT).getParentFile().getCanonicalFile());
		assertTrue(image.isFile() && image.getName().endsWith(".png"));
	}

	@Test
	public void viewportCheckWritesScreenshot() throws IOException {
		ExtentTest test = startTest("Viewport");
		Verify.verifyTrueForIframe(this, "viewport passes", true);
		Verify.verifyTrueForIframe(this, "viewport fails", false);

		String html = flush(test);
		assertEquals(stepStatus(html, "viewport passes"), "pass");
		assertEquals(stepStatus(html, "viewport fails"), "fail");
		assertEquals(m_exceptions.size(), 1);
		File image = stepImage(html, "viewport fails");
		// Unlike the other checks, a failed viewport check writes its image to Screenshots under
		// the working directory, not beside the report.
		assertEquals(image.getParentFile(), new File(System.getProperty("user.dir"), "Screenshots"));
		assertTrue(image.isFile() && image.getName().endsWith(".png"));
	}
}
