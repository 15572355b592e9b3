/* Stand-in for com.google.android.material.dialog.MaterialAlertDialogBuilder (AAR-only library),
 * over a framework AlertDialog.Builder. */
package com.google.android.material.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MaterialAlertDialogBuilder {
    private final AlertDialog.Builder builder;

    public MaterialAlertDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public MaterialAlertDialogBuilder setTitle(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    public MaterialAlertDialogBuilder setMessage(int messageId) {
        builder.setMessage(messageId);
        return this;
    }

    public MaterialAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    public MaterialAlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    /**
     * Returns a framework AlertDialog with no Material styling; the library's builder returns an
     * AppCompat AlertDialog.
     */
    public AlertDialog show() {
        return builder.show();
    }
}
