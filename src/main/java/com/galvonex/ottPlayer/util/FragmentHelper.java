package com.galvonex.ottPlayer.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * addFragment and addFragmentWithoutBackStack differ only in the g("tags") call. Both replace
 * methods call Z0 with "tags" first.
 */
public abstract class FragmentHelper {

    public static void addFragment(FragmentManager fm, Fragment fragment, String tag) {
        FragmentTransaction ft = fm.m();
        ft.e(fragment, tag);
        ft.y(4099);
        ft.g("tags");
        ft.j();
    }

    public static void addFragmentWithoutBackStack(FragmentManager fm, Fragment fragment, String tag) {
        FragmentTransaction ft = fm.m();
        ft.e(fragment, tag);
        ft.y(4099);
        ft.j();
    }

    public static void popAllBackStack(FragmentManager fm) {
         fm.X0();
    }

    public static void removeFragment(FragmentManager fm, Fragment fragment) {
        FragmentTransaction ft = fm.m();
        ft.r(fragment);
        ft.y(4099);
        ft.j();
    }

    /**
     * Uses "tags" as the fragment tag and skips the g call, unlike replaceFragmentWithTag.
     */
    public static void replaceFragment(FragmentManager fm, int container, Fragment fragment) {
        fm.Z0("tags", 1);
        FragmentTransaction ft = fm.m();
        ft.t(container, fragment, "tags");
        ft.y(4099);
        ft.j();
    }

    public static void replaceFragmentWithTag(FragmentManager fm, int container, Fragment fragment, String tag) {
        fm.Z0("tags", 1);
        FragmentTransaction ft = fm.m();
        ft.t(container, fragment, tag);
        ft.y(4099);
        ft.g("tags");
        ft.j();
    }
}
