/*
 * Drives one step of the home screen's intro animation, chosen by type. Type 0 fades txtStartsIn
 * to full opacity, starting after 500 ms and lasting 1000 ms. When the fade begins, a type 1
 * instance hides ivPurpleMusic, and when it ends a TimerRunnable of type 1 starts the countdown.
 */
package app.settings2;

public final class DelayedFadeRunnable implements Runnable {
    public final int type;

    public final HomeFragment fragment;

    public DelayedFadeRunnable(HomeFragment homeFragment, int i) {
        this.type = i;
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                fragment.getBinding().txtStartsIn.animate().setStartDelay(500L).setDuration(1000L).alpha(1.0f)
                        .withStartAction(new DelayedFadeRunnable(fragment, 1))
                        .withEndAction(new TimerRunnable(fragment, 1)).start();
                return;
            }
            default: {
                fragment.getBinding().ivPurpleMusic.setAlpha(0.0f);
                return;
            }
        }
    }
}
