package com.briroria.tears;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class NewAppAboutActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState){
        // super.onCreate must run before any fragment transaction on this activity.
        super.onCreate(savedInstanceState);

        // A new fragment is created only on the first onCreate call; a restored one is kept.
        if (savedInstanceState != null) return;
        InfoFragment infoFragment = new InfoFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, infoFragment);

        transaction.commit();
    }
}
