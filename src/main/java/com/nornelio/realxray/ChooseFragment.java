/*
 * Shows the choose screen and keeps the lock icons of choices 3 and 4 matched to stored purchases.
 * updateLocks reads the keys choose3 and choose4 through the activity's PrefsHelper and hides a
 * lock only when the stored value is exactly "1". It runs when the view is created, and again from
 * BaseActivity.onPurchased while this screen is shown.
 */
package com.nornelio.realxray;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ChooseFragment extends Fragment {
    public static String TAG; // cached name

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TAG = getClass().getSimpleName();
        initViews(view);
    }


    public void initViews(View view){
        rootView = view;
        updateLocks();
    }

    public void updateLocks(){
        for(int i = 3; i <= 4; i++){
            // Lock views are found by the names choose3_lock and choose4_lock, so the layout must
            // define those ids.
            int lockId = getResources().getIdentifier("choose"+i+"_lock", "id", getActivity().getPackageName());

            if(((MainActivity) getActivity()).prefs.getValue("choose"+i).equals("1")){
                rootView.findViewById(lockId).setVisibility(View.INVISIBLE);
            }else{
                rootView.findViewById(lockId).setVisibility(View.VISIBLE);
            }
        }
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
