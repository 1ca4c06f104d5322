package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.w_2;
import androidx.fragment.app.FragmentActivity;
import androidx.profileinstaller.ProfileInstallerInitializer;

import billing.ProductList;
import billing.SubscriptionInfo;
import billing.SubscriptionState;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.purple.tools.R;

import core.Unit;

import app.data.MessageBus;
import app.data.NativeAdHolder;
import app.data.SettingsPrefs;

import databinding.FragmentPremiumPurchaseBinding;

import downloader.FileManagerHomeFragment;

import app.filemanager.AppUtils;

import internal.Intrinsics;

import java.text.NumberFormat;
import java.util.Random;

import org.acra.ACRA;

import app.settings2.PremiumPurchaseFragment;
import settings.SpeedTestFragment;

import app.settings3.PingThread;
import app.settings3.SpeedTestThread;

import tasks.ContextTask;

import toast.ToastHolder;

/**
 * Each kind from 0 to 9 casts target and payload to its own types; any other kind is treated as a
 * toast request, so a mismatched pair fails with ClassCastException in run.
 */
public final class ActionRunnable implements Runnable {
    public final Object payload;
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) this.target;
                Context context = (Context) payload;
                profileInstallerInitializer.getClass();
                Handler handler = Build.VERSION.SDK_INT >= 28 ? ProfileInstallerInitializer.b_2.a(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Wait 5 to 6 seconds before starting the task
                Random random = new Random();
                // nextInt(1000) returns 0 to 999, so with the 5000 added below the task runs 5000
                // to 5999 ms after posting.
                int delayMillis = random.nextInt(Math.max(1000, 1));
                handler.postDelayed(new ContextTask(context, 1), delayMillis + 5000);
                return;
            case 1:
                ProductList.ListHolder listHolder = (ProductList.ListHolder) this.target;
                int i = ProductList.itemCount;
                listHolder.update();
                return;
            case 2:
                FileManagerHomeFragment fileManagerHomeFragment = (FileManagerHomeFragment) this.target;
                Intent intent = (Intent) payload;
                Intrinsics.checkNotNullParameter(fileManagerHomeFragment, "this$0");
                Intrinsics.checkNotNullParameter(intent, "$safIntent");
                // 223 is the request code the result is delivered with in onActivityResult.
                fileManagerHomeFragment.g().startActivityForResult(intent, 223);
                return;
            case 3:
                AudioRendererEventListener.EventDispatcher.b((AudioRendererEventListener.EventDispatcher) this.target, (DecoderCounters) payload);
                return;
            case 4:
                AudioRendererEventListener.EventDispatcher.d((AudioRendererEventListener.EventDispatcher) this.target, (Exception) payload);
                return;
            case 5:
                Util.c((SettableFuture) this.target, (ListenableFuture) payload);
                return;
            case 6:
                VideoRendererEventListener.EventDispatcher.d((VideoRendererEventListener.EventDispatcher) this.target, (DecoderCounters) payload);
                return;
            case 7:
                SubscriptionState subscriptionState = (SubscriptionState) this.target;
                PremiumPurchaseFragment premiumPurchaseFragment = (PremiumPurchaseFragment) payload;
                int i2 = PremiumPurchaseFragment.fragmentIndex;
                Intrinsics.checkNotNullParameter(premiumPurchaseFragment, "this$0");
                // A null state means nothing is recorded and no message is posted.
                if (subscriptionState != null) {
                    premiumPurchaseFragment.isPurchased = true;
                    premiumPurchaseFragment.purchaseState.subscribed = true;
                    NativeAdHolder.Companion.getClass();
                    premiumPurchaseFragment.purchaseState.adFree = true;
                    AppUtils.isAvailable = true;
                    SubscriptionInfo subscriptionInfo = subscriptionState.info;
                    // Flags and the saved subscription are written before the binding check below,
                    // so a missing binding still leaves the purchase recorded.
                    String str = SettingsPrefs.prefsName;
                    SettingsPrefs.save(6, new Gson().toJson(subscriptionInfo));
                    MessageBus messageBusInstance = MessageBus.instance;
                    if (messageBusInstance == null) {
                        Class cls = MessageBus.class;
                        synchronized (cls) {
                            // Read again under the lock so two threads that both saw null create
                            // only one MessageBus.
                            messageBusInstance = MessageBus.instance;
                            if (messageBusInstance == null) {
                                messageBusInstance = new MessageBus();
                                MessageBus.instance = messageBusInstance;
                            }
                            Unit RESULT = Unit.INSTANCE;
                        }
                    }
                    Intrinsics.checkNotNull(messageBusInstance);
                    messageBusInstance.post("IN_APP_SUBSCRIPTION");
                    FragmentActivity act = premiumPurchaseFragment.getActivity();
                    // getActivity returns null once the fragment is detached; the success message
                    // is then skipped.
                    if (act != null) {
                        String string = premiumPurchaseFragment.getString(R.string.purchase_success);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.purchase_success)");
                        w_2.i0(act, string);
                    }
                    // A null binding throws instead of returning, after the success message has
                    // already been shown.
                    FragmentPremiumPurchaseBinding binding = premiumPurchaseFragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.backButton.performClick();
                    return;
                }
                return;
            case 8:
                SpeedTestFragment speedTestFragment = (SpeedTestFragment) this.target;
                SpeedTestThread speedTestThread = (SpeedTestThread) payload;
                Intrinsics.checkNotNullParameter(speedTestFragment, "this$0");
                Intrinsics.checkNotNullParameter(speedTestThread, "$uploadTest");
                TextView textView = speedTestFragment.getBinding().uploadSpeedText;
                StringBuilder sb = new StringBuilder();
                NumberFormat numberFormat = speedTestFragment.format;
                // With no format set, append(null) writes the text "null", so the label reads
                // "null Mbps".
                textView.setText(sb.append(numberFormat != null ? numberFormat.format(SpeedTestThread.roundTwoDecimals(speedTestThread.speedMbps)) : null).append(" Mbps").toString());
                return;
            case 9:
                SpeedTestFragment speedTestFragment2 = (SpeedTestFragment) this.target;
                PingThread pingThread = (PingThread) payload;
                Intrinsics.checkNotNullParameter(speedTestFragment2, "this$0");
                Intrinsics.checkNotNullParameter(pingThread, "$pingTest");
                TextView textView2 = speedTestFragment2.getBinding().pingText;
                StringBuilder sb2 = new StringBuilder();
                NumberFormat numberFormat2 = speedTestFragment2.format;
                // Same rule as the upload label: a null format gives "null ms".
                textView2.setText(sb2.append(numberFormat2 != null ? numberFormat2.format(pingThread.lastPingTime) : null).append(" ms").toString());
                return;
            default:
                ToastHolder toastHolder = (ToastHolder) this.target;
                String message = (String) payload;
                Context appContext = toastHolder.context;
                // A RuntimeException from building or showing the toast is caught and not
                // rethrown, so the message is dropped.
                try {
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(appContext, message, 1).show();
                } catch (RuntimeException e) {
                    ACRA.log.getClass();
                }
                return;
        }
    }
}
