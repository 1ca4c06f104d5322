/*
 * Gathers small stateless helpers: shortcuts that join strings or fill StringBuilders and maps,
 * lookups between small integer ordinals and names or byte codes, and a parcel reader. The class
 * also implements several library callback interfaces, each of which forwards to one library
 * static method or, for the predicate, accepts every argument.
 */
package app.util;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.Editable;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.Log;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzcbn;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;

import fe.UiActionRunnable;

import java.util.HashMap;

import ly.count.android.sdk.ModuleRemoteConfig;
import ly.count.android.sdk.RCVariantCallback;
import ly.count.android.sdk.RequestResult;

import og.e_2;

public final class MiscUtils implements Bundleable.Creator, ShapeAppearanceModel.CornerSizeUnaryOperator,
        TextInputLayout.LengthCounter, RCVariantCallback, e_2 {
    /**
     * Goes through headerTypeCode, so a type outside 1..10 throws NullPointerException instead of
     * returning false; type 3 with code 116 gives true.
     */
    public static final boolean isHeaderType(int type, byte code) {
        return headerTypeCode(type) == code;
    }

    /**
     * The quotient truncates toward zero before it is doubled: 7, 2 and 1 give 3 + 3 + 1 = 7. A
     * zero divisor throws ArithmeticException.
     */
    public static int doubledQuotientPlus(int dividend, int divisor, int addend) {
        int quotient = dividend / divisor;
        return quotient + quotient + addend;
    }

    public static int lengthPlus(String s, int extra) {
        // String.valueOf turns null into the text null, so a null string counts as 4 characters:
        // null with extra 1 gives 5.
        return String.valueOf(s).length() + extra;
    }

    public static int offsetHashTimes(String s, int offset, int factor) {
        // The sum and the product wrap on int overflow, and a null string throws
        // NullPointerException.
        return (s.hashCode() + offset) * factor;
    }

    public static RemoteException logRemoteException(String message, Throwable throwable) {
        // Passes the message and throwable to zzcbn.zzh, then returns a new RemoteException
        // without a message and without throwing it, leaving the throw to the caller.
        zzcbn.zzh(message, throwable);
        return new RemoteException();
    }

    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper objectWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled once the binder is read, so the caller must not use it
        // afterwards.
        parcel.recycle();
        return objectWrapper;
    }

    public static String concatWithCapacity(int capacity, String first, String second) {
        // The capacity only presizes the builder; longer text still fits, as the builder grows.
        return new StringBuilder(capacity).append(first).append(second).toString();
    }

    public static String concatInt(String s, int value) {
        return s + value;
    }

    /**
     * The fragment is joined through its toString form, and a null fragment shows as null.
     */
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatTwo(String first, String second) {
        return first + second;
    }

    public static String concatFour(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    public static StringBuilder builderOf(char c) {
        return new StringBuilder().append(c);
    }

    public static StringBuilder builderOfFour(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }

    public static StringBuilder builderAroundInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder builderAroundLong(String prefix, long value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    /**
     * UiActionRunnable.e runs first; if it throws, no builder is created.
     */
    public static StringBuilder checkAndStartBuilder(String value, String expression, String start) {
        UiActionRunnable.e(value, expression);
        return new StringBuilder().append(start);
    }

    public static StringBuilder builderOfFive(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static void putFour(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey,
            int thirdValue, String thirdKey, int fourthValue, String fourthKey) {
        // Puts run in order, so when two keys are equal the later value wins; firstKey equal to
        // thirdKey leaves thirdValue.
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
        map.put(thirdKey, thirdValue);
        map.put(fourthKey, fourthValue);
    }

    public static void logWarning(String first, String second, String tag) {
        // The two parts are joined with no separator before the warning is logged under the tag.
        Log.w(tag, first + second);
    }

    public static void appendNumbersWithSuffixes(StringBuilder builder, int first, String firstSuffix, int second,
            String secondSuffix) {
        builder.append(first);
        builder.append(firstSuffix);
        builder.append(second);
        builder.append(secondSuffix);
    }

    public static void appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    /**
     * Any policy other than 1 or 2, including 0, gives the text null, not a null reference.
     */
    public static String outOfQuotaPolicyName(int policy) {
        if (policy == 1) {
            return "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
        }
        if (policy == 2) {
            return "DROP_WORK_REQUEST";
        }
        return "null";
    }

    /**
     * Uses the same 1..10 ordinals as headerTypeCode, but an unknown ordinal here gives the text
     * null instead of throwing.
     */
    public static String headerTypeName(int type) {
        if (type == 1) {
            return "MainHeader";
        }
        if (type == 2) {
            return "MarkHeader";
        }
        if (type == 3) {
            return "FileHeader";
        }
        if (type == 4) {
            return "CommHeader";
        }
        if (type == 5) {
            return "AvHeader";
        }
        if (type == 6) {
            return "SubHeader";
        }
        if (type == 7) {
            return "ProtectHeader";
        }
        if (type == 8) {
            return "SignHeader";
        }
        if (type == 9) {
            return "NewSubHeader";
        }
        if (type == 10) {
            return "EndArcHeader";
        }
        return "null";
    }

    /**
     * Ordinals 1..10 map to token names in this order; any other ordinal gives the text null.
     */
    public static String jsonTokenName(int token) {
        if (token == 1) {
            return "BEGIN_ARRAY";
        }
        if (token == 2) {
            return "END_ARRAY";
        }
        if (token == 3) {
            return "BEGIN_OBJECT";
        }
        if (token == 4) {
            return "END_OBJECT";
        }
        if (token == 5) {
            return "NAME";
        }
        if (token == 6) {
            return "STRING";
        }
        if (token == 7) {
            return "NUMBER";
        }
        if (token == 8) {
            return "BOOLEAN";
        }
        if (token == 9) {
            return "NULL";
        }
        if (token == 10) {
            return "END_DOCUMENT";
        }
        return "null";
    }

    /**
     * Inverse name lookup: a null name throws NullPointerException, an unknown name throws
     * IllegalArgumentException, and LIGHT_DARK_TOOLBAR gives 3.
     */
    public static int activityStyleValueOf(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("LIGHT")) {
            return 1;
        }
        if (name.equals("DARK")) {
            return 2;
        }
        if (!name.equals("LIGHT_DARK_TOOLBAR")) {
            throw new IllegalArgumentException("No enum constant com.mikepenz.aboutlibraries.Libs.ActivityStyle."
                    .concat(name));
        }
        return 3;
    }

    /**
     * Inverse of searchResultCodeName: OK gives 1, ERROR gives 2, null throws NullPointerException
     * and other names throw IllegalArgumentException.
     */
    public static int searchResultCodeValueOf(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("OK")) {
            return 1;
        }
        if (!name.equals("ERROR")) {
            throw new IllegalArgumentException("No enum constant com.roku.remote.tv.RokuSearchResult.RokuSearchResultCode."
                    .concat(name));
        }
        return 2;
    }

    // Maps a header type ordinal (1..10) to its code byte; other ordinals throw.
    public static byte headerTypeCode(int type) {
        if (type == 1) {
            return 115;
        }
        if (type == 2) {
            return 114;
        }
        if (type == 3) {
            return 116;
        }
        if (type == 4) {
            return 117;
        }
        if (type == 5) {
            return 118;
        }
        if (type == 6) {
            return 119;
        }
        if (type == 7) {
            return 120;
        }
        if (type == 8) {
            return 121;
        }
        if (type == 9) {
            return 122;
        }
        if (type != 10) {
            // throw null raises NullPointerException, so any ordinal outside 1..10 fails here.
            throw null;
        }
        return 123;
    }

    /**
     * Passes 1 or 2 through unchanged; any other value throws NullPointerException by way of throw
     * null.
     */
    public static int requireOneOrTwo(int value) {
        if (value == 1) {
            return 1;
        }
        if (value != 2) {
            throw null;
        }
        return 2;
    }

    /**
     * 1 gives OK and 2 gives ERROR; unlike the lookups that fall back to the text null, any other
     * code throws NullPointerException.
     */
    public static String searchResultCodeName(int code) {
        if (code == 1) {
            return "OK";
        }
        if (code != 2) {
            throw null;
        }
        return "ERROR";
    }

    /**
     * Only 1 and 2 have names; other types give the text null.
     */
    public static String sourceTypeName(int type) {
        if (type == 1) {
            return "CONTENT";
        }
        if (type == 2) {
            return "FILE";
        }
        return "null";
    }

    /**
     * Same fallback as outOfQuotaPolicyName: ordinals other than 1 and 2 give the text null.
     */
    public static String backoffPolicyName(int policy) {
        if (policy == 1) {
            return "EXPONENTIAL";
        }
        if (policy == 2) {
            return "LINEAR";
        }
        return "null";
    }

    @Override
    public CornerSize apply(CornerSize cornerSize) {
        // Returns whatever MaskableFrameLayout.b gives for the corner size, with no change of its
        // own.
        return MaskableFrameLayout.b(cornerSize);
    }

    @Override
    public boolean apply(Object obj) {
        // Every argument is accepted once the cast to jg.a_2 succeeds; an argument of another type
        // throws ClassCastException.
        jg.a_2 item = (jg.a_2) obj;
        return true;
    }

    @Override
    public void callback(RequestResult requestResult, String str) {
        // Forwards the result and string to ModuleRemoteConfig.RemoteConfig.a unchanged.
        ModuleRemoteConfig.RemoteConfig.a(requestResult, str);
    }

    @Override
    public int countLength(Editable editable) {
        // The count is whatever TextInputLayout.b returns for the editable.
        return TextInputLayout.b(editable);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Rebuilding from a bundle is left entirely to DefaultTrackSelector.Parameters.a.
        return DefaultTrackSelector.Parameters.a(bundle);
    }
}
