/*
 * Combines validation, database mapping, cache keying and filtering, extractor and chunk-extractor
 * factories, bundle restoring, player and analytics listener events, DRM session release and a
 * remote-config callback in one class. The final type value fixed at construction selects the
 * branch in map, both createExtractors overloads, fromBundle and invoke(Player.Listener); any
 * unlisted value takes the default branch. The other methods ignore type and either forward to a
 * library helper or return a fixed answer. Because type is the only field, the same number means
 * different things in different methods. For example, 4 restores DeviceInfo in fromBundle but maps
 * a statement insert in map.
 */
package app.dispatch3;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.ThumbRating;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.purple.tools.R;

import java.util.List;
import java.util.Map;

import cache.CachePolicy;
import files.FileNameValidator;
import form.ValidatingInput;
import ly.count.android.sdk.ModuleRemoteConfig;
import ly.count.android.sdk.RCVariantCallback;
import ly.count.android.sdk.RequestResult;
import mapping.Mapper;
import sqlite.SqlDatabase;
import sqlite.SqlStatement;

/**
 * Shared implementation of several callback interfaces; {@code type} selects the behaviour.
 */
public final class MediaDispatcher implements Mapper, CachePolicy.Filter, ValidatingInput.Validator, Bundleable.Creator<Bundleable>, ListenerSet.Event<Player.Listener>, ListenerSet.IterationFinishedEvent<AnalyticsListener>, DrmSessionManager.DrmSessionReference, ExtractorsFactory, ChunkExtractor.Factory, CacheKeyFactory, RCVariantCallback {

    /**
     * This value is read in several switches that each use their own numbering, so any type value
     * not listed in a particular switch falls to that switch's default branch.
     */
    public final int type;

    public MediaDispatcher(int type) {
        this.type = type;
    }

    @Override
    public ValidatingInput.ValidationResult validate(String text) {
        ValidatingInput.ValidationResult state2;
        // A name must pass FileNameValidator and must not begin with a space before its length is
        // examined. " a" gets invalid_name, "a" passes, and "" gets field_empty only if
        // FileNameValidator accepts it, otherwise invalid_name.
        if (FileNameValidator.isValid(text) && !text.startsWith(" ")) {
            ValidatingInput.ValidationResult state = (text.length() >= 1) ? new ValidatingInput.ValidationResult() :
                    new ValidatingInput.ValidationResult(-1, R.string.field_empty);
            state2 = state;
            return state2;
        } else {
            state2 = new ValidatingInput.ValidationResult(-1, R.string.invalid_name);
        }
        return state2;
    }

    @Override
    public Object map(Object o) {
        // The expected argument class depends on type. Type 0 needs a SqlDatabase and returns its
        // attached databases; any other type needs a SqlStatement and runs it as an insert, so a
        // wrong object throws ClassCastException.
        switch (type) {
            case 0:
                return ((SqlDatabase) o).getAttachedDbs();
            default:
                return ((SqlStatement) o).executeInsert();
        }
    }

    @Override
    public String buildCacheKey(DataSpec dataSpec) {
        // The cache key comes straight from the data spec via the library helper, and type is not
        // consulted.
        return com.google.android.exoplayer2.upstream.cache.a_2.a(dataSpec);
    }

    @Override
    public boolean shouldCache(String s, boolean b) {
        // Every key is accepted for caching, whatever the string or flag passed in.
        return true;
    }

    @Override
    public void callback(RequestResult requestResult, String s) {
        // Forwards both arguments unchanged to ModuleRemoteConfig.RemoteConfig for every type.
        ModuleRemoteConfig.RemoteConfig.f(requestResult,s);
    }

    @Override
    public Extractor[] createExtractors() {
        // Types 15 to 20 each choose one format (15 a library helper, then FLAC, MP3, fragmented
        // MP4, Ogg, ADTS), and any other type builds WAV extractors.
        switch (type) {
            case 15:
                return com.google.android.exoplayer2.extractor.b_2.b();
            case 16:
                return FlacExtractor.a();
            case 17:
                return Mp3Extractor.a();
            case 18:
                return FragmentedMp4Extractor.a();
            case 19:
                return OggExtractor.a();
            case 20:
                return AdtsExtractor.a();
            default:
                return WavExtractor.a();
        }
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // Every branch makes the identical call with this instance, so any per-type difference
        // comes through the no-argument createExtractors that this exposes.
        switch (type) {
            case 15:
                return com.google.android.exoplayer2.extractor.b_2.a(this, uri, map);
            case 16:
                return com.google.android.exoplayer2.extractor.b_2.a(this, uri, map);
            case 17:
                return com.google.android.exoplayer2.extractor.b_2.a(this, uri, map);
            case 18:
                return com.google.android.exoplayer2.extractor.b_2.a(this, uri, map);
            case 19:
                return com.google.android.exoplayer2.extractor.b_2.a(this, uri, map);
            case 20:
                return com.google.android.exoplayer2.extractor.b_2.a(this, uri, map);
            default:
                return com.google.android.exoplayer2.extractor.b_2.a(this, uri, map);
        }
    }

    @Override
    public ChunkExtractor createProgressiveMediaExtractor(int i, Format format, boolean b, List list, TrackOutput trackOutput, PlayerId playerId) {
        // Chunk extractors are built by the MediaParser-based helper for every type.
        return MediaParserChunkExtractor.a(i, format, b, list, trackOutput, playerId);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        Bundleable mediaMetadata;
        // Types 4, 6, 7, 8, 9, 11 and 12 restore the named classes. Types 5 and 10, like any other
        // unlisted value, restore an AdPlaybackState from the bundle.
        switch (type) {
            case 4:
                mediaMetadata = DeviceInfo.a(bundle);
                break;
            case 6:
                mediaMetadata = MediaItem.a(bundle);
                break;
            case 7:
                mediaMetadata = MediaItem.RequestMetadata.a(bundle);
                break;
            case 8:
                mediaMetadata = PlaybackParameters.a(bundle);
                break;
            case 9:
                mediaMetadata = Rating.a(bundle);
                break;
            case 11:
                mediaMetadata = ThumbRating.b(bundle);
                break;
            case 12:
                mediaMetadata = Timeline.Window.a(bundle);
                break;
            default:
                mediaMetadata = AdPlaybackState.a(bundle);
                break;
        }
        return mediaMetadata;
    }

    @Override
    public void invoke(Player.Listener listener) {
        // Type 5 reports a processed seek to the listener; any other type reports the first
        // rendered frame.
        switch (type) {
            case 5:
                listener.onSeekProcessed();
                break;
            default:
                listener.onRenderedFirstFrame();
                break;
        }
    }

    @Override
    public void release() {
        // Releasing ignores type and delegates to the library runnable helper.
        com.google.android.exoplayer2.drm.UiActionRunnable.a();
    }

    @Override
    public void invoke(AnalyticsListener analyticsListener, FlagSet flagSet) {
        // Forwards the listener and its event flags unchanged to the analytics collector helper.
        DefaultAnalyticsCollector.i0(analyticsListener, flagSet);
    }

}
