package com.ralberex.fitness.loseweighttrainner.exerciseplay.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralberex.fitness.loseweighttrainner.R;

/**
 * Shown over the day's exercises once every one of them is done.
 */
public class PlayDoneFragment extends Fragment {

    /**
     * The fragment manager recreates the fragment through this constructor, after a rotation for
     * instance. Keep it, and pass any data through arguments.
     */
    public PlayDoneFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_done, container, false);
    }
}
