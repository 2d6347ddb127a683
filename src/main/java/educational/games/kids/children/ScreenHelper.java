package educational.games.kids.children;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("Registered")
public class ScreenHelper extends AppCompatActivity {

    // Full Screen Mode: hides the status bar over the activity's window
    public static void setUpScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
