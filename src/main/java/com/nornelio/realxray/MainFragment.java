/*
 * Holds the main screen's inflated layout; it only records the root view and the static class
 * name. Its buttons are handled by MainActivity.onClick, and showScreen(0, ...) clears the back
 * stack whenever this fragment is shown.
 */
package com.nornelio.realxray;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MainFragment extends Fragment {
    public static String TAG; // cached name

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Static, so it holds the class name once any instance's view has been created.
        TAG = getClass().getSimpleName();
        setRootView(view);
    }

    public void setRootView(View view){
        rootView = view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
}
