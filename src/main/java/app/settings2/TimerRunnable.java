/*
 * Runs one of two steps of the home screen's countdown, chosen by type. Type 0 hides ivPurpleMusic
 * by setting its alpha to zero. Any other type starts a one-second interval whose ticks go to the
 * fragment's CountdownConsumer and whose errors go to CountdownErrorConsumer.
 */
package app.settings2;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class TimerRunnable implements Runnable {
    public final int type;

    public final HomeFragment fragment;

    public TimerRunnable(HomeFragment homeFragment, int i) {
        this.type = i;
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                fragment.getBinding().ivPurpleMusic.setAlpha(0.0f);
                return;
            }
            default: {
                // The interval counts on the computation scheduler but delivers each tick on the
                // main thread, so the consumer can update views. The first tick arrives after one
                // second.
                Observable<Long> timer = Observable.interval(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
                HomeFragment.CountdownConsumer onTick = fragment.new CountdownConsumer();
                HomeFragment.CountdownErrorConsumer onError = HomeFragment.CountdownErrorConsumer.INSTANCE;
                Disposable observer = timer.subscribe(onTick, onError);
                // Storing the Disposable in the fragment lets the interval be stopped from there
                // later.
                fragment.setDisposable(observer);
                return;
            }
        }
    }
}
