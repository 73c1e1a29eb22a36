package br.com.obnelia.pagseguro.plugpag;

/**
 * Classe que define o resultado da solicitação de abortar transação
 */

public class PlugPagAbortResult {

    // Carregando as configurações relacionadas a lib nativa
    static {
        PlugPagLibraryLoader.loadNativeLibraries();
    }

    /**
     * Stays -1 only if never assigned; the constructor always overwrites it, so -1 is never
     * observed through getResult.
     */
    private int mResult = -1;

    public PlugPagAbortResult(int result) {
        mResult = result;
    }

    /**
     * Retorna o resultado da requisição de abortar transação
     * @return resultado da requisição
     */
    public int getResult() {
        return mResult;
    }
}
