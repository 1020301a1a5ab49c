/*
 * Shows a titled list of parcelable items in a bottom sheet dialog and hands the tapped item to a
 * listener before closing. newInstance stores the title and items in the fragment arguments, so
 * they survive recreation. onViewCreated reads them back to fill the title view and the
 * RecyclerView. The click listener is a plain field, so after recreation it stays null until it is
 * set again.
 */
package com.galvonex.ottPlayer.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.ListItem;
import com.galvonex.ottPlayer.ui.widget.DividerDecoration;
import com.galvonex.ottPlayer.util.FragmentHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class BottomSheetFragment extends BottomSheetDialogFragment {
	private static final String ITEMS = "items";
	private static final String TITLE = "title";
	private OnItemClickListener mOnItemClickListener;
	private RecyclerView mRecyclerView;
	private TextView mTitleTextView;

	/**
	 * The title key is always written, even for a null title, so onViewCreated always shows the
	 * title view for fragments built here.
	 */
	public static BottomSheetFragment newInstance(CharSequence title, ArrayList<ListItem> items) {
		BottomSheetFragment fragment = new BottomSheetFragment();
		Bundle args = new Bundle();
		args.putCharSequence(TITLE, title);
		args.putParcelableArrayList(ITEMS, items);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * False before the dialog exists or after it is gone.
	 */
	public boolean isShowing() {
		return getDialog() != null && getDialog().isShowing();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle must run before the dialog is created, which happens after onCreate, so the
		// bottom sheet theme applies to it.
		int style = DialogFragment.STYLE_NORMAL;
		int theme = R.style.BottomSheetDialogTheme;
		setStyle(style, theme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_bottom_sheet, container, false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Keeps a fixed entry in the saved state
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mTitleTextView = (TextView) view.findViewById(R.id.title_text);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		DividerDecoration divider = new DividerDecoration(getContext(), R.drawable.divider_dark);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.removeItemDecoration(divider);
		mRecyclerView.addItemDecoration(divider);
		if (getArguments() != null) {
			// Arguments without a title key hide the title view.
			boolean hasTitle = getArguments().containsKey(TITLE);
			if (hasTitle) {
				CharSequence title = getArguments().getCharSequence(TITLE);
				mTitleTextView.setText(title);
			}
			mTitleTextView.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
			if (getArguments().containsKey(ITEMS)) {
				//noinspection unchecked
				ArrayList<ListItem> items = getArguments().getParcelableArrayList(ITEMS);
				// Each tap notifies the listener if one is set, then dismisses the sheet either
				// way.
				mRecyclerView.setAdapter(new ItemAdapter(13, items, new ItemAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(Parcelable item) {
						if (mOnItemClickListener != null) {
							mOnItemClickListener.onItemClick(item);
						}
						dismiss();
					}
				}));
			}
		}
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	/**
	 * Adds the fragment through FragmentHelper under the given tag instead of through
	 * DialogFragment.show.
	 */
	public void showDialog(FragmentManager manager, String tag) {
		FragmentHelper.addFragment(manager, this, tag);
	}

	public interface OnItemClickListener {
		void onItemClick(Parcelable item);
	}
}
