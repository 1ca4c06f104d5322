/*
 * Groups dialog cancelling, database mapping, file-name validation, DRM key-removal events,
 * extractor factories, bundle restoring, an ID3 frame predicate and a seek-processed player event
 * in one class. Behaviour is chosen by the final type value set at construction, but only map,
 * validate, both createExtractors overloads and fromBundle switch on it; accept, onClick,
 * evaluate, getConstructor and invoke act the same for every type. Each switch uses its own
 * numbering, and any unlisted value falls to the default branch. There is no state besides type,
 * so calls can come in any order.
 */
package app.dispatch3;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.ext.ima.ImaServerSideAdInsertionMediaSource;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.exoplayer2.video.VideoSize;
import com.purple.tools.R;

import java.lang.reflect.Constructor;
import java.util.Map;

import checks.NullChecks;
import dialog.ActionDialog;
import files.FileNameValidator;
import form.ValidatingInput;
import mapping.Mapper;
import sqlite.SqlDatabase;
import sqlite.SqlStatement;
import text.StringChecks;
import app.downloader.ActionItem;
import ui.NameEntry;

/**
 * Shared implementation of several callback interfaces; {@code type} selects the behaviour.
 */
public final class PlayerDispatcher implements Mapper, ActionDialog.ButtonCallback, ValidatingInput.Validator, Bundleable.Creator<Bundleable>, ListenerSet.Event<Player.Listener>, Consumer<DrmSessionEventListener.EventDispatcher>, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, ExtractorsFactory, Id3Decoder.FramePredicate {

    /**
     * The numbering is per method, so the same number can select unrelated branches in different
     * methods.
     */
    public final int type;

    public PlayerDispatcher(int type) {
        this.type = type;
    }

    @Override
    public void onClick(ActionDialog dialog) {
        // Cancels rather than dismisses the dialog on any click, independent of type.
        dialog.cancel();
    }

    @Override
    public Object map(Object o) {
        // Type 0 expects a SqlDatabase and returns its read-only flag boxed. Any other type
        // expects a SqlStatement and returns the boxed result of its update/delete execution.
        switch (type) {
            case 0:
                return ((SqlDatabase) o).isReadOnly();
            default:
                return ((SqlStatement) o).executeUpdateDelete();
        }
    }

    @Override
    public ValidatingInput.ValidationResult validate(String text) {
        // Both branches apply the same rule: a name failing FileNameValidator or starting with a
        // space gets invalid_name, and an empty name that got that far gets field_empty. For
        // example, "  x" is invalid_name and "x" passes.
        switch (type) {
            case 5:
                int i = NameEntry.minLength;
                // Type 5 alone runs the parameter check on text before using it.
                NullChecks.checkParameter(text, "text");
                // The leading-space test goes through StringChecks with a false third argument
                // instead of String.startsWith.
                if (FileNameValidator.isValid(text) && !StringChecks.startsWith(text, " ", false)) {
                    // A length other than 0 means at least one character, which matches the >= 1
                    // test in the default branch.
                    final ValidatingInput.ValidationResult state = (text.length() != 0) ? new ValidatingInput.ValidationResult() : new ValidatingInput.ValidationResult(-1, R.string.field_empty);
                    return state;
                } else {
                    return new ValidatingInput.ValidationResult(-1, R.string.invalid_name);
                }
            default:
                final int i1 = ActionItem.limit;
                if (FileNameValidator.isValid(text) && !text.startsWith(" ")) {
                    final ValidatingInput.ValidationResult state1 = (text.length() >= 1) ? new ValidatingInput.ValidationResult() : new ValidatingInput.ValidationResult(-1, R.string.field_empty);
                    return state1;
                } else {
                    return new ValidatingInput.ValidationResult(-1, R.string.invalid_name);
                }
        }
    }

    @Override
    public void accept(DrmSessionEventListener.EventDispatcher eventDispatcher) {
        // Every type reports removed DRM keys.
        eventDispatcher.drmKeysRemoved();
    }

    @Override
    public Extractor[] createExtractors() {
        // Types 19, 20, 22 and 23 choose AMR, FLV, MP4 and AC-3 extractors. Type 21, like any
        // other unlisted value, builds program-stream extractors.
        switch (type) {
            case 19:
                return AmrExtractor.a();
            case 20:
                return FlvExtractor.a();
            case 22:
                return Mp4Extractor.b();
            case 23:
                return Ac3Extractor.a();
            default:
                return PsExtractor.a();
        }
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // All branches pass this instance to the same helper, so the format choice comes from the
        // no-argument createExtractors above.
        switch (type) {
            case 19:
                return com.google.android.exoplayer2.extractor.b_2.a(this, uri, map);
            case 20:
                return com.google.android.exoplayer2.extractor.b_2.a(this, uri, map);
            case 22:
                return com.google.android.exoplayer2.extractor.b_2.a(this, uri, map);
            case 23:
                return com.google.android.exoplayer2.extractor.b_2.a(this, uri, map);
            default:
                return com.google.android.exoplayer2.extractor.b_2.a(this, uri, map);
        }
    }

    @Override
    public boolean evaluate(int i, int i1, int i2, int i3, int i4) {
        // The five ints are forwarded unchanged to the MP3 extractor's predicate for every type.
        return Mp3Extractor.b(i, i1, i2, i3, i4);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Each listed type restores one library class from the bundle. The gaps (13, 16, 18 to 24)
        // and any other unlisted value restore a VideoSize, so the bundle must hold that class's
        // fields.
        switch (type) {
            case 7:
                return ExoPlaybackException.a(bundle);
            case 8:
                return Format.a(bundle);
            case 9:
                return MediaItem.ClippingConfiguration.a(bundle);
            case 10:
                return MediaMetadata.a(bundle);
            case 11:
                return PercentageRating.b(bundle);
            case 12:
                return Player.Commands.a(bundle);
            case 14:
                return Timeline.a(bundle);
            case 15:
                return Tracks.a(bundle);
            case 17:
                return ImaServerSideAdInsertionMediaSource.AdsLoader.State.a(bundle);
            case 25:
                return TrackGroup.a(bundle);
            case 26:
                return AdPlaybackState.AdGroup.a(bundle);
            case 27:
                return Cue.a(bundle);
            case 28:
                return ColorInfo.a(bundle);
            default:
                return VideoSize.a(bundle);
        }
    }

    @Override
    public Constructor getConstructor() {
        // Returns the library's constructor lookup, independent of type.
        return DefaultExtractorsFactory.b();
    }

    @Override
    public void invoke(Player.Listener listener) {
        // Every type reports a processed seek.
        listener.onSeekProcessed();
    }
}
