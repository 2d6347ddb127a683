/*
 * Runs a children's xylophone screen. Eight on-screen keys each play a preloaded note from a
 * shared SoundPool on touch-down, shrink while held, and start star and melody animations. Four
 * vehicle pictures play longer clips through one MediaPlayer, which is stopped before any new
 * sound starts. onCreate wires everything in order: views, hidden and raised overlays, captured
 * key scales, intro sound and staggered animations, sound loading, listeners, ads, navigation and
 * an analytics screen event. A tap counter persisted through PrefsHelper is shared by all keys and
 * decides when an interstitial ad replaces a key press, while the lifecycle callbacks stop the
 * clip player and release the SoundPool.
 */
package educational.games.kids.children;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class CategoryPlayXylophone extends AppCompatActivity {

    /**
     * Lets the anonymous listeners below pass the activity to helpers, since inside them `this`
     * refers to the listener object.
     */
    final CategoryPlayXylophone activity = this; // Aktivitenin referansını almak için

    //Banner ve Interstitial Ad
    private AdRequest adRequest;
    /**
     * Created by loadInterstitialAd at the end of onCreate. The key touch listeners use it, and
     * they only run after onCreate returns, so it is set by then; loading is started on demand
     * from those listeners.
     */
    private InterstitialAd interstitialAd;

    /**
     * Player for the vehicle clips, or null when none is held. Key presses and vehicle clicks stop
     * it before starting new sound, so only one clip is held at a time.
     */
    MediaPlayer mediaPlayer;

    /**
     * Holds the eight short note samples so repeated taps replay from memory; it is created in
     * onCreate and released in onDestroy.
     */
    private SoundPool soundPool;

    private FirebaseAnalytics analytics;

    private Button homeButton, nextButton, backButton, soundsButton;

    private ImageView noteStarImage1, noteStarImage2, noteStarImage3, noteStarImage4, noteStarImage5, noteStarImage6, noteStarImage7, noteStarImage8;
    /**
     * Sound IDs returned by SoundPool.load and passed to play; key 1 uses C, and so on up to key 8
     * with the octave C.
     */
    private int noteSoundC, noteSoundD, noteSoundE, noteSoundF, noteSoundG, noteSoundA, noteSoundB, noteSoundOctaveC;

    /**
     * Each key's scaleY as laid out, read once in onCreate before the delayed intro animations
     * start. A press multiplies it by 0.85, and release or resizeAllXylophoneButtons puts this
     * exact value back.
     */
    private float
            noteScaleY1,
            noteScaleY2,
            noteScaleY3,
            noteScaleY4,
            noteScaleY5,
            noteScaleY6,
            noteScaleY7,
            noteScaleY8;

    private ImageView noteImage1, noteImage2, noteImage3, noteImage4, noteImage5, noteImage6, noteImage7, noteImage8, rocketImage, fireTruckImage, trainImage, helicopterImage, melodyLeftImage, melodyRightImage;
    /**
     * Last value read from the shared preference counter. Each key listener refreshes it on every
     * event and writes it back plus one on ACTION_UP, so it counts completed taps across all eight
     * keys.
     */
    int soundPlayedCount;

    /**
     * Stops and releases the current clip, if any. Key presses, vehicle clicks and nothing else
     * call it, before they start their own sound.
     */
    private void stopMediaPlayer(){
        if (mediaPlayer != null) {
            // Any exception from stop or release is swallowed, so a player in an unexpected state
            // does not propagate an error into a touch or click handler.
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
                // Clearing the field makes later calls and the lifecycle null checks skip this
                // already released player.
                mediaPlayer = null;
            } catch (Exception ignored){ }
        }
    }

    /**
     * Binds a click that replaces whatever clip is playing with the one named soundName, started
     * through AudioHelper.startRawPlayer. The click also sends both melody images through the
     * shrink-and-move animation.
     */
    public void setPlaySoundOnClick(View view, final String soundName) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Stopping first releases the previous player before the field is overwritten,
                    // so it is not left playing with no reference to stop it.
                    stopMediaPlayer();
                    // Stored in the shared field so a later key press, vehicle click or lifecycle
                    // callback can stop it.
                    mediaPlayer = AudioHelper.startRawPlayer(activity, soundName);
                    MovementAnimations.playShrinkAndMove(activity, melodyLeftImage);
                    MovementAnimations.playShrinkAndMove(activity, melodyRightImage);
                } catch (Exception ignored){ }
            }
        });
    }

    //Banner Ad
    public void loadBannerAd() {
        // Builds its own local request; the adRequest field is left for the interstitial.
        AdView mAdView = findViewById(R.id.PlayXylophoneBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    //Interstitial
    public void loadInterstitialAd() {
        // Only creates the ad and its request; no load starts here. The first touch on any key
        // calls loadAd, and the ad can be shown on a later touch-down once isLoaded reports true.
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.ad_interstitial));
        adRequest = new AdRequest.Builder().build();
    }

    //OnBackPressed Method
    @Override
    public void onBackPressed() {
        // overridePendingTransition has to follow the finish request so the left-to-right slide
        // replaces the default exit animation.
        super.onBackPressed();
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        this.finish();
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_xylophone);

        ScreenHelper.setUpScreen(activity);

        // Hides the navigation bar; without the immersive flags, the system shows it again at the
        // next user touch.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Resets the shared static flag on NavigationButtons when this screen opens, before the
        // navigation buttons are bound below.
        NavigationButtons.reverseTransition = Boolean.FALSE;

        //Find Views
        homeButton = findViewById(R.id.PlayXylophoneHome);
        nextButton = findViewById(R.id.PlayXylophoneNext);
        backButton = findViewById(R.id.PlayXylophoneBack);
        soundsButton = findViewById(R.id.PlayXylophoneSounds);
        noteImage1 = findViewById(R.id.PlayXylophoneNota1);
        noteImage2 = findViewById(R.id.PlayXylophoneNota2);
        noteImage3 = findViewById(R.id.PlayXylophoneNota3);
        noteImage4 = findViewById(R.id.PlayXylophoneNota4);
        noteImage5 = findViewById(R.id.PlayXylophoneNota5);
        noteImage6 = findViewById(R.id.PlayXylophoneNota6);
        noteImage7 = findViewById(R.id.PlayXylophoneNota7);
        noteImage8 = findViewById(R.id.PlayXylophoneNota8);
        noteStarImage1 = findViewById(R.id.PlayXylophoneNota1Star);
        noteStarImage2 = findViewById(R.id.PlayXylophoneNota2Star);
        noteStarImage3 = findViewById(R.id.PlayXylophoneNota3Star);
        noteStarImage4 = findViewById(R.id.PlayXylophoneNota4Star);
        noteStarImage5 = findViewById(R.id.PlayXylophoneNota5Star);
        noteStarImage6 = findViewById(R.id.PlayXylophoneNota6Star);
        noteStarImage7 = findViewById(R.id.PlayXylophoneNota7Star);
        noteStarImage8 = findViewById(R.id.PlayXylophoneNota8Star);
        rocketImage = findViewById(R.id.PlayXylophoneRocket);
        fireTruckImage = findViewById(R.id.PlayXylophoneFiretruck);
        trainImage = findViewById(R.id.PlayXylophoneTrain);
        helicopterImage = findViewById(R.id.PlayXylophoneHelycopter);
        melodyLeftImage = findViewById(R.id.PlayXylophoneMelodyLeft);
        melodyRightImage = findViewById(R.id.PlayXylophoneMelodyRight);

        // Stars and melody notes start hidden, so only the keys and vehicles show on entry.
        noteStarImage1.setVisibility(View.INVISIBLE);
        noteStarImage2.setVisibility(View.INVISIBLE);
        noteStarImage3.setVisibility(View.INVISIBLE);
        noteStarImage4.setVisibility(View.INVISIBLE);
        noteStarImage5.setVisibility(View.INVISIBLE);
        noteStarImage6.setVisibility(View.INVISIBLE);
        noteStarImage7.setVisibility(View.INVISIBLE);
        noteStarImage8.setVisibility(View.INVISIBLE);
        melodyLeftImage.setVisibility(View.INVISIBLE);
        melodyRightImage.setVisibility(View.INVISIBLE);

        // Raises the overlays to an elevation of 13 pixels so that, on API 21 and later, they draw
        // above the keys while animating; ViewCompat ignores the call on older versions.
        ViewCompat.setElevation(noteStarImage1, 13);
        ViewCompat.setElevation(noteStarImage2, 13);
        ViewCompat.setElevation(noteStarImage3, 13);
        ViewCompat.setElevation(noteStarImage4, 13);
        ViewCompat.setElevation(noteStarImage5, 13);
        ViewCompat.setElevation(noteStarImage6, 13);
        ViewCompat.setElevation(noteStarImage7, 13);
        ViewCompat.setElevation(noteStarImage8, 13);
        ViewCompat.setElevation(melodyLeftImage, 13);
        ViewCompat.setElevation(melodyRightImage, 13);

        // Captured here, before any listener exists, so the values are the unpressed layout scales
        // that every restore goes back to.
        noteScaleY1 = noteImage1.getScaleY();
        noteScaleY2 = noteImage2.getScaleY();
        noteScaleY3 = noteImage3.getScaleY();
        noteScaleY4 = noteImage4.getScaleY();
        noteScaleY5 = noteImage5.getScaleY();
        noteScaleY6 = noteImage6.getScaleY();
        noteScaleY7 = noteImage7.getScaleY();
        noteScaleY8 = noteImage8.getScaleY();

        //Play Intro Sound
        AudioHelper.playRawDelayed(activity, "piano_xylophone_intro", 500);

        //Play Image Animations
        ChildAnimations.playLiteralAnimationDelayed(activity, noteImage1, "growing2", 500);
        // Keys grow in one after another, 150 ms apart: key n starts at 500 + 150 × (n − 1) ms.
        // Key 8 therefore starts at 1550 ms, and key 1 starts together with the intro clip at 500
        // ms.
        ChildAnimations.playLiteralAnimationDelayed(activity, noteImage2, "growing2", 650);
        ChildAnimations.playLiteralAnimationDelayed(activity, noteImage3, "growing2", 800);
        ChildAnimations.playLiteralAnimationDelayed(activity, noteImage4, "growing2", 950);
        ChildAnimations.playLiteralAnimationDelayed(activity, noteImage5, "growing2", 1100);
        ChildAnimations.playLiteralAnimationDelayed(activity, noteImage6, "growing2", 1250);
        ChildAnimations.playLiteralAnimationDelayed(activity, noteImage7, "growing2", 1400);
        ChildAnimations.playLiteralAnimationDelayed(activity, noteImage8, "growing2", 1550);

        // SoundPool.Builder exists only from API 21, so older devices fall back to the
        // constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Five streams let up to five notes overlap; beyond that SoundPool drops a stream by
            // priority, which is 0 for every note here.
            soundPool = new SoundPool.Builder().setMaxStreams(5).build();
        } else {
            // Legacy constructor: the same five streams on the music stream, with a sample-rate
            // quality of 0.
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }

        //Load Xylophone Sounds
        noteSoundC = soundPool.load(this, R.raw.xylophone_c_do, 1);
        // load is asynchronous and returns an ID at once; a key touched before its sample has
        // finished loading may play nothing.
        noteSoundD = soundPool.load(this, R.raw.xylophone_d_re, 1);
        noteSoundE = soundPool.load(this, R.raw.xylophone_e_mi, 1);
        noteSoundF = soundPool.load(this, R.raw.xylophone_f_fa, 1);
        noteSoundG = soundPool.load(this, R.raw.xylophone_g_so, 1);
        noteSoundA = soundPool.load(this, R.raw.xylophone_a_la, 1);
        noteSoundB = soundPool.load(this, R.raw.xylophone_b_si, 1);
        noteSoundOctaveC = soundPool.load(this, R.raw.xylophone_c_octave_do, 1);

        //All Xylophone Note Buttons
        noteImage1.setOnTouchListener(new View.OnTouchListener() {
            // Each key listener uses the same order: start an ad load if none is ready, refresh
            // the shared tap counter, possibly replace this touch-down with an interstitial, then
            // handle press and release.
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Calls loadAd on each touch event, including moves, as long as the ad does not
                // report loaded.
                if (!interstitialAd.isLoaded()) interstitialAd.loadAd(adRequest);

                // Read on every event, not only on release, so the value saved on ACTION_UP
                // includes taps made on the other keys.
                soundPlayedCount = PrefsHelper.readInt(activity, "playXylophoneSoundPlayedNumber");

                // The ad replaces a press only on touch-down, and only when an ad is ready and
                // more than 23 taps are stored, that is 24 or more. For example, with 24 stored,
                // the next touch-down saves 1, shows the ad and plays no note. With no ad ready,
                // the counter keeps rising and the note plays as usual.
                if (interstitialAd.isLoaded() && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (soundPlayedCount > 23){
                        PrefsHelper.saveInt(activity, "playXylophoneSoundPlayedNumber", 1);
                        interstitialAd.show();
                        // Returning before the switch leaves this key unpressed and silent for
                        // this touch-down.
                        return true;
                    }
                }

                // Only down and up are handled; ACTION_MOVE, ACTION_CANCEL and other actions
                // change nothing beyond the ad check and counter read above.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Cuts off any vehicle clip so the note is heard alone.
                        stopMediaPlayer();
                        // Unpresses the other seven keys before this one shrinks.
                        resizeAllXylophoneButtons(noteImage1);
                        noteImage1.setImageResource(R.drawable.xylophone_tus1_kucuk);
                        // Pressed look: a key laid out at scaleY 1.0, for example, is drawn at
                        // 0.85 until release.
                        noteImage1.setScaleY(noteScaleY1 * 0.85f);
                        // Plays C at full left and right volume, priority 0, no loop and normal
                        // rate.
                        soundPool.play(noteSoundC, 1, 1, 0, 0, 1);
                        MovementAnimations.playGrowingAndRotate(activity, noteStarImage1);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Release restores the saved scale and the large drawable, plays the
                        // melody animation, and then counts the tap.
                        noteImage1.setScaleY(noteScaleY1);
                        noteImage1.setImageResource(R.drawable.xylophone_tus1_buyuk);
                        MovementAnimations.playShrinkAndMove(activity, melodyLeftImage);
                        MovementAnimations.playShrinkAndMove(activity, melodyRightImage);
                        // Saves the value read at the start of this event plus one; for example, 5
                        // stored becomes 6.
                        PrefsHelper.saveInt(activity, "playXylophoneSoundPlayedNumber", soundPlayedCount + 1);
                        break;
                }
                // Consuming every event, including those ignored above, keeps this view receiving
                // the rest of the gesture, including its ACTION_UP.
                return true;
            }
        });

        // Second key: same flow as the first, with its own drawables and saved scale, playing
        // noteSoundD.
        noteImage2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!interstitialAd.isLoaded()) interstitialAd.loadAd(adRequest);

                soundPlayedCount = PrefsHelper.readInt(activity, "playXylophoneSoundPlayedNumber");

                if (interstitialAd.isLoaded() && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (soundPlayedCount > 23){
                        PrefsHelper.saveInt(activity, "playXylophoneSoundPlayedNumber", 1);
                        interstitialAd.show();
                        return true;
                    }
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopMediaPlayer();
                        resizeAllXylophoneButtons(noteImage2);
                        noteImage2.setImageResource(R.drawable.xylophone_tus2_kucuk);
                        noteImage2.setScaleY(noteScaleY2 * 0.85f);
                        soundPool.play(noteSoundD, 1, 1, 0, 0, 1);
                        MovementAnimations.playGrowingAndRotate(activity, noteStarImage2);
                        break;
                    case MotionEvent.ACTION_UP:
                        noteImage2.setScaleY(noteScaleY2);
                        noteImage2.setImageResource(R.drawable.xylophone_tus2_buyuk);
                        MovementAnimations.playShrinkAndMove(activity, melodyLeftImage);
                        MovementAnimations.playShrinkAndMove(activity, melodyRightImage);
                        PrefsHelper.saveInt(activity, "playXylophoneSoundPlayedNumber", soundPlayedCount + 1);
                        break;
                }
                return true;
            }
        });

        // Third key plays noteSoundE. Its counter and interstitial check use the same preference
        // key as the others, so taps on any key count toward one threshold.
        noteImage3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!interstitialAd.isLoaded()) interstitialAd.loadAd(adRequest);

                soundPlayedCount = PrefsHelper.readInt(activity, "playXylophoneSoundPlayedNumber");

                if (interstitialAd.isLoaded() && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (soundPlayedCount > 23){
                        PrefsHelper.saveInt(activity, "playXylophoneSoundPlayedNumber", 1);
                        interstitialAd.show();
                        return true;
                    }
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopMediaPlayer();
                        resizeAllXylophoneButtons(noteImage3);
                        noteImage3.setImageResource(R.drawable.xylophone_tus3_kucuk);
                        noteImage3.setScaleY(noteScaleY3 * 0.85f);
                        soundPool.play(noteSoundE, 1, 1, 0, 0, 1);
                        MovementAnimations.playGrowingAndRotate(activity, noteStarImage3);
                        break;
                    case MotionEvent.ACTION_UP:
                        noteImage3.setScaleY(noteScaleY3);
                        noteImage3.setImageResource(R.drawable.xylophone_tus3_buyuk);
                        MovementAnimations.playShrinkAndMove(activity, melodyLeftImage);
                        MovementAnimations.playShrinkAndMove(activity, melodyRightImage);
                        PrefsHelper.saveInt(activity, "playXylophoneSoundPlayedNumber", soundPlayedCount + 1);
                        break;
                }
                return true;
            }
        });

        // Fourth key plays noteSoundF; a press shrinks noteImage4 to 0.85 of noteScaleY4 and
        // animates noteStarImage4.
        noteImage4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!interstitialAd.isLoaded()) interstitialAd.loadAd(adRequest);

                soundPlayedCount = PrefsHelper.readInt(activity, "playXylophoneSoundPlayedNumber");

                if (interstitialAd.isLoaded() && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (soundPlayedCount > 23){
                        PrefsHelper.saveInt(activity, "playXylophoneSoundPlayedNumber", 1);
                        interstitialAd.show();
                        return true;
                    }
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopMediaPlayer();
                        resizeAllXylophoneButtons(noteImage4);
                        noteImage4.setImageResource(R.drawable.xylophone_tus4_kucuk);
                        noteImage4.setScaleY(noteScaleY4 * 0.85f);
                        soundPool.play(noteSoundF, 1, 1, 0, 0, 1);
                        MovementAnimations.playGrowingAndRotate(activity, noteStarImage4);
                        break;
                    case MotionEvent.ACTION_UP:
                        noteImage4.setScaleY(noteScaleY4);
                        noteImage4.setImageResource(R.drawable.xylophone_tus4_buyuk);
                        MovementAnimations.playShrinkAndMove(activity, melodyLeftImage);
                        MovementAnimations.playShrinkAndMove(activity, melodyRightImage);
                        PrefsHelper.saveInt(activity, "playXylophoneSoundPlayedNumber", soundPlayedCount + 1);
                        break;
                }
                return true;
            }
        });

        // Fifth key plays noteSoundG and animates noteStarImage5.
        noteImage5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!interstitialAd.isLoaded()) interstitialAd.loadAd(adRequest);

                soundPlayedCount = PrefsHelper.readInt(activity, "playXylophoneSoundPlayedNumber");

                if (interstitialAd.isLoaded() && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (soundPlayedCount > 23){
                        PrefsHelper.saveInt(activity, "playXylophoneSoundPlayedNumber", 1);
                        interstitialAd.show();
                        return true;
                    }
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopMediaPlayer();
                        resizeAllXylophoneButtons(noteImage5);
                        noteImage5.setImageResource(R.drawable.xylophone_tus5_kucuk);
                        noteImage5.setScaleY(noteScaleY5 * 0.85f);
                        soundPool.play(noteSoundG, 1, 1, 0, 0, 1);
                        MovementAnimations.playGrowingAndRotate(activity, noteStarImage5);
                        break;
                    case MotionEvent.ACTION_UP:
                        noteImage5.setScaleY(noteScaleY5);
                        noteImage5.setImageResource(R.drawable.xylophone_tus5_buyuk);
                        MovementAnimations.playShrinkAndMove(activity, melodyLeftImage);
                        MovementAnimations.playShrinkAndMove(activity, melodyRightImage);
                        PrefsHelper.saveInt(activity, "playXylophoneSoundPlayedNumber", soundPlayedCount + 1);
                        break;
                }
                return true;
            }
        });

        // Sixth key plays noteSoundA; like the others, it restores the remaining keys before
        // shrinking itself.
        noteImage6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!interstitialAd.isLoaded()) interstitialAd.loadAd(adRequest);

                soundPlayedCount = PrefsHelper.readInt(activity, "playXylophoneSoundPlayedNumber");

                if (interstitialAd.isLoaded() && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (soundPlayedCount > 23){
                        PrefsHelper.saveInt(activity, "playXylophoneSoundPlayedNumber", 1);
                        interstitialAd.show();
                        return true;
                    }
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopMediaPlayer();
                        resizeAllXylophoneButtons(noteImage6);
                        noteImage6.setImageResource(R.drawable.xylophone_tus6_kucuk);
                        noteImage6.setScaleY(noteScaleY6 * 0.85f);
                        soundPool.play(noteSoundA, 1, 1, 0, 0, 1);
                        MovementAnimations.playGrowingAndRotate(activity, noteStarImage6);
                        break;
                    case MotionEvent.ACTION_UP:
                        noteImage6.setScaleY(noteScaleY6);
                        noteImage6.setImageResource(R.drawable.xylophone_tus6_buyuk);
                        MovementAnimations.playShrinkAndMove(activity, melodyLeftImage);
                        MovementAnimations.playShrinkAndMove(activity, melodyRightImage);
                        PrefsHelper.saveInt(activity, "playXylophoneSoundPlayedNumber", soundPlayedCount + 1);
                        break;
                }
                return true;
            }
        });

        // Seventh key plays noteSoundB and saves the tap count on release like the rest.
        noteImage7.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!interstitialAd.isLoaded()) interstitialAd.loadAd(adRequest);

                soundPlayedCount = PrefsHelper.readInt(activity, "playXylophoneSoundPlayedNumber");

                if (interstitialAd.isLoaded() && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (soundPlayedCount > 23){
                        PrefsHelper.saveInt(activity, "playXylophoneSoundPlayedNumber", 1);
                        interstitialAd.show();
                        return true;
                    }
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopMediaPlayer();
                        resizeAllXylophoneButtons(noteImage7);
                        noteImage7.setImageResource(R.drawable.xylophone_tus7_kucuk);
                        noteImage7.setScaleY(noteScaleY7 * 0.85f);
                        soundPool.play(noteSoundB, 1, 1, 0, 0, 1);
                        MovementAnimations.playGrowingAndRotate(activity, noteStarImage7);
                        break;
                    case MotionEvent.ACTION_UP:
                        noteImage7.setScaleY(noteScaleY7);
                        noteImage7.setImageResource(R.drawable.xylophone_tus7_buyuk);
                        MovementAnimations.playShrinkAndMove(activity, melodyLeftImage);
                        MovementAnimations.playShrinkAndMove(activity, melodyRightImage);
                        PrefsHelper.saveInt(activity, "playXylophoneSoundPlayedNumber", soundPlayedCount + 1);
                        break;
                }
                return true;
            }
        });

        // Eighth key plays the octave C sample, the last of the eight loaded above.
        noteImage8.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!interstitialAd.isLoaded()) interstitialAd.loadAd(adRequest);

                soundPlayedCount = PrefsHelper.readInt(activity, "playXylophoneSoundPlayedNumber");

                if (interstitialAd.isLoaded() && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (soundPlayedCount > 23){
                        PrefsHelper.saveInt(activity, "playXylophoneSoundPlayedNumber", 1);
                        interstitialAd.show();
                        return true;
                    }
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopMediaPlayer();
                        resizeAllXylophoneButtons(noteImage8);
                        noteImage8.setImageResource(R.drawable.xylophone_tus8_kucuk);
                        noteImage8.setScaleY(noteScaleY8 * 0.85f);
                        soundPool.play(noteSoundOctaveC, 1, 1, 0, 0, 1);
                        MovementAnimations.playGrowingAndRotate(activity, noteStarImage8);
                        break;
                    case MotionEvent.ACTION_UP:
                        noteImage8.setScaleY(noteScaleY8);
                        noteImage8.setImageResource(R.drawable.xylophone_tus8_buyuk);
                        MovementAnimations.playShrinkAndMove(activity, melodyLeftImage);
                        MovementAnimations.playShrinkAndMove(activity, melodyRightImage);
                        PrefsHelper.saveInt(activity, "playXylophoneSoundPlayedNumber", soundPlayedCount + 1);
                        break;
                }
                return true;
            }
        });

        //Rocket Image Start Sound
        setPlaySoundOnClick(rocketImage, "roket_sound");
        //FireTruck Image Start Sound
        setPlaySoundOnClick(fireTruckImage, "polis_sound");
        //Train Image Start Sound
        setPlaySoundOnClick(trainImage, "tren_sound");
        //Helicopter Image Start Sound
        setPlaySoundOnClick(helicopterImage, "helikopter_sound");

        //Load Banner Ad
        loadBannerAd();

        //Load Interstitial Ad
        loadInterstitialAd();

        //Button Click Methods
        NavigationButtons.bindSoundAndHomeClick(activity, homeButton, "sound_effect_navigate_page");
        // Forward opens CategoryPlayAnimals and back opens CategoryPlayPiano; only the forward
        // binding passes true as the final argument.
        NavigationButtons.bindSoundAndOpenClick(activity, nextButton, "sound_effect_navigate_page", "CategoryPlayAnimals",true);
        NavigationButtons.bindSoundAndOpenClick(activity, backButton, "sound_effect_navigate_page", "CategoryPlayPiano", false);
        NavigationButtons.bindSoundAndOpenClick(activity, soundsButton, "sound_effect_navigate_page", "CategoryPlaySounds", false);

        //Button Press Effect
        PressFeedback.blackout(homeButton);
        // Navigation buttons get the blackout feedback and vehicle pictures a separate press
        // effect. The keys get neither, since their touch listeners draw their own pressed state.
        PressFeedback.blackout(nextButton);
        PressFeedback.blackout(backButton);
        PressFeedback.blackout(soundsButton);
        PressFeedback.addPressEffect(rocketImage);
        PressFeedback.addPressEffect(fireTruckImage);
        PressFeedback.addPressEffect(trainImage);
        PressFeedback.addPressEffect(helicopterImage);

        //Firebase Analytics
        analytics = FirebaseAnalytics.getInstance(this);

        //Firebase Analytics Screens
        Bundle bundle = new Bundle();

        // The simple class name serves as both screen name and screen class in the SCREEN_VIEW
        // event logged below.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());

        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loaded note samples; the SoundPool cannot play after this.
        soundPool.release();

        // Stops and releases any remaining vehicle clip, swallowing exceptions from a player in an
        // unexpected state.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (Exception ignored) {}
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            // Only a clip that is still playing is stopped and released here; a finished player
            // stays in the field until the next stopMediaPlayer call or onDestroy.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception ignored) {}
    }

    @Override
    protected void onStop() {
        super.onStop();

        try {
            // Same guarded stop as onPause; if onPause already released the clip, the null check
            // makes this do nothing.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception ignored) {}
    }

    /**
     * Returns every key except currentNote to its saved scale and large drawable. View does not
     * override equals, so the comparison is by identity, and passing a view that is not a key
     * resets all eight. A key left shrunk by a gesture that never delivered ACTION_UP is restored
     * on the next press of any other key.
     */
    public void resizeAllXylophoneButtons(View currentNote) {
        if (!noteImage1.equals(currentNote)) {
            noteImage1.setScaleY(noteScaleY1);
            noteImage1.setImageResource(R.drawable.xylophone_tus1_buyuk);
        }
        if (!noteImage2.equals(currentNote)) {
            noteImage2.setScaleY(noteScaleY2);
            noteImage2.setImageResource(R.drawable.xylophone_tus2_buyuk);
        }
        if (!noteImage3.equals(currentNote)) {
            noteImage3.setScaleY(noteScaleY3);
            noteImage3.setImageResource(R.drawable.xylophone_tus3_buyuk);
        }
        if (!noteImage4.equals(currentNote)) {
            noteImage4.setScaleY(noteScaleY4);
            noteImage4.setImageResource(R.drawable.xylophone_tus4_buyuk);
        }
        if (!noteImage5.equals(currentNote)) {
            noteImage5.setScaleY(noteScaleY5);
            noteImage5.setImageResource(R.drawable.xylophone_tus5_buyuk);
        }
        if (!noteImage6.equals(currentNote)) {
            noteImage6.setScaleY(noteScaleY6);
            noteImage6.setImageResource(R.drawable.xylophone_tus6_buyuk);
        }
        if (!noteImage7.equals(currentNote)) {
            noteImage7.setScaleY(noteScaleY7);
            noteImage7.setImageResource(R.drawable.xylophone_tus7_buyuk);
        }
        if (!noteImage8.equals(currentNote)) {
            noteImage8.setScaleY(noteScaleY8);
            noteImage8.setImageResource(R.drawable.xylophone_tus8_buyuk);
        }
    }
}
