/*
 * Builds a title-less dialog in code, a vertical layout holding the message and one button, and
 * shows it at once from the static show factory. The constructor is private, so show is the only
 * way to create one.
 */
package cn.mibetia.supersdk.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plain dialog with a message and one button, built in code.
 */
public class SDKDialog extends Dialog {

    private SDKDialog(Context context) {
        super(context);
    }

    /**
     * Shows the message with one button; a press closes the dialog and is passed to the listener
     * as BUTTON_POSITIVE.
     */
    public static SDKDialog show(Activity activity, String message, String buttonText,
            final DialogInterface.OnClickListener listener) {
        final SDKDialog dialog = new SDKDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Converts 16 dp of padding to pixels; for example, 32 px at density 2.0.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView messageView = new TextView(activity);
        messageView.setText(message);
        layout.addView(messageView);

        Button button = new Button(activity);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the listener runs with it already closed; with
                // a null listener the press only closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        layout.addView(button);

        dialog.setContentView(layout);
        // show is called before returning, so the caller gets a dialog already on screen, which it
        // may dismiss itself.
        dialog.show();
        return dialog;
    }
}
