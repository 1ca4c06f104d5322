package app.settings2;

import java.util.concurrent.TimeUnit;

/**
 * Type 0 hides the placeholder; any other type starts a subscription that feeds the fragment's
 * start consumer.
 */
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
                HomeFragment fragment = this.fragment;
                fragment.getBinding().placeholderView.setAlpha(0.0f);
                return;
            }
            default: {
                HomeFragment fragment = this.fragment;
                yb.b_2 timer = yb.b_2.f(1L, TimeUnit.SECONDS).i(lc.a_2.b).g(xb.b_2.a());
                // Each emission goes to the fragment's start consumer, and errors go to the shared
                // error logger.
                HomeFragment.PlayerStartConsumer onTick = new HomeFragment.PlayerStartConsumer<>(fragment);
                HomeFragment.ErrorLogConsumer onError = HomeFragment.ErrorLogConsumer.INSTANCE;
                fc.c_2 observer = new fc.c_2<>(onTick, onError);
                timer.a(observer);
                // The observer is kept on the fragment so it can be disposed of later. Running
                // this again overwrites the earlier reference.
                fragment.disposable = observer;
                return;
            }
        }
    }
}
