/*
 * Declares callbacks a view host implements for logout, login state and title updates.
 */
package com.galvonex.ottPlayer.ui;

public interface BaseViewProvider {
	void logout();

	void updateAuthState(boolean login);

	void updateTitle(String title);
}
