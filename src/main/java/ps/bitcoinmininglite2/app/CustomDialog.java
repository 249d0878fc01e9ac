/*
 * Shows a message in an untitled, non-cancelable dialog that closes when its R.id.dialog layout is
 * tapped or when the static dismiss is called. The last dialog shown is kept in a static field
 * shared by all instances, so dismiss reaches only the most recent one.
 */
package ps.bitcoinmininglite2.app;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomDialog {
    private static Dialog dialog;


    public void showDialog(Activity activity, String msg){
        dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);

        TextView text = dialog.findViewById(R.id.twDialog);
        text.setText(msg);




        LinearLayout linear = dialog.findViewById(R.id.dialog);
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
