// Stand-in for baoyz's ActionSheet library: a bottom sheet (a support DialogFragment, added under
// the tag given to its Builder) with one Button per title and a cancel Button below them. A title
// tap calls onOtherButtonClick(index); every close then calls onDismiss once, isCancel true unless
// it followed a title tap (cancel button, back, or a touch outside when allowed).
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A list of choices shown from the bottom of the screen; made with createBuilder.
 */
public class ActionSheet extends DialogFragment {

    private static final String ARG_CANCEL_TITLE = "cancel_button_title";

    private static final String ARG_OTHER_TITLES = "other_button_titles";

    private static final String ARG_CANCELABLE_OUTSIDE = "cancelable_on_touch_outside";

    private ActionSheetListener listener;

    private boolean isCancel = true;

    private boolean dismissReported;

    /**
     * The context is ignored here; the library's Builder keeps it for the sheet's resources.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    /**
     * Here the sheet is a dialog; the library's ActionSheet is a plain Fragment that adds its own
     * view over the activity's content.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(getArguments().getBoolean(ARG_CANCELABLE_OUTSIDE, true));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout sheet = new LinearLayout(getActivity());
        sheet.setOrientation(LinearLayout.VERTICAL);
        String[] titles = getArguments().getStringArray(ARG_OTHER_TITLES);
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                sheet.addView(newButton(titles[i], new OtherButtonClickListener(i)));
            }
        }
        String cancelTitle = getArguments().getString(ARG_CANCEL_TITLE);
        if (cancelTitle != null) {
            sheet.addView(newButton(cancelTitle, new CancelButtonClickListener()));
        }
        return sheet;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!dismissReported) {
            dismissReported = true;
            if (listener != null) {
                listener.onDismiss(this, isCancel);
            }
        }
    }

    private Button newButton(String title, View.OnClickListener clickListener) {
        Button button = new Button(getActivity());
        button.setText(title);
        button.setOnClickListener(clickListener);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    private class OtherButtonClickListener implements View.OnClickListener {

        private final int index;

        OtherButtonClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            isCancel = false;
            if (listener != null) {
                listener.onOtherButtonClick(ActionSheet.this, index);
            }
            dismiss();
        }
    }

    private class CancelButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            isCancel = true;
            dismiss();
        }
    }

    /**
     * Told of the choice and of the closing of a sheet.
     */
    public interface ActionSheetListener {

        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    /**
     * Collects the settings of a sheet; show() adds it to the FragmentManager.
     */
    public static class Builder {

        private final FragmentManager fragmentManager;

        private String cancelButtonTitle;

        private String[] otherButtonTitles;

        private boolean cancelableOnTouchOutside = true;

        private String tag;

        private ActionSheetListener listener;

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            this.cancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            this.otherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            this.cancelableOnTouchOutside = cancelable;
            return this;
        }

        /**
         * The fragment tag of the sheet: ActionSheet.getTag() returns it.
         */
        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet();
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL_TITLE, cancelButtonTitle);
            args.putStringArray(ARG_OTHER_TITLES, otherButtonTitles);
            args.putBoolean(ARG_CANCELABLE_OUTSIDE, cancelableOnTouchOutside);
            sheet.setArguments(args);
            sheet.listener = listener;
            sheet.show(fragmentManager, tag);
            return sheet;
        }
    }
}
