/*
 * Recovers from a splash video playback error the same way completion does: it hides the video,
 * shows the logo and starts loading configuration with a SplashSetupTask. The what and extra codes
 * are ignored, so every error takes this path.
 */
package app.ui.handlers;

import android.media.MediaPlayer;
import android.view.View;

import com.bellatra.activities.SplashActivity;

import app.databinding.IntroBinding;
import kotlin.jvm.internal.Intrinsics;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final SplashActivity activity;

    public VideoErrorListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        SplashActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        IntroBinding introBinding = activity.binding;
        // A null binding throws UninitializedPropertyAccessException before any view changes, so
        // configuration loading never starts.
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
        activity.getAppData().loadConfig(activity, new SplashSetupTask(activity));
        // Handled: the completion listener must not run the setup a second time.
        return true;
    }
}
