/*
 * Base listener for flows; it reports each new MposAction and any MposError.
 */
package br.com.telnelin.mpos.callback;

import br.com.telnelin.mpos.MposAction;
import br.com.telnelin.mpos.MposError;

public interface MoipCallback {

    void onActionChanged(MposAction action);

    void onError(MposError error);
}
