/*
 * Exercises the premium purchase screen inside the dashboard. Each test loads the served config
 * and builds the dashboard. It then opens the VPN entry, or shows the screen directly as an
 * overlay, and reads the fragment from the content container after idling the main looper. Store
 * outcomes are driven by calling the screen's billing client listener methods directly, with an OK
 * result and hand-built Purchase objects. A grant is checked on the shared AppData singleton, on
 * SettingsPrefs key 6 and on the lock flag of the rebuilt dashboard menu.
 */
package com.purple.tools;

import static com.purple.tools.AppFlowTest.loadConfig;
import static com.purple.tools.AppFlowTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import app.data.AppData;
import app.data.SettingsPrefs;
import app.dispatch4.DispatchRunnable;
import app.settings2.PremiumPurchaseFragment;
import billing.PurchaseItem;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.bellatra.activities.DashboardActivity;
import com.bellatra.models.MenuButton;
import java.util.List;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import ui.adapter.MenuAdapter;

/** The premium screen: plans from the config, the store's purchase flow, restore, and the grant. */
@RunWith(RobolectricTestRunner.class)
public class PremiumScreenTest extends StandInTest {

    /**
     * One OK result is shared by every simulated store callback. Only its response code is set, so
     * no debug message is carried.
     */
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

    /**
     * The config must be loaded before the lock flag is set on it, and the flag must be set before
     * the activity is built. That way the dashboard creates its menu with the VPN entry already
     * locked.
     */
    private static DashboardActivity dashboardWithVpnLocked() throws InterruptedException {
        loadConfig();
        AppData.getInstance().getConfig().setVpnProLock(true);
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    private static PremiumPurchaseFragment premium(DashboardActivity dashboard) {
        // Idling first lets pending fragment transactions commit. A null result afterwards means
        // nothing occupies the content container, which the tests read as the screen having
        // closed.
        shadowOf(Looper.getMainLooper()).idle();
        return (PremiumPurchaseFragment) dashboard.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static boolean vpnLocked(DashboardActivity dashboard) {
        // This walks the adapter's current buttons by name. It fails the test instead of returning
        // false when there is no VPN entry, so a missing entry is never mistaken for an unlocked
        // one.
        for (MenuButton button : ((MenuAdapter) dashboard.binding.dashGrid.getAdapter()).getMenuButtons()) {
            if (button.getName().equals("VPN")) return button.isLocked();
        }
        throw new AssertionError("no VPN entry");
    }

    /** A purchase of the product as the store's purchase JSON would carry it. */
    private static Purchase purchase(String productId, int state) throws JSONException {
        // The product id is spliced into the JSON without escaping, so it must not contain a
        // quote. The signature is a fixed string that nothing here verifies.
        return new Purchase("{\"productId\":\"" + productId + "\",\"purchaseState\":" + state
                + ",\"purchaseToken\":\"token\",\"acknowledged\":true}", "signature");
    }

    @Test
    public void lockedEntryOpensThePlansAndWithoutAStoreTheAppStaysLocked() throws Exception {
        DashboardActivity dashboard = dashboardWithVpnLocked();
        assertTrue(vpnLocked(dashboard));
        open(dashboard, "VPN");
        PremiumPurchaseFragment screen = premium(dashboard);
        assertEquals("Premium monthly", screen.binding.txtPlan1.getText().toString());
        assertEquals("All tools, no ads, for a year", screen.binding.txtSubDes2.getText().toString());
        assertEquals(View.GONE, screen.binding.layoutSub3.getVisibility());

        // No store answers here: the purchase cannot be made and nothing is granted.
        screen.binding.btnPurchaseNow1.performClick();
        // Without a connected store, the buy button produces only the failure toast. The following
        // checks show no premium flag, nothing stored under key 6, and the VPN entry still locked.
        assertEquals("The purchase could not be made.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppData.getInstance().isPremium);
        assertNull(SettingsPrefs.getString(6, null));
        assertTrue(vpnLocked(dashboard));

        // Close goes back to the dashboard.
        screen.binding.ivClose.performClick();
        // Close removes the fragment while the dashboard activity stays open.
        assertNull(premium(dashboard));
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void plansComeFromTheConfigAndFieldsMissingHideOrStopThem() throws Exception {
        // The four plans cover an entry with no status, an entry with status false, an entry with
        // neither sku nor description, and a valid entry placed after that gap.
        server.setConfig("{\"app_option\":{\"purchase\":true},\"pro_feature\":["
                + "{\"title\":\"A\",\"sku\":\"a\",\"Description\":\"first\"},"
                + "{\"title\":\"B\",\"sku\":\"b\",\"Description\":\"second\",\"status\":false},"
                + "{\"title\":\"C\"},{\"title\":\"D\",\"sku\":\"d\",\"Description\":\"fourth\"}]}");
        loadConfig();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.showOverlay(new PremiumPurchaseFragment());
        PremiumPurchaseFragment screen = premium(dashboard);
        // No status counts as offered; status false hides the plan; an entry without sku ends the list.
        assertEquals(View.VISIBLE, screen.binding.layoutSub1.getVisibility());
        assertEquals("first", screen.binding.txtSubDes1.getText().toString());
        assertEquals(View.GONE, screen.binding.layoutSub2.getVisibility());
        // Plan D has a sku, but it comes after C, which has none, so the third slot stays hidden.
        // Reading stops at the first entry without a sku.
        assertEquals(View.GONE, screen.binding.layoutSub3.getVisibility());
        // When at least one plan is offered, the restore link carries no tag.
        assertNull(screen.binding.txtRestorePurchase.getTag());
        // The store's answer for a plan replaces its label and its slot.
        new DispatchRunnable(15, screen, List.of(new PurchaseItem("a", true, "A plan 1.99"))).run();
        assertEquals("A plan 1.99", screen.binding.txtPlan1.getText().toString());
        // sku1Id now holds the store's item, which is what restore later compares owned purchases
        // against.
        assertEquals("a", ((PurchaseItem) screen.sku1Id).getProductId());

        server.setConfig("{\"pro_feature\":[]}");
        loadConfig();
        dashboard.showOverlay(new PremiumPurchaseFragment());
        // An empty pro_feature list marks the restore link with the "NODATA" tag instead of
        // showing plans.
        assertEquals("NODATA", premium(dashboard).binding.txtRestorePurchase.getTag());
    }

    @Test
    public void onlyAPurchaseTheStoreReportsGrantsPremium() throws Exception {
        DashboardActivity dashboard = dashboardWithVpnLocked();
        open(dashboard, "VPN");
        PremiumPurchaseFragment screen = premium(dashboard);
        // A pending purchase grants nothing.
        screen.getBillingClient().onPurchasesUpdated(OK, List.of(purchase("premium_monthly", 4)));
        assertFalse(AppData.getInstance().isPremium);

        // A purchaseState of 1 is granted. The grant's follow-up work is posted to the main
        // looper, so the looper is idled before anything is checked.
        screen.getBillingClient().onPurchasesUpdated(OK, List.of(purchase("premium_monthly", 1)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppData.getInstance().isPremium);
        assertTrue(AppData.getInstance().isBusy());
        // The value stored under key 6 records the granted product id.
        assertTrue(SettingsPrefs.getString(6, null).contains("premium_monthly"));
        assertEquals("Thank you! Premium is now active.", ShadowToast.getTextOfLatestToast());
        // The screen closes and the menu is built again without the lock.
        assertNull(premium(dashboard));
        assertFalse(vpnLocked(dashboard));
    }

    @Test
    public void restoreGrantsOnlyAProductTheStoreReportsOwned() throws Exception {
        DashboardActivity dashboard = dashboardWithVpnLocked();
        open(dashboard, "VPN");
        PremiumPurchaseFragment screen = premium(dashboard);
        screen.binding.txtRestorePurchase.performClick();
        // No store query has answered yet, so restore finds no owned product and isRestored stays
        // false.
        assertEquals("No purchase was found to restore.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppData.getInstance().isPremium);
        assertFalse(screen.isRestored);

        // The store's details for the first plan, and its report of that product as owned.
        screen.sku1Id = new PurchaseItem("premium_yearly", true);
        // The store reports premium_monthly as owned, but slot 1 holds premium_yearly. Restore
        // compares the two, and the mismatch grants nothing.
        screen.getBillingClient().onQueryPurchasesResponse(OK, List.of(purchase("premium_monthly", 1)));
        screen.binding.txtRestorePurchase.performClick();
        assertFalse(AppData.getInstance().isPremium);

        // Once slot 1 matches the owned product, restore grants it. Idling then lets the menu
        // rebuild drop the lock.
        screen.sku1Id = new PurchaseItem("premium_monthly", true);
        screen.binding.txtRestorePurchase.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isRestored);
        assertTrue(AppData.getInstance().isPremium);
        assertFalse(vpnLocked(dashboard));
    }
}
