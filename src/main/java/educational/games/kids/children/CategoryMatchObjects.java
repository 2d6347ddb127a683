/*
 * Runs one round of an object-matching game: it reads the current category from saved preferences,
 * shows that category's correct image as the target, and offers it among three shuffled choices
 * together with two randomly picked wrong images. Tapping a wrong choice only plays a sound.
 * Tapping the match plays success sounds and an animation, saves the next category (wrapping to 0)
 * and restarts this screen for the next round. onCreate must find the views before loadRound fills
 * them.
 */
package educational.games.kids.children;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryMatchObjects extends AppCompatActivity {

    final CategoryMatchObjects activity = this;
    Button homeButton;
    ImageView targetImage;
    ImageView[] choiceImages;
    /**
     * The current round's three choices in display order; the item at index i is shown in
     * choiceImages[i].
     */
    List<ChoiceItem> choices;
    /**
     * Category of the current round, set in loadRound and used by openNextRound to pick the next
     * one.
     */
    int categoryId;
    private FirebaseAnalytics analytics;

    public int findImage(String name) {
        // getIdentifier returns 0 when no drawable has this name, which the wrong-image scan in
        // loadRound relies on to stop.
        return getResources().getIdentifier("educational.games.kids.children:drawable/" + name, null, null);
    }

    public void loadRound() {
        // A round reuses the Find Objects art of one category
        categoryId = PrefsHelper.readInt(activity, "MatchObjectsCategoryID");
        String prefix = "find_objects_" + categoryId + "_";

        ChoiceItem match = new ChoiceItem();
        match.setImageId(findImage(prefix + "correct_0"));
        match.setWrong(false);
        targetImage.setImageResource(match.getImageId());

        List<ChoiceItem> wrongs = new ArrayList<>();
        // Collects wrong_0, wrong_1 and so on, stopping at the first missing index, so images
        // after a gap in the numbering are never found.
        for (int i = 0; findImage(prefix + "wrong_" + i) != 0; i++) {
            ChoiceItem wrong = new ChoiceItem();
            wrong.setImageId(findImage(prefix + "wrong_" + i));
            wrong.setWrong(true);
            wrongs.add(wrong);
        }
        // Shuffling first makes the two wrongs taken below a random pair; each category needs at
        // least two wrong images.
        Collections.shuffle(wrongs);

        choices = new ArrayList<>();
        choices.add(match);
        choices.add(wrongs.get(0));
        choices.add(wrongs.get(1));
        // A second shuffle keeps the match from always sitting in the first slot.
        Collections.shuffle(choices);

        // Both arrays hold three entries here, so each view gets one item and its own click
        // listener.
        for (int i = 0; i < choiceImages.length; i++) {
            choiceImages[i].setImageResource(choices.get(i).getImageId());
            bindChoice(choiceImages[i], choices.get(i));
        }
    }

    public void bindChoice(final ImageView choiceImage, final ChoiceItem choice) {
        choiceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A wrong tap leaves the round open so the child can try again.
                if (choice.isWrong()) {
                    AudioHelper.playRaw(activity, "cartoon_wrong");
                    return;
                }
                AudioHelper.playRaw(activity, "cartoon_complete");
                AudioHelper.playRawDelayed(activity, "kids_oley", 800);
                ChildAnimations.playInterpolatedAnimation(activity, choiceImage, 0.2, 10.0, "bounce");
                openNextRound();
            }
        });
    }

    public void openNextRound() {
        // Wraps to the first category after the last: with categoryCount 5, id 4 saves 0 while id
        // 2 saves 3.
        if (categoryId >= (CategoryFindObjects.categoryCount - 1)) {
            PrefsHelper.saveInt(activity, "MatchObjectsCategoryID", 0);
        } else {
            PrefsHelper.saveInt(activity, "MatchObjectsCategoryID", categoryId + 1);
        }
        // Starts a fresh instance of this screen by its action name; the new instance reads the
        // saved category in loadRound.
        Intent intent = new Intent("educational.games.kids.children.CategoryMatchObjects");
        startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // Finishing this instance keeps finished rounds from piling up on the back stack.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides opposite to openNextRound, so leaving looks like going back.
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_objects);
        ScreenHelper.setUpScreen(activity);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        homeButton = (Button) findViewById(R.id.MatchObjectsHome);
        targetImage = (ImageView) findViewById(R.id.MatchObjectsTarget);
        choiceImages = new ImageView[] {
                (ImageView) findViewById(R.id.MatchObjectsObject1),
                (ImageView) findViewById(R.id.MatchObjectsObject2),
                (ImageView) findViewById(R.id.MatchObjectsObject3)
        };

        // Runs after the views are found, because loadRound writes images and listeners into them.
        loadRound();

        for (ImageView choiceImage : choiceImages) {
            PressFeedback.addPressEffect(choiceImage);
        }
        ChildAnimations.playAnimationWithSound(activity, targetImage, "growing_bouncewaiting", "cartoon_pop");

        NavigationButtons.bindSoundAndHomeClick(activity, homeButton, "sound_effect_navigate_page");
        PressFeedback.blackout(homeButton);

        AdView bannerAd = (AdView) findViewById(R.id.MatchObjectsBanner);
        bannerAd.loadAd(new AdRequest.Builder().build());

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
