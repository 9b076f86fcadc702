package com.bravatro.playlet;

import backend.BackendStub;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the backend stand-in on a free local port before any test, and points the app's base URL
 * (the playlet.baseUrl setting NetworkService reads) at it.
 */
public class BackendListener extends RunListener {
    private static BackendStub backend;

    @Override
    public void testRunStarted(Description description) throws Exception {
        if (backend == null) {
            backend = new BackendStub();
            System.setProperty("playlet.baseUrl", backend.start());
        }
    }
}
