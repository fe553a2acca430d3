package com.hcl.common.enums;

/**
 * Languages of the application under test. The `language` setting names a constant exactly.
 *
 */
public enum Language {
	ENGLISH
}
