/*
 * Runs a vehicle sound board of fifteen pictures, each paired with a star that starts hidden;
 * tapping a picture plays its raw sound, shrinks the picture, animates its star and adds one to a
 * play count kept in preferences. Delayed tasks at 400 ms and 1200 ms pop the pictures in two
 * groups. A task at 1500 ms starts a looping intro only while the screen is visible. A banner
 * loads on creation, and an interstitial is built there but only loaded from the first tap. Once
 * it has loaded and the count is above 12, a tap shows the ad instead of the sound. The lifecycle
 * methods stop the players, and onDestroy cancels the pending tasks.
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

public class CategoryPlayVehicles extends AppCompatActivity {

    /**
     * Alias of the activity for use inside the anonymous listeners and runnables, where "this"
     * would mean the inner object.
     */
    final CategoryPlayVehicles context = this;
    Button homeButton;
    Button nextButton;
    Button backButton;
    Button soundsButton;
    /**
     * Refreshed from preferences on every tap, so the stored value, not this field, is the real
     * count.
     */
    int soundPlayedCount;
    /**
     * soundPlayer holds the sound of the last tapped vehicle, and introPlayer holds the looping
     * intro started by introRunnable.
     */
    MediaPlayer soundPlayer, introPlayer;
    /**
     * Static, so it is shared by every instance of this class: onStart sets it true, and onPause
     * and onDestroy set it false; the intro task reads it when it fires.
     */
    static boolean isVisible = false;
    /**
     * Kept in fields so that onDestroy can remove each posted runnable from its own handler.
     */
    Handler introHandler, bounceHandler, growHandler;
    Runnable introRunnable, bounceRunnable, growRunnable;

    ImageView submarineImage;
    ImageView shipImage;
    ImageView planeImage;
    ImageView helicopterImage;
    ImageView rocketImage;
    ImageView trainImage;
    ImageView bicycleImage;
    ImageView busImage;
    ImageView fireTruckImage;
    ImageView vanImage;
    ImageView policeCarImage;
    ImageView ambulanceImage;
    ImageView truckImage;
    ImageView motorcycleImage;
    ImageView carImage;

    /**
     * Each star is the view animated by playShrinkAndMove when its vehicle is tapped; onCreate
     * makes all of them invisible first.
     */
    ImageView submarineStar;
    ImageView shipStar;
    ImageView planeStar;
    ImageView helicopterStar;
    ImageView rocketStar;
    ImageView trainStar;
    ImageView bicycleStar;
    ImageView busStar;
    ImageView fireTruckStar;
    ImageView vanStar;
    ImageView policeCarStar;
    ImageView ambulanceStar;
    ImageView truckStar;
    ImageView motorcycleStar;
    ImageView carStar;

    /**
     * Both are set by loadInterstitial in onCreate and are read by every vehicle click listener,
     * so they exist before any tap can arrive; the same request object is reused for every loadAd
     * call.
     */
    private InterstitialAd interstitialAd;
    private AdRequest adRequest;

    private FirebaseAnalytics analytics;
    /**
     * Stops and releases the current vehicle sound and clears the field, so each tap begins with
     * at most one vehicle sound playing; exceptions are ignored.
     */
    private void stopSound () {
        if (soundPlayer != null)
        {
            try {
                soundPlayer.stop();
                soundPlayer.release();
                soundPlayer = null;
            } catch (Exception e) {
            }
        }
    }

    public void loadBanner() {
        // The local adRequest hides the field of the same name, so the banner uses its own
        // request, separate from the one kept for the interstitial.
        AdView adView = (AdView) findViewById(R.id.PlayVehiclesBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public void loadInterstitial() {
        // Only builds the ad and its request: loadAd is first called from a vehicle tap, and
        // isLoaded stays false until a load has finished.
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.ad_interstitial));
        adRequest = new AdRequest.Builder().build();

    }

    /**
     * imageToClick gets the listener, imageToAnimate is the star that moves, and soundToPlay is a
     * raw resource name given to AudioHelper.
     */
    public void bindVehicle(final View imageToClick, final View imageToAnimate, final String soundToPlay) {
        imageToClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Loading is not waited for, so a tap that starts the first load still goes on to
                // play its sound; a later tap can find the ad ready.
                if (!interstitialAd.isLoaded()) {
                    interstitialAd.loadAd(adRequest);
                }

                // After more than 12 plays, show the interstitial instead of the sound and reset the counter.
                soundPlayedCount = PrefsHelper.readInt(context, "playVehiclesSoundPlayedNumber");

                // Both conditions must hold. With 13 stored and the ad loaded, 1 is saved, the ad
                // shows and no sound plays. With 12 stored, the sound plays and 13 is saved. If
                // the ad has not loaded, the count keeps rising past 12, and the first tap after
                // loading shows the ad.
                if (interstitialAd.isLoaded()) {
                    if (soundPlayedCount > 12) {
                        PrefsHelper.saveInt(context, "playVehiclesSoundPlayedNumber", 1);
                        interstitialAd.show();
                        return;
                    }
                }

                try {
                    // The old sound is stopped before the new one starts, so rapid taps replace
                    // each other instead of overlapping.
                    stopSound();
                    soundPlayer = AudioHelper.startRawPlayer(context, soundToPlay);
                    ChildAnimations.playAnimation(context, imageToClick, "getting_smaller_temporary");
                    MovementAnimations.playShrinkAndMove(context, imageToAnimate);
                    // The count is saved last: if any earlier step in this block throws, the
                    // exception is ignored and the count is not raised for that tap.
                    PrefsHelper.saveInt(context, "playVehiclesSoundPlayedNumber", (soundPlayedCount + 1));
                }
                catch (Exception e) {
                }

            }

        });
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Called after super.onBackPressed so the slide-out-to-the-right transition applies to
        // this closing screen.
        context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();

    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Order matters: the views must be found before the stars are hidden and the listeners
        // bound, and loadInterstitial must run before any tap reaches a listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_vehicles);
        ScreenHelper.setUpScreen(context);

        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_HIDE_NAVIGATION hides the navigation bar only until the user next touches
        // the screen, when Android shows it again.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);

        homeButton = (Button) findViewById(R.id.PlayVehiclesHome);
        nextButton = (Button) findViewById(R.id.PlayVehiclesNext);
        backButton = (Button) findViewById(R.id.PlayVehiclesBack);
        soundsButton = (Button) findViewById(R.id.PlayVehiclesSounds);
        // Reset to false on each creation; the intro task reads it 1500 ms later, so anything that
        // sets it true in the meantime keeps the loop from starting.
        NavigationButtons.reverseTransition = false;

        submarineImage = (ImageView) findViewById(R.id.PlayVehiclesSubmarine);
        shipImage = (ImageView) findViewById(R.id.PlayVehiclesShip);
        planeImage = (ImageView) findViewById(R.id.PlayVehiclesPlane);
        helicopterImage = (ImageView) findViewById(R.id.PlayVehiclesHelycopter);
        rocketImage = (ImageView) findViewById(R.id.PlayVehiclesRocket);
        trainImage = (ImageView) findViewById(R.id.PlayVehiclesTrain);
        bicycleImage = (ImageView) findViewById(R.id.PlayVehiclesBicycle);
        busImage = (ImageView) findViewById(R.id.PlayVehiclesBus);
        fireTruckImage = (ImageView) findViewById(R.id.PlayVehiclesFiretruck);
        vanImage = (ImageView) findViewById(R.id.PlayVehiclesVan);
        policeCarImage = (ImageView) findViewById(R.id.PlayVehiclesPolicecar);
        ambulanceImage = (ImageView) findViewById(R.id.PlayVehiclesAmbulance);
        truckImage = (ImageView) findViewById(R.id.PlayVehiclesTruck);
        motorcycleImage = (ImageView) findViewById(R.id.PlayVehiclesMotorcycle);
        carImage = (ImageView) findViewById(R.id.PlayVehiclesCar);

        submarineStar = (ImageView) findViewById(R.id.PlayVehiclesSubmarineStar);
        shipStar = (ImageView) findViewById(R.id.PlayVehiclesShipStar);
        planeStar = (ImageView) findViewById(R.id.PlayVehiclesPlaneStar);
        helicopterStar = (ImageView) findViewById(R.id.PlayVehiclesHelycopterStar);
        rocketStar = (ImageView) findViewById(R.id.PlayVehiclesRocketStar);
        trainStar = (ImageView) findViewById(R.id.PlayVehiclesTrainStar);
        bicycleStar = (ImageView) findViewById(R.id.PlayVehiclesBicycleStar);
        busStar = (ImageView) findViewById(R.id.PlayVehiclesBusStar);
        fireTruckStar = (ImageView) findViewById(R.id.PlayVehiclesFiretruckStar);
        vanStar = (ImageView) findViewById(R.id.PlayVehiclesVanStar);
        policeCarStar = (ImageView) findViewById(R.id.PlayVehiclesPolicecarStar);
        ambulanceStar = (ImageView) findViewById(R.id.PlayVehiclesAmbulanceStar);
        truckStar = (ImageView) findViewById(R.id.PlayVehiclesTruckStar);
        motorcycleStar = (ImageView) findViewById(R.id.PlayVehiclesMotorcycleStar);
        carStar = (ImageView) findViewById(R.id.PlayVehiclesCarStar);

        // Hide stars initially.
        submarineStar.setVisibility (View.INVISIBLE);
        shipStar.setVisibility (View.INVISIBLE);
        planeStar.setVisibility (View.INVISIBLE);
        helicopterStar.setVisibility (View.INVISIBLE);
        rocketStar.setVisibility (View.INVISIBLE);
        trainStar.setVisibility (View.INVISIBLE);
        bicycleStar.setVisibility (View.INVISIBLE);
        busStar.setVisibility (View.INVISIBLE);
        fireTruckStar.setVisibility (View.INVISIBLE);
        vanStar.setVisibility (View.INVISIBLE);
        policeCarStar.setVisibility (View.INVISIBLE);
        ambulanceStar.setVisibility (View.INVISIBLE);
        truckStar.setVisibility (View.INVISIBLE);
        motorcycleStar.setVisibility (View.INVISIBLE);
        carStar.setVisibility (View.INVISIBLE);

        growHandler = new Handler();
        // The first group of five pictures appears at 400 ms, and only the ship plays the pop
        // sound, so the group makes one pop rather than five.
        growHandler.postDelayed(growRunnable = new Runnable() {

            @Override
            public void run() {

                ChildAnimations.playAnimationWithSound(context, shipImage, "growing_bouncewaiting", "cartoon_pop");
                ChildAnimations.playAnimationSimple(context, fireTruckImage, "growing_bouncewaiting");
                ChildAnimations.playAnimationSimple(context, rocketImage, "growing_bouncewaiting");
                ChildAnimations.playAnimationSimple(context, bicycleImage, "growing_bouncewaiting");
                ChildAnimations.playAnimationSimple(context, truckImage, "growing_bouncewaiting");

            }

        }, 400);

        bounceHandler = new Handler();
        // The other ten pictures appear at 1200 ms, with one pop from the submarine; together the
        // two groups cover all fifteen vehicles.
        bounceHandler.postDelayed(bounceRunnable = new Runnable() {

            @Override
            public void run() {

                  // Start bounce animation
                  ChildAnimations.playAnimationWithSound (context, submarineImage, "growing_bouncewaiting", "cartoon_pop");
                  ChildAnimations.playAnimationSimple(context, policeCarImage, "growing_bouncewaiting");
                  ChildAnimations.playAnimationSimple(context, ambulanceImage, "growing_bouncewaiting");
                  ChildAnimations.playAnimationSimple(context, planeImage, "growing_bouncewaiting");
                  ChildAnimations.playAnimationSimple(context, helicopterImage, "growing_bouncewaiting");
                  ChildAnimations.playAnimationSimple(context, trainImage, "growing_bouncewaiting");
                  ChildAnimations.playAnimationSimple(context, busImage, "growing_bouncewaiting");
                  ChildAnimations.playAnimationSimple(context, vanImage, "growing_bouncewaiting");
                  ChildAnimations.playAnimationSimple(context, motorcycleImage, "growing_bouncewaiting");
                  ChildAnimations.playAnimationSimple(context, carImage, "growing_bouncewaiting");

            }

        }, 1200);

        // Each call pairs a picture with its own star and sound name; a mismatched pair would
        // animate the wrong star.
        bindVehicle (submarineImage, submarineStar, "denizalti_sound");
        bindVehicle (shipImage, shipStar, "gemi_sound");
        bindVehicle (planeImage,planeStar, "ucak_sound");
        bindVehicle (helicopterImage,helicopterStar, "helikopter_sound");
        bindVehicle (rocketImage, rocketStar, "roket_sound");
        bindVehicle (trainImage,trainStar, "tren_sound");
        bindVehicle (bicycleImage, bicycleStar, "bisiklet_sound");
        bindVehicle (busImage,busStar, "otobus_sound");
        bindVehicle (fireTruckImage, fireTruckStar, "itfaiye_sound");
        bindVehicle (vanImage,vanStar, "minibus_sound");
        bindVehicle (policeCarImage, policeCarStar, "polis_sound");
        bindVehicle (ambulanceImage,ambulanceStar, "ambulans_sound");
        bindVehicle (truckImage, truckStar, "kamyon_sound");
        bindVehicle (motorcycleImage,motorcycleStar, "motorsiklet_sound");
        bindVehicle (carImage,carStar, "araba_sound");

        loadBanner();
        loadInterstitial();
        NavigationButtons.bindSoundAndHomeClick(context, homeButton, "sound_effect_navigate_page");
        // The next, back and sounds buttons open other screens through NavigationButtons; home
        // uses a separate helper.
        NavigationButtons.bindSoundAndOpenClick(context, nextButton, "sound_effect_navigate_page", "CategoryPlayInstruments", true);
        NavigationButtons.bindSoundAndOpenClick(context, backButton, "sound_effect_navigate_page", "CategoryPlayAnimalsWild", false);
        NavigationButtons.bindSoundAndOpenClick(context, soundsButton, "sound_effect_navigate_page", "CategoryPlaySounds", false);
        PressFeedback.blackout(homeButton);
        PressFeedback.blackout(nextButton);
        PressFeedback.blackout(backButton);
        PressFeedback.blackout(soundsButton);

        introHandler = new Handler();
        // Fires at 1500 ms, after the two picture groups; the loop starts only if the screen is
        // still visible and reverseTransition is false.
        introHandler.postDelayed(introRunnable = new Runnable(){
            @Override
            public void run() {

                if (!NavigationButtons.reverseTransition && isVisible) {
                    introPlayer = AudioHelper.playRawLooping(context,"sound_effect_intro_main_low");
                }

            }
        }, 1500);

        analytics = FirebaseAnalytics.getInstance(this);

        Bundle analytics_bundle = new Bundle();
        // Logs a screen_view event under the class's simple name, once per creation.
        analytics_bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        analytics_bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, analytics_bundle);

    }

    @Override
    protected void onDestroy() {
        // Only players that are still set are stopped here; the catch blocks ignore a player that
        // refuses stop or release.
        super.onDestroy();

        try {
            if (soundPlayer != null) {
                soundPlayer.stop();
                soundPlayer.release();
            }
        } catch (Exception e) {
        }

        try {
            // The intro loop is released only if it is still playing; a stopped loop is left as it
            // is.
            if (introPlayer != null && introPlayer.isPlaying()) {
                introPlayer.stop();
                introPlayer.release();
            }
        } catch (Exception e) {
        }

        // Tasks of a closed screen must not run
        growHandler.removeCallbacks(growRunnable);
        bounceHandler.removeCallbacks(bounceRunnable);
        introHandler.removeCallbacks(introRunnable);

        // Cleared here as well as in onPause, so an intro task still pending will not start the
        // loop.
        isVisible = false;

    }

    @Override
    protected void onPause() {
        // Each player is released only if it is still playing; the fields are not cleared
        // afterwards.
        super.onPause();

        try {
            if (soundPlayer != null && soundPlayer.isPlaying()) {
                soundPlayer.stop();
                soundPlayer.release();
            }
        } catch (Exception e) {
        }

        try {
            if (introPlayer != null && introPlayer.isPlaying()) {
                introPlayer.stop();
                introPlayer.release();
            }
        } catch (Exception e) {
        }

        // A task that fires while the screen is paused will not start the intro loop.
        isVisible = false;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Set before the 1500 ms intro task normally fires, so on a fresh start the loop is
        // allowed to play.
        isVisible = true;
    }

    @Override
    protected void onStop() {
        // Repeats the stops from onPause and ignores any exception; isVisible is not changed here.
        super.onStop();

        try {
            if (soundPlayer != null && soundPlayer.isPlaying()) {
                soundPlayer.stop();
                soundPlayer.release();
            }
        } catch (Exception e) {
        }

        try {
            if (introPlayer != null && introPlayer.isPlaying()) {
                introPlayer.stop();
                introPlayer.release();
            }
        } catch (Exception e) {
        }

    }

}
