/*
 * Stand-in for the Unity engine's activity: it becomes UnityPlayer.currentActivity and shows a
 * plain placeholder where the game would draw.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Unlike Unity's activity, it creates no UnityPlayer, so no engine starts and no lifecycle events
 * are forwarded.
 */
public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;

        TextView game = new TextView(this);
        game.setText("Unity");
        game.setGravity(Gravity.CENTER);
        game.setTextColor(Color.WHITE);
        game.setBackgroundColor(Color.DKGRAY);
        setContentView(game);
    }
}
