/*
 * Runs the farm-animal sound board. Tapping the dog, cat or bird picture plays that animal's
 * sound, shrinks the picture, animates its star and adds one to a play count kept in preferences.
 * A tap that finds the count above 12 while the interstitial is loaded shows the ad instead.
 * onCreate binds the views, schedules one-off bounce animations and a delayed looping intro, wires
 * the navigation buttons, starts the banner and logs a screen view. The static isScreenActive
 * flag, raised in onStart and lowered in onPause and onDestroy, gates the intro, and the pause,
 * stop and destroy callbacks each stop and release any player still playing.
 */
package educational.games.kids.children;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class CategoryPlayAnimals extends AppCompatActivity {

    /**
     * Lets the anonymous listeners and runnables below pass the activity, where a bare this would
     * mean the inner class.
     */
    final CategoryPlayAnimals self = this;

    // Interstitial ad shown after enough sounds have been played
    private AdRequest adRequest;
    /**
     * Created in loadInterstitialAd but not loaded there; sound taps start its load, using the
     * adRequest field.
     */
    private InterstitialAd interstitialAd;

    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Static, so every instance of this screen shares it; the intro runnable reads it 1500 ms
     * after onCreate to decide whether to start the loop.
     */
    static boolean isScreenActive;
    /**
     * Re-read from preferences on every tap, so the total carries over between visits to the
     * screen.
     */
    int soundPlayedCount;

    // Intro voice sound
    MediaPlayer introPlayer;
    Runnable introRunnable;
    Handler introHandler;

    // Bouncing animations during waiting
    Handler bounceHandler1;
    Runnable bounceRunnable1;

    Handler bounceHandler2;
    Runnable bounceRunnable2;

    /**
     * Holds only the latest tapped sound; each tap stops and releases it before replacing it.
     */
    MediaPlayer soundPlayer;

    Button homeButton;
    Button nextButton;
    Button backButton;
    Button soundsButton;

    ImageView dogImage;
    ImageView catImage;
    ImageView birdImage;

    ImageView dogStar;
    ImageView catStar;
    ImageView birdStar;


    /**
     * Nulling the field after release keeps later calls from touching a released player; if stop
     * throws, the catch skips release and the field keeps its old value.
     */
    private void stopSound() {
        if (soundPlayer != null) {
            try{
                soundPlayer.stop();
                soundPlayer.release();
                soundPlayer = null;
            } catch (Exception ignored){

            }
        }
    }

    /**
     * Wires one picture to its raw sound and its star; every tap reads and writes the count stored
     * under playAnimalsSoundPlayedNumber, which all three pictures share.
     */
    public void setupSoundClick(final View animalObject, final View animalStar, final String soundLocation){

        animalObject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If the interstitial ad is not ready yet,
                // start loading it.
                if(!interstitialAd.isLoaded()) {
                    // Any tap that finds the ad not loaded starts a load with the shared request;
                    // the check below only sees true once a load has completed.
                    interstitialAd.loadAd(adRequest);
                }

                // Show the interstitial ad once more than 12 sounds have been played
                soundPlayedCount = PrefsHelper.readInt(self,"playAnimalsSoundPlayedNumber");

                // Example: after a reset the stored count is 1, so the next twelve taps read 1 to
                // 12, play sounds and store 2 to 13; the thirteenth reads 13 and, if the ad has
                // loaded, stores 1 and shows the ad without a sound. If the ad has not loaded,
                // sounds keep playing and the count keeps rising.
                if(interstitialAd.isLoaded() && soundPlayedCount > 12) {

                    // Reset the played sounds counter.
                    PrefsHelper.saveInt(self,"playAnimalsSoundPlayedNumber", 1);

                    // Show the interstitial ad
                    interstitialAd.show();
                }
                else {

                    // The counter is saved last, so if starting the sound or an animation throws,
                    // the tap is not counted.
                    try{
                        // Stopping first keeps taps from layering sounds and frees the previous
                        // player before its field is overwritten.
                        stopSound();

                        // Play the sound of the animal that is pressed.
                        soundPlayer = AudioHelper.startRawPlayer(
                                self,
                                soundLocation
                        );


                         // Make the animal being played smaller.
                        ChildAnimations.playAnimation(self, animalObject, "getting_smaller_temporary");

                        // Each picture animates its own star, which onCreate hid.
                        MovementAnimations.playShrinkAndMove(self, animalStar);

                        // Increase the played sounds counter.
                        PrefsHelper.saveInt(self,"playAnimalsSoundPlayedNumber", soundPlayedCount + 1);
                    }
                    catch(Exception ignored){

                    }
                }
            }


        });
    }

    /**
     * The local adRequest shadows the field, so the banner gets its own request and the
     * interstitial's is left as it is.
     */
    public void loadBannerAd() {
        AdView mAdView = (AdView) findViewById(R.id.PlayAnimalsBanner);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Only configures the interstitial and builds its request; the click listeners set up earlier
     * in onCreate read both fields when tapped.
     */
    public void loadInterstitialAd() {

        // Prepare the interstitial ad and its request.

        interstitialAd = new InterstitialAd(getApplicationContext());

        interstitialAd.setAdUnitId(getString(R.string.ad_interstitial));

        adRequest = new AdRequest.Builder().build();

    }

    /**
     * Sets a left-to-right slide for leaving, then finishes the screen.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        self.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();

    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_animals);

        // Full Screen Mode
        ScreenHelper.setUpScreen(self);

        // Hides the navigation bar on top of the full-screen flag set just above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Cleared on every creation; the intro runnable skips the loop while this flag is true.
        NavigationButtons.reverseTransition = false;

        homeButton = (Button) findViewById(R.id.PlayAnimalsHome);
        nextButton = (Button) findViewById(R.id.PlayAnimalsNext);
        backButton = (Button) findViewById(R.id.PlayAnimalsBack);
        soundsButton = (Button) findViewById(R.id.PlayAnimalsSounds);

        dogImage = (ImageView) findViewById(R.id.PlayAnimalsDog);
        catImage = (ImageView) findViewById(R.id.PlayAnimalsCat);
        birdImage = (ImageView) findViewById(R.id.PlayAnimalsBird);

        dogStar = (ImageView) findViewById(R.id.PlayAnimalsDogStar);
        catStar = (ImageView) findViewById(R.id.PlayAnimalsCatStar);
        birdStar = (ImageView) findViewById(R.id.PlayAnimalsBirdStar);

        // The stars stay hidden until a tap animates them.
        dogStar.setVisibility(View.INVISIBLE);
        catStar.setVisibility(View.INVISIBLE);
        birdStar.setVisibility(View.INVISIBLE);

        // Animation group of animals moving in waiting.
        bounceHandler1 = new Handler();
        // Runs once, 400 ms after creation: the dog bounces with a pop sound and the bird bounces
        // silently.
        bounceHandler1.postDelayed(bounceRunnable1 = new Runnable() {
            @Override
            public void run() {

                ChildAnimations.playAnimationWithSound(self, dogImage, "growing_bouncewaiting", "cartoon_pop");

                ChildAnimations.playAnimationSimple(self, birdImage, "growing_bouncewaiting");

            }
        }, 400);

        bounceHandler2 = new Handler();
        // Runs once at 1200 ms, so the cat bounces after the dog and bird.
        bounceHandler2.postDelayed(bounceRunnable2 = new Runnable() {
            @Override
            public void run() {

                ChildAnimations.playAnimationWithSound(self, catImage, "growing_bouncewaiting", "cartoon_pop");
            }
        }, 1200);

        // Each picture gets its own raw sound name and its own star.
        setupSoundClick(dogImage,dogStar,"kopek_sound");
        setupSoundClick(catImage,catStar,"kedi_sound");
        setupSoundClick(birdImage,birdStar,"kus_sound");

        // Loading banner ad
        loadBannerAd();

        // Prepare the interstitial ad
        loadInterstitialAd();

        NavigationButtons.bindSoundAndHomeClick(self, homeButton, "sound_effect_navigate_page");
        // Next opens the wild-animals board, back the xylophone board and the sounds button the
        // sound menu, each with the same navigation sound.
        NavigationButtons.bindSoundAndOpenClick(self, nextButton, "sound_effect_navigate_page", "CategoryPlayAnimalsWild", true);
        NavigationButtons.bindSoundAndOpenClick(self, backButton, "sound_effect_navigate_page", "CategoryPlayXylophone", false);
        NavigationButtons.bindSoundAndOpenClick(self, soundsButton, "sound_effect_navigate_page", "CategoryPlaySounds", false);

        PressFeedback.blackout(homeButton);
        PressFeedback.blackout(nextButton);
        PressFeedback.blackout(backButton);
        PressFeedback.blackout(soundsButton);


        // Play the low intro sound
        introHandler = new Handler();
        // Fires 1500 ms after creation; normally onStart has set isScreenActive by then, and if
        // the screen was paused meanwhile the flag is false and the loop never starts.
        introHandler.postDelayed(introRunnable = new Runnable() {
            @Override
            public void run() {
                // Play it only while this screen is active
                if(!NavigationButtons.reverseTransition && isScreenActive) {
                    introPlayer = AudioHelper.playRawLooping(self,"sound_effect_intro_main_low");
                }
            }
        }, 1500);


        // Log the screen view
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The screen-view event names this class as both the screen name and the screen class.
        Bundle b = new Bundle();
        b.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        b.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, b);

    }

    /**
     * Each player has its own try block, so a failure on the sound player does not skip the intro
     * player; only players reported as playing are stopped and released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try{

            if (soundPlayer != null && soundPlayer.isPlaying()) {
                soundPlayer.stop();
                soundPlayer.release();
            }
        } catch (Exception ignored){

        }

        try{

            if (introPlayer != null && introPlayer.isPlaying()) {
                introPlayer.stop();
                introPlayer.release();
            }

        } catch(Exception ignored){

        }

        isScreenActive = false;
    }

    /**
     * Releases the players as onStop and onDestroy do, and lowers isScreenActive so a pending
     * intro will not start.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Check if the sound is playing, release if it is playing
        try
        {
            if (soundPlayer != null && soundPlayer.isPlaying()) {
                soundPlayer.stop();
                soundPlayer.release();
            }

        }
        catch(Exception e)
        {

        }

        try
        {

            if (introPlayer != null && introPlayer.isPlaying()) {
                introPlayer.stop();
                introPlayer.release();
            }

        }
        catch(Exception e)
        {

        }

        isScreenActive = false;

    }

    /**
     * The only place the flag is raised, so a screen that pauses and resumes without stopping
     * keeps it false.
     */
    @Override
    public void onStart() {
        super.onStart();
        isScreenActive = true;
    }

    /**
     * Unlike onPause and onDestroy, this leaves isScreenActive unchanged.
     */
    @Override
    protected void onStop() {
        super.onStop();

        // If you close / intent to another page, the sound playing must be terminated
        try {
            if (soundPlayer != null && soundPlayer.isPlaying()) {
                soundPlayer.stop();
                soundPlayer.release();
            }
        } catch (Exception ignored)
        {

        }

        try {
            if (introPlayer != null && introPlayer.isPlaying()) {
                introPlayer.stop();
                introPlayer.release();
            }
        } catch (Exception ignored)
        {

        }

    }

}
