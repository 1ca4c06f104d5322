/* Plain stand-in for ExoPlayer's IMA extension (extension-ima, not served here), holding only the
 * members the app calls. No ad server exists here: every ad request ends in an IMA ad error
 * ("no ads", VAST_EMPTY_RESPONSE) and the content plays on without ads. */
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class ImaAdsLoader implements AdsLoader {
    private final AdErrorEvent.AdErrorListener errorListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImaAdsLoader(AdErrorEvent.AdErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * The player is ignored here, while the real loader needs it set before playback and follows
     * it to time the ads.
     */
    @Override
    public void setPlayer(Player player) {
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource source, DataSpec adTagDataSpec, Object adsId,
            AdViewProvider adViewProvider, EventListener eventListener) {
        AdError error = new AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.VAST_EMPTY_RESPONSE, "No ads");
        handler.post(() -> {
            // The state holds no ad groups, so the content has no ad breaks to wait for.
            eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
            if (errorListener != null) {
                errorListener.onAdError(new AdErrorEvent() {
                    @Override
                    public AdError getError() {
                        return error;
                    }

                    @Override
                    public Object getUserRequestContext() {
                        return null;
                    }
                });
            }
        });
    }

    @Override
    public void stop(AdsMediaSource source, EventListener eventListener) {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource source, int adGroupIndex, int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource source, int adGroupIndex, int adIndexInAdGroup, IOException e) {
    }

    public static final class Builder {
        private AdErrorEvent.AdErrorListener errorListener;

        public Builder(Context context) {
        }

        public Builder setFocusSkipButtonWhenAvailable(boolean focus) {
            return this;
        }

        /**
         * The ad event listener is dropped, so no AdEvent ever reaches the app, and only the error
         * listener is kept.
         */
        public Builder setAdEventListener(AdEvent.AdEventListener listener) {
            return this;
        }

        public Builder setAdErrorListener(AdErrorEvent.AdErrorListener listener) {
            errorListener = listener;
            return this;
        }

        public Builder setVideoAdPlayerCallback(VideoAdPlayer.VideoAdPlayerCallback callback) {
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(errorListener);
        }
    }
}
