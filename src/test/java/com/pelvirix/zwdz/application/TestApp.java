/*
 * Plugs into Robolectric's per-test lifecycle. Nothing is done before a test or while it is
 * prepared; after every test, RxBus's static singleton field is cleared.
 */
package com.pelvirix.zwdz.application;

import com.pelvirix.zwdz.rx.RxBus;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The app as the tests run it (robolectric.properties; the start and AppStartTest run App itself).
 * Screens that a test leaves open stay subscribed to the event bus, which outlives the test; after
 * each test the bus is replaced, so they never receive a later test's events.
 */
public class TestApp extends App implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        try {
            // The field is private and static, so reflection reaches it and setting null on a null
            // target writes the static value.
            Field instance = RxBus.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            // Missing the field or failing to write it stops the run instead of letting a stale
            // bus carry over.
            throw new IllegalStateException(e);
        }
    }
}
