/*
 * Shows the notice text and button label from CheckInfo. A tap records that the notice was
 * accepted and moves on to registration.
 */
package ps.bitcoinmininglite2.app;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the notice of info.json; its button marks it seen ("check") and goes on to registration.
 */
public class Info extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
        CheckInfo info = CheckInfo.getInstance(getApplicationContext());
        ((TextView) findViewById(R.id.infoText)).setText(info.getText());
        Button button = findViewById(R.id.infoButton);
        button.setText(info.getButton());
        button.setOnClickListener(view -> {
            // commit writes synchronously, so the flag is stored before the next screen starts.
            getSharedPreferences("check", MODE_PRIVATE).edit().putBoolean("check", true).commit();
            startActivity(new Intent(this, RegistrationActivity.class));
            // Finishing removes this screen, so Back does not return to the notice.
            finish();
        });
    }
}
