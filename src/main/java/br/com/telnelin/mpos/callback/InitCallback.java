/*
 * Reports whether initialization succeeded, or failed with an MposError.
 */
package br.com.telnelin.mpos.callback;

import br.com.telnelin.mpos.MposError;

public interface InitCallback {
    void onSuccess();

    void onError(MposError error);
}
