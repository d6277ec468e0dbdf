/*
 * Shows a two-button confirmation dialog whose texts are given up front and bound in onCreate to
 * four views of the caller's layout. The constructor stores the texts and setBtnListener stores
 * the callback. The click handlers read that callback only when a button is tapped, so it may be
 * set before or after show(). Neither button dismisses the dialog by itself.
 */
package bm.fuxing.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import bm.fuxing.R;

/**
 * A confirmation dialog: the given layout shows the title, the message and two buttons. Cancel
 * calls cancelOnclick and confirm calls confirmOnclick; the listener decides when to dismiss.
 */
public class CustomDialog extends Dialog {

    /**
     * Layout inflated in onCreate; it must contain TextViews with the ids dialog_title,
     * dialog_message, dialog_cancel and dialog_confirm, since onCreate casts and fills each one.
     */
    private int layoutResId;
    private String title;
    private String message;
    private String cancelText;
    private String confirmText;
    private DialogListener listener;

    public interface DialogListener {
        void confirmOnclick();

        void cancelOnclick();
    }

    public CustomDialog(Context context, int themeResId, int layoutResId, String title, String message,
                        String cancelText, String confirmText) {
        super(context, themeResId);
        this.layoutResId = layoutResId;
        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    public void setBtnListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        TextView cancel = (TextView) findViewById(R.id.dialog_cancel);
        TextView confirm = (TextView) findViewById(R.id.dialog_confirm);
        cancel.setText(cancelText);
        confirm.setText(confirmText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on either button does nothing and the dialog stays
                // open.
                if (listener != null) {
                    listener.cancelOnclick();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.confirmOnclick();
                }
            }
        });
    }
}
