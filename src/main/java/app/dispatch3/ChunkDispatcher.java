/*
 * Bundles several unrelated callback roles into one class: dialog button handling, text
 * validation, database mapping, DRM event dispatch, extractor and chunk-extractor factories,
 * bundle restoring, and remote-config and failure callbacks. The final type value given at
 * construction chooses the behaviour. Methods that switch on type pick a branch for each listed
 * value and send every other value to the default branch. The remaining methods ignore type and
 * forward their arguments unchanged to library helpers. An instance holds no state besides type.
 */
package app.dispatch3;

import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceView;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaChunkExtractor;
import com.google.android.exoplayer2.source.hls.MediaParserHlsMediaChunkExtractor;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.DebugViewProvider;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.gms.tasks.OnFailureListener;
import com.purple.tools.R;
import com.bellatra.activities.DashboardActivity;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

import checks.NullChecks;
import dialog.ActionDialog;
import form.ValidatingInput;
import ly.count.android.sdk.ModuleRemoteConfig;
import ly.count.android.sdk.RCVariantCallback;
import ly.count.android.sdk.RequestResult;
import mapping.Mapper;
import sqlite.SqlDatabase;

/**
 * Shared implementation of several callback interfaces; {@code type} selects the behaviour.
 */
public final class ChunkDispatcher implements Mapper, ActionDialog.ButtonCallback, ValidatingInput.Validator, Bundleable.Creator<Bundleable>, Consumer<DrmSessionEventListener.EventDispatcher>, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, ExtractorsFactory, Id3Decoder.FramePredicate, ChunkExtractor.Factory, HlsExtractorFactory, DebugViewProvider, OnFailureListener, RCVariantCallback {

    /**
     * Only accept, map, both createExtractors overloads and fromBundle read this value; any value
     * missing from their switch falls to that switch's default branch.
     */
    public final int type;

    public ChunkDispatcher(int type) {
        this.type = type;
    }

    @Override
    public void onClick(ActionDialog dialog) {
        // Any button click closes the dialog, whatever the type.
        dialog.dismiss();
    }

    @Override
    public ValidatingInput.ValidationResult validate(String text) {
        // Only length is checked, so "" fails with code -1 and the field_empty message, while " "
        // (a single space) passes with a default result.
        final ValidatingInput.ValidationResult state1 = text.length() < 1 ? new ValidatingInput.ValidationResult(-1, R.string.field_empty) : new ValidatingInput.ValidationResult();
        return state1;
    }

    @Override
    public void onFailure(Exception e) {
        final int i = DashboardActivity.DEFAULT_FLAG;
        // The failure is neither reported nor rethrown; only the parameter check on the exception
        // runs.
        NullChecks.checkParameter(e, "error");
    }

    @Override
    public void accept(DrmSessionEventListener.EventDispatcher eventDispatcher) {
        // Type 5 signals that keys were loaded; every other type signals that keys were restored.
        switch (type) {
            case 5:
                eventDispatcher.drmKeysLoaded();
                return;
            default:
                eventDispatcher.drmKeysRestored();
        }
    }

    @Override
    public Object map(Object o) {
        // o must be a SqlDatabase for every type. Type 0 returns the write-ahead-logging flag
        // boxed as a Boolean, and any other type returns the database path.
        switch (type) {
            case 0:
                return ((SqlDatabase) o).isWriteAheadLoggingEnabled();
            default:
                return ((SqlDatabase) o).getPath();
        }
    }

    @Override
    public void callback(RequestResult requestResult, String s) {
        // Both arguments go unchanged to ModuleRemoteConfig.RemoteConfig, and type is not
        // consulted.
        ModuleRemoteConfig.RemoteConfig.c(requestResult, s);
    }

    @Override
    public HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List list, TimestampAdjuster timestampAdjuster, Map map, ExtractorInput extractorInput, PlayerId playerId) {
        // All seven arguments are passed through unchanged for every type.
        return MediaParserHlsMediaChunkExtractor.a(uri, format, list, timestampAdjuster, map, extractorInput, playerId);
    }

    @Override
    public Extractor[] createExtractors() {
        // Type 8 yields the Matroska extractors, type 9 the AC-4 extractors, and any other type
        // the transport-stream extractors.
        switch (type) {
            case 8:
                return MatroskaExtractor.a();
            case 9:
                return Ac4Extractor.a();
            default:
                return TsExtractor.a();
        }
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The three branches make the same call with this instance, so the result can differ by
        // type only through what the helper does with this.
        switch (type) {
            case 8:
                return com.google.android.exoplayer2.extractor.b_2.a(this, uri, map);
            case 9:
                return com.google.android.exoplayer2.extractor.b_2.a(this, uri, map);
            default:
                return com.google.android.exoplayer2.extractor.b_2.a(this, uri, map);
        }
    }

    @Override
    public ChunkExtractor createProgressiveMediaExtractor(int i, Format format, boolean b, List list, TrackOutput trackOutput, PlayerId playerId) {
        // Pure pass-through, independent of type.
        return BundledChunkExtractor.a(i, format, b, list, trackOutput, playerId);
    }

    @Override
    public boolean evaluate(int i, int i1, int i2, int i3, int i4) {
        return Id3Decoder.a(i, i1, i2, i3, i4);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Type 4 restores audio attributes and every other type restores a cue group, so the
        // bundle must hold the matching fields.
        switch (type) {
            case 4:
                return AudioAttributes.a(bundle);
            default:
                return CueGroup.a(bundle);
        }
    }

    @Override
    public Constructor getConstructor() {
        // Returns the library's constructor lookup unchanged for every type.
        return DefaultExtractorsFactory.a();
    }

    @Override
    public SurfaceView getDebugPreviewSurfaceView(int i, int i1) {
        return com.google.android.exoplayer2.util.a_2.a(i, i1);
    }
}
