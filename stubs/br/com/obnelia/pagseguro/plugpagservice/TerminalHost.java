/*
 * The host's part under Robolectric (no stand-in of a real party): registers the terminal-service
 * stand-ins for bindService, and runs a blocking wrapper call on another thread while the calling
 * thread turns the main looper that delivers the service's replies.
 */
package br.com.obnelia.pagseguro.plugpagservice;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Shadows;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class TerminalHost {

    private TerminalHost() {
    }

    /** Binds intents naming this service, bare or with one of the given actions, to the binder. */
    public static void register(Application application, String packageName, String className, IBinder binder,
                                String... actions) {
        ComponentName component = new ComponentName(packageName, className);
        Shadows.shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(component), component, binder);
        for (String action : actions) {
            Shadows.shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent(action).setComponent(component), component, binder);
        }
    }

    public static <T> T call(Callable<T> blockingCall) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<T> future = executor.submit(blockingCall);
            long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
            while (!future.isDone()) {
                idleMainLooper();
                if (System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("no answer from the service");
                }
                Thread.sleep(5);
            }
            return future.get();
        } finally {
            executor.shutdownNow();
        }
    }

    public static void idleMainLooper() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
