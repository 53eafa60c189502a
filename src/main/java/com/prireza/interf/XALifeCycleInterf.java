package com.prireza.interf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * A manager that follows the main activity: XAMain forwards each of these callbacks to it.
 */
public interface XALifeCycleInterf {
    void    lifeCycle(int status);
    void    onBackPressed();
    void    onConfigurationChanged(Configuration newConfig);
    void    onRestoreInstanceState(Bundle savedInstanceState);
    void    onSaveInstanceState(Bundle outState);
    void    onActivityResult(int requestCode, int resultCode, Intent data);
    void    onNewIntent(Intent intent);
    void    onCreate(Bundle savedInstanceState);
    void    onDestroy();
    void    onRestart();
    void    onStart();
    void    onResume();
    void    onPause();
    void    onStop();
}
