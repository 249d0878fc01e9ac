package ps.bitcoinmininglite2.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Says there is no connection; the button tries again from the splash screen.
 */
public class CheckInternet extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_internet);
        findViewById(R.id.retry).setOnClickListener(view -> {
            // Finishing keeps this screen out of the back stack; retrying starts the splash screen
            // again.
            startActivity(new Intent(this, SplashScreen.class));
            finish();
        });
    }
}
