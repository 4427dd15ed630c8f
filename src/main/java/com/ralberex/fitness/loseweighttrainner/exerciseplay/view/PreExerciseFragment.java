/*
 * Runs the rest countdown shown before the next exercise. onCreate reads the break length,
 * spoken-countdown, sound and speech-language settings and prepares speech and a media player.
 * onResume starts a CountDownTimer from currentTime, and pause, stop, detach and destroy cancel
 * it. Because each tick stores the remaining whole seconds in currentTime, a later resume
 * continues from there. Each tick updates the donut, plays a sound when the second changes and
 * speaks the last five seconds. The finish callback speaks, zeroes the donut and tells the
 * registered listener, which this fragment's own onFinish can also trigger early.
 */
package com.ralberex.fitness.loseweighttrainner.exerciseplay.view;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberex.fitness.loseweighttrainner.R;
import com.ralberex.fitness.loseweighttrainner.exerciseplay.model.IOnFinshExercise;
import com.ralberex.fitness.loseweighttrainner.untils.ExerciseItem;
import com.ralberex.fitness.loseweighttrainner.workoutplay.view.WorkoutPreActivity;
import com.bumptech.glide.Glide;
import com.github.lzyzsd.circleprogress.DonutProgress;

import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PreExerciseFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PreExerciseFragment extends Fragment implements IOnFinshExercise {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";

    /**
     * Comes from the fragment arguments in onCreate and must be non-null, since the view and the
     * speech callback read its name and image.
     */
    ExerciseItem item;

    CountDownTimer timer;

    DonutProgress progressCountDown;
    ImageView gifImageView;
    TextView mExericseNameTxt;

    /**
     * The listener told when the countdown ends or is skipped; while it is null, finishing reaches
     * no one.
     */
    public IOnFinshExercise onFinshExercise;

    public void setOnFinshExercise(IOnFinshExercise onFinshExercise){
        this.onFinshExercise = onFinshExercise;
    }

    public PreExerciseFragment() {
        // Required empty public constructor
    }


    /**
     * Keeping the item in the arguments bundle lets it be read back in onCreate, including when
     * the fragment is recreated.
     */
    public static PreExerciseFragment newInstance(ExerciseItem pItem) {
        PreExerciseFragment fragment = new PreExerciseFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1,pItem);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts as the break length in seconds and is then overwritten with the last whole second
     * spoken about, so the speech step runs once per second.
     */
    int time;
    MediaPlayer player;

    boolean isTTsCountDown;

    TextToSpeech textToSpeech;

    boolean isSound;

    /**
     * Holds the remaining whole seconds at the latest tick; onResume restarts the timer from this
     * value.
     */
    int currentTime;

    private String langValues;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            item = getArguments().getParcelable(ARG_PARAM1);
        }
        // The break length is stored as a string preference that defaults to "10" and is parsed as
        // whole seconds; a non-numeric value throws NumberFormatException here.
        time = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("BREAK_TIME_SETTING", "10"));

        // Setting this to the full break makes the first onResume count the whole break.
        currentTime = time;
        isTTsCountDown = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("TTS_COUNT_DOWN",true);

        isSound =  PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("SOUND_KEY",true);

        int indexTTS = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(getContext())
                .getString("TTS_LANGUAGE", "0"));
        // The stored index picks an entry of the language-values array, which becomes the speech
        // Locale in onInit; an index outside the array throws.
        langValues = getResources().getStringArray(R.array.tts_language_values)[indexTTS];

        // Speech starts asynchronously, so the language is set and the next exercise is announced
        // only when onInit reports SUCCESS.
        try {
            textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int i) {
                    if(i == TextToSpeech.SUCCESS){
                        textToSpeech.setLanguage(new Locale(langValues));
                        if(isTTsCountDown)
                            textToSpeech.speak("Next exercise: "+item.name,TextToSpeech.QUEUE_FLUSH,null);
                    }
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
            // Turning the spoken countdown off stops the tick and finish callbacks from calling
            // speak on a null engine.
            isTTsCountDown = false;
        }
        // This single player is reused by playBeep and released in onDestroy.
        player = new MediaPlayer();

        player.setVolume(100,100);
    }


    @Override
    public void onDetach() {
        // Detach and destroy both cancel the timer and shut speech down, each guarded against
        // null.
        if(timer!= null){
            timer.cancel();
        }
        if(textToSpeech != null){
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle pBundle){
    }

    @Override
    public void onDestroy(){
        if(timer!=null)
            timer.cancel();
        if(textToSpeech!= null){
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        if(player!=null)
            player.release();
        super.onDestroy();
    }

    @Override
    public void onStop(){
        super.onStop();
        if(timer!=null)
            timer.cancel();
    }

    @Override
    public void onPause(){
        super.onPause();
        if(timer!=null)
            timer.cancel();
    }

    @Override
    public void onResume(){
        // startTimer cancels any running timer first, so repeated resumes never leave two timers
        // ticking.
        startTimer(currentTime);
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater. inflate(R.layout.fragment_pre_exercise, container, false);
        progressCountDown = (DonutProgress) view.findViewById(R.id.progressBar1);
        gifImageView = (ImageView)view.findViewById(R.id.img_pre_show);
        mExericseNameTxt = (TextView)view.findViewById(R.id.txt_exercise_name_pre);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The donut shows remaining seconds against the full break length.
        progressCountDown.setProgress(time);
        progressCountDown.setMax(time);
        progressCountDown.setSuffixText("");


        mExericseNameTxt.setText("Next exercise: "+item.name);
        // The animation is read from the asset path img/g plus the item's image value plus .gif.
        Glide.with(this).load("file:///android_asset/img/g"+item.image+".gif").into(gifImageView);
    }

    void startTimer(int pTime){
        if(timer!=null)
            this.timer.cancel();

        // The extra second makes the whole seconds read from the remaining time start at pTime.
        // For example, pTime 10 gives 11000 ms, and a first tick at about 10990 ms reads as 10.
        timer = new CountDownTimer((pTime+1)*1000,1000) {
            @Override
            public void onTick(long l) {
                // A sound plays only when the whole-second value differs from the previous tick,
                // giving at most one sound per second.
                if(currentTime!= (int)(l/1000)){
                    if(isSound)WorkoutPreActivity.newInstance().playSound(getContext(),1);
                }

                currentTime = (int)(l/1000);

                if(time != currentTime){
                    time = currentTime;

                        // Only the values 5 and below are spoken; QUEUE_FLUSH drops any utterance
                        // still playing, such as the exercise announcement.
                        if(time<=5 && isTTsCountDown){
                            textToSpeech.speak(""+time,TextToSpeech.QUEUE_FLUSH,null);
                        }
                }

                progressCountDown.setProgress((int)l/1000);

            }

            @Override
            public void onFinish() {
                // When the countdown runs out, "Let go!!!" is spoken before control passes to the
                // listener.
                if(isTTsCountDown)
                    textToSpeech.speak("Let go!!!",TextToSpeech.QUEUE_FLUSH,null);
                progressCountDown.setProgress(0);

                if(onFinshExercise!= null)
                    onFinshExercise.onFinish();
            }
        };
        timer.start();
    }

    /**
     * Plays au/en/<name>.mp3 from assets through the shared player. reset returns the player to
     * idle so a new source can be set, and the descriptor's offset and length select the file
     * inside the packed assets. Any failure is printed and swallowed.
     */
    public void playBeep(String nameAuSound){
        try {
            if (player != null) {
                player.reset();
            }
            if (player.isPlaying()) {
                player.stop();
                player.release();
                player = new MediaPlayer();
            }
            AssetFileDescriptor descriptor = getContext().getAssets().openFd("au/en/"+nameAuSound+".mp3");
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();

            player.prepare();
            player.setVolume(100f, 100f);
            player.start();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        if(timer!=null){
            timer.cancel();
        }
        releaseTimer();
        if(onFinshExercise!=null){
            onFinshExercise.onFinish();
        }
    }

    /**
     * Only cancels the timer; a later onResume builds a new one.
     */
    public void releaseTimer(){
        if(timer!= null){
            timer.cancel();
        }
    }
}
