/*
 * Runs the run test under DeviceRunner through JUnitCore, then drives the launched Phone with one
 * typed action per line and prints the screen after each action until quit or the end of input.
 */
package device;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;

import walletserver.WalletServer;

/**
 * The README's start: the phone stand-in (Robolectric) taps the app's launcher with the wallet server stand-in running,
 * prints the screen it lands on, then reads a user's actions from standard input, one a line, and prints the screen after
 * each. Type "help" for the actions.
 */
@RunWith(DeviceRunner.class)
public class Start {

    private static final String HELP = "actions: show | type ID TEXT | tap ID | done ID | choose ID N | ok | cancel | back"
            + " | menu ID | drawer ID | wait SECONDS | sms NUMBER | contact NAME | scan TEXT | scanqr | image | date YYYY-MM-DD | blink N"
            + " | eyes LEFT RIGHT | quit"
            + "   (ID: a view's id name, e.g. mCashAccountNumber; choose on a suggesting field picks suggestion N;"
            + " TEXT @sms: the code of the last SMS read)";

    private static String sms;

    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(Request.method(Start.class, "run"));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        WalletServer.ensureStarted();
        Phone phone = new Phone().launch();
        System.out.print(phone.describe());
        System.out.print(phone.wait(Duration.ofSeconds(2)).describe());
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        System.out.print("> ");
        System.out.flush();
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].equals("quit")) {
                break;
            }
            System.out.println(line.trim());
            try {
                act(phone, w);
                System.out.print(phone.describe());
            } catch (RuntimeException e) {
                System.out.println("could not: " + e);
            }
            System.out.print("> ");
            System.out.flush();
        }
    }

    /** The words after the action, as typed. */
    private static String line(String[] w) {
        return w.length < 3 ? w[1] : w[1] + " " + w[2];
    }

    private static void act(Phone phone, String[] w) {
        switch (w[0]) {
            case "": case "show": break;
            case "type": phone.type(w[1], w.length < 3 ? "" : w[2].equals("@sms") ? sms : w[2]); break;
            case "tap": phone.tap(w[1]); break;
            case "done": phone.done(w[1]); break;
            case "choose": phone.choose(w[1], Integer.parseInt(w[2])); break;
            case "ok": phone.answerDialog("positive"); break;
            case "cancel": phone.answerDialog("negative"); break;
            case "back": phone.back(); break;
            case "menu": phone.menu(w[1]); break;
            case "drawer": phone.drawer(w[1]); break;
            case "wait": phone.wait(Duration.ofSeconds(Long.parseLong(w[1]))); break;
            case "sms": sms = WalletServer.lastOtp(w[1]); System.out.println("SMS to " + w[1] + ": " + sms); break;
            case "contact": phone.pickContact(line(w)); break;
            case "scan": phone.scan(line(w)); break;
            case "scanqr": phone.scanQr(); break;
            case "image": phone.pickImage(); break;
            case "date": phone.pickDate(LocalDate.parse(w[1])); break;
            case "blink": phone.blink(Integer.parseInt(w[1])); break;
            case "eyes": phone.eyes(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
            default: System.out.println(HELP);
        }
    }
}
