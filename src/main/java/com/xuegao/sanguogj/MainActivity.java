/*
 * Forwards the activity's lifecycle callbacks to XAMain, passing itself in onCreate so the
 * managers have an activity when they are registered and created. Create, start, restart, resume,
 * new intent, activity result, state and configuration callbacks run the framework's super first
 * and then the managers. Pause, stop, destroy and back run the managers first, while the activity
 * is still in its earlier state.
 */
package com.xuegao.sanguogj;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.prireza.main.XAMain;

/**
 * The game's activity: hands itself and each lifecycle callback to XAMain, which forwards them to
 * the managers. The JS engine that runs the game is the host's part.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must follow super.onCreate, because on the first create XAMain stores this
        // activity and registers the managers before any of them gets onCreate.
        XAMain.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        XAMain.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XAMain.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        XAMain.onResume();
    }

    @Override
    protected void onPause() {
        XAMain.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        XAMain.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        XAMain.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        XAMain.onBackPressed();
        // By default super.onBackPressed finishes the activity, so the managers see the press
        // before that.
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XAMain.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XAMain.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        XAMain.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        XAMain.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XAMain.onConfigurationChanged(newConfig);
    }
}
