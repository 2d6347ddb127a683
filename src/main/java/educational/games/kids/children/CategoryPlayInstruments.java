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

    final CategoryPlayInstruments self = this;

    // Interstitial ad shown after enough sounds have been played
    private AdRequest adRequest;
    private InterstitialAd interstitialAd;

    private FirebaseAnalytics firebaseAnalytics;
    static boolean isScreenActive;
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

    MediaPlayer soundPlayer;

    Button HomeButton1;
    Button NextButton2;
    Button BackButton1;
    Button SoundsButton1;

    ImageView MaracasImage1;
    ImageView TrumpetImage1;
    ImageView TambourineImage1;
    ImageView BagpipeImage1;
    ImageView FluteImage1;
    ImageView OudImage1;

    ImageView AccordionImage1;
    ImageView SaxophoneImage1;
    ImageView DrumImage1;
    ImageView TromboneImage1;
    ImageView HarpImage1;
    ImageView ViolinImage1;
    ImageView GuitarImage1;
    ImageView PianoImage1;

    ImageView MaracasStarImage1;
    ImageView TrumpetStarImage1;
    ImageView TambourineStarImage1;
    ImageView BagpipeStarImage1;
    ImageView FluteStarImage1;
    ImageView OudStarImage1;
    ImageView AccordionStarImage1;
    ImageView SaxophoneStarImage1;
    ImageView DrumStarImage1;
    ImageView TromboneStarImage1;
    ImageView HarpStarImage1;
    ImageView ViolinStarImage1;
    ImageView GuitarStarImage1;
    ImageView PianoStarImage1;

    private void stopSound() {

        if (soundPlayer != null) {
            try{
                soundPlayer.stop();
                soundPlayer.release();
                soundPlayer = null;
            } catch (Exception ignored){

            }
        }

        try {

            if (introPlayer != null && introPlayer.isPlaying()) {
                introPlayer.stop();
                introPlayer.release();
            }

        } catch(Exception e) {

        }
    }

    public void setupSoundClick(final View instrumentObject, final View instrumentStar, final String soundLocation){

        instrumentObject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If the interstitial ad is not ready yet,
                // start loading it.
                if(!interstitialAd.isLoaded()) {
                    interstitialAd.loadAd(adRequest);
                }

                // Show the interstitial ad once more than 12 sounds have been played
                soundPlayedCount = PrefsHelper.readInt(self,"playInstrumentsSoundPlayedNumber");

                if(interstitialAd.isLoaded() && soundPlayedCount > 12) {

                    // Reset the played sounds counter.
                    PrefsHelper.saveInt(self,"playInstrumentsSoundPlayedNumber", 1);

                    // Show the interstitial ad
                    interstitialAd.show();
                }
                else {

                    try{
                        stopSound();

                        // Play the sound of the instrument that is pressed.
                        soundPlayer = AudioHelper.startRawPlayer(
                                self,
                                soundLocation
                        );

                        // Make the instrument being played smaller.
                        ChildAnimations.playAnimation(self, instrumentObject, "getting_smaller_temporary");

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

    public void loadBannerAd() {
        AdView mAdView = (AdView) findViewById(R.id.PlayInstrumentsBanner);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void loadInterstitialAd() {

        // Prepare the interstitial ad and its request.

        interstitialAd = new InterstitialAd(getApplicationContext());

        interstitialAd.setAdUnitId(getString(R.string.ad_interstitial));

        adRequest = new AdRequest.Builder().build();

    }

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
        setContentView(R.layout.activity_play_instruments);

        // Full Screen Mode
        ScreenHelper.setUpScreen(self);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        NavigationButtons.reverseTransition = false;

        HomeButton1 = (Button) findViewById(R.id.PlayInstrumentsHome);
        NextButton2 = (Button) findViewById(R.id.PlayInstrumentsNext);
        BackButton1 = (Button) findViewById(R.id.PlayInstrumentsBack);
        SoundsButton1 = (Button) findViewById(R.id.PlayInstrumentsSounds);

        MaracasImage1 = (ImageView) findViewById(R.id.PlayInstrumentsMaracas);
        TrumpetImage1 = (ImageView) findViewById(R.id.PlayInstrumentsTrumpet);
        TambourineImage1 = (ImageView) findViewById(R.id.PlayInstrumentsTambourine);
        BagpipeImage1 = (ImageView) findViewById(R.id.PlayInstrumentsBagpipe);
        FluteImage1 = (ImageView) findViewById(R.id.PlayInstrumentsFlute);
        OudImage1 = (ImageView) findViewById(R.id.PlayInstrumentsOud);
        AccordionImage1 = (ImageView) findViewById(R.id.PlayInstrumentsAccordion);
        SaxophoneImage1 = (ImageView) findViewById(R.id.PlayInstrumentsSaxophone);
        DrumImage1 = (ImageView) findViewById(R.id.PlayInstrumentsDrum);
        TromboneImage1 = (ImageView) findViewById(R.id.PlayInstrumentsTrombone);
        HarpImage1 = (ImageView) findViewById(R.id.PlayInstrumentsHarp);
        ViolinImage1 = (ImageView) findViewById(R.id.PlayInstrumentsViolin);
        GuitarImage1 = (ImageView) findViewById(R.id.PlayInstrumentsGuitar);
        PianoImage1 = (ImageView) findViewById(R.id.PlayInstrumentsPiano);

        MaracasStarImage1 = (ImageView) findViewById(R.id.PlayInstrumentsMaracasStar);
        TrumpetStarImage1 = (ImageView) findViewById(R.id.PlayInstrumentsTrumpetStar);
        TambourineStarImage1 = (ImageView) findViewById(R.id.PlayInstrumentsTambourineStar);
        BagpipeStarImage1 = (ImageView) findViewById(R.id.PlayInstrumentsBagpipeStar);
        FluteStarImage1 = (ImageView) findViewById(R.id.PlayInstrumentsFluteStar);
        OudStarImage1 = (ImageView) findViewById(R.id.PlayInstrumentsOudStar);
        AccordionStarImage1 = (ImageView) findViewById(R.id.PlayInstrumentsAccordionStar);
        SaxophoneStarImage1 = (ImageView) findViewById(R.id.PlayInstrumentsSaxophoneStar);
        DrumStarImage1 = (ImageView) findViewById(R.id.PlayInstrumentsDrumStar);
        TromboneStarImage1 = (ImageView) findViewById(R.id.PlayInstrumentsTromboneStar);
        HarpStarImage1 = (ImageView) findViewById(R.id.PlayInstrumentsHarpStar);
        ViolinStarImage1 = (ImageView) findViewById(R.id.PlayInstrumentsViolinStar);
        GuitarStarImage1 = (ImageView) findViewById(R.id.PlayInstrumentsGuitarStar);
        PianoStarImage1 = (ImageView) findViewById(R.id.PlayInstrumentsPianoStar);

        MaracasStarImage1.setVisibility(View.INVISIBLE);
        TrumpetStarImage1.setVisibility(View.INVISIBLE);
        TambourineStarImage1.setVisibility(View.INVISIBLE);
        BagpipeStarImage1.setVisibility(View.INVISIBLE);
        FluteStarImage1.setVisibility(View.INVISIBLE);
        OudStarImage1.setVisibility(View.INVISIBLE);
        AccordionStarImage1.setVisibility(View.INVISIBLE);
        SaxophoneStarImage1.setVisibility(View.INVISIBLE);
        DrumStarImage1.setVisibility(View.INVISIBLE);
        TromboneStarImage1.setVisibility(View.INVISIBLE);
        HarpStarImage1.setVisibility(View.INVISIBLE);
        ViolinStarImage1.setVisibility(View.INVISIBLE);
        GuitarStarImage1.setVisibility(View.INVISIBLE);
        PianoStarImage1.setVisibility(View.INVISIBLE);

        // Animation group of instruments moving in waiting.
        bounceHandler1 = new Handler();
        bounceHandler1.postDelayed(bounceRunnable1 = new Runnable() {
            @Override
            public void run() {

                ChildAnimations.playAnimationWithSound(self, MaracasImage1, "growing_bouncewaiting", "cartoon_pop");

                ChildAnimations.playAnimationSimple(self, TambourineImage1, "growing_bouncewaiting");

                ChildAnimations.playAnimationSimple(self, FluteImage1, "growing_bouncewaiting");

                ChildAnimations.playAnimationSimple(self, SaxophoneImage1, "growing_bouncewaiting");

                ChildAnimations.playAnimationSimple(self, TromboneImage1, "growing_bouncewaiting");

                ChildAnimations.playAnimationSimple(self, ViolinImage1, "growing_bouncewaiting");

                ChildAnimations.playAnimationSimple(self, PianoImage1, "growing_bouncewaiting");
            }
        }, 400);

        bounceHandler2 = new Handler();
        bounceHandler2.postDelayed(bounceRunnable2 = new Runnable() {
            @Override
            public void run() {

                ChildAnimations.playAnimationWithSound(self, TrumpetImage1, "growing_bouncewaiting", "cartoon_pop");

                ChildAnimations.playAnimationSimple(self, BagpipeImage1, "growing_bouncewaiting");

                ChildAnimations.playAnimationSimple(self, OudImage1, "growing_bouncewaiting");

                ChildAnimations.playAnimationSimple(self, AccordionImage1, "growing_bouncewaiting");

                ChildAnimations.playAnimationSimple(self, DrumImage1, "growing_bouncewaiting");

                ChildAnimations.playAnimationSimple(self, HarpImage1, "growing_bouncewaiting");

                ChildAnimations.playAnimationSimple(self, GuitarImage1, "growing_bouncewaiting");
            }
        }, 1200);


        setupSoundClick(MaracasImage1,MaracasStarImage1,"marakas_sound");
        setupSoundClick(TrumpetImage1,TrumpetStarImage1,"trompet_sound");
        setupSoundClick(TambourineImage1,TambourineStarImage1,"tef_sound");
        setupSoundClick(BagpipeImage1,BagpipeStarImage1,"gayda_sound");
        setupSoundClick(FluteImage1,FluteStarImage1,"flut_sound");
        setupSoundClick(OudImage1,OudStarImage1,"ud_sound");
        setupSoundClick(AccordionImage1,AccordionStarImage1,"akordiyon_sound");
        setupSoundClick(SaxophoneImage1,SaxophoneStarImage1,"saksafon_sound");
        setupSoundClick(DrumImage1,DrumStarImage1,"davul_sound");
        setupSoundClick(TromboneImage1,TromboneStarImage1,"trombon_sound");
        setupSoundClick(HarpImage1,HarpStarImage1,"arp_sound");
        setupSoundClick(ViolinImage1,ViolinStarImage1,"keman_sound");
        setupSoundClick(GuitarImage1,GuitarStarImage1,"gitar_sound");
        setupSoundClick(PianoImage1,PianoStarImage1,"piyano_sound");

        // Loading banner ad
        loadBannerAd();

        // Prepare the interstitial ad
        loadInterstitialAd();

        NavigationButtons.bindSoundAndHomeClick(self, HomeButton1, "sound_effect_navigate_page");
        NavigationButtons.bindSoundAndOpenClick(self, NextButton2, "sound_effect_navigate_page", "CategoryPlayPiano", true);
        NavigationButtons.bindSoundAndOpenClick(self, BackButton1, "sound_effect_navigate_page", "CategoryPlayVehicles", false);
        NavigationButtons.bindSoundAndOpenClick(self, SoundsButton1, "sound_effect_navigate_page", "CategoryPlaySounds", false);

        PressFeedback.blackout(HomeButton1);
        PressFeedback.blackout(NextButton2);
        PressFeedback.blackout(BackButton1);
        PressFeedback.blackout(SoundsButton1);


        // Play the low intro sound
        introHandler = new Handler();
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
        bounceHandler1.removeCallbacks(bounceRunnable1);
        bounceHandler2.removeCallbacks(bounceRunnable2);

        isScreenActive = false;
    }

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

        isScreenActive = false;

    }

    @Override
    public void onStart() {
        super.onStart();
        isScreenActive = true;
    }

    @Override
    protected void onStop() {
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
