/*
 * Runs an eight-key piano screen for children. onCreate binds the layout views, starts a staggered
 * intro animation, loads eight note samples into a SoundPool, attaches a touch listener to each
 * key and attaches click listeners to four animal images. A key's press-down shrinks the key,
 * swaps its drawable, plays its note and animates its star. Its release restores the key, animates
 * the two melody images and raises a press counter kept in preferences. All keys share that
 * counter, and once it passes 23 with an interstitial ad loaded, the next press-down shows the ad
 * instead of a note. Animal sounds go through a single MediaPlayer field that key presses and the
 * lifecycle callbacks stop and release.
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

public class CategoryPlayPiano extends AppCompatActivity {

    /**
     * Lets the anonymous listeners below refer to the activity, because inside them `this` is the
     * listener object.
     */
    final CategoryPlayPiano activity = this;

    private Button homeButton, nextButton, backButton, soundsButton;
    /**
     * The eight keys; key N is paired with noteNStar, noteNScaleY and one SoundPool sample ID
     * inside its own touch listener.
     */
    private ImageView note1Key, note2Key, note3Key, note4Key, note5Key, note6Key, note7Key, note8Key;
    /**
     * Hidden at start and animated with playGrowingAndRotate on the matching key's press-down.
     */
    private ImageView note1Star, note2Star, note3Star, note4Star, note5Star, note6Star, note7Star, note8Star;
    private ImageView dogImage, lionImage, catImage, birdImage;
    /**
     * Shared by all eight keys and the four animals: every key release and every animal tap
     * animates both of them.
     */
    private ImageView melodyLeft, melodyRight;

    /**
     * SoundPool sample IDs returned by load in onCreate; play needs these IDs, not the raw
     * resource IDs.
     */
    private int soundDo, soundRe, soundMi, soundFa, soundSol, soundLa, soundSi, soundHighDo;
    /**
     * Each key's scaleY as read in onCreate, the value a key returns to on its release or when
     * another key is pressed.
     */
    private float note1ScaleY, note2ScaleY, note3ScaleY, note4ScaleY, note5ScaleY, note6ScaleY, note7ScaleY, note8ScaleY;
    /**
     * Created and filled in onCreate and released in onDestroy; it plays the piano notes
     * separately from mediaPlayer, so notes and an animal sound can overlap.
     */
    private SoundPool soundPool;
    private AdRequest interstitialAdRequest;
    /**
     * Never loaded in onCreate; the key listeners request the load, and show is called only from a
     * key press-down once the counter passes 23.
     */
    private InterstitialAd interstitialAd;
    /**
     * Holds at most one animal sound player; the only place that assigns a new one calls
     * stopMediaPlayer first, so the previous player is stopped and released before being
     * overwritten.
     */
    MediaPlayer mediaPlayer;
    private FirebaseAnalytics firebaseAnalytics;
    int playedCount; // Her tuşa basıldığında artan sayaç, prefs olarak kayıt edilir. Prefsden okunan sayı 23 ten büyük olduğunda reklam gösterilir. Göstermeden önce sayaç prefs olarak 1 yapılır.

    /**
     * Clears the field after release so later null checks see no player. If stop throws, release
     * and the null assignment are skipped and the field keeps the old player.
     */
    private void stopMediaPlayer() { // Kısa süre önceki sesi durdurmak için kullanılır
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop(); // önceki sesi durdur
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                // şu an çalan bir ses yok
            }
        }
    }

    /**
     * Plays soundName through AudioHelper and animates both melody images. Because stopMediaPlayer
     * runs first, tapping a second animal cuts off the first animal's sound instead of layering
     * it, while SoundPool notes keep playing.
     */
    public void setPlaySoundOnClick(final View view, final String soundName) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An exception from any call ends the click silently, so the steps after the
                // throwing call are skipped.
                try {
                    stopMediaPlayer();
                    // Stored so that the next key press, animal tap or lifecycle callback can stop
                    // this player.
                    mediaPlayer = AudioHelper.startRawPlayer(activity, soundName);
                    MovementAnimations.playShrinkAndMove(activity, melodyLeft);
                    MovementAnimations.playShrinkAndMove(activity, melodyRight);
                } catch (Exception e){
                    // There was an error so just ignore it.
                }
            }
        });
    }

    /*
    Banner reklam ekler
     */
    public void loadBannerAd() {
        // Needs setContentView to have run first, otherwise findViewById finds no banner; onCreate
        // calls this after the layout is set.
        AdView mAdView = (AdView) findViewById(R.id.PlayPianoBanner);
        // A fresh request on each call; the banner then loads in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /*
    interstitial (geçiş) reklamı için ayarlamaları yapar
     */
    public void setupInterstitialAd() {
        // Built with the application context. The ad is not loaded here: the first key touch
        // starts the load with interstitialAdRequest.
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.ad_interstitial));
        // Kept in a field so every key listener reuses this same request when asking for a load.
        interstitialAdRequest = new AdRequest.Builder().build();
    }

    @Override
    public void onBackPressed() {
        // Super already finishes the activity; the override right after it swaps in the two slide
        // animations for this exit.
        super.onBackPressed();
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    /**
     * Turns off lint's missing-permission check for the whole of onCreate.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_piano);

        // Runs before the view lookups and before any listener is attached.
        ScreenHelper.setUpScreen(activity);
        // setSystemUiVisibility sets the decor view's whole flag set to this one flag, and Android
        // clears HIDE_NAVIGATION on the user's first touch, so the bar can reappear once the child
        // starts playing.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Resets a static flag shared through NavigationButtons each time this screen is created.
        NavigationButtons.reverseTransition = false;

        homeButton = (Button) findViewById(R.id.PlayPianoHome);
        nextButton = (Button) findViewById(R.id.PlayPianoNext);
        backButton = (Button) findViewById(R.id.PlayPianoBack);
        soundsButton = (Button) findViewById(R.id.PlayPianoSounds);

        note1Key = (ImageView) findViewById(R.id.PlayPianoNota1);
        note2Key = (ImageView) findViewById(R.id.PlayPianoNota2);
        note3Key = (ImageView) findViewById(R.id.PlayPianoNota3);
        note4Key = (ImageView) findViewById(R.id.PlayPianoNota4);
        note5Key = (ImageView) findViewById(R.id.PlayPianoNota5);
        note6Key = (ImageView) findViewById(R.id.PlayPianoNota6);
        note7Key = (ImageView) findViewById(R.id.PlayPianoNota7);
        note8Key = (ImageView) findViewById(R.id.PlayPianoNota8);

        note1Star = (ImageView) findViewById(R.id.PlayPianoNota1Star);
        note2Star = (ImageView) findViewById(R.id.PlayPianoNota2Star);
        note3Star = (ImageView) findViewById(R.id.PlayPianoNota3Star);
        note4Star = (ImageView) findViewById(R.id.PlayPianoNota4Star);
        note5Star = (ImageView) findViewById(R.id.PlayPianoNota5Star);
        note6Star = (ImageView) findViewById(R.id.PlayPianoNota6Star);
        note7Star = (ImageView) findViewById(R.id.PlayPianoNota7Star);
        note8Star = (ImageView) findViewById(R.id.PlayPianoNota8Star);

        dogImage = (ImageView) findViewById(R.id.PlayPianoDog);
        lionImage = (ImageView) findViewById(R.id.PlayPianoLion);
        catImage = (ImageView) findViewById(R.id.PlayPianoCat);
        birdImage = (ImageView) findViewById(R.id.PlayPianoBird);

        melodyLeft = (ImageView) findViewById(R.id.PlayPianoMelodyLeft);
        melodyRight = (ImageView) findViewById(R.id.PlayPianoMelodyRight);

        // Başlangıçta görünmesin
        note1Star.setVisibility(View.INVISIBLE);
        note2Star.setVisibility(View.INVISIBLE);
        note3Star.setVisibility(View.INVISIBLE);
        note4Star.setVisibility(View.INVISIBLE);
        note5Star.setVisibility(View.INVISIBLE);
        note6Star.setVisibility(View.INVISIBLE);
        note7Star.setVisibility(View.INVISIBLE);
        note8Star.setVisibility(View.INVISIBLE);

        melodyLeft.setVisibility(View.INVISIBLE);
        melodyRight.setVisibility(View.INVISIBLE);

        // Elevation is in pixels. On API 21 and later the raised stars draw above sibling views
        // with lower elevation and cast a shadow; on older versions ViewCompat ignores the call.
        ViewCompat.setElevation(note1Star, 13f);
        ViewCompat.setElevation(note2Star, 13f);
        ViewCompat.setElevation(note3Star, 13f);
        ViewCompat.setElevation(note4Star, 13f);
        ViewCompat.setElevation(note5Star, 13f);
        ViewCompat.setElevation(note6Star, 13f);
        ViewCompat.setElevation(note7Star, 13f);
        ViewCompat.setElevation(note8Star, 13f);

        ViewCompat.setElevation(melodyLeft, 13f);
        ViewCompat.setElevation(melodyRight, 13f);

        note1ScaleY = note1Key.getScaleY(); // Button büyüklüğü sonlandırıldıktan sonra orjinal büyüklüğe döndürmek için
        note2ScaleY = note2Key.getScaleY();
        note3ScaleY = note3Key.getScaleY();
        note4ScaleY = note4Key.getScaleY();
        note5ScaleY = note5Key.getScaleY();
        note6ScaleY = note6Key.getScaleY();
        note7ScaleY = note7Key.getScaleY();
        // All eight reads happen synchronously in onCreate, before the earliest delayed animation
        // at 500 ms, so the stored values are not taken in the middle of an animation.
        note8ScaleY = note8Key.getScaleY();

        // The intro sound starts at 500 ms, together with the first key's animation.
        AudioHelper.playRawDelayed(activity, "piano_xylophone_intro", 500);

        // Keys animate one after another 150 ms apart: key n starts at 500 + 150 × (n − 1) ms, so
        // key 8 starts at 500 + 1050 = 1550 ms.
        ChildAnimations.playLiteralAnimationDelayed(activity, note1Key, "growing2", 500);
        ChildAnimations.playLiteralAnimationDelayed(activity, note2Key, "growing2", 650);
        ChildAnimations.playLiteralAnimationDelayed(activity, note3Key, "growing2", 800);
        ChildAnimations.playLiteralAnimationDelayed(activity, note4Key, "growing2", 950);
        ChildAnimations.playLiteralAnimationDelayed(activity, note5Key, "growing2", 1100);
        ChildAnimations.playLiteralAnimationDelayed(activity, note6Key, "growing2", 1250);
        ChildAnimations.playLiteralAnimationDelayed(activity, note7Key, "growing2", 1400);
        ChildAnimations.playLiteralAnimationDelayed(activity, note8Key, "growing2", 1550);

        // SoundPool'u başlatır ve müzik dosyalarını belleğe yükler

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // SoundPool.Builder exists only from API 21, hence the branch. With five streams, a
            // sixth overlapping note makes SoundPool stop one that is already playing to free a
            // stream.
            soundPool = new SoundPool.Builder().setMaxStreams(5).build(); // 5 adet müzik aynı anda oynatılabilsin
        } else {
            // Constructor for older versions with five streams, the music stream type and source
            // quality 0.
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }

        // load returns a sample ID at once while decoding continues in the background, so a key
        // touched before its sample is ready plays nothing. The last argument is the load
        // priority.
        soundDo = soundPool.load(this, R.raw.piano_c_do, 1);
        soundRe = soundPool.load(this, R.raw.piano_d_re, 1);
        soundMi = soundPool.load(this, R.raw.piano_e_mi, 1);
        soundFa = soundPool.load(this, R.raw.piano_f_fa, 1);
        soundSol = soundPool.load(this, R.raw.piano_g_so, 1);
        soundLa = soundPool.load(this, R.raw.piano_a_la, 1);
        soundSi = soundPool.load(this, R.raw.piano_b_si, 1);
        soundHighDo = soundPool.load(this, R.raw.piano_c_octave_do, 1);

        // A touch listener rather than a click listener, so the key reacts separately to finger
        // down and finger up; returning true consumes the whole gesture.
        note1Key.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // loadAd is asynchronous, so it is requested on every touch event, down, move or
                // up, until an ad reports as loaded. The check just below can still see false for
                // the touch that started the load.
                if (!interstitialAd.isLoaded()) {
                    // Reklam hazır değilse yükle
                    interstitialAd.loadAd(interstitialAdRequest);
                }

                // Re-read on each event, so the value saved on release (count + 1) is the one the
                // next press-down checks.
                playedCount = PrefsHelper.readInt(activity,"playPianoSoundPlayedNumber");
                Boolean adReady = interstitialAd.isLoaded(); // Reklam hazır durumda mı?
                // The ad takes over only a press-down with a loaded ad and a count above 23.
                // Example: from a stored 1, the 23rd completed press saves 24, so the 24th
                // press-down with a ready ad resets the count to 1 and shows the ad.
                if(adReady && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if(playedCount > 23) {
                        PrefsHelper.saveInt(activity,"playPianoSoundPlayedNumber",1);
                        interstitialAd.show();
                        // Returning here skips the switch, so this press-down plays no note, does
                        // not shrink the key and does not animate the star.
                        return true;
                    }
                }

                // ACTION_MOVE, ACTION_CANCEL and pointer actions match no case. A cancelled press
                // leaves the key shrunk until its next release or until another key's press-down
                // resets it.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Cuts off any animal sound so the note is heard alone.
                        stopMediaPlayer();
                        // Restores every other key first, so only this key looks pressed even when
                        // another key's release was never handled.
                        resizeAllPianoButtons(note1Key);

                        note1Key.setImageResource(R.drawable.piano_tus1_kucuk);
                        // Shrinks vertically to 85% of the stored scale, for example a stored 1.0
                        // becomes 0.85. The release sets the stored value back directly instead of
                        // dividing.
                        note1Key.setScaleY(note1ScaleY * 0.85f);
                        // Left and right volume 1, priority 0, loop 0 (play once) and rate 1
                        // (normal speed).
                        soundPool.play(soundDo, 1, 1, 0, 0, 1);

                        MovementAnimations.playGrowingAndRotate(activity, note1Star);
                        break;

                    // Also runs for a release that follows an ad-taking press-down, if that
                    // release arrives. The count read is then the reset 1, so 2 is saved.
                    case MotionEvent.ACTION_UP:
                        note1Key.setScaleY(note1ScaleY);
                        note1Key.setImageResource(R.drawable.piano_tus1_buyuk);

                        MovementAnimations.playShrinkAndMove(activity, melodyLeft);
                        MovementAnimations.playShrinkAndMove(activity, melodyRight);

                        // Only completed presses are counted. playedCount was read at the top of
                        // this same event, so each release adds exactly one to the stored value.
                        PrefsHelper.saveInt(activity,"playPianoSoundPlayedNumber",playedCount+1);
                        break;
                }
                return true;
            }
        });

        // Same flow as note1Key's listener; it differs only in key 2's drawables and scale, the
        // soundRe sample and note2Star.
        note2Key.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!interstitialAd.isLoaded()) {
                    // Reklam hazır değilse yükle
                    interstitialAd.loadAd(interstitialAdRequest);
                }

                playedCount = PrefsHelper.readInt(activity,"playPianoSoundPlayedNumber");
                Boolean adReady = interstitialAd.isLoaded(); // Reklam hazır durumda mı?
                if(adReady && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if(playedCount > 23) {
                        PrefsHelper.saveInt(activity,"playPianoSoundPlayedNumber",1);
                        interstitialAd.show();
                        return true;
                    }
                }

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopMediaPlayer();
                        resizeAllPianoButtons(note2Key);

                        note2Key.setImageResource(R.drawable.piano_tus2_kucuk);
                        note2Key.setScaleY(note2ScaleY * 0.85f);
                        soundPool.play(soundRe, 1, 1, 0, 0, 1);

                        MovementAnimations.playGrowingAndRotate(activity, note2Star);
                        break;
                    case MotionEvent.ACTION_UP:
                        note2Key.setScaleY(note2ScaleY);
                        note2Key.setImageResource(R.drawable.piano_tus2_buyuk);

                        MovementAnimations.playShrinkAndMove(activity, melodyLeft);
                        MovementAnimations.playShrinkAndMove(activity, melodyRight);

                        PrefsHelper.saveInt(activity,"playPianoSoundPlayedNumber",playedCount+1);
                        break;
                }
                return true;
            }
        });

        // Same flow as note1Key's listener, using key 3's drawables and scale, soundMi and
        // note3Star.
        note3Key.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!interstitialAd.isLoaded()) {
                    // Reklam hazır değilse yükle
                    interstitialAd.loadAd(interstitialAdRequest);
                }

                playedCount = PrefsHelper.readInt(activity,"playPianoSoundPlayedNumber");
                Boolean adReady = interstitialAd.isLoaded(); // Reklam hazır durumda mı?
                if(adReady && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if(playedCount > 23) {
                        PrefsHelper.saveInt(activity,"playPianoSoundPlayedNumber",1);
                        interstitialAd.show();
                        return true;
                    }
                }

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopMediaPlayer();
                        resizeAllPianoButtons(note3Key);

                        note3Key.setImageResource(R.drawable.piano_tus3_kucuk);
                        note3Key.setScaleY(note3ScaleY * 0.85f);
                        soundPool.play(soundMi, 1, 1, 0, 0, 1);

                        MovementAnimations.playGrowingAndRotate(activity, note3Star);
                        break;
                    case MotionEvent.ACTION_UP:
                        note3Key.setScaleY(note3ScaleY);
                        note3Key.setImageResource(R.drawable.piano_tus3_buyuk);

                        MovementAnimations.playShrinkAndMove(activity, melodyLeft);
                        MovementAnimations.playShrinkAndMove(activity, melodyRight);

                        PrefsHelper.saveInt(activity,"playPianoSoundPlayedNumber",playedCount+1);
                        break;
                }
                return true;
            }
        });

        // Same flow as note1Key's listener, using key 4's drawables and scale, soundFa and
        // note4Star.
        note4Key.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!interstitialAd.isLoaded()) {
                    // Reklam hazır değilse yükle
                    interstitialAd.loadAd(interstitialAdRequest);
                }

                playedCount = PrefsHelper.readInt(activity,"playPianoSoundPlayedNumber");
                Boolean adReady = interstitialAd.isLoaded(); // Reklam hazır durumda mı?
                if(adReady && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if(playedCount > 23) {
                        PrefsHelper.saveInt(activity,"playPianoSoundPlayedNumber",1);
                        interstitialAd.show();
                        return true;
                    }
                }

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopMediaPlayer();
                        resizeAllPianoButtons(note4Key);

                        note4Key.setImageResource(R.drawable.piano_tus4_kucuk);
                        note4Key.setScaleY(note4ScaleY * 0.85f);
                        soundPool.play(soundFa, 1, 1, 0, 0, 1);

                        MovementAnimations.playGrowingAndRotate(activity, note4Star);
                        break;
                    case MotionEvent.ACTION_UP:
                        note4Key.setScaleY(note4ScaleY);
                        note4Key.setImageResource(R.drawable.piano_tus4_buyuk);

                        MovementAnimations.playShrinkAndMove(activity, melodyLeft);
                        MovementAnimations.playShrinkAndMove(activity, melodyRight);

                        PrefsHelper.saveInt(activity,"playPianoSoundPlayedNumber",playedCount+1);
                        break;
                }
                return true;
            }
        });

        // Same flow as note1Key's listener, using key 5's drawables and scale, soundSol and
        // note5Star.
        note5Key.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!interstitialAd.isLoaded()) {
                    // Reklam hazır değilse yükle
                    interstitialAd.loadAd(interstitialAdRequest);
                }

                playedCount = PrefsHelper.readInt(activity,"playPianoSoundPlayedNumber");
                Boolean adReady = interstitialAd.isLoaded(); // Reklam hazır durumda mı?
                if(adReady && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if(playedCount > 23) {
                        PrefsHelper.saveInt(activity,"playPianoSoundPlayedNumber",1);
                        interstitialAd.show();
                        return true;
                    }
                }

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopMediaPlayer();
                        resizeAllPianoButtons(note5Key);

                        note5Key.setImageResource(R.drawable.piano_tus5_kucuk);
                        note5Key.setScaleY(note5ScaleY * 0.85f);
                        soundPool.play(soundSol, 1, 1, 0, 0, 1);

                        MovementAnimations.playGrowingAndRotate(activity, note5Star);
                        break;
                    case MotionEvent.ACTION_UP:
                        note5Key.setScaleY(note5ScaleY);
                        note5Key.setImageResource(R.drawable.piano_tus5_buyuk);

                        MovementAnimations.playShrinkAndMove(activity, melodyLeft);
                        MovementAnimations.playShrinkAndMove(activity, melodyRight);

                        PrefsHelper.saveInt(activity,"playPianoSoundPlayedNumber",playedCount+1);
                        break;
                }
                return true;
            }
        });

        // Same flow as note1Key's listener, using key 6's drawables and scale, soundLa and
        // note6Star.
        note6Key.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!interstitialAd.isLoaded()) {
                    // Reklam hazır değilse yükle
                    interstitialAd.loadAd(interstitialAdRequest);
                }

                playedCount = PrefsHelper.readInt(activity,"playPianoSoundPlayedNumber");
                Boolean adReady = interstitialAd.isLoaded(); // Reklam hazır durumda mı?
                if(adReady && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if(playedCount > 23) {
                        PrefsHelper.saveInt(activity,"playPianoSoundPlayedNumber",1);
                        interstitialAd.show();
                        return true;
                    }
                }

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopMediaPlayer();
                        resizeAllPianoButtons(note6Key);

                        note6Key.setImageResource(R.drawable.piano_tus6_kucuk);
                        note6Key.setScaleY(note6ScaleY * 0.85f);
                        soundPool.play(soundLa, 1, 1, 0, 0, 1);

                        MovementAnimations.playGrowingAndRotate(activity, note6Star);
                        break;
                    case MotionEvent.ACTION_UP:
                        note6Key.setScaleY(note6ScaleY);
                        note6Key.setImageResource(R.drawable.piano_tus6_buyuk);

                        MovementAnimations.playShrinkAndMove(activity, melodyLeft);
                        MovementAnimations.playShrinkAndMove(activity, melodyRight);

                        PrefsHelper.saveInt(activity,"playPianoSoundPlayedNumber",playedCount+1);
                        break;
                }
                return true;
            }
        });

        // Same flow as note1Key's listener, using key 7's drawables and scale, soundSi and
        // note7Star.
        note7Key.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!interstitialAd.isLoaded()) {
                    // Reklam hazır değilse yükle
                    interstitialAd.loadAd(interstitialAdRequest);
                }

                playedCount = PrefsHelper.readInt(activity,"playPianoSoundPlayedNumber");
                Boolean adReady = interstitialAd.isLoaded(); // Reklam hazır durumda mı?
                if(adReady && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if(playedCount > 23) {
                        PrefsHelper.saveInt(activity,"playPianoSoundPlayedNumber",1);
                        interstitialAd.show();
                        return true;
                    }
                }

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopMediaPlayer();
                        resizeAllPianoButtons(note7Key);

                        note7Key.setImageResource(R.drawable.piano_tus7_kucuk);
                        note7Key.setScaleY(note7ScaleY * 0.85f);
                        soundPool.play(soundSi, 1, 1, 0, 0, 1);

                        MovementAnimations.playGrowingAndRotate(activity, note7Star);
                        break;
                    case MotionEvent.ACTION_UP:
                        note7Key.setScaleY(note7ScaleY);
                        note7Key.setImageResource(R.drawable.piano_tus7_buyuk);

                        MovementAnimations.playShrinkAndMove(activity, melodyLeft);
                        MovementAnimations.playShrinkAndMove(activity, melodyRight);

                        PrefsHelper.saveInt(activity,"playPianoSoundPlayedNumber",playedCount+1);
                        break;
                }
                return true;
            }
        });

        // Same flow as note1Key's listener. The eighth key plays soundHighDo, the sample loaded
        // from piano_c_octave_do.
        note8Key.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!interstitialAd.isLoaded()) {
                    // Reklam hazır değilse yükle
                    interstitialAd.loadAd(interstitialAdRequest);
                }

                playedCount = PrefsHelper.readInt(activity,"playPianoSoundPlayedNumber");
                Boolean adReady = interstitialAd.isLoaded(); // Reklam hazır durumda mı?
                if(adReady && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if(playedCount > 23) {
                        PrefsHelper.saveInt(activity,"playPianoSoundPlayedNumber",1);
                        interstitialAd.show();
                        return true;
                    }
                }

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopMediaPlayer();
                        resizeAllPianoButtons(note8Key);

                        note8Key.setImageResource(R.drawable.piano_tus8_kucuk);
                        note8Key.setScaleY(note8ScaleY * 0.85f);
                        soundPool.play(soundHighDo, 1, 1, 0, 0, 1);

                        MovementAnimations.playGrowingAndRotate(activity, note8Star);
                        break;
                    case MotionEvent.ACTION_UP:
                        note8Key.setScaleY(note8ScaleY);
                        note8Key.setImageResource(R.drawable.piano_tus8_buyuk);

                        MovementAnimations.playShrinkAndMove(activity, melodyLeft);
                        MovementAnimations.playShrinkAndMove(activity, melodyRight);

                        PrefsHelper.saveInt(activity,"playPianoSoundPlayedNumber",playedCount+1);
                        break;
                }
                return true;
            }
        });

        // Raw sound names passed to AudioHelper. Taps on these images use the shared mediaPlayer
        // field, not the SoundPool, so they also stop each other.
        setPlaySoundOnClick(dogImage, "kopek_sound");
        setPlaySoundOnClick(lionImage, "aslan_sound");
        setPlaySoundOnClick(catImage, "kedi_sound");
        setPlaySoundOnClick(birdImage, "kus_sound");

        // Runs after the key listeners are attached. Those listeners can only run after onCreate
        // returns, and by then setupInterstitialAd has filled interstitialAd and
        // interstitialAdRequest.
        loadBannerAd();
        setupInterstitialAd();

        // Each navigation button plays the same effect before opening the named screen; only the
        // next button passes true.
        NavigationButtons.bindSoundAndOpenClick(activity, homeButton, "sound_effect_navigate_page", "MainActivity", false);
        NavigationButtons.bindSoundAndOpenClick(activity, nextButton, "sound_effect_navigate_page", "CategoryPlayXylophone", true);
        NavigationButtons.bindSoundAndOpenClick(activity, backButton, "sound_effect_navigate_page", "CategoryPlayInstruments", false);
        NavigationButtons.bindSoundAndOpenClick(activity, soundsButton, "sound_effect_navigate_page", "CategoryPlaySounds", false);

        // Navigation buttons and animal images get two kinds of press feedback. The piano keys get
        // neither here, because their touch listeners change their own drawable and scale.
        PressFeedback.blackout(homeButton);
        PressFeedback.blackout(nextButton);
        PressFeedback.blackout(backButton);
        PressFeedback.blackout(soundsButton);

        PressFeedback.addPressEffect(dogImage);
        PressFeedback.addPressEffect(lionImage);
        PressFeedback.addPressEffect(catImage);
        PressFeedback.addPressEffect(birdImage);

        // Logs one SCREEN_VIEW event each time the activity is created, with screen name and
        // screen class both set to the simple class name.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    @Override
    protected void onDestroy() {
        // Releases the SoundPool and any remaining animal player; after this the sample IDs can no
        // longer be played.
        super.onDestroy();
        soundPool.release();
        try {
            if(mediaPlayer != null) {
                mediaPlayer.stop(); // önceki sesi durdur
                mediaPlayer.release();
            }
        } catch (Exception e) {
            // şu an çalan bir ses yok
        }
    }

    /**
     * Only a player that is still playing is stopped and released here. A finished player stays in
     * the field until the next stopMediaPlayer call or until onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if(mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop(); // önceki sesi durdur
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        } catch (Exception e) {
            // şu an çalan bir ses yok
        }
    }

    /**
     * Same check as in onPause. If onPause already released a playing player, the field is null
     * here, so the body runs only for a player that is playing again by this point.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            if(mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop(); // önceki sesi durdur
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        } catch (Exception e) {
            // şu an çalan bir ses yok
        }
    }

    /**
     * Restores every key except `exception` to its stored scale and large drawable. equals on
     * these views compares identity, so a view that is not one of the eight keys resets all of
     * them. With key 3 passed, keys 1, 2 and 4–8 are reset and key 3 is left for the caller to
     * shrink.
     */
    public void resizeAllPianoButtons(View exception) {
        if(!note1Key.equals(exception)) {
            note1Key.setScaleY(note1ScaleY);
            note1Key.setImageResource(R.drawable.piano_tus1_buyuk);
        }
        if(!note2Key.equals(exception)) {
            note2Key.setScaleY(note2ScaleY);
            note2Key.setImageResource(R.drawable.piano_tus2_buyuk);
        }
        if(!note3Key.equals(exception)) {
            note3Key.setScaleY(note3ScaleY);
            note3Key.setImageResource(R.drawable.piano_tus3_buyuk);
        }
        if(!note4Key.equals(exception)) {
            note4Key.setScaleY(note4ScaleY);
            note4Key.setImageResource(R.drawable.piano_tus4_buyuk);
        }
        if(!note5Key.equals(exception)) {
            note5Key.setScaleY(note5ScaleY);
            note5Key.setImageResource(R.drawable.piano_tus5_buyuk);
        }
        if(!note6Key.equals(exception)) {
            note6Key.setScaleY(note6ScaleY);
            note6Key.setImageResource(R.drawable.piano_tus6_buyuk);
        }
        if(!note7Key.equals(exception)) {
            note7Key.setScaleY(note7ScaleY);
            note7Key.setImageResource(R.drawable.piano_tus7_buyuk);
        }
        if(!note8Key.equals(exception)) {
            note8Key.setScaleY(note8ScaleY);
            note8Key.setImageResource(R.drawable.piano_tus8_buyuk);
        }
    }
}
