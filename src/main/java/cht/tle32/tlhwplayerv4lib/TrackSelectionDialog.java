/*
 * Shows a dialog with one tab per track type, each holding a TrackSelectionView that edits a
 * disabled flag and an override map for that type's track groups. The caller must fill trackTypes
 * and trackTypeFragments, and set titleRes, positiveClickListener and dismissListener, before the
 * dialog is shown. FragmentAdapter pages through trackTypes and looks up the matching fragment for
 * each tab. Changes land in each fragment's isDisabled and overrides fields, where the positive
 * click listener can read them before the dialog is dismissed.
 */
package cht.tle32.tlhwplayerv4lib;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.media3.common.C;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.ui.R;
import androidx.media3.ui.TrackSelectionView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.NoArgArgumentThrower;

/**
 * Dialog to select tracks.
 */
public class TrackSelectionDialog extends DialogFragment {

    /**
     * One tab's page. Its public fields must be set before onCreateView runs, because they seed
     * TrackSelectionView.init.
     */
    public static final class TrackSelectionViewFragment extends Fragment
            implements TrackSelectionView.TrackSelectionListener {

        public List<Tracks.Group> trackGroups;
        public boolean allowMultipleOverrides;
        public boolean allowAdaptiveSelections;

        public boolean isDisabled;
        public Map<TrackGroup, TrackSelectionOverride> overrides;

        public TrackSelectionViewFragment() {
            // Retaining the instance keeps the fields across configuration changes, since they are
            // never written to a Bundle.
            setRetainInstance(true);
        }

        @Override
        public View onCreateView(
                LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.exo_track_selection_dialog, container, false);
            TrackSelectionView trackSelectionView = rootView.findViewById(R.id.exo_track_selection_view);
            trackSelectionView.setShowDisableOption(true);
            trackSelectionView.setAllowMultipleOverrides(allowMultipleOverrides);
            trackSelectionView.setAllowAdaptiveSelections(allowAdaptiveSelections);
            // Passing this as the listener makes every change in the view flow back into
            // isDisabled and overrides.
            trackSelectionView.init(
                    trackGroups, isDisabled, overrides, null,
                    this);
            return rootView;
        }

        // TrackSelectionListener implementation

        @Override
        public void onTrackSelectionChanged(
                boolean isDisabled, Map<TrackGroup, TrackSelectionOverride> overrides) {
            // Holds the latest selection state, so it outlives the view.
            this.isDisabled = isDisabled;
            this.overrides = overrides;
        }
    }

    /**
     * Lists exactly the types getTrackTypeTitle can name; any other type throws there.
     */
    public static final ImmutableList<Integer> TRACK_TYPES = ImmutableList.of(
            C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT, C.TRACK_TYPE_IMAGE);

    /**
     * getItem looks up each entry of trackTypes here, so each type listed in trackTypes needs a
     * fragment under that key.
     */
    public final SparseArray<TrackSelectionViewFragment> trackTypeFragments;
    public final ArrayList<Integer> trackTypes;

    public int titleRes;

    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnClickListener positiveClickListener;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the library's own theme overlay instead of the activity's theme.
        Dialog dialog = new AppCompatDialog(getActivity(), cht.tle32.tlhwplayerv4lib.R.style.TrackSelectionDialogThemeOverlay);
        dialog.setTitle(titleRes);
        return dialog;
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(cht.tle32.tlhwplayerv4lib.R.layout.track_selection_dialog, container, false);

        TabLayout tabLayout = rootView.findViewById(cht.tle32.tlhwplayerv4lib.R.id.track_selection_dialog_tab_layout);
        ViewPager viewPager = rootView.findViewById(cht.tle32.tlhwplayerv4lib.R.id.track_selection_dialog_view_pager);
        Button cancelButton = rootView.findViewById(cht.tle32.tlhwplayerv4lib.R.id.track_selection_dialog_cancel_button);
        Button okButton = rootView.findViewById(cht.tle32.tlhwplayerv4lib.R.id.track_selection_dialog_ok_button);

        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // The tab strip is hidden when at most one track type has a fragment.
        tabLayout.setVisibility(trackTypeFragments.size() > 1 ? View.VISIBLE : View.GONE);
        cancelButton.setOnClickListener(v -> {
            dismiss();
        });
        okButton.setOnClickListener(v -> {
            // positiveClickListener must be set; it runs before dismiss(), so it sees the
            // fragments' state while the dialog is still showing.
            positiveClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
            dismiss();
        });
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // dismissListener must be set; it runs after the base class has handled the dismissal.
        dismissListener.onDismiss(dialogInterface);
    }
    /** Returns title string for the given track type. */
    public static String getTrackTypeTitle(Resources resources, @C.TrackType int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_VIDEO:
                return resources.getString(cht.tle32.tlhwplayerv4lib.R.string.track_selection_title_video);
            case C.TRACK_TYPE_AUDIO:
                return resources.getString(cht.tle32.tlhwplayerv4lib.R.string.track_selection_title_audio);
            case C.TRACK_TYPE_TEXT:
                return resources.getString(cht.tle32.tlhwplayerv4lib.R.string.track_selection_title_text);
            case C.TRACK_TYPE_IMAGE:
                return resources.getString(cht.tle32.tlhwplayerv4lib.R.string.track_selection_title_image);
            default:
                // Other track types go to NoArgArgumentThrower.throwIllegalArgument(). The null
                // return after it only completes the switch.
                NoArgArgumentThrower.throwIllegalArgument();
                return null;
        }
    }

    public TrackSelectionDialog() {
        trackTypeFragments = new SparseArray<>();
        trackTypes = new ArrayList<>();
        setRetainInstance(true);
    }

    public final class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            // Only the visible tab's fragment is resumed; the other pages stop at the started
            // state.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return trackTypes.size();
        }

        @Override
        public Fragment getItem(int position) {
            // position indexes trackTypes, and the type found there is the key into
            // trackTypeFragments: with trackTypes [audio, text], tab 1 shows the text fragment.
            return trackTypeFragments.get(trackTypes.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is chosen by track type, so a type outside TRACK_TYPES throws here.
            return getTrackTypeTitle(getResources(), trackTypes.get(position));
        }
    }

}
