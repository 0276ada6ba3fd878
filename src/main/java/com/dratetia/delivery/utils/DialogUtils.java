/*
 * Static helpers that show SuperToast toasts and MaterialDialogs dialogs of several kinds: plain
 * messages, two- or three-button prompts, text input, indeterminate progress, single and multi
 * choice lists, and custom views. Most helpers show a dialog and keep no reference to it. Only the
 * six-argument showSimpleDialog and the View-based showDialogWithCustomView store theirs in the
 * static dialog field, and isShowing and dismiss act on that field alone. A later call to either
 * of those two replaces the stored reference without closing the earlier dialog.
 */
package com.dratetia.delivery.utils;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.johnpersano.supertoasts.SuperToast;
import com.dratetia.delivery.R;

public class DialogUtils {

    /**
     * Holds the last dialog shown by the two storing helpers; it is null until one of them is
     * shown and again after dismiss.
     */
    private static MaterialDialog dialog;

    public static void showToastShort(Context context, String message) {
        SuperToast.create(context, message, SuperToast.Duration.SHORT).show();
    }

    public static void showToastLong(Context context, String message) {
        SuperToast.create(context, message, SuperToast.Duration.LONG).show();
    }

    /**
     * Single-button dialog with the default title resource; it stays cancelable by Back or an
     * outside touch, and the close button just dismisses it.
     */
    public static void showSimpleDialog(Context context, String message) {
        new MaterialDialog.Builder(context)
                .title(R.string.default_dialog_title)
                .content(message)
                .positiveText(R.string.close)
                .show();
    }

    public static void showSimpleDialog(Context context, String title, String message) {
        new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .positiveText(R.string.close)
                .show();
    }

    /**
     * cancelable(false) makes Back and outside touches do nothing, so the positive button is the
     * only way out; callback receives its press.
     */
    public static void showSimpleDialog(Context context, String title, String message, String positiveAction, MaterialDialog.ButtonCallback callback) {
        new MaterialDialog.Builder(context)
                .cancelable(false)
                .title(title)
                .content(message)
                .positiveText(positiveAction)
                .callback(callback)
                .show();
    }

    /**
     * 显示普通对话框
     *
     * @param title          标题
     * @param positiveAction 确定按钮的文字
     * @param negativeAction 取消按钮的文字
     */
    public static void showSimpleDialog(Context context, String title, String message, String positiveAction, String negativeAction, MaterialDialog.ButtonCallback callback) {

        // Stored in the static field so callers can test it with isShowing and close it with
        // dismiss; the negative button is drawn in grey_light.
        dialog = new MaterialDialog.Builder(context)
                .cancelable(false)
                .title(title)
                .content(message)
                .positiveText(positiveAction)
                .negativeText(negativeAction)
                .negativeColorRes(R.color.grey_light)
                .callback(callback)
                .show();
    }

    public static void showSimpleDialog(
            Context context, String title, String message,
            String positiveAction, String negativeAction, MaterialDialog.ButtonCallback callback, boolean autoDismiss
    ) {
        // Three buttons: positive, negative in blue, and a neutral one fixed to 取消. With
        // autoDismiss false, no press closes the dialog, so the callback must dismiss it. This
        // dialog is not stored, so dismiss() cannot close it.
        new MaterialDialog.Builder(context)
                .cancelable(false)
                .autoDismiss(autoDismiss)
                .title(title)
                .content(message)
                .positiveText(positiveAction)
                .negativeText(negativeAction)
                .negativeColorRes(R.color.blue)
                .neutralText("取消")
                .neutralColorRes(R.color.grey_light)
                .callback(callback)
                .show();
    }

    public static void showInputDialog(
            Context context, String title, String message,
            int inputType,
            String fill, final MaterialDialog.InputCallback callback
    ) {
        // No hint, fill is pre-filled, and allowEmptyInput false keeps the positive button
        // disabled while the field is empty; callback receives the text on confirm.
        new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .inputType(inputType)
                .input(null, fill, false, callback)
                .show();
    }

    /**
     * @return 显示的对话框，供调用方关闭
     */
    public static MaterialDialog showProgressDialog(Context context, String title, String message) {
        // progress(true, 0) makes the bar indeterminate with no maximum; the dialog is returned
        // rather than stored, so the caller must close it itself.
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .progress(true, 0)
                .show();
    }

    public static void showSingleChoiceDialog(
            Context context, String title, String[] items,
            MaterialDialog.ListCallbackSingleChoice callback,
            int selected
    ) {

        // selected is the index checked when the list opens; Back and outside touches are
        // disabled, so the user must press confirm or cancel.
        new MaterialDialog.Builder(context)
                .cancelable(false)
                .title(title)
                .items(items)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .negativeColorRes(R.color.grey_light)
                .itemsCallbackSingleChoice(selected, callback)
                .show();
    }

    public static void showMultiChoiceDialog(
            Context context, String title, String[] items,
            MaterialDialog.ListCallbackMultiChoice callback,
            Integer[] selected
    ) {

        // Unlike the single-choice form this one stays cancelable; selected holds the indices
        // checked when the list opens.
        new MaterialDialog.Builder(context)
                .title(title)
                .items(items)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .negativeColorRes(R.color.grey_light)
                .itemsCallbackMultiChoice(selected, callback)
                .show();
    }

    public static void showMultiChoiceDialogWithClear(
            Context context, String title, String[] items,
            MaterialDialog.ListCallbackMultiChoice listCallback,
            Integer[] selected,
            MaterialDialog.ButtonCallback buttonCallback

    ) {
        // Adds a red 清空 neutral button. Because autoDismiss is false, no button closes the dialog,
        // so buttonCallback handles 清空 and must dismiss the dialog itself.
        new MaterialDialog.Builder(context)
                .cancelable(false)
                .autoDismiss(false)
                .title(title)
                .items(items)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .negativeColorRes(R.color.grey_light)
                .neutralText("清空")
                .neutralColorRes(R.color.red)
                .itemsCallbackMultiChoice(selected, listCallback)
                .callback(buttonCallback)
                .show();
    }


    public static void showDialogWithCustomView(
            Context context, String title, int viewID,
            String positiveAction, String negativeAction,
            MaterialDialog.ButtonCallback callback
    ) {
        // customView(viewID, false) inflates the layout without wrapping it in a scroll view; with
        // autoDismiss false, closing is left to callback.
        new MaterialDialog
                .Builder(context)
                .autoDismiss(false)
                .title(title)
                .customView(viewID, false)
                .positiveText(positiveAction)
                .negativeText(negativeAction)
                .negativeColorRes(R.color.grey_light)
                .callback(callback)
                .show();
    }

    public static void showDialogWithCustomView(
            Context context, String title, View view,
            String positiveAction, String negativeAction,
            MaterialDialog.ButtonCallback callback
    ) {
        // Same as the layout version, but it takes a built View, is not cancelable, and is stored
        // so that dismiss() can close it from elsewhere.
        dialog = new MaterialDialog
                .Builder(context)
                .cancelable(false)
                .autoDismiss(false)
                .title(title)
                .customView(view, false)
                .positiveText(positiveAction)
                .negativeText(negativeAction)
                .negativeColorRes(R.color.grey_light)
                .callback(callback)
                .show();
    }

    /**
     * 对话框显示状态
     *
     * @return 对话框是否正在显示
     */
    public static boolean isShowing() {
        // Returns false when no stored dialog exists, so dialogs from the non-storing helpers
        // never count.
        return dialog != null ? dialog.isShowing() : false;
    }

    /**
     * 对话框消失
     */
    public static void dismiss() {
        if (dialog != null) {
            // cancel() also fires any cancel listener of the dialog; clearing the field afterwards
            // turns a second dismiss() into a no-op.
            dialog.cancel();
            dialog = null;
        }
    }
}
