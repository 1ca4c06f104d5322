/*
 * When the splash video finishes, hides the video view, shows the app logo and starts loading the
 * app configuration. It hands a SplashSetupTask for the activity to the loader. VideoErrorListener
 * runs the same steps, so a failed video ends in the same state as a finished one.
 */
package app.ui.handlers;

import android.media.MediaPlayer;
import android.view.View;

import com.bellatra.activities.SplashActivity;

import app.databinding.IntroBinding;
import kotlin.jvm.internal.Intrinsics;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SplashActivity activity;

    public VideoCompletionListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        SplashActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        IntroBinding introBinding = activity.binding;
        // A null binding throws UninitializedPropertyAccessException before any view changes, and
        // configuration is then never loaded.
        if (introBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View videoView = introBinding.videoView;
        Intrinsics.checkNotNullExpressionValue(videoView, "binding.videoView");
        videoView.setVisibility(View.GONE);
        IntroBinding introBinding2 = activity.binding;
        if (introBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View appLogo = introBinding2.appLogo;
        Intrinsics.checkNotNullExpressionValue(appLogo, "binding.appLogo");
        appLogo.setVisibility(View.VISIBLE);
        // The logo is already visible by the time loadConfig is called.
        activity.getAppData().loadConfig(activity, new SplashSetupTask(activity));
    }
}
