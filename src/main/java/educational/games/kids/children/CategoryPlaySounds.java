/*
 * Shows a menu of six sound-play categories over an animated scene of a train, smoke and a
 * helicopter, and plays a looping train sound. onCreate binds the views, layers them by elevation
 * and attaches a click handler to each tile. It also posts a delayed bounce of the tiles and a
 * delayed start of the train sound. A tile tap opens its category screen through an action-string
 * intent, logs an analytics event, releases the train player and sets navigating. The delayed
 * sound task checks navigating before it plays anything. onPause and onStop stop the player,
 * onStop cancels the pending sound task, and onRestart posts it again.
 */
package educational.games.kids.children;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

public class CategoryPlaySounds extends AppCompatActivity {
	/**
	 * Kept so onDestroy can remove this pending task from animationHandler.
	 */
	Runnable animationTask;
	/**
	 * Lets the anonymous listeners and runnables reach the activity, since inside them "this"
	 * means the listener.
	 */
	final CategoryPlaySounds activity = this;
	Button homeButton;
	private ImageView trainImage,
			smoke1Image,
			smoke2Image,
			helicopterImage,
			pianoImage, xylophoneImage,
			animalsImage, wildAnimalsImage,
			vehiclesImage, instrumentsImage;

	Handler animationHandler;
	Handler startSoundHandler;
	Runnable startSoundTask;
	/**
	 * Looping train sound, or null when none is playing; startSoundTask creates it, and
	 * releasePlayer, onPause and onStop clear it.
	 */
	MediaPlayer trainPlayer;
	/**
	 * onCreate sets this to false and every category tap sets it to true; startSoundTask reads it
	 * so the train sound does not begin after a tap.
	 */
	Boolean navigating;
	private FirebaseAnalytics analytics;

	/**
	 * Sets the field to null only when stop and release both succeed, so later lifecycle calls
	 * skip it; any exception is ignored and the reference stays.
	 */
	private void releasePlayer() {
		if (trainPlayer != null) {
			try {
				trainPlayer.stop();
				trainPlayer.release();
				trainPlayer = null;
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * analytics is assigned at the end of onCreate, so this must not run before onCreate finishes;
	 * taps cannot happen earlier.
	 */
	public void logSelectContent(String id, String name, String type){
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
		bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type);
		analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
	}

	/**
	 * Each of the six set*Listener methods follows this same order; only the action string and the
	 * analytics values differ.
	 */
	public void setAnimalsListener() {
		animalsImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The implicit intent opens whichever activity declares this action; if none does,
				// startActivity throws ActivityNotFoundException.
				Intent intent = new Intent("educational.games.kids.children.CategoryPlayAnimals");
				startActivity(intent);
				// The item ids run 10 piano, 11 xylophone, 12 animals, 13 wild animals, 14
				// vehicles, 15 instruments.
				logSelectContent("12", "Play Animals", "Category Play Animals");
				// Must come right after startActivity for Android to apply these slide animations
				// to that transition.
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				releasePlayer();
				// If the user taps within the first 1700 ms, this stops the pending startSoundTask
				// from starting the train sound.
				navigating = true;
				AudioHelper.playRaw(activity, "sound_effect_page_opening");
			}
		});
	}

	public void setWildAnimalsListener() {
		wildAnimalsImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("educational.games.kids.children.CategoryPlayAnimalsWild");
				startActivity(intent);
				logSelectContent("13", "Play Wild Animals", "Category Play Wild Animals");
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				releasePlayer();
				navigating = true;
				AudioHelper.playRaw(activity, "sound_effect_page_opening");
			}
		});
	}

	public void setInstrumentsListener() {
		instrumentsImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("educational.games.kids.children.CategoryPlayInstruments");
				startActivity(intent);
				logSelectContent("15", "Play Instruments", "Category Play Instruments");
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				releasePlayer();
				navigating = true;
				AudioHelper.playRaw(activity, "sound_effect_page_opening");
			}
		});
	}

	public void setPianoListener() {
		pianoImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("educational.games.kids.children.CategoryPlayPiano");
				startActivity(intent);
				logSelectContent("10", "Play Piano", "Category Play Piano");
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				releasePlayer();
				navigating = true;
				AudioHelper.playRaw(activity, "sound_effect_page_opening");
			}
		});
	}

	public void setVehiclesListener() {
		vehiclesImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("educational.games.kids.children.CategoryPlayVehicles");
				startActivity(intent);
				logSelectContent("14", "Play Vehicles", "Category Play Vehicles");
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				releasePlayer();
				navigating = true;
				AudioHelper.playRaw(activity, "sound_effect_page_opening");
			}
		});
	}

	public void setXylophoneListener() {
		xylophoneImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("educational.games.kids.children.CategoryPlayXylophone");
				startActivity(intent);
				logSelectContent("11", "Play Xylophone", "Category Play Xylophone");
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				releasePlayer();
				navigating = true;
				AudioHelper.playRaw(activity, "sound_effect_page_opening");
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Slides the opposite way to the category taps, so going back looks like a return.
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		finish();
	}

	@SuppressLint("MissingPermission")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_sounds);
		ScreenHelper.setUpScreen(this);

		View decorView = getWindow().getDecorView();
		// Hides the system navigation bar for this screen.
		int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		decorView.setSystemUiVisibility(uiOptions);
		navigating = false;
		// startSoundTask also reads this shared flag, so it is reset here to let the train sound
		// start on this screen.
		NavigationButtons.reverseTransition = false;

		trainImage = (ImageView) findViewById(R.id.MainSoundsTrain);
		smoke1Image = (ImageView) findViewById(R.id.MainSoundsSmoke1);
		smoke2Image = (ImageView) findViewById(R.id.MainSoundsSmoke2);
		helicopterImage = (ImageView) findViewById(R.id.MainSoundsHelikopter);

		homeButton = (Button) findViewById(R.id.MainSoundsHome);
		// The smoke images stay hidden until their delayed animations run at 1700 and 2300 ms.
		smoke1Image.setVisibility(View.INVISIBLE);
		smoke2Image.setVisibility(View.INVISIBLE);

		pianoImage = (ImageView) findViewById(R.id.MainSoundsCategoryPiano);
		setPianoListener();
		xylophoneImage = (ImageView) findViewById(R.id.MainSoundsCategoryXylophone);
		setXylophoneListener();
		animalsImage = (ImageView) findViewById(R.id.MainSoundsCategoryAnimals);
		setAnimalsListener();
		wildAnimalsImage = (ImageView) findViewById(R.id.MainSoundsCategoryWildAnimals);
		setWildAnimalsListener();
		vehiclesImage = (ImageView) findViewById(R.id.MainSoundsCategoryVehicles);
		setVehiclesListener();
		instrumentsImage = (ImageView) findViewById(R.id.MainSoundsCategoryInstruments);
		setInstrumentsListener();

		// Elevation sets the drawing order: helicopter at 11 sits under the train and smoke at 12,
		// the tiles at 14 sit above the scene, and home at 20 sits over everything.
		ViewCompat.setElevation(helicopterImage, 11);
		ViewCompat.setElevation(smoke1Image, 12);
		ViewCompat.setElevation(smoke2Image, 12);
		ViewCompat.setElevation(trainImage, 12);

		ViewCompat.setElevation(pianoImage, 14);
		ViewCompat.setElevation(xylophoneImage, 14);
		ViewCompat.setElevation(animalsImage, 14);
		ViewCompat.setElevation(wildAnimalsImage, 14);
		ViewCompat.setElevation(vehiclesImage, 14);
		ViewCompat.setElevation(instrumentsImage, 14);

		ViewCompat.setElevation(homeButton, 20);
		// The home button plays the navigate sound and opens MainActivity.
		NavigationButtons.bindSoundAndOpenClick(activity, homeButton, "sound_effect_navigate_page", "MainActivity", false);
		PressFeedback.blackout(homeButton);

		PressFeedback.addPressEffect(pianoImage);
		PressFeedback.addPressEffect(xylophoneImage);
		PressFeedback.addPressEffect(animalsImage);
		PressFeedback.addPressEffect(wildAnimalsImage);
		PressFeedback.addPressEffect(vehiclesImage);
		PressFeedback.addPressEffect(instrumentsImage);

		final int MAIN_SOUNDS_ANIMATION_DELAY = 500;
		animationHandler = new Handler();
		// The runnable is assigned inside the call so the same object can be removed in onDestroy.
		animationHandler.postDelayed(animationTask = new Runnable() {
			@Override
			public void run() {
				// Only the piano tile pairs its bounce with a sound, so just one pop plays when
				// the tiles start moving.
				ChildAnimations.playAnimationWithSound(activity, pianoImage, "growing_bouncewaiting", "cartoon_pop");
				ChildAnimations.playAnimationSimple(activity, xylophoneImage, "growing_bouncewaiting");
				ChildAnimations.playAnimationSimple(activity, animalsImage, "growing_bouncewaiting");
				ChildAnimations.playAnimationSimple(activity, wildAnimalsImage, "growing_bouncewaiting");
				ChildAnimations.playAnimationSimple(activity, animalsImage, "growing_bouncewaiting");
				ChildAnimations.playAnimationSimple(activity, vehiclesImage, "growing_bouncewaiting");
				ChildAnimations.playAnimationSimple(activity, instrumentsImage, "growing_bouncewaiting");
				ChildAnimations.playAnimationSimple(activity, animalsImage, "growing_bouncewaiting");
			}
		}, MAIN_SOUNDS_ANIMATION_DELAY);

		// The first smoke puff at 1700 ms lines up with the train sound, which is posted with the
		// same delay.
		ChildAnimations.playAnimationDelayed(activity, smoke1Image, "visible_invisible", 1700);
		ChildAnimations.playAnimationDelayed(activity, smoke2Image, "visible_invisible", 2300);
		MovementAnimations.startRepeatingAnimation(activity, helicopterImage, "move_throughout_helikopter", 9000);

		startSoundHandler = new Handler();
		// Reposted by onRestart, so this task may run more than once over the activity's life.
		startSoundHandler.postDelayed(startSoundTask = new Runnable() {
			@Override
			public void run() {
				// The train sound only starts if the user has not left this screen yet
				if (!navigating && !NavigationButtons.reverseTransition)
				{
					trainPlayer = AudioHelper.startRawPlayer(activity, "chuf_chuf");
					// Keeps playing until the player is stopped and released by a tap or a
					// lifecycle callback.
					trainPlayer.setLooping(true);
				}
			}
		}, 1700);

		// Logs a screen-view event named after the class, so each visit to this screen is counted.
		analytics = FirebaseAnalytics.getInstance(this);
		Bundle b = new Bundle();
		b.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
		b.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
		analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, b);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Keep the delayed train sound and animations from starting once the screen is gone
		if (startSoundHandler != null) {
			// Removes the sound task only if it has not run yet; a player that is already running
			// is handled below.
			startSoundHandler.removeCallbacks(startSoundTask);
		}
		if (animationHandler != null) {
			animationHandler.removeCallbacks(animationTask);
		}

		try {
			// Stops only a player that is currently playing; one that exists but is not playing is
			// left as is.
			if (trainPlayer != null && trainPlayer.isPlaying()) {
				trainPlayer.stop();
				trainPlayer.release();
			}
		} catch (Exception ex) {}
	}

	@Override
	protected void onPause() {
		super.onPause();

		try {
			// Setting the field to null lets a later run of startSoundTask create a new player.
			if (trainPlayer != null && trainPlayer.isPlaying()) {
				trainPlayer.stop();
				trainPlayer.release();
				trainPlayer = null;
			}
		} catch (Exception ex) {}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Same stop as in onPause; after that the pending sound task is cancelled, so it cannot
		// start while the screen is hidden.
		try {
			if (trainPlayer != null && trainPlayer.isPlaying()) {
				trainPlayer.stop();
				trainPlayer.release();
				trainPlayer = null;
			}
		} catch (Exception ex) {}

		// The train sound waits while the screen is away
		startSoundHandler.removeCallbacks(startSoundTask);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Starts the train again 1700 ms after returning. navigating is reset only in onCreate, so
		// after a category tap this reposted task plays nothing.
		startSoundHandler.postDelayed(startSoundTask, 1700);
	}
}
