/*
 * Returns the two- or three-letter language code of the system-wide configuration's locale, so
 * app-level locale overrides do not affect it.
 */
package educational.games.kids.children;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("Registered")
public class LocaleHelper extends AppCompatActivity {
    public static String getDeviceLanguage() {
        return Resources.getSystem().getConfiguration().locale.getLanguage();
    }

}
