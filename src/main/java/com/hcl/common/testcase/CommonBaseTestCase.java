package com.hcl.common.testcase;

import com.hcl.common.utils.ExceptionTracker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CommonBaseTestCase.java has the basic method implementation.
 *
 */
public abstract class CommonBaseTestCase implements TestCase, ExceptionTracker {

	/** logger */
	protected static final Logger logger = LoggerFactory.getLogger(CommonBaseTestCase.class);

	/**
	 * Indicates whether the user has logged in the application or not
	 */
	public static boolean m_loggedIn = false;

	/**
	 * Setup
	 */
	public void presetup(String username, String password, String environment, String network, String url) {
	}

	/**
	 * Empty default, like the other hooks here, so a subclass overrides only the setup stages it
	 * needs.
	 */
	public void presetup() {
	}

	/**
	 * post setup events
	 */
	public void postSetup() throws Exception {
	}

	/**
	 * Data setup
	 */
	public void dataSetup() {
	}
}
