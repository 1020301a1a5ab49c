/*
 * Extends LockPatternUtils with a constructor and two boolean queries, all of which throw a
 * RuntimeException when run.
 */
package com.android.internal.widget;

public class LockPatternUtilsEx extends LockPatternUtils {
	public LockPatternUtilsEx() {
		super(null);
		throw new RuntimeException("Stub!");
	}

	public boolean isKnockOnEverChosen() {
		throw new RuntimeException("Stub!");
	}

	public boolean isOMADM() {
		throw new RuntimeException("Stub!");
	}
}
