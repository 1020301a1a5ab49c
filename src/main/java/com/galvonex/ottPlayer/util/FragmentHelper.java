/*
 * Wraps FragmentManager transactions that add, remove or replace fragments, each using the same
 * transition value 4099. Entries pushed onto the back stack here share the name "tags", which both
 * replace methods pop before committing.
 */
package com.galvonex.ottPlayer.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * addFragment and addFragmentWithoutBackStack differ only in the addToBackStack("tags") call. Both replace
 * methods call popBackStack with "tags" first.
 */
public abstract class FragmentHelper {

    public static void addFragment(FragmentManager fm, Fragment fragment, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        // This add overload takes no container id, so the fragment is not placed into any view
        // container.
        ft.add(fragment, tag);
        ft.setTransition(4099);
        ft.addToBackStack("tags");
        // Plain commit throws if called after the host's state has been saved, unlike the
        // commitAllowingStateLoss used by removeFragment.
        ft.commit();
    }

    public static void addFragmentWithoutBackStack(FragmentManager fm, Fragment fragment, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(fragment, tag);
        ft.setTransition(4099);
        ft.commit();
    }

    public static void popAllBackStack(FragmentManager fm) {
         // Pops only the single topmost entry; deeper entries remain on the stack.
         fm.popBackStack();
    }

    public static void removeFragment(FragmentManager fm, Fragment fragment) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(fragment);
        ft.setTransition(4099);
        // Allowed after state saving, at the cost that the removal may be lost if the state is
        // later restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Uses "tags" as the fragment tag and skips the addToBackStack call, unlike replaceFragmentWithTag.
     */
    public static void replaceFragment(FragmentManager fm, int container, Fragment fragment) {
        fm.popBackStack("tags", 1);
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(container, fragment, "tags");
        ft.setTransition(4099);
        ft.commit();
    }

    public static void replaceFragmentWithTag(FragmentManager fm, int container, Fragment fragment, String tag) {
        fm.popBackStack("tags", 1);
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(container, fragment, tag);
        ft.setTransition(4099);
        ft.addToBackStack("tags");
        ft.commit();
    }
}
