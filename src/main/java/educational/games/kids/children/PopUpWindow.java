/*
 * Shows a rate pop-up: the rate button opens this app's store listing through a market: link and
 * then closes the pop-up, while the close button only closes it.
 */
package educational.games.kids.children;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class PopUpWindow extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_up_window);

        // Open the app's page in the store
        findViewById(R.id.PopUpRate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The package name makes the link point at this app's own listing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // No store on this device: the pop-up just closes
                }
                // Runs whether or not the store opened.
                finish();
            }
        });

        findViewById(R.id.PopUpClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
}
