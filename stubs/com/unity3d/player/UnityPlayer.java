/*
 * Stand-in for the Unity engine's player view (the game can't run here). It keeps every message
 * sent to the game, and what the soft-input calls hand it, so a try or a test can read them.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** Each message as "object.method(arg)", oldest first. */
    public static final List<String> messages = new ArrayList<>();

    public String inputString;
    public boolean softInputClosed;
    public boolean softInputFlagged;

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public static void UnitySendMessage(String object, String method, String arg) {
        String message = object + "." + method + "(" + arg + ")";
        Log.i("UnityPlayer", "UnitySendMessage " + message);
        synchronized (messages) {
            messages.add(message);
        }
    }

    static void access$4100(UnityPlayer player) {
        player.softInputFlagged = true;
    }

    void nativeSetInputString(String input) {
        inputString = input;
    }

    void nativeSoftInputClosed() {
        softInputClosed = true;
    }

    abstract class c {
        c(byte b) {
        }

        public abstract void a();
    }
}
