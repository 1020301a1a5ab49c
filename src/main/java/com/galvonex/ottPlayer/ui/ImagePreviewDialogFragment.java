/*
 * Shows one image full screen in a dialog. newInstance puts the URL in the fragment arguments, and
 * onCreate reads it back and picks the full-screen style. onViewCreated loads the URL into a
 * zoomable PhotoView with Picasso and wires the close actions, and onStart sizes the window to the
 * screen on a black background. A tap on the container, on the image, outside the image or on the
 * close button dismisses the dialog, as does releasing the back key.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galvonex.ottPlayer.R;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

/**
 *  全螢幕圖片預覽對話框
 *
 * <p>
 * 使用方式：
 * ImagePreviewDialogFragment.newInstance(imageUrl)
 */
public class ImagePreviewDialogFragment extends DialogFragment {

    /**
     * Key for the image URL in the arguments bundle.
     */
    private static final String ARG_IMAGE_URL = "image_url";

    private View mRootContainer;
    private PhotoView mPhotoView;
    private Button mCloseButton;

    /**
     * Stays null when the fragment has no arguments, and then no image is loaded.
     */
    String mImageUrl;

    /**
     * Passing the URL through arguments instead of a constructor keeps it available when the
     * system recreates the fragment.
     */
    public static ImagePreviewDialogFragment newInstance(String imageUrl) {
        ImagePreviewDialogFragment fragment = new ImagePreviewDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mImageUrl = getArguments().getString(ARG_IMAGE_URL);
        }
        // setStyle has to run before the dialog is built, which happens after onCreate, so the
        // full-screen theme takes effect here.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_image_preview, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        //全螢幕顯示
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The dialog's window exists only once the dialog has been created, and setting
                // the layout in onStart reapplies it each time the dialog becomes visible.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.BLACK));
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only the key release dismisses, so one press and release of back gives a
                        // single dismiss; returning true marks the event as handled.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                            dismiss();
                            return true;
                        }
                        return false;
                    }
                });
            }
        }
    }

    //初始化畫面
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 獲取 View
        mRootContainer = view.findViewById(R.id.root_container);
        mPhotoView = view.findViewById(R.id.photo_view);
        mCloseButton = view.findViewById(R.id.btn_close);
        //載入圖片網址
        if (mImageUrl != null && !mImageUrl.isEmpty()) {
            Picasso.get().load(mImageUrl).into(mPhotoView);
        }

        //設置關閉事件
        mRootContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //設置圖片關閉事件
        mPhotoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                dismiss();
            }
        });
        // Taps that land on the PhotoView but outside the drawn image close the preview as well.
        mPhotoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                dismiss();
            }
        });
        //設置close按鈕事件
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
