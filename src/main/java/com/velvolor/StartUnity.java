/*
 * Runs the Unity game screen and, only after the engine's own onCreate has finished, shows the
 * Sarkozy toast over it.
 */
package com.velvolor;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

import unnamed.Sarkozy;

/**
 * The game activity that SplashActivity opens. The engine's activity makes it
 * UnityPlayer.currentActivity, which Main captures when it first loads.
 */
public class StartUnity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Sarkozy.toast(this);
    }
}
