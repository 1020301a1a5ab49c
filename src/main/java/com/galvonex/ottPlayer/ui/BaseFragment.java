package com.galvonex.ottPlayer.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base of the category fragments: lifecycle-bound subscriptions (bindToLifecycle), ButterKnife
 * binding of the view, and a state bundle the subclass fills in onPause and reads back in onResume
 * or, after the fragment is re-created, in onCreate.
 */
public class BaseFragment extends RxFragment {
    private static final String STATE = "base_fragment_state";

    private Bundle mState;
    private Unbinder mUnbinder;

    public Bundle getState() {
        return mState;
    }

    public void setState(Bundle state) {
        mState = state;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restored before the subclass's onCreate body, which reads getState() right after super.
        if (savedInstanceState != null && mState == null) {
            mState = savedInstanceState.getBundle(STATE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mState != null) {
            outState.putBundle(STATE, mState);
        }
    }
}
