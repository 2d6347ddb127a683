/*
 * Runs one round of a picture game where the child taps the matching object among three. It reads
 * a category index from preferences, steps it forward or back around a ring of categoryCount
 * entries, and loads that category's prompt, voice and correct and wrong drawables into three
 * views. Taps go through startFindEventAnimations, which either flashes a wrong mark or runs
 * playFoundSequence; that method schedules the celebration on effectHandler and later moves on by
 * itself. Moving between categories restarts this same activity through its intent action, with a
 * preference flag giving the direction, and may show an interstitial ad whose close callback
 * finishes the move. Delayed tasks on three Handlers and three MediaPlayers are stopped in
 * onPause, onStop and onDestroy.
 */
package educational.games.kids.children;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryFindObjects extends AppCompatActivity {
    /**
     * Alias for this activity, used inside the anonymous listeners and runnables, where a bare
     * this would refer to the inner object.
     */
    final CategoryFindObjects activity = this;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    private FirebaseAnalytics analytics;
    Button homeButton;
    Button nextButton;
    Button backButton;
    Button megaphoneButton;
    private ImageView object1View;
    private ImageView object2View;
    private ImageView object3View;
    private ImageView object1Stars;
    private ImageView object2Stars;
    private ImageView object3Stars;
    private ImageView wrongMark1;
    private ImageView wrongMark2;
    private ImageView wrongMark3;
    private ImageView handClickView;
    private ImageView handView;
    private ImageView shiningView;
    private TextView mainText;
    private ImageView confetti2;
    private ImageView confetti3;
    private ImageView confetti4;
    private ImageView confetti5;
    private ImageView confetti6;
    private ImageView confetti7;
    private ImageView confetti9;
    private ImageView confetti10;
    private ImageView smiley1;
    private ImageView smiley2;
    private ImageView smiley3;
    private ImageView smiley4;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    /**
     * Index of the current category, 0 to categoryCount - 1; it picks the branch in loadCategory
     * and forms part of every drawable name built in loadObjectImages.
     */
    int categoryId = 0;
    /**
     * Set by loadCategory and used to size the correct and wrong item arrays. Because these are
     * static, every instance of the class shares them.
     */
    static int correctCount;
    static int wrongCount;
    MediaPlayer backgroundPlayer;
    MediaPlayer narrationPlayer;
    MediaPlayer congratsPlayer;
    /**
     * Read from the "goBackHelperBitFindObjects" preference in onCreate; true means the previous
     * move was backward, so loadObjectImages steps the index down instead of up.
     */
    Boolean goBackHelper;
    /**
     * Matches the 37 cases 0 to 36 in loadCategory; loadObjectImages wraps at categoryCount - 1,
     * which is 36.
     */
    static int categoryCount = 37;

    /**
     * Each Handler is kept with the Runnable it was given, so the lifecycle methods can clear
     * pending work.
     */
    Handler narrationHandler;
    Runnable narrationRunnable;
    Handler objectsHandler;
    Runnable objectsRunnable;
    Handler effectHandler;
    Runnable effectRunnable;

    /**
     * Set to true by goToNextCategory and goToPreviousCategory; delayed tasks check it so an
     * instance that is leaving starts no new sound or animation.
     */
    Boolean navigating;
    /**
     * Loaded from the "firstTimeFindObjects" preference. While it is false, object 1 shows the
     * correct image, the next and back buttons are hidden, and only object 1 counts as right;
     * playFoundSequence sets the flag.
     */
    Boolean firstRoundDone;
    /**
     * The three choices in display order after shuffling; entry i belongs to the object view
     * numbered i + 1 in later rounds.
     */
    List<ChoiceItem> findObjectItems;

    String voiceText;
    private Animation handBlinkAnimation;
    /**
     * Static flag, set in onStart and cleared in onPause and onBackPressed; the background loop
     * and the automatic move to the next category both require it.
     */
    static boolean activityInForeground;
    /**
     * Becomes true when the megaphone is tapped, so the scheduled narration and background loop
     * skip themselves instead of playing over the child's replay.
     */
    Boolean userTapped;
    /**
     * Set in playFoundSequence; once it is true, the hint timer's finish no longer blinks the
     * hand.
     */
    Boolean allFound;

    /**
     * Stops and releases the narration player and clears the field, so a second call does nothing;
     * any exception from the player is swallowed.
     */
    private void stopNarration() {
        if (narrationPlayer != null) {
            try {
                narrationPlayer.stop();
                narrationPlayer.release();
                narrationPlayer = null;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Binds a tap on target to replaying soundId. onCreate calls this for the megaphone after
     * loadObjectImages, so voiceText already holds the category's voice name at that point.
     */
    public void bindSoundClick(final View target, final String soundId) {
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Önceki anlatıcı varsa üst üste binmesin diye durdurulur.
                try {
                    // Any narration still playing is stopped first, so two narrations never
                    // overlap.
                    stopNarration();
                    narrationPlayer = AudioHelper.startRawPlayer(activity, soundId);
                    ChildAnimations.playAnimation(activity, target, "getting_smaller_temporary");
                    // Marks that the child has acted, which cancels the effect of the 1800 ms
                    // narration and 3500 ms background tasks posted in onCreate.
                    userTapped = true;
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Wires back and next. Each shows the interstitial only when it is loaded and startedCount is
     * above 6; otherwise it navigates at once. When the ad is shown, the move happens later in
     * onAdClosed, which uses nextPressed to choose the direction.
     */
    public void bindNavButtons() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button leaves nextPressed at the false set in onCreate, so closing the
                // ad leads to goToPreviousCategory.
                if (interstitialAd != null && interstitialAd.isLoaded() && startedCount > 6) {
                    // Resetting the counter to 1 spaces out the ads. The next opens read 1 to 6
                    // and show none; the seventh reads 7, which is above 6, and the ad becomes
                    // possible again.
                    PrefsHelper.saveInt(activity, "findObjectsActivityStartedNumber", 1);
                    interstitialAd.show();
                } else {
                    goToPreviousCategory();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the ad is shown, so onAdClosed moves forward.
                nextPressed = true;
                if (interstitialAd != null && interstitialAd.isLoaded() && startedCount > 6) {
                    PrefsHelper.saveInt(activity, "findObjectsActivityStartedNumber", 1);
                    interstitialAd.show();
                } else {
                    goToNextCategory();
                }
            }
        });
    }

    /**
     * Started by the field initializer when the instance is built, before onCreate runs. After 10
     * seconds without a restart it blinks the hand hint unless the object was found. Ticks are
     * ignored, and each tap on object 1 cancels and restarts it, so the 10 seconds count from the
     * last such tap.
     */
    CountDownTimer hintTimer = new CountDownTimer(10000, 1000) {

        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {

            try {
                if (!allFound) {
                    handView.startAnimation(handBlinkAnimation);
                }
            } catch (Exception ignored) {
            }
        }
    }.start();

    /**
     * The open count read from preferences in onCreate before it is increased; the ad checks
     * compare it with 6.
     */
    int startedCount;

    Boolean nextPressed;

    /**
     * Celebrates a correct choice. foundView is the tapped object, the other two fade out and
     * foundStars flies up. Timed steps follow: sounds at once and after 800 ms, congratulations at
     * 1150 ms, shining at 1850 ms, falling confetti starting between 2000 and 4400 ms, a bouncing
     * next button at 7000 ms and an automatic move forward at 10500 ms. The final lines take
     * effect at once: they lock input and record that the first round is done.
     */
    public void playFoundSequence(final View foundView, View otherView1, View otherView2, final View foundStars) {
        handView.clearAnimation();
        handView.setVisibility(View.INVISIBLE);
        // The megaphone is hidden so the prompt can't be replayed over the celebration.
        megaphoneButton.setVisibility(View.INVISIBLE);

        AudioHelper.playRawDelayed(activity, "kids_oley", 800);
        AudioHelper.playRawDelayed(activity, "cartoon_complete", 0);
        MovementAnimations.translateWithAnimator(foundStars, 0.0F, -400.0F, 1100L, false, true);
        ChildAnimations.playInterpolatedAnimation(activity, foundView, 0.2, 10.0, "bounce");
        // ViewPropertyAnimator starts these fades by itself; both other choices reach alpha 0
        // after 1000 ms.
        otherView1.animate().alpha(0.0F).setDuration(1000L);
        otherView2.animate().alpha(0.0F).setDuration(1000L);

        // Kutlama görevleri effectHandler'da: sayfadan çıkılınca silinirler.
        effectHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check runs when the task fires, not when it is posted, so a move started
                // during the delay still cancels the congratulations.
                if (!navigating && !NavigationButtons.reverseTransition) {
                    congratsPlayer = AudioHelper.playRawDelayedOnce(activity, "tebrikler", 1000);
                    ChildAnimations.playGrowingAnimation(activity, foundView);
                }
            }
        }, 1150);

        ChildAnimations.playAnimationDelayed(activity, shiningView, "growing_slowly", 1850);

        // Each piece gets its own duration and start delay, with a shared 800 offset. For example,
        // star2 starts after 2000 ms and runs 2000 ms, while confetti9 starts after 4400 ms, so
        // the pieces fall in a staggered order.
        MovementAnimations.translateDelayed(smiley4, 0.0F, 800.0F, 2500L, false, true, 2400);
        MovementAnimations.translateDelayed(star2, 0.0F, 800.0F, 2000L, false, true, 2000);
        MovementAnimations.translateDelayed(confetti4, 0.0F, 800.0F, 2800L, false, true, 2600);
        MovementAnimations.translateDelayed(confetti5, 0.0F, 800.0F, 2100L, false, true, 2200);
        MovementAnimations.translateDelayed(confetti6, 0.0F, 800.0F, 2600L, false, true, 2500);
        MovementAnimations.translateDelayed(smiley3, 0.0F, 800.0F, 2300L, false, true, 2000);
        // The pointing hand uses the same 2300 duration and 2000 delay as smiley3, so the two move
        // together.
        MovementAnimations.translateDelayed(handClickView, 0.0F, 800.0F, 2300L, false, true, 2000);
        MovementAnimations.translateDelayed(smiley1, 0.0F, 800.0F, 1900L, false, true, 2800);
        MovementAnimations.translateDelayed(confetti10, 0.0F, 800.0F, 2500L, false, true, 2100);
        MovementAnimations.translateDelayed(confetti7, 0.0F, 800.0F, 2300L, false, true, 4200);
        MovementAnimations.translateDelayed(confetti3, 0.0F, 800.0F, 3100L, false, true, 3800);
        MovementAnimations.translateDelayed(confetti9, 0.0F, 800.0F, 2700L, false, true, 4400);
        MovementAnimations.translateDelayed(smiley2, 0.0F, 800.0F, 2500L, false, true, 4000);
        MovementAnimations.translateDelayed(confetti2, 0.0F, 800.0F, 2250L, false, true, 4100);
        MovementAnimations.translateDelayed(star1, 0.0F, 800.0F, 2100L, false, true, 3800);
        MovementAnimations.translateDelayed(star3, 0.0F, 800.0F, 2400L, false, true, 4200);

        // Every celebration image gets the same pair of sound names on tap.
        ImageClickSounds.bindSoundImageClick(activity, smiley4, "blow_up1", "popping");
        ImageClickSounds.bindSoundImageClick(activity, star2, "blow_up1", "popping");
        ImageClickSounds.bindSoundImageClick(activity, confetti4, "blow_up1", "popping");
        ImageClickSounds.bindSoundImageClick(activity, confetti5, "blow_up1", "popping");
        ImageClickSounds.bindSoundImageClick(activity, confetti6, "blow_up1", "popping");
        // smiley3 also gets handClickView, the pointing hand that moves with it.
        ImageClickSounds.bindSoundImageClickHideOther(activity, smiley3, "blow_up1", "popping", handClickView);
        ImageClickSounds.bindSoundImageClick(activity, smiley1, "blow_up1", "popping");
        ImageClickSounds.bindSoundImageClick(activity, confetti10, "blow_up1", "popping");
        ImageClickSounds.bindSoundImageClick(activity, confetti7, "blow_up1", "popping");
        ImageClickSounds.bindSoundImageClick(activity, confetti3, "blow_up1", "popping");
        ImageClickSounds.bindSoundImageClick(activity, confetti9, "blow_up1", "popping");
        ImageClickSounds.bindSoundImageClick(activity, smiley2, "blow_up1", "popping");
        ImageClickSounds.bindSoundImageClick(activity, confetti2, "blow_up1", "popping");
        ImageClickSounds.bindSoundImageClick(activity, star1, "blow_up1", "popping");
        ImageClickSounds.bindSoundImageClick(activity, star3, "blow_up1", "popping");

        // At 7000 ms the next button starts an endless bounce with a sound and switches to the red
        // background, prompting the child to continue.
        effectHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChildAnimations.playInterpolatedAnimationWithSound(activity, nextButton, 0.2, 20.0,
                        "bounce_infinite", "cartoon_next2");
                nextButton.setBackgroundResource(R.drawable.next_red);
            }
        }, 7000);

        // Bir süre sonra kendiliğinden sonraki kategoriye geçilir.
        effectHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!navigating && !NavigationButtons.reverseTransition && activityInForeground) {
                    nextPressed = true;
                    if (interstitialAd != null && interstitialAd.isLoaded() && startedCount > 6) {
                        PrefsHelper.saveInt(activity, "findObjectsActivityStartedNumber", 1);
                        interstitialAd.show();
                    } else {
                        goToNextCategory();
                    }
                }
            }
        }, 10500);

        // These lines run right away, not after a delay. allFound stops the hint and the timer is
        // cancelled.
        allFound = true;
        hintTimer.cancel();
        // With clicking turned off, a second tap can't start the celebration again while it plays.
        object1View.setClickable(false);
        object2View.setClickable(false);
        object3View.setClickable(false);
        // Records the first round as done; later instances read it into firstRoundDone and use the
        // shuffled, checked choices.
        PrefsHelper.setBoolean(activity, "firstTimeFindObjects");
    }

    /**
     * Sets the correct and wrong counts, the on-screen prompt and the voice resource name for
     * categoryId. loadObjectImages needs drawables numbered 0 to count - 1 for each kind and takes
     * one correct and two wrong items, so every case keeps correctCount at least 1 and wrongCount
     * at least 2. An index outside 0 to 36 reaches default, which sets counts only and leaves
     * mainText and voiceText unchanged.
     */
    public void loadCategory() {
        switch (categoryId) {
            case 0: // find_objects_category0: 1 dogru 2 yanlis
                correctCount = 1;
                wrongCount = 2;
                mainText.setText(getString(R.string.find_objects_category0_text));
                voiceText = getString(R.string.find_objects_category0_voice);
                break;
            case 1: // find_objects_category1: 1 dogru 2 yanlis
                correctCount = 1;
                wrongCount = 2;
                mainText.setText(getString(R.string.find_objects_category1_text));
                voiceText = getString(R.string.find_objects_category1_voice);
                break;
            case 2: // find_objects_category2: 1 dogru 3 yanlis
                correctCount = 1;
                wrongCount = 3;
                mainText.setText(getString(R.string.find_objects_category2_text));
                voiceText = getString(R.string.find_objects_category2_voice);
                break;
            case 3: // find_objects_category3: 3 dogru 5 yanlis
                correctCount = 3;
                wrongCount = 5;
                mainText.setText(getString(R.string.find_objects_category3_text));
                voiceText = getString(R.string.find_objects_category3_voice);
                break;
            case 4: // find_objects_category4: 3 dogru 3 yanlis
                correctCount = 3;
                wrongCount = 3;
                mainText.setText(getString(R.string.find_objects_category4_text));
                voiceText = getString(R.string.find_objects_category4_voice);
                break;
            case 5: // find_objects_category5: 1 dogru 3 yanlis
                correctCount = 1;
                wrongCount = 3;
                mainText.setText(getString(R.string.find_objects_category5_text));
                voiceText = getString(R.string.find_objects_category5_voice);
                break;
            case 6: // find_objects_category6: 1 dogru 2 yanlis
                correctCount = 1;
                wrongCount = 2;
                mainText.setText(getString(R.string.find_objects_category6_text));
                voiceText = getString(R.string.find_objects_category6_voice);
                break;
            case 7: // find_objects_category7: 1 dogru 2 yanlis
                correctCount = 1;
                wrongCount = 2;
                mainText.setText(getString(R.string.find_objects_category7_text));
                voiceText = getString(R.string.find_objects_category7_voice);
                break;
            case 8: // find_objects_category8: 1 dogru 4 yanlis
                correctCount = 1;
                wrongCount = 4;
                mainText.setText(getString(R.string.find_objects_category8_text));
                voiceText = getString(R.string.find_objects_category8_voice);
                break;
            case 9: // find_objects_category9: 3 dogru 3 yanlis
                correctCount = 3;
                wrongCount = 3;
                mainText.setText(getString(R.string.find_objects_category9_text));
                voiceText = getString(R.string.find_objects_category9_voice);
                break;
            case 10: // find_objects_category10: 2 dogru 2 yanlis
                correctCount = 2;
                wrongCount = 2;
                mainText.setText(getString(R.string.find_objects_category10_text));
                voiceText = getString(R.string.find_objects_category10_voice);
                break;
            case 11: // find_objects_category11: 1 dogru 3 yanlis
                correctCount = 1;
                wrongCount = 3;
                mainText.setText(getString(R.string.find_objects_category11_text));
                voiceText = getString(R.string.find_objects_category11_voice);
                break;
            case 12: // find_objects_category12: 1 dogru 5 yanlis
                correctCount = 1;
                wrongCount = 5;
                mainText.setText(getString(R.string.find_objects_category12_text));
                voiceText = getString(R.string.find_objects_category12_voice);
                break;
            case 13: // find_objects_category13: 1 dogru 5 yanlis
                correctCount = 1;
                wrongCount = 5;
                mainText.setText(getString(R.string.find_objects_category13_text));
                voiceText = getString(R.string.find_objects_category13_voice);
                break;
            case 14: // find_objects_category14: 3 dogru 3 yanlis
                correctCount = 3;
                wrongCount = 3;
                mainText.setText(getString(R.string.find_objects_category14_text));
                voiceText = getString(R.string.find_objects_category14_voice);
                break;
            case 15: // find_objects_category15: 3 dogru 3 yanlis
                correctCount = 3;
                wrongCount = 3;
                mainText.setText(getString(R.string.find_objects_category15_text));
                voiceText = getString(R.string.find_objects_category15_voice);
                break;
            case 16: // find_objects_category16: 1 dogru 3 yanlis
                correctCount = 1;
                wrongCount = 3;
                mainText.setText(getString(R.string.find_objects_category16_text));
                voiceText = getString(R.string.find_objects_category16_voice);
                break;
            case 17: // find_objects_category17: 1 dogru 2 yanlis
                correctCount = 1;
                wrongCount = 2;
                mainText.setText(getString(R.string.find_objects_category17_text));
                voiceText = getString(R.string.find_objects_category17_voice);
                break;
            case 18: // find_objects_category18: 1 dogru 6 yanlis
                correctCount = 1;
                wrongCount = 6;
                mainText.setText(getString(R.string.find_objects_category18_text));
                voiceText = getString(R.string.find_objects_category18_voice);
                break;
            case 19: // find_objects_category19: 3 dogru 5 yanlis
                correctCount = 3;
                wrongCount = 5;
                mainText.setText(getString(R.string.find_objects_category19_text));
                voiceText = getString(R.string.find_objects_category19_voice);
                break;
            case 20: // find_objects_category20: 2 dogru 4 yanlis
                correctCount = 2;
                wrongCount = 4;
                mainText.setText(getString(R.string.find_objects_category20_text));
                voiceText = getString(R.string.find_objects_category20_voice);
                break;
            case 21: // find_objects_category21: 1 dogru 2 yanlis
                correctCount = 1;
                wrongCount = 2;
                mainText.setText(getString(R.string.find_objects_category21_text));
                voiceText = getString(R.string.find_objects_category21_voice);
                break;
            case 22: // find_objects_category22: 1 dogru 4 yanlis
                correctCount = 1;
                wrongCount = 4;
                mainText.setText(getString(R.string.find_objects_category22_text));
                voiceText = getString(R.string.find_objects_category22_voice);
                break;
            case 23: // find_objects_category23: 1 dogru 3 yanlis
                correctCount = 1;
                wrongCount = 3;
                mainText.setText(getString(R.string.find_objects_category23_text));
                voiceText = getString(R.string.find_objects_category23_voice);
                break;
            case 24: // find_objects_category24: 1 dogru 3 yanlis
                correctCount = 1;
                wrongCount = 3;
                mainText.setText(getString(R.string.find_objects_category24_text));
                voiceText = getString(R.string.find_objects_category24_voice);
                break;
            case 25: // find_objects_category25: 3 dogru 4 yanlis
                correctCount = 3;
                wrongCount = 4;
                mainText.setText(getString(R.string.find_objects_category25_text));
                voiceText = getString(R.string.find_objects_category25_voice);
                break;
            case 26: // find_objects_category26: 1 dogru 4 yanlis
                correctCount = 1;
                wrongCount = 4;
                mainText.setText(getString(R.string.find_objects_category26_text));
                voiceText = getString(R.string.find_objects_category26_voice);
                break;
            case 27: // find_objects_category27: 1 dogru 2 yanlis
                correctCount = 1;
                wrongCount = 2;
                mainText.setText(getString(R.string.find_objects_category27_text));
                voiceText = getString(R.string.find_objects_category27_voice);
                break;
            case 28: // find_objects_category28: 1 dogru 4 yanlis
                correctCount = 1;
                wrongCount = 4;
                mainText.setText(getString(R.string.find_objects_category28_text));
                voiceText = getString(R.string.find_objects_category28_voice);
                break;
            case 29: // find_objects_category29: 3 dogru 4 yanlis
                correctCount = 3;
                wrongCount = 4;
                mainText.setText(getString(R.string.find_objects_category29_text));
                voiceText = getString(R.string.find_objects_category29_voice);
                break;
            case 30: // find_objects_category30: 3 dogru 3 yanlis
                correctCount = 3;
                wrongCount = 3;
                mainText.setText(getString(R.string.find_objects_category30_text));
                voiceText = getString(R.string.find_objects_category30_voice);
                break;
            case 31: // find_objects_category31: 1 dogru 4 yanlis
                correctCount = 1;
                wrongCount = 4;
                mainText.setText(getString(R.string.find_objects_category31_text));
                voiceText = getString(R.string.find_objects_category31_voice);
                break;
            case 32: // find_objects_category32: 2 dogru 4 yanlis
                correctCount = 2;
                wrongCount = 4;
                mainText.setText(getString(R.string.find_objects_category32_text));
                voiceText = getString(R.string.find_objects_category32_voice);
                break;
            case 33: // find_objects_category33: 1 dogru 3 yanlis
                correctCount = 1;
                wrongCount = 3;
                mainText.setText(getString(R.string.find_objects_category33_text));
                voiceText = getString(R.string.find_objects_category33_voice);
                break;
            case 34: // find_objects_category34: 3 dogru 5 yanlis
                correctCount = 3;
                wrongCount = 5;
                mainText.setText(getString(R.string.find_objects_category34_text));
                voiceText = getString(R.string.find_objects_category34_voice);
                break;
            case 35: // find_objects_category35: 2 dogru 3 yanlis
                correctCount = 2;
                wrongCount = 3;
                mainText.setText(getString(R.string.find_objects_category35_text));
                voiceText = getString(R.string.find_objects_category35_voice);
                break;
            case 36: // find_objects_category36: 1 dogru 4 yanlis
                correctCount = 1;
                wrongCount = 4;
                mainText.setText(getString(R.string.find_objects_category36_text));
                voiceText = getString(R.string.find_objects_category36_voice);
                break;
            default:
                correctCount = 1;
                wrongCount = 2;
                break;
        }
    }

    /**
     * Sets the back flag, starts a fresh instance of this activity through its action name, slides
     * it in from the left and finishes this one. The new instance reads the flag in onCreate and
     * steps the index down.
     */
    public void goToPreviousCategory() {
        PrefsHelper.setBoolean(activity, "goBackHelperBitFindObjects");
        Intent activityIntent = new Intent("educational.games.kids.children.CategoryFindObjects");
        startActivity(activityIntent);
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        // navigating is set before finish, so tasks still posted in this instance skip their sound
        // and animation.
        navigating = true;
        AudioHelper.playRaw(activity, "sound_effect_navigate_page");
        interstitialAd = null;
        finish();
    }

    /**
     * Clears the back flag, so the new instance steps the index up, and slides it in from the
     * right.
     */
    public void goToNextCategory() {
        PrefsHelper.clearBoolean(activity, "goBackHelperBitFindObjects");
        Intent activityIntent = new Intent("educational.games.kids.children.CategoryFindObjects");
        startActivity(activityIntent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        navigating = true;
        AudioHelper.playRaw(activity, "sound_effect_navigate_page");
        interstitialAd = null;
        finish();
    }

    /**
     * Works out the category for this page, then builds its three choices and shows them.
     */
    public void loadObjectImages() {
        // categoryId bir onceki/sonraki sayfayi bulmak icin okunur.
        categoryId = PrefsHelper.readInt(activity, "FindObjectsCategoryID");

        // Forward after the first round wraps 36 to 0 (36 >= 36) and otherwise adds 1, so 5
        // becomes 6. Backward wraps 0 to 36 and otherwise subtracts 1. In the first round the
        // stored index is left as it is.
        if (!goBackHelper && firstRoundDone) {
            if (categoryId >= (categoryCount - 1)) {
                PrefsHelper.saveInt(activity, "FindObjectsCategoryID", 0);
            } else {
                PrefsHelper.saveInt(activity, "FindObjectsCategoryID", categoryId + 1);
            }
        } else {
            if (firstRoundDone) {
                if (categoryId <= 0) {
                    PrefsHelper.saveInt(activity, "FindObjectsCategoryID", (categoryCount - 1));
                } else {
                    PrefsHelper.saveInt(activity, "FindObjectsCategoryID", categoryId - 1);
                }
            }
        }

        // Read again so categoryId holds the value just saved, not the old one.
        categoryId = PrefsHelper.readInt(activity, "FindObjectsCategoryID");

        loadCategory();
        List<ChoiceItem> corrects = new ArrayList<ChoiceItem>();
        // Resource names follow find_objects_<category>_correct_<i>. For category 3 with
        // correctCount 3 they are correct_0 to correct_2. getIdentifier returns 0 when no drawable
        // has that name.
        ChoiceItem[] correctItems = new ChoiceItem[correctCount];

        for (int i = 0; i < correctCount; i++) {
            correctItems[i] = new ChoiceItem();
            int resId = getResources().getIdentifier("educational.games.kids.children:drawable/find_objects_" + categoryId + "_" + "correct" + "_" + i, null, null);
            correctItems[i].setImageId(resId);
            correctItems[i].setWrong(false);
            corrects.add(correctItems[i]);
        }

        // Shuffled so corrects.get(0) is a random one of the category's correct images.
        Collections.shuffle(corrects);

        List<ChoiceItem> wrongs = new ArrayList<ChoiceItem>();
        ChoiceItem[] wrongItems = new ChoiceItem[wrongCount];

        for (int i = 0; i < wrongCount; i++) {
            wrongItems[i] = new ChoiceItem();
            // Wrong images follow the same pattern with "wrong", numbered 0 to wrongCount - 1.
            int resId = getResources().getIdentifier("educational.games.kids.children:drawable/find_objects_" + categoryId + "_" + "wrong" + "_" + i, null, null);
            wrongItems[i].setImageId(resId);
            wrongItems[i].setWrong(true);
            wrongs.add(wrongItems[i]);
        }

        // After shuffling, the first two entries are the two wrong images shown.
        Collections.shuffle(wrongs);

        // Exactly three choices, two wrong and one correct, shuffled so the correct one can sit at
        // any position; startFindEventAnimations reads this list by view position.
        findObjectItems = new ArrayList<>();

        findObjectItems.add(wrongs.get(0));
        findObjectItems.add(wrongs.get(1));
        findObjectItems.add(corrects.get(0));

        Collections.shuffle(findObjectItems);

        // The first round ignores the shuffled order and always puts the correct image on object
        // 1, to match the first-round rule in startFindEventAnimations.
        if (!firstRoundDone) {
            object1View.setImageResource(corrects.get(0).getImageId());
            object2View.setImageResource(wrongs.get(0).getImageId());
            object3View.setImageResource(wrongs.get(1).getImageId());
        } else {
            object1View.setImageResource(findObjectItems.get(0).getImageId());
            object2View.setImageResource(findObjectItems.get(1).getImageId());
            object3View.setImageResource(findObjectItems.get(2).getImageId());
        }
    }

    public void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }

    /**
     * Creates and loads the interstitial. Closing it completes the move chosen earlier,
     * nextPressed picking the direction; the field is cleared first so the ad is not reused.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.ad_interstitial));
        AdRequest.Builder adRequest = new AdRequest.Builder();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd = null;
                if (nextPressed) {
                    goToNextCategory();
                } else {
                    goToPreviousCategory();
                }
            }

            @Override
            public void onAdLoaded() {
            }
        });
        if (interstitialAd != null) {
            interstitialAd.loadAd(adRequest.build());
        }
    }

    /**
     * The system back key leaves without the category step; the background loop is stopped here
     * and the foreground flag cleared, so the automatic move won't fire.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        try {
            if (backgroundPlayer != null && backgroundPlayer.isPlaying()) {
                backgroundPlayer.stop();
                backgroundPlayer.release();
            }
        } catch (Exception ignored) {
        }

        activityInForeground = false;
        finish();
    }

    /**
     * Builds the page in order: resets state, finds views, sets elevations, hides overlays, loads
     * ads, reads the first-round and back flags, loads the images, posts the timed intro, binds
     * taps, counts the open and logs a screen view. goBackHelper must be read before
     * loadObjectImages runs.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_objects);
        ScreenHelper.setUpScreen(activity);

        // Navigasyon çubuğu gizlenir.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        allFound = false;
        this.navigating = false;
        this.nextPressed = false;
        // Static flag shared with NavigationButtons; it is reset here because the delayed tasks
        // treat true as a reason to skip.
        NavigationButtons.reverseTransition = false;
        this.userTapped = false;
        this.bannerAd = this.findViewById(R.id.FindObjectsBanner);
        this.homeButton = this.findViewById(R.id.FindObjectsHome);
        this.nextButton = this.findViewById(R.id.FindObjectsNext);
        this.backButton = this.findViewById(R.id.FindObjectsBack);
        this.megaphoneButton = this.findViewById(R.id.FindObjectsMegafon);
        this.object1View = this.findViewById(R.id.FindObjectsObject1);
        this.object2View = this.findViewById(R.id.FindObjectsObject2);
        this.object3View = this.findViewById(R.id.FindObjectsObject3);
        this.object1Stars = this.findViewById(R.id.FindObjectsObject1Stars);
        this.object2Stars = this.findViewById(R.id.FindObjectsObject2Stars);
        this.object3Stars = this.findViewById(R.id.FindObjectsObject3Stars);
        this.wrongMark1 = this.findViewById(R.id.FindObjectsObject1Wrong);
        this.wrongMark2 = this.findViewById(R.id.FindObjectsObject2Wrong);
        this.wrongMark3 = this.findViewById(R.id.FindObjectsObject3Wrong);
        this.handClickView = this.findViewById(R.id.FindObjectsHandClick);
        this.handView = this.findViewById(R.id.FindObjectsHand1);
        this.shiningView = this.findViewById(R.id.FindObjectsShining);
        this.mainText = this.findViewById(R.id.FindObjectsMainText);
        this.confetti2 = this.findViewById(R.id.FindObjectsKonfetiKonfeti2);
        this.confetti3 = this.findViewById(R.id.FindObjectsKonfetiKonfeti3);
        this.confetti4 = this.findViewById(R.id.FindObjectsKonfetiKonfeti4);
        this.confetti5 = this.findViewById(R.id.FindObjectsKonfetiKonfeti5);
        this.confetti6 = this.findViewById(R.id.FindObjectsKonfetiKonfeti6);
        this.confetti7 = this.findViewById(R.id.FindObjectsKonfetiKonfeti7);
        this.confetti9 = this.findViewById(R.id.FindObjectsKonfetiKonfeti9);
        this.confetti10 = this.findViewById(R.id.FindObjectsKonfetiKonfeti10);
        this.smiley1 = this.findViewById(R.id.FindObjectsSmiley1);
        this.smiley2 = this.findViewById(R.id.FindObjectsSmiley2);
        this.smiley3 = this.findViewById(R.id.FindObjectsSmiley3);
        this.smiley4 = this.findViewById(R.id.FindObjectsSmiley4);
        this.star1 = this.findViewById(R.id.FindObjectsStar1);
        this.star2 = this.findViewById(R.id.FindObjectsStar2);
        this.star3 = this.findViewById(R.id.FindObjectsStar3);

        // Elevation sets the layering: confetti, smileys and stars at 22, the pointing hand and
        // the star bursts at 23, and the banner at 30 on top. The hand image ends up at 20 from
        // the later call.
        ViewCompat.setElevation(handView, 14.0F);

        ViewCompat.setElevation(confetti2, 22.0F);
        ViewCompat.setElevation(confetti3, 22.0F);
        ViewCompat.setElevation(confetti4, 22.0F);
        ViewCompat.setElevation(confetti5, 22.0F);
        ViewCompat.setElevation(confetti6, 22.0F);
        ViewCompat.setElevation(confetti7, 22.0F);
        ViewCompat.setElevation(confetti9, 22.0F);
        ViewCompat.setElevation(confetti10, 22.0F);

        ViewCompat.setElevation(smiley1, 22.0F);
        ViewCompat.setElevation(smiley2, 22.0F);
        ViewCompat.setElevation(smiley3, 22.0F);
        ViewCompat.setElevation(smiley4, 22.0F);

        ViewCompat.setElevation(star1, 22.0F);
        ViewCompat.setElevation(star2, 22.0F);
        ViewCompat.setElevation(star3, 22.0F);

        ViewCompat.setElevation(handClickView, 23.0F);
        ViewCompat.setElevation(object1Stars, 23.0F);
        ViewCompat.setElevation(object2Stars, 23.0F);
        ViewCompat.setElevation(object3Stars, 23.0F);

        ViewCompat.setElevation(bannerAd, 30.0F);

        ViewCompat.setElevation(handView, 20.0F);

        // Star bursts, wrong marks, hands, shine and confetti all start hidden;
        // wrongObjectSelected is what shows a wrong mark.
        object1Stars.setVisibility(View.INVISIBLE);
        object2Stars.setVisibility(View.INVISIBLE);
        object3Stars.setVisibility(View.INVISIBLE);

        wrongMark1.setVisibility(View.INVISIBLE);
        wrongMark2.setVisibility(View.INVISIBLE);
        wrongMark3.setVisibility(View.INVISIBLE);

        handClickView.setVisibility(View.INVISIBLE);
        handView.setVisibility(View.INVISIBLE);
        shiningView.setVisibility(View.INVISIBLE);

        confetti2.setVisibility(View.INVISIBLE);
        confetti3.setVisibility(View.INVISIBLE);
        confetti4.setVisibility(View.INVISIBLE);
        confetti5.setVisibility(View.INVISIBLE);
        confetti6.setVisibility(View.INVISIBLE);
        confetti7.setVisibility(View.INVISIBLE);
        confetti9.setVisibility(View.INVISIBLE);
        confetti10.setVisibility(View.INVISIBLE);

        star1.setVisibility(View.INVISIBLE);
        star2.setVisibility(View.INVISIBLE);
        star3.setVisibility(View.INVISIBLE);

        smiley1.setVisibility(View.INVISIBLE);
        smiley2.setVisibility(View.INVISIBLE);
        smiley3.setVisibility(View.INVISIBLE);
        smiley4.setVisibility(View.INVISIBLE);

        loadBannerAd();
        loadInterstitialAd();

        NavigationButtons.bindSoundAndOpenClick(this.activity, this.homeButton,
                "sound_effect_navigate_page", "MainActivity", false);

        PressFeedback.blackout(homeButton);
        PressFeedback.blackout(nextButton);
        PressFeedback.blackout(backButton);

        // Tanıtım pencerelerinde sadece ilk seçenek doğrulansın diye ilk açılış bayrağı okunur.
        firstRoundDone = PrefsHelper.readBoolean(activity, "firstTimeFindObjects");

        // Alpha goes from 0 to 1 in 300 ms after a 700 ms offset, then reverses forever, so the
        // hand first reaches full opacity about 1000 ms after it starts. It is used by the
        // first-round hint and by the hint timer.
        handBlinkAnimation = new AlphaAnimation(0, 1);
        handBlinkAnimation.setDuration(300);
        handBlinkAnimation.setStartOffset(700);
        handBlinkAnimation.setRepeatMode(Animation.REVERSE);
        handBlinkAnimation.setRepeatCount(Animation.INFINITE);

        // In the first round the child can't skip ahead, and the hand starts blinking after 2500
        // ms to point the way.
        if (!firstRoundDone) {
            nextButton.setVisibility(View.INVISIBLE);
            backButton.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handView.startAnimation(handBlinkAnimation);
                }
            }, 2500);
        }

        goBackHelper = PrefsHelper.readBoolean(activity, "goBackHelperBitFindObjects");

        bindNavButtons();
        loadObjectImages();

        // After 600 ms the three objects grow in together, with one pop sound played on object 1.
        objectsHandler = new Handler();
        objectsHandler.postDelayed(objectsRunnable = new Runnable() {
            @Override
            public void run() {
                // İlk üç nesne aynı anda açılır.
                ChildAnimations.playAnimationWithSound(activity, object1View,
                        "growing_bouncewaiting_slow", "cartoon_pop");
                ChildAnimations.playAnimationSimple(activity, object2View, "growing_bouncewaiting_slow");
                ChildAnimations.playAnimationSimple(activity, object3View, "growing_bouncewaiting_slow");
            }
        }, 600);

        // Önce anlatıcı kısa bir giriş sağlar, sonra arka plan sesi eklenir.
        narrationHandler = new Handler();
        // After 1800 ms the prompt is spoken, unless the child already tapped the megaphone or a
        // move has started.
        narrationHandler.postDelayed(narrationRunnable = new Runnable() {
            @Override
            public void run() {
                if (!navigating && !NavigationButtons.reverseTransition && !userTapped) {
                    narrationPlayer = AudioHelper.playRawOnce(activity, voiceText);
                }
            }
        }, 1800);

        effectHandler = new Handler();
        // After 3500 ms the low background loop starts, with the same checks plus the foreground
        // flag.
        effectHandler.postDelayed(effectRunnable = new Runnable() {
            @Override
            public void run() {
                if (!navigating && !NavigationButtons.reverseTransition && !userTapped
                        && activityInForeground) {
                    backgroundPlayer = AudioHelper.playRawLooping(activity, "sound_effect_intro_main_low");
                }
            }
        }, 3500);

        // All three objects go to startFindEventAnimations, which tells them apart by view id.
        object1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFindEventAnimations(v);
            }
        });

        object2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFindEventAnimations(v);
            }
        });

        object3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFindEventAnimations(v);
            }
        });

        // Bound after loadObjectImages, since voiceText is set in loadCategory.
        bindSoundClick(megaphoneButton, voiceText);

        // Her sayfa açılışı sayaçlanır; reklam sıklığı sayaç üzerinden belirlenir.
        startedCount = PrefsHelper.readInt(activity, "findObjectsActivityStartedNumber");
        PrefsHelper.saveInt(activity, "findObjectsActivityStartedNumber", (startedCount + 1));

        // Logs a screen view event with this class's simple name as both screen name and class.
        this.analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }


    /**
     * Final cleanup: players are stopped and released only while they are playing, and every
     * pending task on the three handlers is removed. This is the only lifecycle method that also
     * cancels the hint timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            if (congratsPlayer != null && congratsPlayer.isPlaying()) {
                congratsPlayer.stop();
                congratsPlayer.release();
            }
        } catch (Exception ignored) {
        }

        try {
            if (narrationPlayer != null && narrationPlayer.isPlaying()) {
                narrationPlayer.stop();
                narrationPlayer.release();
            }
        } catch (Exception ignored) {
        }

        try {
            if (backgroundPlayer != null && backgroundPlayer.isPlaying()) {
                backgroundPlayer.stop();
                backgroundPlayer.release();
            }
        } catch (Exception ignored) {
        }

        if (interstitialAd != null) {
            interstitialAd = null;
        }

        if (narrationHandler != null) {
            narrationHandler.removeCallbacksAndMessages(narrationRunnable);
            // Passing null removes every pending callback and message on this handler, including
            // the celebration tasks on effectHandler.
            narrationHandler.removeCallbacksAndMessages(null);
        }

        if (objectsHandler != null) {
            objectsHandler.removeCallbacksAndMessages(objectsRunnable);
            objectsHandler.removeCallbacksAndMessages(null);
        }

        if (effectHandler != null) {
            effectHandler.removeCallbacksAndMessages(effectRunnable);
            effectHandler.removeCallbacksAndMessages(null);
        }
        hintTimer.cancel();

        finish();
    }

    /**
     * Same cleanup as onStop, plus clearing the foreground flag. It ends with finish, so leaving
     * the page in any way ends this instance, and coming back needs a new one.
     */
    @Override
    protected void onPause() {
        super.onPause();

        try {
            if (congratsPlayer != null && congratsPlayer.isPlaying()) {
                congratsPlayer.stop();
                congratsPlayer.release();
            }
        } catch (Exception ignored) {
        }

        try {
            if (narrationPlayer != null && narrationPlayer.isPlaying()) {
                narrationPlayer.stop();
                narrationPlayer.release();
            }
        } catch (Exception ignored) {
        }

        try {
            if (backgroundPlayer != null && backgroundPlayer.isPlaying()) {
                backgroundPlayer.stop();
                backgroundPlayer.release();
            }
        } catch (Exception ignored) {
        }

        activityInForeground = false;

        if (interstitialAd != null) {
            interstitialAd = null;
        }

        if (narrationHandler != null) {
            narrationHandler.removeCallbacksAndMessages(narrationRunnable);
            narrationHandler.removeCallbacksAndMessages(null);
        }

        if (objectsHandler != null) {
            objectsHandler.removeCallbacksAndMessages(objectsRunnable);
            objectsHandler.removeCallbacksAndMessages(null);
        }

        if (effectHandler != null) {
            effectHandler.removeCallbacksAndMessages(effectRunnable);
            effectHandler.removeCallbacksAndMessages(null);
        }

        finish();
    }

    /**
     * Marks the page as in the foreground; the background loop and the automatic move both check
     * this.
     */
    @Override
    public void onStart() {
        super.onStart();
        activityInForeground = true;
    }

    /**
     * Stops sound and removes pending tasks so nothing plays after the page is hidden, then
     * finishes the activity.
     */
    @Override
    protected void onStop() {
        super.onStop();

        try {
            if (congratsPlayer != null && congratsPlayer.isPlaying()) {
                congratsPlayer.stop();
                congratsPlayer.release();
            }
        } catch (Exception ignored) {
        }

        try {
            if (narrationPlayer != null && narrationPlayer.isPlaying()) {
                narrationPlayer.stop();
                narrationPlayer.release();
            }
        } catch (Exception ignored) {
        }

        try {
            if (backgroundPlayer != null && backgroundPlayer.isPlaying()) {
                backgroundPlayer.stop();
                backgroundPlayer.release();
            }
        } catch (Exception ignored) {
        }

        if (interstitialAd != null) {
            interstitialAd = null;
        }

        if (narrationHandler != null) {
            narrationHandler.removeCallbacksAndMessages(narrationRunnable);
            narrationHandler.removeCallbacksAndMessages(null);
        }

        if (objectsHandler != null) {
            objectsHandler.removeCallbacksAndMessages(objectsRunnable);
            objectsHandler.removeCallbacksAndMessages(null);
        }

        if (effectHandler != null) {
            effectHandler.removeCallbacksAndMessages(effectRunnable);
            effectHandler.removeCallbacksAndMessages(null);
        }

        finish();
    }

    /**
     * Decides whether the tapped object is right. In the first round object 1 always wins, because
     * its wrong test also needs firstRoundDone, and objects 2 and 3 always show a wrong mark.
     * Later, the shuffled list decides: with [wrong, correct, wrong], tapping object 2 celebrates
     * it and tapping object 1 flashes wrongMark1.
     */
    public void startFindEventAnimations(View tappedView) {

        try {
            // İlk açılışta yalnızca birinci nesne doğru kabul edilir.
            if (tappedView.getId() == R.id.FindObjectsObject1) {
                // Only a tap on object 1 hides the hand and restarts the 10 s hint timer.
                handView.clearAnimation();
                handView.setVisibility(View.INVISIBLE);
                hintTimer.cancel();
                hintTimer.start();

                if (findObjectItems.get(0).isWrong() && firstRoundDone) {
                    wrongObjectSelected(wrongMark1);
                } else {
                    playFoundSequence(object1View, object2View, object3View, object1Stars);
                    // A correct object 1 also gets a move call relative to object 2; object 3 gets
                    // the mirror call below, while the middle object gets none.
                    MovementAnimations.moveLeftWithAnimator(object1View, object2View, 1000, false, false, 1000);
                }
            } else if (tappedView.getId() == R.id.FindObjectsObject2) {
                if (!findObjectItems.get(1).isWrong() && firstRoundDone) {
                    playFoundSequence(object2View, object1View, object3View, object2Stars);
                } else {
                    wrongObjectSelected(wrongMark2);
                }
            } else if (tappedView.getId() == R.id.FindObjectsObject3) {
                if (!findObjectItems.get(2).isWrong() && firstRoundDone) {
                    playFoundSequence(object3View, object2View, object1View, object3Stars);
                    MovementAnimations.moveRightWithAnimator(object3View, object2View, 1000, false, false, 1000);
                } else {
                    wrongObjectSelected(wrongMark3);
                }
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Plays the wrong sound and shows the mark for 1000 ms on a new Handler. Fast repeat taps each
     * post their own hide, so the mark disappears 1000 ms after the first tap.
     */
    public void wrongObjectSelected(final View wrongView) {
        AudioHelper.playRawDelayed(activity, "cartoon_wrong", 0);

        wrongView.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                wrongView.setVisibility(View.INVISIBLE);
            }
        }, 1000);

    }
}
