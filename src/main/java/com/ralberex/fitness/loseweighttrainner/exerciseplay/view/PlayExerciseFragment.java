/*
 * Plays one exercise by showing its name, description and animated GIF, then counting its time
 * down in one-second ticks. The item arrives through newInstance as a parcelable argument.
 * onCreate reads the speech and sound preferences and starts a TextToSpeech engine that announces
 * the exercise name. Seconds alternate between counting and speaking one more repetition and
 * playing a tick sound, so a run of time seconds counts to time / 2. The timer is cancelled on
 * pause, stop, detach and destroy, and onResume restarts it from the remaining seconds; when it
 * runs out, the listener set through setOnFinshExercise is told through onFinish.
 */
package com.ralberex.fitness.loseweighttrainner.exerciseplay.view;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberex.fitness.loseweighttrainner.R;
import com.ralberex.fitness.loseweighttrainner.exerciseplay.model.IOnFinshExercise;
import com.ralberex.fitness.loseweighttrainner.untils.ExerciseItem;
import com.bumptech.glide.Glide;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PlayExerciseFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PlayExerciseFragment extends Fragment implements IOnFinshExercise {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";


    /**
     * Set only from the arguments in onCreate; every later step reads its time, name, description
     * and image.
     */
    ExerciseItem exerciseItem;

    MediaPlayer player;

    /**
     * At most one timer runs, because startTimer cancels the previous one before creating a new
     * one.
     */
    CountDownTimer timer;

    ProgressBar progressBarCountDown;
    ImageView mGifImageView;
    TextView mExerciseNameTxt, mExerciseDriptionTxt;

    TextToSpeech textToSpeech;
    TextView mTextCountDown;

    /**
     * Whole seconds left, updated on each tick so that onResume can restart from where the timer
     * stopped.
     */
    int currentTime;
    /**
     * Seconds for the whole exercise; half of this is the repetition total shown on the bar.
     */
    int totalTime;

    public IOnFinshExercise onFinshExercise;
    private MediaPlayer playerDone;

    String langValues;

    private boolean isSound;
    private boolean isTTsCountDown;

    /**
     * Repetitions counted so far. It is not reset when the timer restarts, so the count carries on
     * after a pause.
     */
    int ttsCountTime = 0;

    /**
     * Last second handled by onTick, so each second is acted on once even if two ticks land in it.
     */
    int temp;

    /**
     * Receives the finish event. It may stay null, in which case finishing only updates the views
     * and stops the timer.
     */
    public void setOnFinshExercise(IOnFinshExercise onFinshExercise) {
        this.onFinshExercise = onFinshExercise;
    }

    @Override
    public void onDestroy() {
        // Frees the timer, the speech engine and the tick sound player when the fragment goes
        // away.
        if (timer != null) timer.cancel();
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        if (player != null) player.release();

        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (timer != null) timer.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling keeps currentTime at the last tick, so onResume continues from there.
        if (timer != null) timer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first show, onViewCreated has already started a timer with totalTime. This call
        // cancels it and begins again from currentTime, which still equals totalTime.
        startTimer(currentTime);
    }

    public PlayExerciseFragment() {
        // Required empty public constructor
    }

    public static PlayExerciseFragment newInstance(ExerciseItem ex) {
        PlayExerciseFragment fragment = new PlayExerciseFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, ex);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    private void invokeFragmentManagerNoteStateNotSaved() {
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        try {
            Class cls = getClass();
            do {
                cls = cls.getSuperclass();
            } while (!"Activity".equals(cls.getSimpleName()));
            Field fragmentMgrField = cls.getDeclaredField("mFragments");
            fragmentMgrField.setAccessible(true);
            Object fragmentMgr = fragmentMgrField.get(this);
            cls = fragmentMgr.getClass();
            Method noteStateNotSavedMethod = cls.getDeclaredMethod("noteStateNotSaved");
            noteStateNotSavedMethod.invoke(fragmentMgr);
            Log.d("DLOutState", "Successful call for noteStateNotSaved!!!");
        } catch (Exception ex) {
            Log.e("DLOutState", "Exception on worka FM.noteStateNotSaved", ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            exerciseItem = getArguments().getParcelable(ARG_PARAM1);
        }
        // exerciseItem must have come through newInstance; without arguments it stays null and
        // this line throws.
        totalTime = exerciseItem.time;
        currentTime = totalTime;

        isTTsCountDown = PreferenceManager.getDefaultSharedPreferences(getContext()).
                getBoolean("TTS_COUNT_DOWN", true);
        isSound = PreferenceManager.getDefaultSharedPreferences(getContext()).
                getBoolean("SOUND_KEY", true);
        // The language preference is stored as a string index into tts_language_values. The
        // default "0" picks the first entry, and a non-numeric value throws NumberFormatException.
        int indexTTS = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(getContext()).
                getString("TTS_LANGUAGE", "0"));

        langValues = getResources().getStringArray(R.array.tts_language_values)[indexTTS];

        try {
            // The engine starts asynchronously, so the language and the opening announcement are
            // set in onInit. If it fails, spoken counting is turned off and only tick sounds
            // remain.
            textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    Log.d("HEHEHAHA", "Lang = " + langValues);
                    if (status == TextToSpeech.SUCCESS) {
                        textToSpeech.setLanguage(new Locale(langValues));
                        textToSpeech.speak("Exercise: " + exerciseItem.name, TextToSpeech.QUEUE_FLUSH, null);
                    } else {
                        isTTsCountDown = false;
                        Toast.makeText(getContext(), "No TTS engine!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Same fallback when the engine cannot be built at all.
            isTTsCountDown = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_play_exercise, container, false);
        progressBarCountDown = view.findViewById(R.id.progressbar_exercise_count);
        mTextCountDown = view.findViewById(R.id.txt_count_down);
        mExerciseNameTxt = view.findViewById(R.id.txt_exercise_name_play);
        mExerciseDriptionTxt = view.findViewById(R.id.txt_description);
        mGifImageView = view.findViewById(R.id.img_exercise_play_show);
        return view;
    }

    @Override
    public void onDetach() {
        if (timer != null) timer.cancel();
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mExerciseNameTxt.setText(exerciseItem.name);
        mExerciseDriptionTxt.setText(exerciseItem.description);
        // The item's image number selects a GIF in the asset folder.
        Glide.with(this).load("file:///android_asset/img/g" + exerciseItem.image + ".gif").into(mGifImageView);
        startTimer(totalTime);
    }


    private void startTimer(int stTime) {
        // Example: a time of 20 seconds gives a bar maximum and a repetition total of 10.
        progressBarCountDown.setMax(totalTime / 2);
        if (timer != null) timer.cancel();
        // CountDownTimer fires its first tick right away, then about once a second until stTime
        // seconds have passed.
        timer = new CountDownTimer(stTime * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // The cast binds to l before the division, so this is the milliseconds left
                // rounded down to whole seconds; for example, 18999 gives 18.
                currentTime = (int) l / 1000;
                // The bar and text are drawn before this tick's increment below, so they show the
                // count from the previous second.
                progressBarCountDown.setProgress(ttsCountTime);
                mTextCountDown.setText(ttsCountTime + "/" + totalTime / 2);
                if (temp != currentTime) {
                    temp = currentTime;
                    // Even seconds speak the count, odd seconds play the tick sound
                    if (temp % 2 == 0) {
                        // With 20 seconds, second 19 plays a tick, 18 speaks "1", 17 plays a tick
                        // and 16 speaks "2".
                        ttsCountTime++;
                        if (isTTsCountDown) {
                            // QUEUE_FLUSH drops any speech still queued, such as an unfinished
                            // number, so the spoken count stays on time.
                            textToSpeech.speak(ttsCountTime + "", TextToSpeech.QUEUE_FLUSH, null);
                            Log.d("HEHEHAHA", "Count down! ");
                        }
                    } else {
                        if (isSound) {
                            // A fresh MediaPlayer is made for each tick, and any earlier one is
                            // stopped and released first, so only one player is held at a time.
                            if (player == null) {
                                player = MediaPlayer.create(getContext(), R.raw.countdown);
                            } else {
                                player.stop();
                                player.release();
                                player = MediaPlayer.create(getContext(), R.raw.countdown);
                            }
                            player.setVolume(100, 100);
                            player.start();
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Fills the bar and the text to the full total, since the drawn count lags one
                // tick behind.
                progressBarCountDown.setProgress(totalTime / 2);
                mTextCountDown.setText(totalTime / 2 + "/" + totalTime / 2);
                if (onFinshExercise != null) onFinshExercise.onFinish();
            }
        };
        timer.start();
    }

    @Override
    public void onFinish() {
        if (onFinshExercise != null) onFinshExercise.onFinish();
        releaseTimer();
    }

    public void releaseTimer() {
        if (timer != null) timer.cancel();
    }
}
