package com.hcl.common.enums;

/**
 * Applications under test. The name starts every screenshot file name.
 *
 */
public enum Apps {
	CHERWELL
}
