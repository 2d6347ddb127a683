/*
 * Runs the home menu, where four image buttons each open a category screen by intent action, log a
 * select_content event, stop the intro music and play a page-opening sound. The buttons pop in at
 * 500 ms and through a helper given 1200. At 2000 ms a one-shot intro task plays the intro music
 * once, unless a button was already tapped, and starts the airplane moving. The task clears its
 * own field when it runs; onStop cancels it if it is still pending, and onRestart posts it again.
 * A launch count and first-launch time kept in preferences decide whether the rate button is
 * shown, which opens PopUpWindow.
 */
package educational.games.kids.children;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivity extends AppCompatActivity {

    /**
     * Alias of the activity for use inside the anonymous listeners and runnables.
     */
    final MainActivity context = this;
    /**
     * Set only by the intro task, and cleared by stopMusic, onPause and onStop.
     */
    MediaPlayer musicPlayer;
    /**
     * introRunnable also serves as a flag: a non-null value means the intro has not run yet.
     */
    Runnable introRunnable, titleRunnable;
    Handler planeHandler, titleHandler;
    int launchCount;
    long firstLaunchDate;
    /**
     * False on creation and true after any button tap; the intro task reads it so that music does
     * not start once the user has left for a category.
     */
    Boolean navigating;

    private ImageView moveObjectsButton;
    private ImageView findObjectsButton;
    private ImageView matchObjectsButton;
    private ImageView playSoundsButton;

    private ImageView airplaneImage;
    private ImageView titleImage;
    private ImageView tableImage;
    private ImageView ratePopUpImage;

    private FirebaseAnalytics analytics;

    private void openRatePopUp() {

        Intent intent = new Intent(this, PopUpWindow.class);
        startActivity(intent);

    }

    private void stopMusic () {
        if (musicPlayer != null)
        {
            try {
                musicPlayer.stop();
                musicPlayer.release();
                musicPlayer = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Packs the three values into a select_content event; the field analytics is set at the end of
     * onCreate, before any tap can be handled.
     */
    public void logSelectContent (String contentId, String contItemName, String contType) {

        Bundle analytics_bundle = new Bundle();
        analytics_bundle.putString(FirebaseAnalytics.Param.ITEM_ID, contentId);
        analytics_bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, contItemName);
        analytics_bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contType);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analytics_bundle);

    }

    public void bindFindObjectsButton() {
        findObjectsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the category by action string rather than by class, so the target screen
                // must declare an intent filter for this action.
                Intent intent = new Intent("educational.games.kids.children.CategoryFindObjects");
                startActivity(intent);
                logSelectContent("2", "Find Objects", "Category Find Objects");
                // Placed right after startActivity so the slide-in-from-the-right transition
                // applies to the screen being opened.
                context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                stopMusic();
                // Set after the music stops, so an intro task still pending will not start it
                // again.
                navigating = true;
                AudioHelper.playRaw(context, "sound_effect_page_opening");

            }

        });
    }

    /**
     * Same steps as the other three bind methods; only the action string and the logged id, name
     * and type differ.
     */
    public void bindMatchObjectsButton() {
        matchObjectsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent("educational.games.kids.children.CategoryMatchObjects");
                startActivity(intent);
                logSelectContent("3", "Match Objects", "Category Match Objects");
                context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                stopMusic();
                navigating = true;
                AudioHelper.playRaw(context, "sound_effect_page_opening");

            }

        });
    }

    public void bindMoveObjectsButton() {
        moveObjectsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Id "1" in the log call; the other buttons use "2", "3" and "4".
                Intent intent = new Intent("educational.games.kids.children.CategoryMoveObjects");
                startActivity(intent);
                logSelectContent("1", "Move Objects", "Category Move Objects");
                context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                stopMusic();
                navigating = true;
                AudioHelper.playRaw(context, "sound_effect_page_opening");

            }

        });
    }

    public void bindPlaySoundsButton() {
        playSoundsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent("educational.games.kids.children.CategoryPlaySounds");
                startActivity(intent);
                logSelectContent("4", "Play Sounds", "Category Play Sounds");
                context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                stopMusic();
                navigating = true;
                AudioHelper.playRaw(context, "sound_effect_page_opening");

            }

        });
    }

    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ScreenHelper.setUpScreen(context);

        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);

        // Get and bind views.
        navigating = false;
        airplaneImage = (ImageView) findViewById(R.id.MainAirplane);
        titleImage = (ImageView) findViewById(R.id.MainTitle);
        tableImage = (ImageView) findViewById(R.id.MainTable);
        ratePopUpImage = (ImageView) findViewById(R.id.imageRatePopUp);
        airplaneImage.setVisibility(View.INVISIBLE);

        moveObjectsButton = (ImageView) findViewById(R.id.buttonNavigateMoveObjects);
        bindMoveObjectsButton();

        findObjectsButton = (ImageView) findViewById(R.id.buttonNavigateFindObjects);
        bindFindObjectsButton();

        matchObjectsButton = (ImageView) findViewById(R.id.buttonNavigateMatchObjects);
        bindMatchObjectsButton();

        playSoundsButton = (ImageView) findViewById(R.id.buttonNavigatePlaySounds);
        bindPlaySoundsButton();

        // Set the title image named by a string resource
        int drawableResourceId = this.getResources().getIdentifier(this.getPackageName() + ":drawable/" + getString(R.string.main_title_image), null, null);
        titleImage.setImageResource(drawableResourceId);

        // Adjust Z-order
        ViewCompat.setElevation(airplaneImage, 11f);
        ViewCompat.setElevation(tableImage, 12f);
        ViewCompat.setElevation(moveObjectsButton, 13f);
        ViewCompat.setElevation(findObjectsButton, 13f);
        ViewCompat.setElevation(matchObjectsButton, 13f);
        ViewCompat.setElevation(playSoundsButton, 13f);
        ViewCompat.setElevation(titleImage, 14f);

        PressFeedback.addPressEffect(moveObjectsButton);
        PressFeedback.addPressEffect(findObjectsButton);
        PressFeedback.addPressEffect(matchObjectsButton);
        PressFeedback.addPressEffect(playSoundsButton);
        PressFeedback.addPressEffect(ratePopUpImage);

        titleHandler = new Handler();
        titleHandler.postDelayed(titleRunnable = new Runnable() {

            @Override
            public void run() {

                ChildAnimations.playAnimationWithSound(context, moveObjectsButton, "growing_bouncewaiting", "cartoon_pop");
                ChildAnimations.playAnimationSimple(context, findObjectsButton,"growing_bouncewaiting");
                ChildAnimations.playAnimationSimple(context, matchObjectsButton,"growing_bouncewaiting");

            }

        }, 500);

        // The fourth button is animated by a separate helper that is given 1200 as its delay.
        ChildAnimations.playAnimationThenSound(context, playSoundsButton, "cartoon_pop", "growing_bouncewaiting", 1200);

        planeHandler = new Handler();
        // The posted runnable is kept in introRunnable so that onStop can cancel it and onRestart
        // can post the same object again.
        planeHandler.postDelayed(introRunnable = new Runnable(){
            @Override
            public void run() {

                // It has run: a return to this screen does not start it again
                introRunnable = null;
                if (!navigating) {
                    musicPlayer = AudioHelper.playRawOnce(context,"intro_main");
                }

                // The airplane starts even when navigating is true; only the music is skipped.
                MovementAnimations.startRepeatingAnimation(context, airplaneImage, "move_throughout_x", 10000);

            }
        }, 2000);

        // Read before the increment. When the count read is 5 and at least 259,200,000 ms (3 ×
        // 86,400,000) have passed since the stored first-launch time, 6 is saved and the rate
        // button is shown.
        launchCount = PrefsHelper.readInt(context, "launch_count");

        // Read the date on which first launch occurred
        firstLaunchDate = PrefsHelper.readLong(context, "date_firstLaunch");

        // Increment counter.
        PrefsHelper.saveInt(context, "launch_count", (launchCount + 1));

        // The first-launch time is written only when the count read is below 1, so later launches
        // keep the first value.
        if (launchCount < 1) {
            PrefsHelper.saveLong(context, "date_firstLaunch", System.currentTimeMillis());
        }

        // Show the rate button after 5 launches and 3 days since the first launch.
        if ((launchCount >= 5) && (System.currentTimeMillis() >= (firstLaunchDate + 86400000L * 3L)))
            ratePopUpImage.setVisibility(View.VISIBLE);

        // Opens PopUpWindow as a separate activity; this screen stays below it.
        ratePopUpImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openRatePopUp();
            }
        });

        // Logs a screen_view event under the class's simple name, once per creation.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle analytics_bundle = new Bundle();
        analytics_bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        analytics_bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, analytics_bundle);

    }

    @Override
    protected void onDestroy() {
        // Music is stopped only if it is still playing, and any exception is ignored.
        super.onDestroy();

        try {
            if (musicPlayer != null && musicPlayer.isPlaying()) {
                musicPlayer.stop();
                musicPlayer.release();
            }
        }
        catch (Exception e) {
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // The field is cleared after release, so a later stopMusic or onStop does not touch the
        // released player.
        try {
            if (musicPlayer != null && musicPlayer.isPlaying()) {
                musicPlayer.stop();
                musicPlayer.release();
                musicPlayer = null;
            }
        }
        catch (Exception e) {
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        try {
            if (musicPlayer != null && musicPlayer.isPlaying()) {
                musicPlayer.stop();
                musicPlayer.release();
                musicPlayer = null;
            }
        }
        catch (Exception e) {
        }

        // The intro waits while the screen is away
        planeHandler.removeCallbacks(introRunnable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Posted again with the full 2000 ms rather than the time left; since navigating may now
        // be true, the repost may only start the airplane.
        if (introRunnable != null) {
            planeHandler.postDelayed(introRunnable, 2000);
        }
    }

}
