/*
 * Tests BillingManager's purchase, consume, SKU-detail and history flows against a local
 * PublishServer that receives every order report. Each test first sets order_server_url and turns
 * play_verify on. purchase() hands a k to d_2.setPurchase before starting the flow; a test that
 * skips that step gets fail 1. Reports are URL-encoded forms with orderJson, type, state and
 * token, and they arrive asynchronously, so orders() polls for them.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.billing.callback.ConsumeCallback;
import app.billing.callback.PurchaseCallback;
import app.billing.callback.PurchaseHistoryCallback;
import app.billing.callback.SkuDetailsCallback;
import app.order.OrderSubmitter;

import c.d.a.a.d_2;
import c.d.a.a.k;
import c.d.a.a.m;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import orderserver.PublishServer;
import support.HostTest;

import java.util.ArrayList;
import java.util.List;

public class BillingManagerTest extends HostTest {
    PublishServer orderServer;
    final List<String> calls = new ArrayList<>();
    /**
     * Its d() comes out as token-1 in the callbacks below.
     */
    final k gems = new k("{\"productId\":\"gems\"}", 1, "token-1", false);

    final PurchaseCallback purchaseCallback = new PurchaseCallback() {
        public void onPurchased(k purchase) { calls.add("purchased " + purchase.d()); }
        public void onPurchaseVerified(k purchase) { calls.add("verified " + purchase.d()); }
        public void fail(int code, String error) { calls.add("fail " + code); }
    };

    /**
     * A fresh server for each test, with settings pointing the SDK at it and verification on.
     */
    @Before
    public void startOrderServer() throws Exception {
        orderServer = new PublishServer();
        settings.putString("order_server_url", orderServer.url());
        settings.putBoolean("play_verify", true);
    }

    @After
    public void stopOrderServer() {
        orderServer.stop();
    }

    /** Waits for the order server to hold this many purchase messages, and returns them. */
    List<String> orders(int count) throws InterruptedException {
        // Tries up to 100 times at 50 ms, then idle() runs the main-thread callbacks from those
        // reports; it returns whatever arrived, even if fewer than count.
        for (int i = 0; i < 100 && orderServer.messages("purchase").size() < count; i++) {
            Thread.sleep(50);
        }
        idle();
        return orderServer.messages("purchase");
    }

    void purchase(k purchase) {
        d_2.setPurchase(purchase);
        BillingManager.startPurchase(activity, "gems", "order-1", purchaseCallback, "");
        idle();
    }

    @Test
    public void aPaidPurchaseIsAcknowledgedAndReported() throws Exception {
        // With play_verify on, a paid purchase is reported twice, as type play and as type
        // verification, both with state 1.
        purchase(gems);
        assertEquals(List.of("purchased token-1"), calls);
        List<String> orders = orders(2);
        assertEquals(2, orders.size());
        assertTrue(orders.contains("orderJson=%7B%22productId%22%3A%22gems%22%7D&type=play&state=1&token=token-1"));
        assertTrue(orders.contains("orderJson=%7B%22productId%22%3A%22gems%22%7D&type=verification&state=1&token=token-1"));
    }

    @Test
    public void anUnpaidPurchaseFails() {
        // Nothing is handed to d_2 here, so the flow fails with code 1.
        BillingManager.startPurchase(activity, "gems", "order-1", purchaseCallback, "");
        idle();
        assertEquals(List.of("fail 1"), calls);
    }

    @Test
    public void anUnknownSkuFails() {
        // An empty SKU also fails with code 1.
        BillingManager.startPurchase(activity, "", "order-2", purchaseCallback, "");
        idle();
        assertEquals(List.of("fail 1"), calls);
    }

    @Test
    public void withPlayVerifyOffThePurchaseIsVerifiedWithoutAcknowledging() throws Exception {
        // With play_verify off, the purchase is verified at once, gems.f() stays false, and only
        // one report is sent.
        settings.putBoolean("play_verify", false);
        purchase(gems);
        assertEquals(List.of("verified token-1"), calls);
        assertEquals(false, gems.f());
        assertEquals(1, orders(1).size());
    }

    @Test
    public void anAlreadyAcknowledgedPurchaseFailsAndIsReportedUnverified() throws Exception {
        // A k built with true as its last argument fails with code 18 and is reported as
        // verification with state 0.
        purchase(new k("{}", 1, "token-2", true));
        assertEquals(List.of("fail 18"), calls);
        assertTrue(orders(2).contains("orderJson=%7B%7D&type=verification&state=0&token=token-2"));
    }

    @Test
    public void skuDetailsLoadForEachIdOrFailWhenNoneIsFound() {
        SkuDetailsCallback callback = new SkuDetailsCallback() {
            public void onSkuDetailsLoaded(List<m> skuDetails) { calls.add("loaded " + skuDetails.size()); }
            public void fail(int code, String message) { calls.add("fail " + code); }
        };
        // Two ids give two details; an empty id list gives fail 1.
        BillingManager.querySkuDetailsWhenConnected(List.of("gems", "coins"), callback, activity, "inapp");
        idle();
        BillingManager.querySkuDetailsWhenConnected(List.of(), callback, activity, "inapp");
        idle();
        assertEquals(List.of("loaded 2", "fail 1"), calls);
    }

    @Test
    public void consumeOwnedAndNotOwnedPurchasesAndReportEach() throws Exception {
        purchase(gems);
        calls.clear();
        ConsumeCallback callback = new ConsumeCallback() {
            public void onConsumed(String token) { calls.add("consumed " + token); }
            public void onConsumeError() { calls.add("error"); }
        };
        // The first consume of token-1 succeeds, and the second finds it no longer owned and
        // errors. Both are reported as consumption with an empty orderJson, states 1 and 0; with
        // the two purchase reports that makes four.
        BillingManager.consume("token-1", callback);
        idle();
        BillingManager.consume("token-1", callback);
        idle();
        assertEquals(List.of("consumed token-1", "error"), calls);
        List<String> orders = orders(4);
        assertTrue(orders.contains("orderJson=&type=consumption&state=1&token=token-1"));
        assertTrue(orders.contains("orderJson=&type=consumption&state=0&token=token-1"));
    }

    @Test
    public void historyListsOwnedPurchasesOrReportsAnError() {
        PurchaseHistoryCallback callback = new PurchaseHistoryCallback() {
            public void onHistoryLoaded(List<k> purchases) { calls.add("history " + purchases.size()); }
            public void onError(String error) { calls.add("error"); }
        };
        // Before any purchase the history query errors; after one purchase it lists one entry.
        BillingManager.queryPurchaseHistory(callback);
        idle();
        purchase(gems);
        BillingManager.queryPurchaseHistory(callback);
        idle();
        assertEquals(List.of("error", "purchased token-1", "history 1"), calls);
    }

    @Test
    public void anOrderIsPostedToTheOrderServerAndTheAnswerLogged() throws Exception {
        // submitOrder posts straight to the server; the server's answer is then awaited in the
        // Utils log as "log yesOK", polled the same way.
        OrderSubmitter.submitOrder("{\"id\":1}", "play", "1", "token-3");
        assertEquals(List.of("orderJson=%7B%22id%22%3A1%7D&type=play&state=1&token=token-3"), orders(1));
        for (int i = 0; i < 100 && !logs("Utils").contains("log yesOK"); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(logs("Utils").contains("log yesOK"));
    }
}
