/*
 * Wraps common FragmentManager transactions, each committed with a fade transition. add and
 * replace record their step on the back stack under one shared name, and replace first pops
 * entries recorded under that name before putting the new fragment in the frame. The other
 * operations stay off the back stack. clearBackStack, pop and remove by tag act on whatever the
 * given manager holds.
 */
package com.galvonex.ottPlayer.menu.util;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentHelper {

	private final static String TAGS = "tags";

	/**
	 * Adds the fragment into the container without removing what is already there, so the earlier
	 * fragment stays underneath; pressing back reverses this step.
	 */
	public static void add(FragmentManager fragmentManager, @IdRes int frameResId, Fragment fragment, String tag) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(frameResId, fragment, tag);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragmentTransaction.addToBackStack(TAGS);
		fragmentTransaction.commit();
	}

	/**
	 * Adds a fragment that is placed in no container and can later be found only by its tag; the
	 * step is still recorded on the back stack.
	 */
	public static void add(FragmentManager fragmentManager, Fragment fragment, String tag) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(fragment, tag);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragmentTransaction.addToBackStack(TAGS);
		fragmentTransaction.commit();
	}

	/**
	 * Same as the container-less add, but kept off the back stack, so pressing back does not undo
	 * it.
	 */
	public static void addDialog(FragmentManager fragmentManager, Fragment fragment, String tag) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(fragment, tag);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragmentTransaction.commit();
	}

	public static void clearBackStack(FragmentManager fragmentManager) {
		if (fragmentManager.getBackStackEntryCount() > 0) {
			// Popping inclusively down to the bottom entry empties the whole back stack; with no
			// entries it does nothing.
			fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}

	public static void hide(FragmentManager fragmentManager, Fragment fragment) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.hide(fragment);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragmentTransaction.commit();
	}

	public static void pop(FragmentManager fragmentManager) {
		fragmentManager.popBackStack();
	}

	public static void reload(FragmentManager fragmentManager, Fragment fragment) {
		// Detaching and reattaching in one transaction makes the fragment rebuild its view while
		// keeping the same instance.
		fragmentManager.beginTransaction().detach(fragment).attach(fragment).commit();
	}

	public static void remove(FragmentManager fragmentManager, Fragment fragment) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.remove(fragment);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragmentTransaction.commit();
	}

	public static void remove(FragmentActivity activity, String tag) {
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
		if (fragment != null) {
			remove(activity.getSupportFragmentManager(), fragment);
		}
	}

	public static void replace(FragmentManager fragmentManager, @IdRes int frameResId, Fragment fragment, String tag) {
		// Entries recorded under the shared name are popped first, so repeated replaces do not
		// pile up on the back stack.
		fragmentManager.popBackStack(TAGS, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(frameResId, fragment, tag);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragmentTransaction.addToBackStack(TAGS);
		fragmentTransaction.commit();
	}

	public static void show(FragmentManager fragmentManager, Fragment fragment) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.show(fragment);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragmentTransaction.commit();
	}

}
