/*
 * Shows a page of fourteen tappable instrument pictures, where a tap plays that instrument's raw
 * sound with a shrink animation and a star animation. If a persisted tap counter has passed 12 and
 * an interstitial ad is loaded, the tap shows the ad instead and restarts the counter at 1.
 * onCreate binds the views, hides the stars, schedules two bounce waves at 400 and 1200 ms and a
 * looping intro at 1500 ms, and prepares the ads. The static isScreenActive flag, true from
 * onStart until onPause or onDestroy, decides whether the delayed intro may start. A tap also
 * silences the intro loop, and onDestroy cancels the three pending runnables.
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

public class CategoryPlayInstruments extends AppCompatActivity {

    /**
     * Used inside the anonymous listeners and runnables, where a bare this would name the inner
     * object rather than the activity.
     */
    final CategoryPlayInstruments self = this;

    // Interstitial ad shown after enough sounds have been played
    private AdRequest adRequest;
    /**
     * Built in loadInterstitialAd but only loaded once a tap requests it.
     */
    private InterstitialAd interstitialAd;

    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Static, so every instance of this activity class shares it; the 1500 ms intro runnable reads
     * it.
     */
    static boolean isScreenActive;
    /**
     * Refreshed from preferences on every tap; the stored value, not this field, carries the count
     * between visits.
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
     * Player for the most recent tap; stopSound releases and clears it before each new one.
     */
    MediaPlayer soundPlayer;

    Button homeButton;
    Button nextButton;
    Button backButton;
    Button soundsButton;

    ImageView maracasImage;
    ImageView trumpetImage;
    ImageView tambourineImage;
    ImageView bagpipeImage;
    ImageView fluteImage;
    ImageView oudImage;

    ImageView accordionImage;
    ImageView saxophoneImage;
    ImageView drumImage;
    ImageView tromboneImage;
    ImageView harpImage;
    ImageView violinImage;
    ImageView guitarImage;
    ImageView pianoImage;

    ImageView maracasStar;
    ImageView trumpetStar;
    ImageView tambourineStar;
    ImageView bagpipeStar;
    ImageView fluteStar;
    ImageView oudStar;
    ImageView accordionStar;
    ImageView saxophoneStar;
    ImageView drumStar;
    ImageView tromboneStar;
    ImageView harpStar;
    ImageView violinStar;
    ImageView guitarStar;
    ImageView pianoStar;

    /**
     * Ends the previous tap sound so taps do not overlap, then also stops the intro loop, so the
     * first instrument tap silences the background intro for the rest of the visit.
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

        // Kept in its own try so a failure with the tap player does not prevent the intro from
        // being stopped.
        try {

            if (introPlayer != null && introPlayer.isPlaying()) {
                introPlayer.stop();
                introPlayer.release();
            }

        } catch(Exception e) {

        }
    }

    /**
     * Binds one picture to its star and raw sound name; every tap of it makes the ad-or-sound
     * decision below.
     */
    public void setupSoundClick(final View instrumentObject, final View instrumentStar, final String soundLocation){

        instrumentObject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If the interstitial ad is not ready yet,
                // start loading it.
                if(!interstitialAd.isLoaded()) {
                    // The load completes in the background, so the isLoaded check just below
                    // normally succeeds only for a load started on an earlier tap.
                    interstitialAd.loadAd(adRequest);
                }

                // Show the interstitial ad once more than 12 sounds have been played
                soundPlayedCount = PrefsHelper.readInt(self,"playInstrumentsSoundPlayedNumber");

                // Example: a stored 12 plays and saves 13; the next tap shows the ad and saves 1
                // if it is loaded, otherwise it plays and saves 14, so the counter keeps rising
                // until an ad is ready.
                if(interstitialAd.isLoaded() && soundPlayedCount > 12) {

                    // Reset the played sounds counter.
                    PrefsHelper.saveInt(self,"playInstrumentsSoundPlayedNumber", 1);

                    // Show the interstitial ad
                    interstitialAd.show();
                }
                else {

                    // An exception while starting the sound or animations skips the counter
                    // update, so such a tap is not counted.
                    try{
                        stopSound();

                        // Play the sound of the instrument that is pressed.
                        soundPlayer = AudioHelper.startRawPlayer(
                                self,
                                soundLocation
                        );

                        // Make the instrument being played smaller.
                        ChildAnimations.playAnimation(self, instrumentObject, "getting_smaller_temporary");

                        // The star, hidden in onCreate, is passed to the shrink-and-move animation
                        // for the tapped instrument.
                        MovementAnimations.playShrinkAndMove(self, instrumentStar);

                        // Increase the played sounds counter.
                        PrefsHelper.saveInt(self,"playInstrumentsSoundPlayedNumber", soundPlayedCount + 1);
                    }
                    catch(Exception ignored) {

                    }
                }
            }


        });
    }

    /**
     * Uses a local request, separate from the adRequest field kept for the interstitial.
     */
    public void loadBannerAd() {
        AdView mAdView = (AdView) findViewById(R.id.PlayInstrumentsBanner);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Only creates the ad object and its request; loading is deferred to the first tap.
     */
    public void loadInterstitialAd() {

        // Prepare the interstitial ad and its request.

        interstitialAd = new InterstitialAd(getApplicationContext());

        interstitialAd.setAdUnitId(getString(R.string.ad_interstitial));

        adRequest = new AdRequest.Builder().build();

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Placed after super so this left-slide transition replaces the default, then the page
        // finishes explicitly.
        self.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();

    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_instruments);

        // Full Screen Mode
        ScreenHelper.setUpScreen(self);

        // Hides the navigation bar in addition to whatever ScreenHelper configures.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Reset on every creation so the intro runnable may start the loop unless the flag is set
        // again before 1500 ms pass.
        NavigationButtons.reverseTransition = false;

        homeButton = (Button) findViewById(R.id.PlayInstrumentsHome);
        nextButton = (Button) findViewById(R.id.PlayInstrumentsNext);
        backButton = (Button) findViewById(R.id.PlayInstrumentsBack);
        soundsButton = (Button) findViewById(R.id.PlayInstrumentsSounds);

        maracasImage = (ImageView) findViewById(R.id.PlayInstrumentsMaracas);
        trumpetImage = (ImageView) findViewById(R.id.PlayInstrumentsTrumpet);
        tambourineImage = (ImageView) findViewById(R.id.PlayInstrumentsTambourine);
        bagpipeImage = (ImageView) findViewById(R.id.PlayInstrumentsBagpipe);
        fluteImage = (ImageView) findViewById(R.id.PlayInstrumentsFlute);
        oudImage = (ImageView) findViewById(R.id.PlayInstrumentsOud);
        accordionImage = (ImageView) findViewById(R.id.PlayInstrumentsAccordion);
        saxophoneImage = (ImageView) findViewById(R.id.PlayInstrumentsSaxophone);
        drumImage = (ImageView) findViewById(R.id.PlayInstrumentsDrum);
        tromboneImage = (ImageView) findViewById(R.id.PlayInstrumentsTrombone);
        harpImage = (ImageView) findViewById(R.id.PlayInstrumentsHarp);
        violinImage = (ImageView) findViewById(R.id.PlayInstrumentsViolin);
        guitarImage = (ImageView) findViewById(R.id.PlayInstrumentsGuitar);
        pianoImage = (ImageView) findViewById(R.id.PlayInstrumentsPiano);

        maracasStar = (ImageView) findViewById(R.id.PlayInstrumentsMaracasStar);
        trumpetStar = (ImageView) findViewById(R.id.PlayInstrumentsTrumpetStar);
        tambourineStar = (ImageView) findViewById(R.id.PlayInstrumentsTambourineStar);
        bagpipeStar = (ImageView) findViewById(R.id.PlayInstrumentsBagpipeStar);
        fluteStar = (ImageView) findViewById(R.id.PlayInstrumentsFluteStar);
        oudStar = (ImageView) findViewById(R.id.PlayInstrumentsOudStar);
        accordionStar = (ImageView) findViewById(R.id.PlayInstrumentsAccordionStar);
        saxophoneStar = (ImageView) findViewById(R.id.PlayInstrumentsSaxophoneStar);
        drumStar = (ImageView) findViewById(R.id.PlayInstrumentsDrumStar);
        tromboneStar = (ImageView) findViewById(R.id.PlayInstrumentsTromboneStar);
        harpStar = (ImageView) findViewById(R.id.PlayInstrumentsHarpStar);
        violinStar = (ImageView) findViewById(R.id.PlayInstrumentsViolinStar);
        guitarStar = (ImageView) findViewById(R.id.PlayInstrumentsGuitarStar);
        pianoStar = (ImageView) findViewById(R.id.PlayInstrumentsPianoStar);

        // All fourteen stars start hidden and are only handed to the star animation by a tap.
        maracasStar.setVisibility(View.INVISIBLE);
        trumpetStar.setVisibility(View.INVISIBLE);
        tambourineStar.setVisibility(View.INVISIBLE);
        bagpipeStar.setVisibility(View.INVISIBLE);
        fluteStar.setVisibility(View.INVISIBLE);
        oudStar.setVisibility(View.INVISIBLE);
        accordionStar.setVisibility(View.INVISIBLE);
        saxophoneStar.setVisibility(View.INVISIBLE);
        drumStar.setVisibility(View.INVISIBLE);
        tromboneStar.setVisibility(View.INVISIBLE);
        harpStar.setVisibility(View.INVISIBLE);
        violinStar.setVisibility(View.INVISIBLE);
        guitarStar.setVisibility(View.INVISIBLE);
        pianoStar.setVisibility(View.INVISIBLE);

        // Animation group of instruments moving in waiting.
        bounceHandler1 = new Handler();
        // One-shot waves of seven pictures each, the first at 400 ms and the second at 1200 ms;
        // only the first picture in each wave plays the pop sound, so each wave makes a single
        // pop.
        bounceHandler1.postDelayed(bounceRunnable1 = new Runnable() {
            @Override
            public void run() {

                ChildAnimations.playAnimationWithSound(self, maracasImage, "growing_bouncewaiting", "cartoon_pop");

                ChildAnimations.playAnimationSimple(self, tambourineImage, "growing_bouncewaiting");

                ChildAnimations.playAnimationSimple(self, fluteImage, "growing_bouncewaiting");

                ChildAnimations.playAnimationSimple(self, saxophoneImage, "growing_bouncewaiting");

                ChildAnimations.playAnimationSimple(self, tromboneImage, "growing_bouncewaiting");

                ChildAnimations.playAnimationSimple(self, violinImage, "growing_bouncewaiting");

                ChildAnimations.playAnimationSimple(self, pianoImage, "growing_bouncewaiting");
            }
        }, 400);

        bounceHandler2 = new Handler();
        bounceHandler2.postDelayed(bounceRunnable2 = new Runnable() {
            @Override
            public void run() {

                ChildAnimations.playAnimationWithSound(self, trumpetImage, "growing_bouncewaiting", "cartoon_pop");

                ChildAnimations.playAnimationSimple(self, bagpipeImage, "growing_bouncewaiting");

                ChildAnimations.playAnimationSimple(self, oudImage, "growing_bouncewaiting");

                ChildAnimations.playAnimationSimple(self, accordionImage, "growing_bouncewaiting");

                ChildAnimations.playAnimationSimple(self, drumImage, "growing_bouncewaiting");

                ChildAnimations.playAnimationSimple(self, harpImage, "growing_bouncewaiting");

                ChildAnimations.playAnimationSimple(self, guitarImage, "growing_bouncewaiting");
            }
        }, 1200);


        // Each instrument is tied to its own star and raw sound name, passed unchanged to
        // AudioHelper on tap.
        setupSoundClick(maracasImage,maracasStar,"marakas_sound");
        setupSoundClick(trumpetImage,trumpetStar,"trompet_sound");
        setupSoundClick(tambourineImage,tambourineStar,"tef_sound");
        setupSoundClick(bagpipeImage,bagpipeStar,"gayda_sound");
        setupSoundClick(fluteImage,fluteStar,"flut_sound");
        setupSoundClick(oudImage,oudStar,"ud_sound");
        setupSoundClick(accordionImage,accordionStar,"akordiyon_sound");
        setupSoundClick(saxophoneImage,saxophoneStar,"saksafon_sound");
        setupSoundClick(drumImage,drumStar,"davul_sound");
        setupSoundClick(tromboneImage,tromboneStar,"trombon_sound");
        setupSoundClick(harpImage,harpStar,"arp_sound");
        setupSoundClick(violinImage,violinStar,"keman_sound");
        setupSoundClick(guitarImage,guitarStar,"gitar_sound");
        setupSoundClick(pianoImage,pianoStar,"piyano_sound");

        // Loading banner ad
        loadBannerAd();

        // Prepare the interstitial ad
        loadInterstitialAd();

        NavigationButtons.bindSoundAndHomeClick(self, homeButton, "sound_effect_navigate_page");
        // Next opens CategoryPlayPiano, back opens CategoryPlayVehicles and sounds opens
        // CategoryPlaySounds; the boolean is passed as is to NavigationButtons.
        NavigationButtons.bindSoundAndOpenClick(self, nextButton, "sound_effect_navigate_page", "CategoryPlayPiano", true);
        NavigationButtons.bindSoundAndOpenClick(self, backButton, "sound_effect_navigate_page", "CategoryPlayVehicles", false);
        NavigationButtons.bindSoundAndOpenClick(self, soundsButton, "sound_effect_navigate_page", "CategoryPlaySounds", false);

        PressFeedback.blackout(homeButton);
        PressFeedback.blackout(nextButton);
        PressFeedback.blackout(backButton);
        PressFeedback.blackout(soundsButton);


        // Play the low intro sound
        introHandler = new Handler();
        // If the page was paused before the 1500 ms elapse, isScreenActive is false and the loop
        // never starts on a hidden page.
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

        // Logs a screen_view event with the simple class name as both the screen name and the
        // screen class.
        Bundle b = new Bundle();
        b.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        b.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, b);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Release the sound, played out or not
        try
        {
            // Unlike pause and stop, this releases the tap player whether or not it is still
            // playing, so a player whose sound already ended is also freed.
            if (soundPlayer != null) {

                soundPlayer.stop();
                soundPlayer.release();

            }
        }
        catch(Exception ignored) {

        }


        try {
            if (introPlayer != null && introPlayer.isPlaying()) {

                introPlayer.stop();
                introPlayer.release();

            }
        } catch(Exception e)
        {

        }

        // Tasks of a closed screen must not run
        introHandler.removeCallbacks(introRunnable);
        // removeCallbacks does nothing for a runnable that has already run, so calling it for all
        // three is harmless whether or not they have fired.
        bounceHandler1.removeCallbacks(bounceRunnable1);
        bounceHandler2.removeCallbacks(bounceRunnable2);

        // Cleared last so any later check of the flag sees this page as inactive.
        isScreenActive = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Check if the sound is playing, release if it is playing
        try
        {
            // Only a player still playing is stopped and released; a finished one is left for
            // onDestroy.
            if (soundPlayer != null && soundPlayer.isPlaying()) {

                soundPlayer.stop();
                soundPlayer.release();

            }
        }
        catch(Exception ignored) {

        }


        try {
            if (introPlayer != null && introPlayer.isPlaying()) {

                introPlayer.stop();
                introPlayer.release();

            }
        } catch(Exception ignored)
        {

        }

        // Cleared so the delayed intro start does nothing once the page is paused.
        isScreenActive = false;

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart follows onCreate, so the flag is true by the time the 1500 ms intro runnable
        // checks it, unless the page was paused in between.
        isScreenActive = true;
    }

    @Override
    protected void onStop() {
        // Repeats the pause cleanup for any player still playing when the page stops being
        // visible.
        super.onStop();

        // If you close / intent to another page, the sound playing must be terminated
        try
        {
            if (soundPlayer != null && soundPlayer.isPlaying()) {

                soundPlayer.stop();
                soundPlayer.release();

            }
        }
        catch(Exception ignored) {

        }


        try {
            if (introPlayer != null && introPlayer.isPlaying()) {

                introPlayer.stop();
                introPlayer.release();

            }
        } catch(Exception ignored)
        {

        }

    }

}
