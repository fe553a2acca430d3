package com.hcl.common.utils;

/**
 * Receives the error of each failed check, so a test can go on and report them later.
 *
 */
public interface ExceptionTracker {

	/**
	 * Adds the error of a failed check
	 * 
	 * @param exception
	 *            Error of the failed check
	 */
	public void addException(Throwable exception);
}
