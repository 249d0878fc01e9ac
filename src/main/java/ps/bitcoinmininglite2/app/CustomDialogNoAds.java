/*
 * Shows a title and message in a non-cancelable dialog with three buttons that report back through
 * DialogListener. Each button first calls FadeOutAnimation.setUpFadeAnimation with 300 and
 * notifies the listener if one is set. It then closes its own dialog. btn5 and btn3 report
 * onCompleted0, while btn6 picks onCompleted0, onCompleted6 or onCompleted24 by matching
 * statusShow against the three STATUS constants. The static dialog field holds the latest dialog
 * so the static dismiss can close it from elsewhere.
 */
package ps.bitcoinmininglite2.app;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class CustomDialogNoAds {
    public static final int STATUS0 = 0;
    public static final int STATUS6 = 6;
    public static final int STATUS24 = 24;

    private static Dialog dialog;
    DialogListener listener;

    public void showDialog(Activity activity, String title, String msg, int statusShow){
        // The buttons close this dialog, not a later one that their listener may show.
        Dialog dialog = CustomDialogNoAds.dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_no_ads);

        TextView text = dialog.findViewById(R.id.twDialog);
        TextView text2 = dialog.findViewById(R.id.textView13);
        Button btn6 = dialog.findViewById(R.id.button6);
        Button btn5 = dialog.findViewById(R.id.button5);
        Button btn3 = dialog.findViewById(R.id.button3);

        text.setText(title);
        text2.setText(msg);

        btn5.setOnClickListener(v -> {
            FadeOutAnimation.setUpFadeAnimation(v,300);
            if (listener != null) {
                listener.onCompleted0();
            }
            dialog.dismiss();
        });

        btn3.setOnClickListener(v -> {
            FadeOutAnimation.setUpFadeAnimation(v,300);
            if (listener != null) {
                listener.onCompleted0();
            }
            dialog.dismiss();
        });

        btn6.setOnClickListener(v -> {
            FadeOutAnimation.setUpFadeAnimation(v,300);
            // A statusShow other than 0, 6 or 24 matches no branch. This button then neither
            // notifies the listener nor closes the dialog.
            if(statusShow == STATUS0) {
                if (listener != null) {
                    listener.onCompleted0();
                }
                dialog.dismiss();
            } else if (statusShow == STATUS6) {
                if (listener != null) {
                    listener.onCompleted6();
                }
                dialog.dismiss();
            } else if (statusShow == STATUS24) {
                if (listener != null) {
                    listener.onCompleted24();
                }
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);

        dialog.show();


    }

    /**
     * The listener is read at click time, so setting it before or after showDialog both work. A
     * null listener just skips notification, and the dialog still closes.
     */
    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    public interface DialogListener {
        void onCompleted0();

        void onCompleted6();

        void onCompleted24();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
