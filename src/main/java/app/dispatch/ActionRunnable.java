/*
 * Defers a small set of UI and app-state actions as a Runnable, chosen by an integer kind fixed at
 * construction, with the receiver and argument each stored as plain Objects. The run method casts
 * target and payload for the chosen kind. Kind 2 starts an activity for result from a file-manager
 * fragment, and kind 7 applies a completed subscription. Kinds 8 and 9 write upload speed and ping
 * results into the speed-test views. Since branches set TextView text, run must execute on the
 * thread that owns those views.
 */
package app.dispatch;

import android.widget.TextView;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

// Kept out of the build: no built code posts this kind; it needs another version's billing list (billing.ProductList):
/*
import billing.ProductList;
*/
import billing.SubscriptionState;

import com.purple.tools.R;

import kotlin.Unit;

import app.data.AppData;
import app.data.MessageBus;
import app.data.SettingsPrefs;

import databinding.PremiumPurchaseBinding;

import app.downloader.FileManagerHomeFragment;

import app.filemanager.AppUtils;
import app.util.ShowMessageKt;

import kotlin.jvm.internal.Intrinsics;

import java.text.NumberFormat;

import app.settings2.PremiumPurchaseFragment;
import app.settings2.SpeedTestFragment;

import app.settings3.PingThread;
import app.settings3.UploadThread;

/**
 * Each kind casts target and payload to its own types, so a mismatched pair fails with
 * ClassCastException in run; a kind with no branch does nothing.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Argument of the action, whose required type depends on kind, for example an Intent for kind
     * 2 or a PingThread for kind 9.
     */
    public final Object payload;
    /**
     * Selects the branch in run; only kinds 2, 7, 8 and 9 act.
     */
    public final int kind;
    /**
     * Receiver of the action: the fragment for kinds 2, 8 and 9, but for kind 7 the
     * SubscriptionState, with the fragment passed as payload instead.
     */
    public final Object target;

    public ActionRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kept out of the build: no built code posts this kind; it needs another version's billing list (billing.ProductList):
            /*
            case 1:
                ProductList.ListHolder listHolder = (ProductList.ListHolder) this.target;
                int i = ProductList.itemCount;
                listHolder.update();
                return;
            */
            case 2:
                FileManagerHomeFragment fileManagerHomeFragment = (FileManagerHomeFragment) this.target;
                Intent intent = (Intent) payload;
                // These checks throw if the fragment or intent is null, before any activity is
                // requested.
                Intrinsics.checkNotNullParameter(fileManagerHomeFragment, "this$0");
                Intrinsics.checkNotNullParameter(intent, "$safIntent");
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so running this after detachment fails instead of dropping the request; the
                // request code identifies this launch when the result comes back.
                fileManagerHomeFragment.requireActivity().startActivityForResult(intent, 223);
                return;
            case 7:
                SubscriptionState subscriptionState = (SubscriptionState) this.target;
                PremiumPurchaseFragment premiumPurchaseFragment = (PremiumPurchaseFragment) payload;
                int i2 = PremiumPurchaseFragment.fragmentIndex;
                Intrinsics.checkNotNullParameter(premiumPurchaseFragment, "this$0");
                // A null state means no subscription was obtained, so the branch returns without
                // changing any flag, setting or view.
                if (subscriptionState != null) {
                    premiumPurchaseFragment.isPurchased = true;
                    // Premium and the ad-free flag, then the file-download lock lifted.
                    AppData appData = AppData.getInstance();
                    appData.isPremium = true;
                    appData.setBusy(true);
                    AppUtils.isSelecting = false;
                    String subscriptionInfo = subscriptionState.info;
                    SettingsPrefs.put(6, subscriptionInfo);
                    MessageBus messageBusInstance = MessageBus.instance;
                    // Lazily creates the shared MessageBus with double-checked locking: the
                    // unlocked read skips the lock once an instance exists, and the second read
                    // inside the lock stops two threads from each creating one.
                    if (messageBusInstance == null) {
                        Class cls = MessageBus.class;
                        synchronized (cls) {
                            messageBusInstance = MessageBus.instance;
                            if (messageBusInstance == null) {
                                messageBusInstance = new MessageBus();
                                MessageBus.instance = messageBusInstance;
                            }
                            Unit RESULT = Unit.INSTANCE;
                        }
                    }
                    Intrinsics.checkNotNull(messageBusInstance);
                    // Posted only after the flags and setting above are written, so they are
                    // already in place when the bus delivers this event.
                    messageBusInstance.post("IN_APP_SUBSCRIPTION");
                    FragmentActivity act = premiumPurchaseFragment.getActivity();
                    // getActivity is null when the fragment is detached; the message is then
                    // skipped but the rest of the branch still runs.
                    if (act != null) {
                        String string = premiumPurchaseFragment.getString(R.string.purchase_success);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.purchase_success)");
                        ShowMessageKt.showMessage(act, string);
                    }
                    PremiumPurchaseBinding binding = premiumPurchaseFragment.binding;
                    // An unset binding throws UninitializedPropertyAccessException, so this branch
                    // must not run before the binding is assigned; by then the flags and bus post
                    // above have already taken effect.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Simulates a tap on the close view so its own click listener does the
                    // follow-up work.
                    binding.ivClose.performClick();
                    return;
                }
                return;
            case 8:
                SpeedTestFragment speedTestFragment = (SpeedTestFragment) this.target;
                UploadThread uploadThread = (UploadThread) payload;
                Intrinsics.checkNotNullParameter(speedTestFragment, "this$0");
                Intrinsics.checkNotNullParameter(uploadThread, "$uploadTest");
                TextView textView = speedTestFragment.getBinding().uploadText;
                StringBuilder sb = new StringBuilder();
                NumberFormat numberFormat = speedTestFragment.getFormat();
                // If getFormat returns null, the appended String is null and the label reads "null
                // Mbps"; otherwise a formatted value of, say, "12.35" gives "12.35 Mbps".
                textView.setText(sb.append(numberFormat != null ? numberFormat.format(UploadThread.roundTwoDecimals(uploadThread.speedMbps)) : null).append(" Mbps").toString());
                return;
            case 9:
                SpeedTestFragment speedTestFragment2 = (SpeedTestFragment) this.target;
                PingThread pingThread = (PingThread) payload;
                Intrinsics.checkNotNullParameter(speedTestFragment2, "this$0");
                Intrinsics.checkNotNullParameter(pingThread, "$pingTest");
                TextView textView2 = speedTestFragment2.getBinding().pingText;
                StringBuilder sb2 = new StringBuilder();
                NumberFormat numberFormat2 = speedTestFragment2.getFormat();
                // Follows the upload pattern but formats lastPingTime with no rounding step; a
                // formatted "42" gives "42 ms", and a null formatter gives "null ms".
                textView2.setText(sb2.append(numberFormat2 != null ? numberFormat2.format(pingThread.lastPingTime) : null).append(" ms").toString());
                return;
        }
    }
}
