package com.hcl.common.testcase;

import org.testng.ITestContext;
import org.testng.ITestResult;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;

/**
 * Interface with various stages in test cases like setup, teardown
 *
 */
public interface TestCase {

	/**
	 * Setup before login - Should be overridden to perform anything custom before
	 * login
	 */
	public void presetup(String username, String password, String environment, String network, String url);

	/**
	 * Setup before login - Should be overridden to perform anything custom before
	 * login
	 */
	public void presetup();

	/**
	 * Setups after logged in - Should be overridden to perform anything custom
	 * after login
	 */
	public void postSetup() throws Exception;

	/**
	 * Data setup
	 */
	public void dataSetup();

	/**
	 * Setup the test related enviroments
	 * 
	 * @param context
	 *            Test Context
	 */
	@BeforeMethod
	public void setUp(ITestContext context);

	/**
	 * Tear down
	 * 
	 * @param result
	 *            Test Result
	 */
	@AfterMethod
	public void tearDown(ITestResult result);

}
