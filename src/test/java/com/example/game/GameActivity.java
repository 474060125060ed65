/*
 * Plays the game's side for SDK tests. onCreate points the tracker at the local collector and
 * initialises the STSDK singleton, passing this activity as both the context and the listener. The
 * lifecycle hooks forward resume and pause. Every listener callback appends a line to results, so
 * tests can assert which callbacks fired, in what order and with which codes.
 */
package com.example.game;

import android.app.Activity;
import android.os.Bundle;

import com.android.suileyoo.opensdk.common.Constants;
import com.android.suileyoo.opensdk.platform.STSDK;
import com.android.suileyoo.opensdk.platform.STSDKListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's side of the STSDK example: it points the tracker at its collector, inits the SDK and forwards onResume/onPause.
 */
public class GameActivity extends Activity implements STSDKListener {

    /**
     * Plain HTTP on the default port of the loopback interface; SdkTestSupport.reset also copies
     * it into the tracker before any activity exists.
     */
    public static final String COLLECTOR_URL = "http://127.0.0.1/track";
    public static final String APP_SECRET = "game_secret";
    public static final String GAME_ID = "1001";

    /**
     * Entries look like name or name:value; failures record only the error code, while login and
     * pay success record the message.
     */
    public final List<String> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init so that anything tracked during initialisation already goes to the
        // collector.
        Constants.TRACK_URL = COLLECTOR_URL;
        STSDK.getInstance().init(APP_SECRET, GAME_ID, this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        STSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        STSDK.getInstance().onPause(this);
    }

    @Override
    public void onInitSuccess() {
        results.add("onInitSuccess");
    }

    @Override
    public void onInitFailed(int errcode, String errmsg) {
        results.add("onInitFailed:" + errcode);
    }

    @Override
    public void onLoginSuccess(String message) {
        results.add("onLoginSuccess:" + message);
    }

    @Override
    public void onLoginFailed(int errcode, String message) {
        results.add("onLoginFailed:" + errcode);
    }

    @Override
    public void onPaySuccess(String message) {
        results.add("onPaySuccess:" + message);
    }

    @Override
    public void onPayFailed(int errcode, String message) {
        results.add("onPayFailed:" + errcode);
    }

    @Override
    public void onExit() {
        results.add("onExit");
    }

    @Override
    public void onLogoutSuccess() {
        results.add("onLogoutSuccess");
    }

    @Override
    public void onStartSwitchAccount() {
        results.add("onStartSwitchAccount");
    }
}
