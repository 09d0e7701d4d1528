/*
 * Each lifecycle override pushes the matching LifecycleEvent into one BehaviorSubject: create,
 * start and resume after calling super, and pause, stop and destroy before it, so observers see a
 * teardown event while the activity is still intact. lifecycle exposes the subject as a plain
 * Observable, and bindLifecycle wraps it for compose, so a stream ends at the event that undoes
 * the latest one. The two openActivity helpers start another activity from this one, the second
 * with a Serializable extra.
 */
package com.dorbedor.radio.tv.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import rx.Observable;
import rx.android.lifecycle.LifecycleEvent;
import rx.android.lifecycle.LifecycleObservable;
import rx.subjects.BehaviorSubject;

/**
 * Base of every activity: publishes its lifecycle so that streams bound to it end with it.
 */
public class UmengAnalysis extends Activity {
    /**
     * A BehaviorSubject replays the latest event to a new subscriber, so a stream bound after
     * onResume still knows the activity is resumed.
     */
    private final BehaviorSubject<LifecycleEvent> mLifecycleSubject = BehaviorSubject.create();

    public Observable<LifecycleEvent> lifecycle() {
        return mLifecycleSubject.asObservable();
    }

    /**
     * For compose: the stream ends at the lifecycle event that undoes the latest one.
     */
    public <T> Observable.Transformer<T, T> bindLifecycle() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return LifecycleObservable.bindActivityLifecycle(lifecycle(), source);
            }
        };
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    /**
     * The music goes under "current_music", where the detail screen reads it.
     */
    public void openActivity(Class<?> activityClass, Serializable music) {
        startActivity(new Intent(this, activityClass).putExtra("current_music", music));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleSubject.onNext(LifecycleEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(LifecycleEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(LifecycleEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Emitted before super.onPause so that bound streams end while the activity has not yet
        // finished pausing.
        mLifecycleSubject.onNext(LifecycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mLifecycleSubject.onNext(LifecycleEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mLifecycleSubject.onNext(LifecycleEvent.DESTROY);
        super.onDestroy();
    }
}
