package br.com.obnelia.pagseguro.plugpag;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import br.com.obnelia.pagseguro.plugpag.exception.PlugPagDeviceInfoException;

/*
    Classe que define os dados de configuração do terminal/meio de pagamento despachante
 */
public class PlugPagConfigurationData {

    // Carregando as configurações relacionadas a lib nativa
    static {
        PlugPagLibraryLoader.loadNativeLibraries();
    }

    private String mToken;

    /**
     * Retorna os dados de configuração do terminal/meio de pagamento despachante
     *
     * @param mToken token da aplicação
     */
    public PlugPagConfigurationData(@NonNull String mToken) {
        // TextUtils.isEmpty covers both null and "", so the @NonNull annotation is not relied on;
        // either case throws before mToken is set.
        if (TextUtils.isEmpty(mToken)) {
            throw new PlugPagDeviceInfoException("token não pode ser nulo ou vazio");
        }
        // No setter exists, so the token fixed here is the one getToken returns for the object's
        // lifetime.
        this.mToken = mToken;
    }

    public String getToken() {
        return mToken;
    }
}
