// Stand-in for the ActionSheet library (com.baoyz.actionsheet), which no registry serves: a sheet of option
// buttons with a cancel button below them, shown at the bottom of the screen as a support DialogFragment through
// the caller's FragmentManager. Written from its caller (AlarmCompanyFragmet's time filter), with only the members
// it uses: the listener hears which option was chosen, and on dismissal whether the sheet was cancelled.
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Shows the options and the cancel button as plain buttons in a Dialog pinned to the bottom of the
 * window, unlike the library, whose ActionSheet is a plain Fragment that adds its own styled,
 * animated view over the activity.
 */
public class ActionSheet extends DialogFragment implements View.OnClickListener {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private String cancelButtonTitle;
    private String[] otherButtonTitles = new String[0];
    private boolean cancelableOnTouchOutside;
    private ActionSheetListener listener;
    /** Stays true unless an option button closed the sheet. */
    private boolean isCancel = true;

    /**
     * The context argument is ignored in this stub, unlike the library, whose builder keeps it;
     * here the dialog is built from getActivity() once the fragment is shown.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < otherButtonTitles.length; i++) {
            addButton(layout, otherButtonTitles[i], i);
        }
        if (cancelButtonTitle != null) {
            addButton(layout, cancelButtonTitle, -1);
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private void addButton(LinearLayout layout, String title, int index) {
        Button button = new Button(layout.getContext());
        button.setText(title);
        button.setTag(index);
        button.setOnClickListener(this);
        layout.addView(button, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        if (index >= 0) {
            isCancel = false;
            if (listener != null) {
                listener.onOtherButtonClick(this, index);
            }
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(this, isCancel);
            listener = null;
        }
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private final ActionSheet sheet = new ActionSheet();

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            sheet.cancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            sheet.otherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            sheet.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            sheet.listener = listener;
            return this;
        }

        public ActionSheet show() {
            sheet.show(fragmentManager, "actionSheet");
            return sheet;
        }
    }
}
