package com.bravatro.playlet;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.config.AppStateViewModel;

import com.bravatro.playlet.activity.MainActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the app's tests share: a new user, the main screen, and waiting for the backend's answers. */
public final class AppTests {
    private AppTests() {
    }

    /** Forgets the signed-in user, so the next user-info sync makes a new one on the backend. */
    public static void newUser() {
        AppStateViewModel.INSTANCE.getUserInfo().setValue(null);
    }

    public static MainActivity startMain() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Lets the network answers arrive and the main thread handle them. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(60);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** settle() until the condition holds (a flow of several requests, or a busy machine), at most 20 times. */
    public static void settleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            settle();
        }
    }
}
