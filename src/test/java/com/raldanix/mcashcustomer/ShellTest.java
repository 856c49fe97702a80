/*
 * Checks the navigation and session behaviour shared by screens after log-in. Each test first
 * binds a fresh phone to a wallet and lands on Home, then drives it through the Phone helpers and
 * reads the screen in front with User.on and User.sees.
 */
package com.raldanix.mcashcustomer;

import static com.raldanix.mcashcustomer.User.on;
import static com.raldanix.mcashcustomer.User.sees;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import device.DeviceRunner;
import device.Phone;

/** Job 6: the shell every screen after log-in shares (drawer, options menu, idle logout). */
@RunWith(DeviceRunner.class)
public class ShellTest {

    /**
     * Each call goes through the whole setup and OTP flow, so every test gets its own phone that
     * is already on Home.
     */
    private static Phone atHome() {
        return User.atHome(SetupLoginHomeTest.RAHIM, SetupLoginHomeTest.RAHIM_PIN);
    }

    @Test
    public void everyDrawerItemOpensItsScreen() {
        Phone phone = atHome();
        // Each pair is a drawer item's id name followed by the simple class name of the screen it
        // must open. The last pair checks that the drawer also leads back to Home.
        String[][] items = {{"nav_cashout", "CashOut"}, {"nav_ministate", "MiniStatement"},
                {"nav_chkbalance", "CheckBalance"}, {"nav_changepin", "ChangePin"},
                {"nav_generateqrcode", "GenerateQrCode"}, {"nav_payment", "MerchantPayment"},
                {"nav_showlimits", "AppLimits"}, {"nav_trans2ibbl", "TransferToIbbl"},
                {"nav_trans4mibbl", "TransferFromIbbl"}, {"nav_send_money", "SendMoney"},
                {"nav_mobile_topup", "MobileTopup"}, {"nav_gpay_wallet_refill", "GpayWalletRefill"}, {"nav_home", "Home"}};
        for (String[] item : items) {
            phone.drawer(item[0]);
            // The item id is the failure message, so a failing assertion names the drawer entry
            // that broke.
            assertEquals(item[0], item[1], on(phone));
        }
    }

    @Test
    public void optionsMenuShowsAboutAndLogsOut() {
        Phone phone = atHome().menu("action_about");
        sees(phone, "About mCash", "Call us for support at 55555");
        // Logout is chosen from CheckBalance rather than Home, so the options menu is exercised on
        // a second screen.
        phone.answerDialog("positive").drawer("nav_chkbalance").menu("action_logout");
        assertEquals("Login", on(phone));
    }

    @Test
    public void tenIdleMinutesLogOut() {
        // At 599 seconds, one second short of ten minutes, the session must still be alive.
        Phone phone = atHome().drawer("nav_showlimits").wait(Duration.ofSeconds(599));
        assertEquals("AppLimits", on(phone));
        // One more second reaches exactly 600 seconds, and the app must then fall back to Login.
        phone.wait(Duration.ofSeconds(1));
        assertEquals("Login", on(phone));
    }
}
