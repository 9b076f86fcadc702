package com.bravatro.playlet;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.config.AppStateViewModel;

import com.bravatro.playlet.activity.MainActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;

import unnamed.NetworkService;
import unnamed.RequestService;

/** What the app's tests share: a new user, the main screen, and waiting for the backend's answers. */
public final class AppTests {
    private AppTests() {
    }

    /** Main screens started by earlier tests: their timers would keep earning for the next user. */
    private static final List<ActivityController<MainActivity>> started = new ArrayList<>();

    /** Forgets the signed-in user, so the next user-info sync makes a new one on the backend. */
    public static void newUser() {
        for (ActivityController<MainActivity> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone with its test
            }
        }
        started.clear();
        AppStateViewModel.INSTANCE.getUserInfo().setValue(null);
    }

    public static MainActivity startMain() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        settle();
        return controller.get();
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

    /** Sends one of the app's requests as the signed-in user, e.g. {@code AppTests.call((s, c) -> s.sign(c))}. */
    public static <T> T call(BiFunction<RequestService, Continuation<? super T>, Object> request) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> request.apply(NetworkService.INSTANCE.getRequestService(), continuation));
    }
}
