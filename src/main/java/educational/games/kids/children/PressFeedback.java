/*
 * Touch listeners that give pressed feedback. On finger down they tint the image's drawable or the
 * view's background, and for an ImageView also shrink it to 85 % scale. Up or cancel undoes both.
 * Both return false, leaving the event to the view's own handling, so click listeners still fire.
 * setOnTouchListener replaces any earlier touch listener on the view.
 */
package educational.games.kids.children;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("Registered")
public class PressFeedback extends AppCompatActivity {
    /**
     * The scale is multiplied on down and divided on up, so 1.0 becomes 0.85 and then 1.0 again.
     * Any other scale set on the view is preserved the same way.
     */
    public static void addPressEffect(final ImageView imageView){
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN: {
                        // The filter is set on the drawable object, so any other view drawing that
                        // same drawable shows the tint too.
                        imageView.getDrawable().setColorFilter(0xe0006400, PorterDuff.Mode.SRC_ATOP);
                        imageView.setScaleX(imageView.getScaleX()*0.85f);
                        imageView.setScaleY(imageView.getScaleY()*0.85f);
                        imageView.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        imageView.getDrawable().clearColorFilter();
                        imageView.setScaleX(imageView.getScaleX()/0.85f);
                        imageView.setScaleY(imageView.getScaleY()/0.85f);
                        imageView.invalidate();
                        break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Applies the same tint to the view's background without scaling, so the view must have a
     * background drawable.
     */
    public static void blackout(final View view){
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN: {
                        view.getBackground().setColorFilter(0xe0006400, PorterDuff.Mode.SRC_ATOP);
                        view.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        view.getBackground().clearColorFilter();
                        view.invalidate();
                        break;
                    }
                }
                return false;
            }
        });
    }
}
