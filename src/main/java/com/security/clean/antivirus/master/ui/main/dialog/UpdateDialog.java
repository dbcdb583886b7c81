/*
 * Shows the update prompt and hands every way out to one listener. setData must follow
 * construction, because the constructor sets the layout its views are found in.
 */
package com.security.clean.antivirus.master.ui.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.security.clean.antivirus.master.R;

/**
 * The update prompt: title, description and version, with cancel and confirm. Back counts as
 * cancel and a touch outside does nothing, so the listener decides every way out.
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_update);
        setCanceledOnTouchOutside(false);
    }

    public void setData(String title, String description, String version, final OnUpdateListener listener) {
        ((TextView) findViewById(R.id.update_title)).setText(title);
        ((TextView) findViewById(R.id.update_description)).setText(description);
        ((TextView) findViewById(R.id.update_version)).setText(version);
        // The buttons only call the listener; the dialog stays open unless the listener dismisses
        // it.
        findViewById(R.id.update_cancel).setOnClickListener(v -> listener.onCancel());
        findViewById(R.id.update_confirm).setOnClickListener(v -> listener.onConfirm());
        // Back cancels the dialog, which also reaches the listener as onCancel. Calling setData
        // again replaces all three listeners.
        setOnCancelListener(dialog -> listener.onCancel());
    }

    public interface OnUpdateListener {
        void onCancel();

        void onConfirm();
    }
}
