/*
 * Runs one round of a drag-and-drop sorting game: a target picture and four draggable pictures are
 * shown, three that belong to the current category and one that does not, and each correct picture
 * dropped on the target area vanishes. The category index is kept in preferences and, once the
 * first round has been finished, is moved one step forward or back, wrapping within 0 to 24, each
 * time a new instance starts; back and next navigation both start a fresh instance of this same
 * screen and finish the current one. After the third correct drop a celebration plays, the odd
 * picture is swapped out, and eleven seconds later the screen moves on by itself, sometimes
 * through a full-screen ad. Idle hints, delayed voice and music, and the posted celebration steps
 * hang on handlers and a timer that the pause, stop and destroy callbacks clear.
 */
package educational.games.kids.children;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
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

public class CategoryMoveObjects extends AppCompatActivity {

    /**
     * Alias for this instance, so the anonymous listeners and runnables below can hand the
     * activity to helpers without writing the qualified outer this.
     */
    final CategoryMoveObjects activity = this;

    Button homeButton;
    Button backButton;
    Button nextButton;
    /**
     * Replays the category voice on each tap; it is bound in onCreate only after loadCategory has
     * picked the voice, because the clip name is captured at bind time.
     */
    Button megaphoneButton;

    /**
     * Celebration pieces used for even, nonzero categories, together with the stars and smileys
     * below; onCreate hides them, and only playCelebration moves them and makes them tappable.
     */
    private ImageView balloonRed;
    private ImageView balloonBlue;
    private ImageView balloonYellow;
    private ImageView balloonGreen;
    private ImageView balloonPink;

    private ImageView balloonRed2;
    private ImageView balloonBlue2;
    private ImageView balloonYellow2;
    private ImageView balloonGreen2;
    private ImageView balloonPink2;

    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView smiley1;
    private ImageView smiley2;

    /**
     * Celebration pieces used for odd categories and for category 0; like the balloons they stay
     * hidden until playCelebration moves them.
     */
    private ImageView giftBlue;
    private ImageView giftBlue2;
    private ImageView giftGreen;
    private ImageView giftGreen2;
    private ImageView giftRed;
    private ImageView giftRed2;
    private ImageView giftYellow;
    private ImageView giftYellow2;
    private ImageView giftPurple;
    private ImageView giftPurple2;
    private ImageView sphereBlue;
    private ImageView sphereRed;
    private ImageView sphereGreen;
    private ImageView winterStar2;
    private ImageView winterStar1;

    /**
     * The four draggable pictures. Slot n always shows entry n-1 of choices, and dropListener and
     * getFlaggedImage depend on that pairing of layout id and list index.
     */
    private ImageView moveObject1;
    private ImageView moveObject2;
    private ImageView moveObject3;
    private ImageView moveObject4;
    /**
     * Each ghost shows the same image as its draggable picture and, together with its hand, forms
     * the hint that slides from the picture toward the target label.
     */
    private ImageView ghost1;
    private ImageView ghost2;
    private ImageView ghost3;
    private ImageView ghost4;
    private ImageView hand1;
    private ImageView hand2;
    private ImageView hand3;
    private ImageView hand4;
    /**
     * The visible target picture for the category; targetExtended is the view that actually
     * receives drops and is kept at alpha 0, so it catches drops without being seen.
     */
    private ImageView target;
    private ImageView targetExtended;
    /**
     * Hidden in onCreate, yet its position is where every hint animation heads.
     */
    private TextView targetText;
    /**
     * Rises and fades each time a correct picture is dropped.
     */
    private ImageView stars;
    private AdView bannerAd;
    /**
     * Moves together with the last celebration piece and is handed to that piece's click binding.
     */
    private ImageView handClick;
    /**
     * Read from the first-time flag in onCreate; while false, loadCategory keeps the stored index
     * and the back and next buttons stay hidden. It is boxed, so it must be assigned before
     * loadCategory unboxes it.
     */
    Boolean firstRoundDone;
    /**
     * True when the previous instance was left through the back button, which makes loadCategory
     * step the index backward instead of forward.
     */
    Boolean goBackHelper;
    /**
     * Players for the looping intro music, the category voice and the congratulation clip; each is
     * null until started and is stopped in the lifecycle callbacks.
     */
    MediaPlayer introPlayer;
    MediaPlayer voicePlayer;
    MediaPlayer congratsPlayer;
    /**
     * Set as soon as the screen starts leaving by back or next; the delayed voice, intro music,
     * congratulation clip and auto-advance all check it, so nothing starts on a screen that is
     * being finished.
     */
    Boolean navigating;
    /**
     * Set when the megaphone is tapped; it keeps the automatic category voice and the intro loop
     * from starting on top of the clip the child asked for.
     */
    Boolean voiceClicked;
    /**
     * Set once the celebration starts, so the idle timer no longer replays the hint animation.
     */
    Boolean celebrating;
    /**
     * Tells onAdClosed which way to navigate after an ad: true for next or auto-advance, left
     * false by the back button.
     */
    Boolean nextClicked;
    /**
     * Clip name chosen by selectCategoryVoice and passed to AudioHelper by the voice runnable and
     * the megaphone.
     */
    String categoryVoice;
    /**
     * After loadCategory, an index from 0 to categoryCount - 1; it builds the drawable names and,
     * by parity, picks the celebration set.
     */
    int currentCategory = 0;
    /**
     * Number of categories; it has to match cases 0 to 24 in selectCategoryVoice and the drawables
     * for each index, since loadCategory wraps to categoryCount - 1 and back to 0.
     */
    static int categoryCount = 25;
    /**
     * Correct drops in the current round; static, reset in onCreate and by playCelebration when it
     * reaches 3.
     */
    static int droppedCount = 0;
    /**
     * How many correct and wrong drawables exist for the current category; set by
     * selectCategoryVoice and used by loadCategory as loop bounds for resource names.
     */
    static int correctCount = 0;
    static int wrongCount = 0;
    private InterstitialAd interstitialAd;
    private FirebaseAnalytics analytics;
    /**
     * The open counter as it was before this instance incremented it; an ad is offered on leaving
     * only when this is above 6.
     */
    int activityStartedNumber;
    /**
     * One handler each for the category voice, the bounce and celebration steps, and the intro
     * loop; every lifecycle exit clears all three.
     */
    Handler voiceHandler;
    Handler bounceHandler;
    Handler introHandler;
    Runnable voiceRunnable;
    Runnable bounceRunnable;
    Runnable introRunnable;
    /**
     * Four entries built by loadCategory, exactly one of them marked wrong; entry i drives slot i
     * + 1.
     */
    List<ChoiceItem> choices;
    /**
     * Static flag, true from onStart until onPause or back; the intro loop and the auto-advance
     * only run while it is true.
     */
    static boolean isActive;
    
    /**
     * Stops and releases the current voice and nulls the field, so a later call or a new player
     * never touches a released one; any exception from stop or release is swallowed and the field
     * then keeps its old value.
     */
    private void stopVoice() {
        if (voicePlayer != null) {
            try {
                voicePlayer.stop();
                voicePlayer.release();
                voicePlayer = null;
            } catch (Exception e) {
            }
        }
    }
    /**
     * The clip name is captured when this is called, not when tapped, so it must be called after
     * loadCategory has set categoryVoice. Each tap stops the playing voice first so clips do not
     * overlap, plays the shrink animation on the tapped view, and sets voiceClicked so the delayed
     * automatic voice and intro loop stay quiet.
     */
    public void setVoiceOnClick(View view, String voiceString) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    try {
                    stopVoice();
                    voicePlayer = AudioHelper.startRawPlayer(activity, voiceString);
                    ChildAnimations.playAnimation(activity, view, "getting_smaller_temporary");
                    voiceClicked = true;
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Leaves for the previous category by starting a new instance of this screen through its
     * action string with a left-to-right slide; the bit written first is read by the new
     * instance's onCreate so its loadCategory steps the index back.
     */
    public void goToPreviousCategory() {

        //write helper for where to go on back press
        PrefsHelper.setBoolean(activity, "goBackHelperBitMoveObjects");
        Intent intent = new Intent("educational.games.kids.children.CategoryMoveObjects");
        startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        AudioHelper.playRaw(activity, "sound_effect_navigate_page");
        // Set before finish so any voice, intro or auto-advance runnable that fires before
        // teardown does nothing.
        navigating = true;
        interstitialAd = null;
        finish();

    }
    /**
     * Leaves for the next category; clearing the back bit makes the new instance's loadCategory
     * step forward, and the slide runs right-to-left.
     */
    public void goToNextCategory() {

        //clear helper for where to go on back press
        PrefsHelper.clearBoolean(activity, "goBackHelperBitMoveObjects");
        Intent intent = new Intent("educational.games.kids.children.CategoryMoveObjects");
        startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        AudioHelper.playRaw(activity, "sound_effect_navigate_page");
        // Set before finish so pending delayed work on this screen stays quiet while it is being
        // torn down.
        navigating = true;
        interstitialAd = null;
        finish();

    }
    /**
     * Picks the category, builds the four choices and loads all images. It relies on
     * firstRoundDone and goBackHelper being read first and on the views having been found; it also
     * sets categoryVoice through selectCategoryVoice, which the megaphone binding needs
     * afterwards.
     */
    public void loadCategory() {

        //move category id forward, or back when returning
        currentCategory = PrefsHelper.readInt(activity, "MoveObjectsCategoryID");
        // Three outcomes: on the first round (firstRoundDone false) the stored index is left as it
        // is, whatever the back bit says; after the first round with the back bit set it goes down
        // by one; otherwise it goes up by one.
        if (goBackHelper || !firstRoundDone) {
            if (firstRoundDone) {
                // Going back from 0 wraps to the last category: stored 0 becomes 24.
                if (currentCategory <= 0) PrefsHelper.saveInt(activity, "MoveObjectsCategoryID", categoryCount - 1);
                else PrefsHelper.saveInt(activity, "MoveObjectsCategoryID", currentCategory - 1);
            }
        }
        else {
            // Going forward from the last category wraps to the first: stored 24 becomes 0, stored
            // 7 becomes 8.
            if (currentCategory >= categoryCount - 1) PrefsHelper.saveInt(activity, "MoveObjectsCategoryID", 0);
            else PrefsHelper.saveInt(activity, "MoveObjectsCategoryID", currentCategory + 1);
        }

        // Reads the saved value back so currentCategory always equals what is stored, including
        // the first round, when nothing was written.
        currentCategory = PrefsHelper.readInt(activity, "MoveObjectsCategoryID");

        // Must run before the loops, since it sets the correctCount and wrongCount they use as
        // bounds.
        selectCategoryVoice();

        // Builds names move_objects_<category>_correct_0 up to correctCount - 1 and resolves them
        // by name; getIdentifier returns 0 when no drawable matches, so the counts must agree with
        // the drawables that exist.
        List<ChoiceItem> correctList = new ArrayList<>();
        ChoiceItem[] correctItems;
        correctItems = new ChoiceItem[correctCount];
        for (int i = 0; i < correctCount; i++) {

            correctItems[i] = new ChoiceItem();
            String name = "educational.games.kids.children:drawable/move_objects_" +
                    currentCategory + "_correct_" + i;
            int imageId = super.getResources().getIdentifier(name, null, null);
            correctItems[i].setImageId(imageId);
            correctItems[i].setWrong(false);
            correctList.add(correctItems[i]);
        }
        // Shuffling before taking the first three gives each round a random three out of the
        // category's correct pictures, for example three of nine in category 0.
        Collections.shuffle(correctList);

        List<ChoiceItem> wrongList = new ArrayList<>();
        ChoiceItem[] wrongItems;
        wrongItems = new ChoiceItem[wrongCount];
        for (int i = 0; i < wrongCount; i ++) {

            wrongItems[i] = new ChoiceItem();
            String name = "educational.games.kids.children:drawable/move_objects_" +
                    currentCategory + "_wrong_" + i;
            int imageId = super.getResources().getIdentifier(name, null, null);
            wrongItems[i].setImageId(imageId);
            wrongItems[i].setWrong(true);
            wrongList.add(wrongItems[i]);

        }
        // The shuffle picks which wrong picture appears; only the first one is used.
        Collections.shuffle(wrongList);

        // One wrong and three correct items, so every category needs at least three correct and
        // one wrong drawable; every case in selectCategoryVoice, the default included, meets this.
        choices = new ArrayList<>();
        choices.add(wrongList.get(0));
        choices.add(correctList.get(0));
        choices.add(correctList.get(1));
        choices.add(correctList.get(2));
        // Shuffling again places the wrong item in a random slot, which is why dropListener and
        // getFlaggedImage look it up by index instead of assuming a position.
        Collections.shuffle(choices);

        // Each slot and its ghost get the same image, so the hint shows a copy of the very picture
        // to drag.
        moveObject1.setImageResource(choices.get(0).getImageId());
        ghost1.setImageResource(choices.get(0).getImageId());
        moveObject2.setImageResource(choices.get(1).getImageId());
        ghost2.setImageResource(choices.get(1).getImageId());
        moveObject3.setImageResource(choices.get(2).getImageId());
        ghost3.setImageResource(choices.get(2).getImageId());
        moveObject4.setImageResource(choices.get(3).getImageId());
        ghost4.setImageResource(choices.get(3).getImageId());
        
        // The target drawable follows the same naming pattern with the suffix _target.
        String targetName = "educational.games.kids.children:drawable/move_objects_" +
                currentCategory + "_target";
        int targetId = super.getResources().getIdentifier(targetName, null, null);
        target.setImageResource(targetId);
    }
    public void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        bannerAd.loadAd(adRequest);
    }
    /**
     * Creates the full-screen ad on the application context and starts loading it. Closing the ad
     * is what navigates: onAdClosed goes forward when nextClicked is set and back otherwise, so
     * whoever shows the ad must set nextClicked first.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this.getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.ad_interstitial));
        AdRequest.Builder adLoadBuilder = new AdRequest.Builder();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdClosed() {
                // Cleared before navigating, so the ad reference does not outlive its one showing.
                interstitialAd = null;
                if (nextClicked) goToNextCategory();
                else goToPreviousCategory();
            }
        });
        if (interstitialAd != null) {
            interstitialAd.loadAd(adLoadBuilder.build());
        }
    }
    /**
     * Starts a drag as soon as a finger touches a draggable picture; other touch actions are not
     * handled.
     */
    View.OnTouchListener dragStartListener = new View.OnTouchListener() {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // The touched view becomes the drag's local state, which is how dropListener later
                // knows which slot was dropped.
                view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), view, 0);
                view.clearAnimation();
                // The original is hidden so only the drag shadow moves; dropListener makes it
                // visible again when the drag ends.
                view.setVisibility(View.INVISIBLE);
                // Any drag counts as activity, so the ten-second idle countdown starts over.
                idleTimer.cancel();
                idleTimer.start();
                // Hides any hint that is showing as soon as the child starts dragging.
                hand1.setVisibility(View.INVISIBLE);
                ghost1.setVisibility(View.INVISIBLE);
                hand2.setVisibility(View.INVISIBLE);
                ghost2.setVisibility(View.INVISIBLE);
                hand3.setVisibility(View.INVISIBLE);
                ghost3.setVisibility(View.INVISIBLE);
                hand4.setVisibility(View.INVISIBLE);
                ghost4.setVisibility(View.INVISIBLE);
                return true;
            } else {
                return false;
            }
        }

    };
    /**
     * Attached only to the invisible drop area over the target; it decides whether a dropped
     * picture was a correct one.
     */
    View.OnDragListener dropListener = new View.OnDragListener() {

        @Override
        public boolean onDrag(View view, DragEvent dragEvent) {
            final int action = dragEvent.getAction();
            final View dragged = (View) dragEvent.getLocalState();
            switch (action) {
                // Drag-ended arrives for every drag, hit or miss, so a picture dropped elsewhere
                // reappears in its slot. A correct picture becomes visible too, but it stays
                // unseen because droppedSuccessfully set its alpha to 0.
                case DragEvent.ACTION_DRAG_ENDED:
                    try {
                        dragged.post(new Runnable() {
                            @Override
                            public void run() {
                                dragged.setVisibility(View.VISIBLE);
                            }
                        });
                    } catch (Exception e) {
                    }
                    break;
                // Drop is delivered only when the picture is released over this view.
                case DragEvent.ACTION_DROP:
                    try {
                        dragged.setVisibility(View.VISIBLE);
                        // Matches the dragged slot to its list entry: slot 1 to index 0 through
                        // slot 4 to index 3; the drop counts only when that entry is not the wrong
                        // one.
                        if ((dragged.getId() == R.id.MoveObjectsObject1 && !choices.get(0).isWrong()) ||
                                (dragged.getId() == R.id.MoveObjectsObject2 && !choices.get(1).isWrong()) ||
                                (dragged.getId() == R.id.MoveObjectsObject3 && !choices.get(2).isWrong()) ||
                                (dragged.getId() == R.id.MoveObjectsObject4 && !choices.get(3).isWrong())
                        ) {
                            droppedSuccessfully(dragged);
                            droppedCount = droppedCount + 1;
                            // With three correct items per round, each of which loses its touch
                            // listener once dropped, the count can reach 3 once, and
                            // playCelebration then resets it.
                            if (droppedCount == 3) playCelebration();
                        }
                        else {
                            // A wrong drop only plays a sound; the picture returns to its slot and
                            // can be dragged again.
                            AudioHelper.playRawDelayed(activity, "cartoon_wrong", 0);
                        }

                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
            // Returning true for every action, the drag start included, keeps this view receiving
            // the later events of each drag, drop and drag-ended among them.
            return true;
        }
    };

    /**
     * Sets the static drawable counts and the voice clip for currentCategory. Each case must agree
     * with the drawables named move_objects_<n>_correct_<i> and _wrong_<i>, and the case count
     * with categoryCount.
     */
    public void selectCategoryVoice() {

        switch (currentCategory)
        {
            case 0:
                correctCount = 9;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category0_voice);
                break;
            case 1:
                correctCount = 7;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category1_voice);
                break;
            case 2:
                correctCount = 5;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category2_voice);
                break;
            case 3:
                correctCount = 6;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category3_voice);
                break;
            case 4:
                correctCount = 6;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category4_voice);
                break;
            case 5:
                correctCount = 8;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category5_voice);
                break;
            case 6:
                correctCount = 7;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category6_voice);
                break;
            case 7:
                correctCount = 5;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category7_voice);
                break;
            case 8:
                correctCount = 6;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category8_voice);
                break;
            case 9:
                correctCount = 5;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category9_voice);
                break;
            case 10:
                correctCount = 5;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category10_voice);
                break;
            case 11:
                correctCount = 5;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category11_voice);
                break;
            case 12:
                correctCount = 6;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category12_voice);
                break;
            case 13:
                correctCount = 5;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category13_voice);
                break;
            case 14:
                correctCount = 5;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category14_voice);
                break;
            case 15:
                correctCount = 6;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category15_voice);
                break;
            case 16:
                correctCount = 5;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category16_voice);
                break;
            case 17:
                correctCount = 9;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category17_voice);
                break;
            case 18:
                correctCount = 3;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category18_voice);
                break;
            case 19:
                correctCount = 6;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category19_voice);
                break;
            case 20:
                correctCount = 4;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category20_voice);
                break;
            case 21:
                correctCount = 7;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category21_voice);
                break;
            case 22:
                correctCount = 4;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category22_voice);
                break;
            case 23:
                correctCount = 6;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category23_voice);
                break;
            case 24:
                correctCount = 4;
                wrongCount = 3;
                categoryVoice = getString(R.string.move_objects_category24_voice);
                break;
            // Any index outside 0 to 24 gets the smallest counts loadCategory can still build a
            // round from: three correct, one wrong, with category 0's voice.
            default:
                correctCount = 3;
                wrongCount = 1;
                categoryVoice = getString(R.string.move_objects_category0_voice);
                break;
        }
    }
    /**
     * Reacts to one correct drop: plays a sound, sends the stars 400 pixels up over one second,
     * bounces the target, and removes the dropped picture and its hint pair from play.
     */
    public void droppedSuccessfully(View view) {

        AudioHelper.playRawDelayed(activity, "cartoon_complete", 0);
        MovementAnimations.translateWithAnimator(stars, 0, -400, 1000, false, true);
        ChildAnimations.playInterpolatedAnimation(activity, target, 0.2, 10.0, "bounce");

        //remove body, which can no longer be dragged
        view.animate().alpha(0.0f).setDuration(0);
        view.setOnTouchListener(null);

        //remove hand, ghost
        if (view.getId() == R.id.MoveObjectsObject1) {
            hand1.animate().alpha(0.0f).setDuration(0);
            ghost1.animate().alpha(0.0f).setDuration(0);
        }
        if (view.getId() == R.id.MoveObjectsObject2) {
            hand2.animate().alpha(0.0f).setDuration(0);
            ghost2.animate().alpha(0.0f).setDuration(0);
        }
        if (view.getId() == R.id.MoveObjectsObject3) {
            hand3.animate().alpha(0.0f).setDuration(0);
            ghost3.animate().alpha(0.0f).setDuration(0);
        }
        if (view.getId() == R.id.MoveObjectsObject4) {
            hand4.animate().alpha(0.0f).setDuration(0);
            ghost4.animate().alpha(0.0f).setDuration(0);
        }
    }
    /**
     * Stops the intro loop if it is playing and clears isActive, so a pending intro or
     * auto-advance runnable on this screen does nothing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        try {
            if (introPlayer != null) if (introPlayer.isPlaying()) {
                introPlayer.stop();
                introPlayer.release();
            }
        } catch (Exception e) {
        }
        isActive = false;
        finish();
    }
    /**
     * Builds the screen in an order that matters: views are found before loadCategory fills them,
     * the two preference flags are read before loadCategory unboxes them, and the megaphone is
     * bound after loadCategory has set the voice. It then queues the bounce at 600 ms, the voice
     * at 1500 ms and the intro loop at 4500 ms, and records the open in preferences and analytics.
     */
    @Override
    @SuppressLint("MissingPermission")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_objects);

        //make full screen
        ScreenHelper.setUpScreen(activity);

        //hide navigation bar
        View decorView = getWindow().getDecorView();
        // Hides the system navigation bar for the game screen.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);

        //initialize helper variables
        droppedCount = 0;
        navigating = false;
        // Cleared here because the voice, intro, congratulation and auto-advance runnables all
        // refuse to run while it is set.
        NavigationButtons.reverseTransition = false;
        voiceClicked = false;
        celebrating = false;
        nextClicked = false;

        //activity items
        bannerAd = (AdView) findViewById(R.id.MoveObjectsBanner);
        homeButton = (Button) findViewById(R.id.MoveObjectsHome);
        nextButton = (Button) findViewById(R.id.MoveObjectsNext);
        backButton = (Button) findViewById(R.id.MoveObjectsBack);
        megaphoneButton = (Button) findViewById(R.id.MoveObjectsMegafon);

        moveObject1 = (ImageView) findViewById(R.id.MoveObjectsObject1);
        moveObject2 = (ImageView) findViewById(R.id.MoveObjectsObject2);
        moveObject3 = (ImageView) findViewById(R.id.MoveObjectsObject3);
        moveObject4 = (ImageView) findViewById(R.id.MoveObjectsObject4);
        target = (ImageView) findViewById(R.id.MoveObjectsTarget);
        targetExtended = (ImageView) findViewById(R.id.MoveObjectsTargetExtended);
        targetText = (TextView) findViewById(R.id.MoveObjectsTextHedef);
        hand1 = (ImageView) findViewById(R.id.MoveObjectsHand1);
        ghost1 = (ImageView) findViewById(R.id.MoveObjectsGhost1);
        hand2 = (ImageView) findViewById(R.id.MoveObjectsHand2);
        ghost2 = (ImageView) findViewById(R.id.MoveObjectsGhost2);
        hand3 = (ImageView) findViewById(R.id.MoveObjectsHand3);
        ghost3 = (ImageView) findViewById(R.id.MoveObjectsGhost3);
        hand4 = (ImageView) findViewById(R.id.MoveObjectsHand4);
        ghost4 = (ImageView) findViewById(R.id.MoveObjectsGhost4);
        handClick = (ImageView) findViewById(R.id.MoveObjectsHandClick);
        stars = (ImageView) findViewById(R.id.MoveObjectsStars);
        balloonRed = (ImageView) findViewById(R.id.MoveObjectsBalloonRed);
        balloonYellow = (ImageView) findViewById(R.id.MoveObjectsBalloonYellow);
        balloonBlue = (ImageView) findViewById(R.id.MoveObjectsBalloonBlue);
        balloonPink = (ImageView) findViewById(R.id.MoveObjectsBalloonPink);
        balloonGreen = (ImageView) findViewById(R.id.MoveObjectsBalloonGreen);
        balloonRed2 = (ImageView) findViewById(R.id.MoveObjectsBalloonRed2);
        balloonYellow2 = (ImageView) findViewById(R.id.MoveObjectsBalloonYellow2);
        balloonBlue2 = (ImageView) findViewById(R.id.MoveObjectsBalloonBlue2);
        balloonPink2 = (ImageView) findViewById(R.id.MoveObjectsBalloonPink2);
        balloonGreen2 = (ImageView) findViewById(R.id.MoveObjectsBalloonGreen2);
        smiley1 = (ImageView) findViewById(R.id.MoveObjectsSmiley1);
        smiley2 = (ImageView) findViewById(R.id.MoveObjectsSmiley2);
        star1 = (ImageView) findViewById(R.id.MoveObjectsStar1);
        star2 = (ImageView) findViewById(R.id.MoveObjectsStar2);
        star3 = (ImageView) findViewById(R.id.MoveObjectsStar3);

        giftBlue = (ImageView) findViewById(R.id.MoveObjectsGiftBlue);
        giftBlue2 = (ImageView) findViewById(R.id.MoveObjectsGiftBlue2);
        giftRed = (ImageView) findViewById(R.id.MoveObjectsGiftRed);
        giftRed2 = (ImageView) findViewById(R.id.MoveObjectsGiftRed2);
        giftGreen = (ImageView) findViewById(R.id.MoveObjectsGiftGreen);
        giftGreen2 = (ImageView) findViewById(R.id.MoveObjectsGiftGreen2);
        giftYellow = (ImageView) findViewById(R.id.MoveObjectsGiftYellow);
        giftYellow2 = (ImageView) findViewById(R.id.MoveObjectsGiftYellow2);
        giftPurple = (ImageView) findViewById(R.id.MoveObjectsGiftPurple);
        giftPurple2 = (ImageView) findViewById(R.id.MoveObjectsGiftPurple2);
        sphereBlue = (ImageView) findViewById(R.id.MoveObjectsSphereBlue);
        sphereGreen = (ImageView) findViewById(R.id.MoveObjectsSphereGreen);
        sphereRed = (ImageView) findViewById(R.id.MoveObjectsSphereRed);
        winterStar1 = (ImageView) findViewById(R.id.MoveObjectsWinterStar1);
        winterStar2 = (ImageView) findViewById(R.id.MoveObjectsWinterStar2);

        //set elevations so objects stack in order
        ViewCompat.setElevation(target, 10);
        // Elevations fix the drawing order: target at 10, hint hands and ghosts at 14, celebration
        // pieces at 22, the tap hand and stars at 23, and the banner at 30 above everything.
        ViewCompat.setElevation(hand1, 14);
        ViewCompat.setElevation(ghost1, 14);
        ViewCompat.setElevation(hand2, 14);
        ViewCompat.setElevation(ghost2, 14);
        ViewCompat.setElevation(hand3, 14);
        ViewCompat.setElevation(ghost3, 14);
        ViewCompat.setElevation(hand4, 14);
        ViewCompat.setElevation(ghost4, 14);
        ViewCompat.setElevation(balloonRed, 22);
        ViewCompat.setElevation(balloonYellow, 22);
        ViewCompat.setElevation(balloonBlue, 22);
        ViewCompat.setElevation(balloonPink, 22);
        ViewCompat.setElevation(balloonGreen, 22);
        ViewCompat.setElevation(balloonRed2, 22);
        ViewCompat.setElevation(balloonYellow2, 22);
        ViewCompat.setElevation(balloonBlue2, 22);
        ViewCompat.setElevation(balloonPink2, 22);
        ViewCompat.setElevation(balloonGreen2, 22);
        ViewCompat.setElevation(smiley1, 22);
        ViewCompat.setElevation(smiley2, 22);
        ViewCompat.setElevation(star1, 22);
        ViewCompat.setElevation(star2, 22);
        ViewCompat.setElevation(star3, 22);
        ViewCompat.setElevation(giftRed, 22);
        ViewCompat.setElevation(giftYellow, 22);
        ViewCompat.setElevation(giftBlue, 22);
        ViewCompat.setElevation(giftPurple, 22);
        ViewCompat.setElevation(giftRed2, 22);
        ViewCompat.setElevation(giftYellow2, 22);
        ViewCompat.setElevation(giftBlue2, 22);
        ViewCompat.setElevation(giftPurple2, 22);
        ViewCompat.setElevation(giftGreen2, 22);
        ViewCompat.setElevation(sphereRed, 22);
        ViewCompat.setElevation(sphereBlue, 22);
        ViewCompat.setElevation(sphereGreen, 22);
        ViewCompat.setElevation(winterStar1, 22);
        ViewCompat.setElevation(winterStar2, 22);
        ViewCompat.setElevation(handClick, 23);
        ViewCompat.setElevation(stars, 23);
        ViewCompat.setElevation(bannerAd, 30);

        //hide floating items
        hand1.setVisibility(View.INVISIBLE);
        ghost1.setVisibility(View.INVISIBLE);
        hand2.setVisibility(View.INVISIBLE);
        ghost2.setVisibility(View.INVISIBLE);
        hand3.setVisibility(View.INVISIBLE);
        ghost3.setVisibility(View.INVISIBLE);
        hand4.setVisibility(View.INVISIBLE);
        ghost4.setVisibility(View.INVISIBLE);
        handClick.setVisibility(View.INVISIBLE);
        targetText.setVisibility(View.INVISIBLE);

        stars.setVisibility(View.INVISIBLE);
        balloonRed.setVisibility(View.INVISIBLE);
        balloonGreen.setVisibility(View.INVISIBLE);
        balloonBlue.setVisibility(View.INVISIBLE);
        balloonYellow.setVisibility(View.INVISIBLE);
        balloonPink.setVisibility(View.INVISIBLE);
        balloonRed2.setVisibility(View.INVISIBLE);
        balloonGreen2.setVisibility(View.INVISIBLE);
        balloonBlue2.setVisibility(View.INVISIBLE);
        balloonYellow2.setVisibility(View.INVISIBLE);
        balloonPink2.setVisibility(View.INVISIBLE);
        star1.setVisibility(View.INVISIBLE);
        star2.setVisibility(View.INVISIBLE);
        star3.setVisibility(View.INVISIBLE);
        smiley1.setVisibility(View.INVISIBLE);
        smiley2.setVisibility(View.INVISIBLE);
        giftBlue.setVisibility(View.INVISIBLE);
        giftBlue2.setVisibility(View.INVISIBLE);
        giftRed.setVisibility(View.INVISIBLE);
        giftRed2.setVisibility(View.INVISIBLE);
        giftGreen.setVisibility(View.INVISIBLE);
        giftGreen2.setVisibility(View.INVISIBLE);
        giftYellow.setVisibility(View.INVISIBLE);
        giftYellow2.setVisibility(View.INVISIBLE);
        giftPurple.setVisibility(View.INVISIBLE);
        giftPurple2.setVisibility(View.INVISIBLE);
        sphereBlue.setVisibility(View.INVISIBLE);
        sphereGreen.setVisibility(View.INVISIBLE);
        sphereRed.setVisibility(View.INVISIBLE);
        winterStar1.setVisibility(View.INVISIBLE);
        winterStar2.setVisibility(View.INVISIBLE);
        // Kept at alpha 0 rather than hidden, so it stays a live drop area over the target while
        // unseen.
        targetExtended.setAlpha(0.0f);

        //load ads
        loadBannerAd();
        // The ad is loaded early so it can be ready when the round ends or a navigation button is
        // pressed.
        loadInterstitialAd();

        // bind button click sounds and navigation
        NavigationButtons.bindSoundAndOpenClick(activity, homeButton, "sound_effect_navigate_page", "MainActivity", false);
        // Gives the three navigation buttons their press feedback; the home button's navigation is
        // bound just above.
        PressFeedback.blackout(homeButton);
        PressFeedback.blackout(nextButton);
        PressFeedback.blackout(backButton);

        //check for first time activity opened
        firstRoundDone = PrefsHelper.readBoolean(activity, "firstTimeMoveObjects");

        //check for if go back
        goBackHelper = PrefsHelper.readBoolean(activity, "goBackHelperBitMoveObjects");

        //for first time hide navigation buttons and play hint animation
        if (!firstRoundDone) {

            // On the first round the child cannot skip categories; the buttons are left hidden
            // until a later instance.
            nextButton.setVisibility(View.INVISIBLE);
            backButton.setVisibility(View.INVISIBLE);

            // The hint is delayed 2.5 seconds and reads positions when it runs, since in onCreate
            // the views have not yet been laid out.
            Handler handler1 = new Handler();
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Each hand and ghost slides by the gap between the target label and its own
                    // picture; for a label at x = 900 and a picture at x = 200 the shift is 700
                    // pixels right.
                    MovementAnimations.translateWithAnimator(
                            hand1, targetText.getX() - moveObject1.getX(),
                            targetText.getY() - moveObject1.getY(), 2000, true, false);
                    MovementAnimations.translateWithAnimator(
                            ghost1, targetText.getX() - moveObject1.getX(),
                            targetText.getY() - moveObject1.getY(), 2000, true, false);

                    MovementAnimations.translateWithAnimator(
                            hand2, targetText.getX() - moveObject2.getX(),
                            targetText.getY() - moveObject2.getY(), 2000, true, false);
                    MovementAnimations.translateWithAnimator(
                            ghost2, targetText.getX() - moveObject2.getX(),
                            targetText.getY() - moveObject2.getY(), 2000, true, false);

                    MovementAnimations.translateWithAnimator(
                            hand3, targetText.getX() - moveObject3.getX(),
                            targetText.getY() - moveObject3.getY(), 2000, true, false);
                    MovementAnimations.translateWithAnimator(
                            ghost3, targetText.getX() - moveObject3.getX(),
                            targetText.getY() - moveObject3.getY(), 2000, true, false);

                    MovementAnimations.translateWithAnimator(
                            hand4, targetText.getX() - moveObject4.getX(),
                            targetText.getY() - moveObject4.getY(), 2000, true, false);
                    MovementAnimations.translateWithAnimator(
                            ghost4, targetText.getX() - moveObject4.getX(),
                            targetText.getY() - moveObject4.getY(), 2000, true, false);

                }
            }, 2500);
        }

        // Binds back and next to ad-or-navigate handlers; ads only show once the open counter is
        // above 6.
        setButtonListeners();

        // Must precede binding the megaphone, which captures categoryVoice when it is bound.
        loadCategory();
        activity.setFinishOnTouchOutside(false);
        // The same two listeners serve all four slots; the drop listener tells slots apart by the
        // dragged view's id.
        moveObject1.setOnTouchListener(dragStartListener);
        moveObject2.setOnTouchListener(dragStartListener);
        moveObject3.setOnTouchListener(dragStartListener);
        moveObject4.setOnTouchListener(dragStartListener);
        targetExtended.setOnDragListener(dropListener);

        //set bounce handler
        bounceHandler = new Handler();
        // Plays the waiting bounce on all four pictures, with a sound on the first only so it
        // plays once.
        bounceRunnable = new Runnable() {
            @Override
            public void run() {

                ChildAnimations.playAnimationWithSound(
                        activity, moveObject1, "growing_bouncewaiting", "cartoon_pop");
                ChildAnimations.playAnimationSimple(activity, moveObject2, "growing_bouncewaiting");
                ChildAnimations.playAnimationSimple(activity, moveObject3, "growing_bouncewaiting");
                ChildAnimations.playAnimationSimple(activity, moveObject4, "growing_bouncewaiting");
            }
        };
        bounceHandler.postDelayed(bounceRunnable, 600);

        //set voice handler
        voiceHandler = new Handler();
        // The voice plays only if nothing has started leaving the screen and the megaphone has not
        // been tapped in the first 1.5 seconds; it reads categoryVoice when it runs.
        voiceRunnable = new Runnable() {
            @Override
            public void run() {

                if (!navigating && !NavigationButtons.reverseTransition && !voiceClicked) {
                    voicePlayer = AudioHelper.playRawOnce(activity, categoryVoice);
                }
            }
        };
        voiceHandler.postDelayed(voiceRunnable, 1500);

        //set intro handler
        introHandler = new Handler();
        introRunnable = new Runnable() {
            @Override
            public void run() {

                // Besides the voice checks, the intro loop also needs isActive, so it does not
                // start after the screen was paused or left by back.
                if (!navigating && !NavigationButtons.reverseTransition && !voiceClicked && isActive) {
                    introPlayer = AudioHelper.playRawLooping(activity, "sound_effect_intro_main_low");
                }
            }
        };
        introHandler.postDelayed(introRunnable, 4500);

        // Tapping the megaphone before the delayed voice runs sets voiceClicked and suppresses
        // that voice and the intro loop.
        setVoiceOnClick(megaphoneButton, categoryVoice);

        //increment number of opens, and send event
        activityStartedNumber = PrefsHelper.readInt(activity, "moveObjectsActivityStartedNumber");
        // Stores the incremented count while keeping the old one in activityStartedNumber; for
        // example a stored 6 is read as 6, saved as 7, and an ad is not yet offered from this
        // screen.
        PrefsHelper.saveInt(activity, "moveObjectsActivityStartedNumber", activityStartedNumber + 1);
        // Logs a screen view with this class's simple name as both screen name and screen class.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
    /**
     * Final cleanup: stops any playing clip, drops the ad, clears every pending post on the three
     * handlers, and cancels the idle timer so its hint does not fire on a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (congratsPlayer != null) if (congratsPlayer.isPlaying()) {
                congratsPlayer.stop();
                congratsPlayer.release();
            }
        } catch (Exception e) {
        }
        try {
            if (voicePlayer != null) if (voicePlayer.isPlaying()) {
                voicePlayer.stop();
                voicePlayer.release();
            }
        } catch (Exception e) {
        }
        try {
            if (introPlayer != null) if (introPlayer.isPlaying()) {
                introPlayer.stop();
                introPlayer.release();
            }
        } catch (Exception e) {
        }
        if (interstitialAd != null) {
            interstitialAd = null;
        }

        if (voiceHandler != null) {
            // The null-token call clears every pending callback and message, including the
            // anonymous celebration runnables posted on the bounce handler.
            voiceHandler.removeCallbacksAndMessages(voiceRunnable);
            voiceHandler.removeCallbacksAndMessages(null);
        }
        if (bounceHandler != null) {
            bounceHandler.removeCallbacksAndMessages(bounceRunnable);
            bounceHandler.removeCallbacksAndMessages(null);
        }
        if (introHandler != null) {
            introHandler.removeCallbacksAndMessages(introRunnable);
            introHandler.removeCallbacksAndMessages(null);
        }
        idleTimer.cancel();

        finish();
    }
    /**
     * Stops audio, clears isActive and every pending post; finishing here means this instance does
     * not survive a pause, and the game resumes in a new instance.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (congratsPlayer != null) if (congratsPlayer.isPlaying()) {
                congratsPlayer.stop();
                congratsPlayer.release();
            }
        } catch (Exception e) {
        }
        try {
            if (voicePlayer != null) if (voicePlayer.isPlaying()) {
                voicePlayer.stop();
                voicePlayer.release();
            }
        } catch (Exception e) {
        }
        try {
            if (introPlayer != null) if (introPlayer.isPlaying()) {
                introPlayer.stop();
                introPlayer.release();
            }
        } catch (Exception e) {
        }
        // Cleared here so the intro loop and the auto-advance no longer pass their isActive check.
        isActive = false;
        if (interstitialAd != null) {
            interstitialAd = null;
        }

        if (voiceHandler != null) {
            voiceHandler.removeCallbacksAndMessages(voiceRunnable);
            voiceHandler.removeCallbacksAndMessages(null);
        }
        if (bounceHandler != null) {
            bounceHandler.removeCallbacksAndMessages(bounceRunnable);
            bounceHandler.removeCallbacksAndMessages(null);
        }
        if (introHandler != null) {
            introHandler.removeCallbacksAndMessages(introRunnable);
            introHandler.removeCallbacksAndMessages(null);
        }

        finish();
    }
    /**
     * Marks the screen as shown; the delayed intro loop and the auto-advance only run while this
     * is set.
     */
    @Override
    public void onStart() {
        super.onStart();
        isActive = true;
    }
    /**
     * Repeats the pause cleanup for the case where the screen is stopped, then finishes the
     * instance as well.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (congratsPlayer != null) if (congratsPlayer.isPlaying()) {
                congratsPlayer.stop();
                congratsPlayer.release();
            }
        } catch (Exception e) {
        }
        try {
            if (voicePlayer != null) if (voicePlayer.isPlaying()) {
                voicePlayer.stop();
                voicePlayer.release();
            }
        } catch (Exception e) {
        }
        try {
            if (introPlayer != null) if (introPlayer.isPlaying()) {
                introPlayer.stop();
                introPlayer.release();
            }
        } catch (Exception e) {
        }
        if (interstitialAd != null) {
            interstitialAd = null;
        }

        if (voiceHandler != null) {
            voiceHandler.removeCallbacksAndMessages(voiceRunnable);
            voiceHandler.removeCallbacksAndMessages(null);
        }
        if (bounceHandler != null) {
            bounceHandler.removeCallbacksAndMessages(bounceRunnable);
            bounceHandler.removeCallbacksAndMessages(null);
        }
        if (introHandler != null) {
            introHandler.removeCallbacksAndMessages(introRunnable);
            introHandler.removeCallbacksAndMessages(null);
        }

        finish();
    }
    //shows the hint animation again after ten seconds without touches
    CountDownTimer idleTimer = new CountDownTimer(10000, 1000) {

        // Fires after ten seconds without a touch and replays the hint slide for all four slots,
        // unless the round is already celebrating; any exception is swallowed.
        @Override
        public void onFinish() {
            try {
                if (!celebrating) {

                    // Same offsets as the first-round hint: from each picture toward the target
                    // label.
                    MovementAnimations.translateWithAnimator(
                            hand1, targetText.getX() - moveObject1.getX(),
                            targetText.getY() - moveObject1.getY(), 2000, true, false);
                    MovementAnimations.translateWithAnimator(
                            ghost1, targetText.getX() - moveObject1.getX(),
                            targetText.getY() - moveObject1.getY(), 2000, true, false);

                    MovementAnimations.translateWithAnimator(
                            hand2, targetText.getX() - moveObject2.getX(),
                            targetText.getY() - moveObject2.getY(), 2000, true, false);
                    MovementAnimations.translateWithAnimator(
                            ghost2, targetText.getX() - moveObject2.getX(),
                            targetText.getY() - moveObject2.getY(), 2000, true, false);

                    MovementAnimations.translateWithAnimator(
                            hand3, targetText.getX() - moveObject3.getX(),
                            targetText.getY() - moveObject3.getY(), 2000, true, false);
                    MovementAnimations.translateWithAnimator(
                            ghost3, targetText.getX() - moveObject3.getX(),
                            targetText.getY() - moveObject3.getY(), 2000, true, false);

                    MovementAnimations.translateWithAnimator(
                            hand4, targetText.getX() - moveObject4.getX(),
                            targetText.getY() - moveObject4.getY(), 2000, true, false);
                    MovementAnimations.translateWithAnimator(
                            ghost4, targetText.getX() - moveObject4.getX(),
                            targetText.getY() - moveObject4.getY(), 2000, true, false);
                }
            }
            catch (Exception e) {
            }
        }
        // Only the end of the countdown matters, so ticks are ignored.
        @Override
        public void onTick(long millisUntilFinished) {
        }
    }.start();
    /**
     * Touches that no view consumes land here; touches on the pictures go to dragStartListener,
     * which does the same reset, so either kind of touch restarts the idle countdown and hides the
     * hints.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event){

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            idleTimer.cancel();
            idleTimer.start();
            hand1.setVisibility(View.INVISIBLE);
            ghost1.setVisibility(View.INVISIBLE);
            hand2.setVisibility(View.INVISIBLE);
            ghost2.setVisibility(View.INVISIBLE);
            hand3.setVisibility(View.INVISIBLE);
            ghost3.setVisibility(View.INVISIBLE);
            hand4.setVisibility(View.INVISIBLE);
            ghost4.setVisibility(View.INVISIBLE);
        }

        // Passing the event on keeps the activity's default touch handling.
        return super.onTouchEvent(event);
    }

    /**
     * Runs once when the third correct picture is dropped. It plays the cheer, swaps out the
     * remaining wrong picture, then posts the celebration at 2.5 s, the next-button bounce at 7.5
     * s and the auto-advance at 11 s, and finally stops the hints and all dragging and marks the
     * first round as done.
     */
    public void playCelebration() {

        AudioHelper.playRawDelayed(activity, "kids_oley", 800);
        // getFlaggedImage returns the slot holding the wrong item, which by now is the only
        // picture still shown.
        ChildAnimations.shrinkThenSwapImage(activity, getFlaggedImage(), "boom", "cartoon_pop", 1700);
        // Reset before the round can be played again, since the counter is static.
        droppedCount = 0;

        //celebration tasks go on the bounce handler, so that leaving the screen removes them
        bounceHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Even, nonzero categories get balloons, stars and smileys; odd categories and
                // category 0 get gifts, spheres and winter stars. Category 4 gets balloons;
                // categories 0 and 3 get gifts.
                if ((currentCategory % 2) == 0 && currentCategory != 0) {

                    MovementAnimations.translateDelayed(balloonYellow2, 0, 800, 2500,
                            false, true, 400);
                    MovementAnimations.translateDelayed(star2, 0, 800, 2000,
                            false, true, 0);
                    MovementAnimations.translateDelayed(balloonYellow, 0, 800, 2300,
                            false, true, 2200);
                    MovementAnimations.translateDelayed(balloonGreen2, 0, 800, 2250,
                            false, true, 2100);
                    MovementAnimations.translateDelayed(balloonRed2, 0, 800, 2700,
                            false, true, 2400);
                    MovementAnimations.translateDelayed(smiley2, 0, 800, 2500,
                            false, true, 2000);
                    MovementAnimations.translateDelayed(balloonBlue2, 0, 800, 2800,
                            false, true, 600);
                    MovementAnimations.translateDelayed(balloonRed, 0, 800, 2100,
                            false, true, 200);
                    MovementAnimations.translateDelayed(balloonPink2, 0, 800, 2600,
                            false, true, 500);
                    // The tap hand moves with the same numbers as the pink balloon and is passed
                    // to that balloon's binding below.
                    MovementAnimations.translateDelayed(handClick, 0, 800, 2600,
                            false, true, 500);
                    MovementAnimations.translateDelayed(balloonGreen, 0, 800, 2300,
                            false, true, 0);
                    MovementAnimations.translateDelayed(smiley1, 0, 800, 1900,
                            false, true, 800);
                    MovementAnimations.translateDelayed(balloonBlue, 0, 800, 2500,
                            false, true, 100);
                    MovementAnimations.translateDelayed(star1, 0, 800, 2100,
                            false, true, 1800);
                    MovementAnimations.translateDelayed(balloonPink, 0, 800, 3100,
                            false, true, 1800);
                    MovementAnimations.translateDelayed(star3, 0, 800, 2400,
                            false, true, 2200);

                    // Each piece becomes tappable, with the sound names passed to the click
                    // helper.
                    ImageClickSounds.bindSoundImageClick(activity, balloonRed,
                            "blow_up1", "popping");
                    ImageClickSounds.bindSoundImageClick(activity, balloonBlue,
                            "blow_up1", "popping");
                    ImageClickSounds.bindSoundImageClick(activity, balloonYellow,
                            "blow_up1", "popping");
                    ImageClickSounds.bindSoundImageClick(activity, balloonPink,
                            "blow_up1", "popping");
                    ImageClickSounds.bindSoundImageClick(activity, balloonGreen,
                            "blow_up1", "popping");
                    ImageClickSounds.bindSoundImageClick(activity, smiley1,
                            "blow_up1", "popping");
                    ImageClickSounds.bindSoundImageClick(activity, star2,
                            "blow_up1", "popping");
                    ImageClickSounds.bindSoundImageClick(activity, balloonYellow2,
                            "blow_up1", "popping");
                    ImageClickSounds.bindSoundImageClick(activity, smiley2,
                            "blow_up1", "popping");
                    ImageClickSounds.bindSoundImageClick(activity, star1,
                            "blow_up1", "popping");
                    ImageClickSounds.bindSoundImageClick(activity, balloonRed2,
                            "blow_up1", "popping");
                    ImageClickSounds.bindSoundImageClick(activity, balloonBlue2,
                            "blow_up1", "popping");
                    // The one binding that also receives the tap hand, the hand that moved in step
                    // with this balloon.
                    ImageClickSounds.bindSoundImageClickHideOther(activity, balloonPink2,
                            "blow_up1", "popping", handClick);
                    ImageClickSounds.bindSoundImageClick(activity, star3,
                            "blow_up1", "popping");
                    ImageClickSounds.bindSoundImageClick(activity, balloonGreen2,
                            "blow_up1", "popping");
                }
                else {

                    MovementAnimations.translateDelayed(giftYellow2, 0, 800, 2900,
                            false, true, 400);
                    MovementAnimations.translateDelayed(sphereBlue, 0, 800, 2400,
                            false, true, 0);
                    MovementAnimations.translateDelayed(winterStar2, 0, 800, 2900,
                            false, true, 2000);
                    MovementAnimations.translateDelayed(giftGreen2, 0, 800, 2650,
                            false, true, 2100);
                    MovementAnimations.translateDelayed(giftYellow, 0, 800, 2700,
                            false, true, 2200);
                    MovementAnimations.translateDelayed(giftBlue2, 0, 800, 3200,
                            false, true, 600);
                    MovementAnimations.translateDelayed(giftRed, 0, 800, 2500,
                            false, true, 200);
                    MovementAnimations.translateDelayed(giftPurple2, 0, 800, 3000,
                            false, true, 500);
                    // The tap hand moves with the same numbers as the second purple gift and is
                    // passed to that gift's binding.
                    MovementAnimations.translateDelayed(handClick, 0, 800, 3000,
                            false, true, 500);
                    MovementAnimations.translateDelayed(giftGreen, 0, 800, 2700,
                            false, true, 0);
                    MovementAnimations.translateDelayed(winterStar1, 0, 800, 2300,
                            false, true, 800);
                    MovementAnimations.translateDelayed(giftBlue, 0, 800, 2900,
                            false, true, 100);
                    MovementAnimations.translateDelayed(giftRed2, 0, 800, 3100,
                            false, true, 2400);
                    MovementAnimations.translateDelayed(sphereRed, 0, 800, 2500,
                            false, true, 1800);
                    MovementAnimations.translateDelayed(giftPurple, 0, 800, 3500,
                            false, true, 1800);
                    MovementAnimations.translateDelayed(sphereGreen, 0, 800, 2800,
                            false, true, 2200);

                    // Each gift has its own toy sound, and these bindings use the no-delay
                    // variant.
                    ImageClickSounds.bindSoundImageClickNoDelay(activity, giftRed,
                            "toy_spinner", "popping");
                    ImageClickSounds.bindSoundImageClickNoDelay(activity, giftBlue,
                            "toy_bear", "popping");
                    ImageClickSounds.bindSoundImageClickNoDelay(activity, giftRed2,
                            "toy_robot", "popping");
                    ImageClickSounds.bindSoundImageClickNoDelay(activity, giftBlue2,
                            "toy_horse", "popping");
                    ImageClickSounds.bindSoundImageClickNoDelay(activity, giftGreen,
                            "toy_train", "popping");
                    ImageClickSounds.bindSoundImageClickNoDelay(activity, giftGreen2,
                            "toy_gameboy", "popping");
                    ImageClickSounds.bindSoundImageClickNoDelay(activity, giftYellow,
                            "toy_lego", "popping");
                    ImageClickSounds.bindSoundImageClickNoDelay(activity, giftYellow2,
                            "toy_ball", "popping");
                    ImageClickSounds.bindSoundImageClickNoDelay(activity, giftPurple,
                            "toy_doll", "popping");
                    ImageClickSounds.bindSoundImageClickHideOtherNoDelay(activity, giftPurple2,
                            "toy_cube", "popping", handClick);
                    // The spheres and winter stars use the standard click binding, with their own
                    // sound names.
                    ImageClickSounds.bindSoundImageClick(activity, sphereBlue,
                            "crack_blue", "popping");
                    ImageClickSounds.bindSoundImageClick(activity, sphereGreen,
                            "crack_green", "popping");
                    ImageClickSounds.bindSoundImageClick(activity, sphereRed,
                            "crack_red", "popping");
                    ImageClickSounds.bindSoundImageClick(activity, winterStar1,
                            "blow_up1", "popping");
                    ImageClickSounds.bindSoundImageClick(activity, winterStar2,
                            "blow_up1", "popping");

                }
                // The congratulation clip is skipped when the screen is already leaving.
                if (!navigating && !NavigationButtons.reverseTransition) {
                    congratsPlayer = AudioHelper.playRawOnce(activity, "tebrikler");                }
            }
        }, 2500);

        bounceHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Starts an endless bounce on the next button and colors it red to draw the child
                // to it.
                ChildAnimations.playInterpolatedAnimationWithSound
                        (activity, nextButton, 0.2, 20.0,"bounce_infinite", "cartoon_next2");
                nextButton.setBackgroundResource(R.drawable.next_red);
            }
        }, 7500);
        bounceHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Advances on its own only if the child has not navigated and the screen is still
                // active.
                if (!navigating && !NavigationButtons.reverseTransition && isActive) {
                    // Set first, so that closing the ad, if one is shown, also moves forward.
                    nextClicked = true;
                    // The ad shows only when loaded and the open counter read in onCreate was
                    // above 6; otherwise navigation is immediate.
                    if ((interstitialAd != null && interstitialAd.isLoaded()) && activityStartedNumber > 6) {
                        // Resets the counter to 1: the next six screens read 1 to 6 and offer no
                        // ad, and the seventh reads 7 and may.
                        PrefsHelper.saveInt(activity, "moveObjectsActivityStartedNumber", 1);
                        interstitialAd.show();
                    }
                    else {
                        goToNextCategory();
                    }
                }
            }
        }, 11000);

        // Set after the steps are queued; from here the idle timer's hint no longer plays.
        celebrating = true;
        idleTimer.cancel();
        // The leftover wrong picture can no longer be dragged once the round is won.
        moveObject1.setOnTouchListener(null);
        moveObject2.setOnTouchListener(null);
        moveObject3.setOnTouchListener(null);
        moveObject4.setOnTouchListener(null);
        // The next instance reads this flag, steps the category on loading and shows the back and
        // next buttons.
        PrefsHelper.setBoolean(activity, "firstTimeMoveObjects");

    }
    /**
     * Binds back and next to show the ad when it is ready and the counter allows it, or to
     * navigate at once.
     */
    public void setButtonListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Back leaves nextClicked false, so closing the ad leads to goToPreviousCategory.
                if ((interstitialAd != null && interstitialAd.isLoaded()) && activityStartedNumber > 6) {
                    PrefsHelper.saveInt(activity, "moveObjectsActivityStartedNumber", 1);
                    interstitialAd.show();
                }
                else {
                    goToPreviousCategory();
                }

            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Set before the ad is shown, so onAdClosed moves forward.
                nextClicked = true;
                if ((interstitialAd != null && interstitialAd.isLoaded()) && activityStartedNumber > 6) {
                    PrefsHelper.saveInt(activity, "moveObjectsActivityStartedNumber", 1);
                    interstitialAd.show();
                }
                else {
                    goToNextCategory();
                }

            }
        });



    }
    /**
     * Returns the slot holding the wrong item; since choices always has exactly one wrong entry,
     * the final else covers the case where it sits in the fourth slot.
     */
    public ImageView getFlaggedImage() {
        if (choices.get(0).isWrong()) return moveObject1;
        else if (choices.get(1).isWrong()) return moveObject2;
        else if (choices.get(2).isWrong()) return moveObject3;
        else return moveObject4;
    }
}
