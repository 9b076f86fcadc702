package com.bravatro.playlet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import app.config.AppStateViewModel;

import com.bravatro.playlet.activity.MainActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;

import com.bravatro.playlet.network.NetworkService;
import com.bravatro.playlet.network.RequestService;

/** What the app's tests share: a new user, the main screen, and waiting for the backend's answers. */
public final class AppTests {
    private AppTests() {
    }

    /** Screens the running test started: their timers would keep earning for the next user. */
    private static final List<Activity> alive = new ArrayList<>();

    /** Signs a new user in, as the start does: the user-info sync with no user makes one on the backend. */
    public static void newUser() throws InterruptedException {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { alive.add(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { alive.remove(activity); }
        });
        AppStateViewModel.INSTANCE.getUserInfo().setValue(null);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> ApplicationApp.LoginManager.INSTANCE.sync(c));
    }

    /** Closes the screens the test left open (AppTestRunner calls it after each test). */
    public static void closeAll() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity activity : new ArrayList<>(alive)) {
            try {
                instrumentation.callActivityOnPause(activity);
                instrumentation.callActivityOnStop(activity);
                instrumentation.callActivityOnDestroy(activity);
            } catch (RuntimeException e) {
                // a screen its test already closed
            }
        }
        alive.clear();
    }

    public static MainActivity startMain() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** The main screen once the synced user's earn tasks are shown. */
    public static MainActivity startEarning() throws InterruptedException {
        MainActivity activity = startMain();
        settleUntil(() -> activity.earnFragment.progress_text.length() > 0);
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

    /** The live threads of java.util.Timer (named Timer-N), e.g. to see that a closed screen left none running. */
    public static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-") && thread.isAlive()) {
                timers.add(thread);
            }
        }
        return timers;
    }

    /** Sends one of the app's requests as the signed-in user, e.g. {@code AppTests.call((s, c) -> s.sign(c))}. */
    public static <T> T call(BiFunction<RequestService, Continuation<? super T>, Object> request) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> request.apply(NetworkService.INSTANCE.getRequestService(), continuation));
    }
}
