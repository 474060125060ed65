package com.example.game;

import android.content.Intent;

import com.android.suileyoo.opensdk.sdk.activity.SdkSplashActivity;

/**
 * The game's splash screen: after the SDK's splash it opens the game.
 */
public class GameSplashActivity extends SdkSplashActivity {

    @Override
    public boolean isLandscape() {
        // The SDK splash is shown in portrait.
        return false;
    }

    @Override
    public void onSplashStop() {
        startActivity(new Intent(this, GameActivity.class));
        // Finishing the splash keeps it out of the back stack once the game is open.
        finish();
    }
}
