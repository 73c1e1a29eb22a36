/*
 * Configures a pinpad connection by running a PinpadConfigureTask for a given pinpad name and
 * turning the task's start and integer result into PinpadCallback events. One lazily created
 * instance is shared, and each execute call builds a new task.
 */
package br.com.telnelin.mpos.api;

import br.com.telnelin.mpos.MposAction;
import br.com.telnelin.mpos.MposErrorList;
import br.com.telnelin.mpos.callback.PinpadCallback;
import br.com.telnelin.mpos.task.PinpadConfigureTask;
import br.com.telnelin.mpos.task.PinpadConfigureTaskHandler;

public class PlugPagPinpadConfigureAPI {

    private static PlugPagPinpadConfigureAPI instance = null;

    private PlugPagPinpadConfigureAPI() {

    }

    public static void initialize() {
        PlugPagPinpadConfigureAPI.getInstance();
    }

    public static PlugPagPinpadConfigureAPI getInstance() {
        if (instance == null) {
            instance = new PlugPagPinpadConfigureAPI();
        }
        return instance;
    }

    public void execute(String pinpadName, final PinpadCallback callback) {
        PinpadConfigureTask pinpadConfigureTask = new PinpadConfigureTask(new PinpadConfigureTaskHandler() {
            @Override
            public void onTaskStart() {
                // Task start is reported to the caller as the GETTING_PINPAD_CONNECTION action.
                callback.onActionChanged(MposAction.GETTING_PINPAD_CONNECTION);
            }

            @Override
            public void onTaskFinished(Integer result) {
                // Only a result of 0 counts as success; for example 0 calls onSuccess, while 1 or
                // -1 calls onError with POS_PINPAD_CONNECTION_FAILURE.
                if (result == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(MposErrorList.POS_PINPAD_CONNECTION_FAILURE);
                }
            }
        });
        pinpadConfigureTask.execute(pinpadName);
    }

}
