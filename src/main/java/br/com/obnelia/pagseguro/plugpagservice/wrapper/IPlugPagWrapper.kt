package br.com.obnelia.pagseguro.plugpagservice.wrapper

import br.com.obnelia.pagseguro.plugpag.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagBeepData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagLedData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagNFCAuth
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagSimpleNFCData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.result.PlugPagNFCInfosResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagAbortListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagActivationListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagInstallmentsListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagIsActivatedListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagLastTransactionListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagNFCListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagPaymentListener

/**
 * Interface com métodos utilizados para comunicação com o PlugPag
 */
internal interface IPlugPagWrapper {

    /**
     *  Método para realizar a ativação do pinpad
     *
     * @param activationData - plugPagActivationData Objeto contendo informações da ativação do pinpad
     * @return  PlugPagInitializationResult  Retorna um objeto PlugPagInitializationResult
     */
    fun initializeAndActivatePinpad(activationData: PlugPagActivationData): PlugPagInitializationResult

    /**
     * Blocking calls here return their result directly. The matching async calls deliver results
     * through listeners.
     */
    fun invalidateAuthentication()

    fun isAuthenticated(): Boolean

    /**
     * Método para desativar o pinpad
     *
     * @param activationData - Objeto contendo informações da ativação do pinpad
     */
    fun deactivate(activationData: PlugPagActivationData): PlugPagInitializationResult

    /**
     * Configurar/Desativar mock quando ele está em modo sucesso
     * @param mock - indicar se habilita ou não
     */
    fun setMockState(mock: Boolean): Boolean

    /**
     * Resgatar o mock quando ele está em modo sucesso
     * @return estado do mock
     */
    fun getMockState(): Boolean

    /**
     * Configurar/Selecionar se o mock está em modo sucesso ou falha
     * @param typeMock - indicar modo
     */
    fun setMockResult(typeMock: Int): Boolean

    /**
     * Resgatar se o mock está em modo sucesso ou falha
     * @return modo
     */
    fun getMockResult(): PlugPagMockResult

    /**
     * Blocking counterpart of doAsyncPayment; the result is returned instead of passed to a
     * PlugPagPaymentListener.
     */
    fun doPayment(paymentData: PlugPagPaymentData): PlugPagTransactionResult

    /**
     * The sale value goes in as a String. The returned array may hold null entries.
     */
    fun calculateInstallments(saleValue: String): Array<String?>

    /**
     * Blocking counterpart of doAsyncVoidPayment.
     */
    fun voidPayment(voidData: PlugPagVoidData): PlugPagTransactionResult

    fun getLastApprovedTransaction(): PlugPagTransactionResult

    fun getLibVersion(): String

    fun getApplicationCode(): String

    /**
     * Blocking counterpart of asyncAbort.
     */
    fun abort(): PlugPagAbortResult

    fun reprintCustomerReceipt(): PlugPagPrintResult

    fun reprintStablishmentReceipt(): PlugPagPrintResult

    fun printFromFile(printerData: PlugPagPrinterData): PlugPagPrintResult

    /**
     * Blocking counterpart of asyncReadNFC; writeToNFCCard and abortNFC mirror asyncWriteNFC and
     * asyncAbortNFC.
     */
    fun readFromNFCCard(cardData: PlugPagNearFieldCardData): PlugPagNFCResult

    fun writeToNFCCard(cardData: PlugPagNearFieldCardData): PlugPagNFCResult

    fun abortNFC(): PlugPagNFCResult

    /**
     * Verifica uma capacidade
     * @param capability - Inteiro com a capacidade verificada
     */
    fun hasCapability(capability: Int): Boolean

    /**
     * Método para definir a rede preferida
     * @param preferedNetwork - Inteiro com a rede preferida
     * @return Booleano informando resultado
     */
    fun setPreferedNetwork(preferedNetwork: Int): Boolean

    /**
     * Método que dispara a troca de mensagens para pagamento
     */
    fun doAsyncPayment(paymentData: PlugPagPaymentData, listener: PlugPagPaymentListener)

    /**
     * Async counterpart of initializeAndActivatePinpad; asyncDeactivate also reports through a
     * PlugPagActivationListener.
     */
    fun doAsyncInitializeAndActivatePinpad(activationData: PlugPagActivationData, listener: PlugPagActivationListener)

    /**
     * Async counterpart of isAuthenticated; the answer goes to the listener.
     */
    fun asyncIsAuthenticated(isActivatedListener: PlugPagIsActivatedListener)

    fun asyncDeactivate(activationData: PlugPagActivationData, listener: PlugPagActivationListener)

    fun doAsyncVoidPayment(voidData: PlugPagVoidData, listener: PlugPagPaymentListener)

    fun asyncAbort(listener: PlugPagAbortListener)

    fun asyncGetLastApprovedTransaction(listener: PlugPagLastTransactionListener)

    /**
     * Async counterpart of calculateInstallments, taking the same String sale value.
     */
    fun asyncCalculateInstallments(saleValue: String, listener: PlugPagInstallmentsListener)

    fun asyncReprintCustomerReceipt(listener: PlugPagPrinterListener)

    fun asyncReprintEstablishmentReceipt(listener: PlugPagPrinterListener)

    fun asyncWriteNFC(cardData: PlugPagNearFieldCardData, listener: PlugPagNFCListener)

    fun asyncReadNFC(cardData: PlugPagNearFieldCardData, listener: PlugPagNFCListener)

    fun asyncAbortNFC(listener: PlugPagAbortListener)

    /**
     * dispose subscriber from observables
     * */
    fun disposeSubscriber()

    /**
     * The device-level calls beep, setLed and the "Directly" NFC calls report an Int code rather
     * than a result object.
     */
    fun beep(beepData: PlugPagBeepData): Int

    fun startNFCCardDirectly(): Int

    fun stopNFCCardDirectly(): Int

    fun authNFCCardDirectly(authData: PlugPagNFCAuth): Int

    fun writeToNFCCardDirectly(cardData: PlugPagSimpleNFCData): Int

    /**
     * Unlike the other "Directly" calls, this one returns a full PlugPagNFCResult.
     */
    fun readNFCCardDirectly(cardData: PlugPagSimpleNFCData): PlugPagNFCResult

    fun setLed(ledData: PlugPagLedData): Int

    fun getNFCInfos(cardType: Int): PlugPagNFCInfosResult

    fun getUserData(): PlugPagUserDataResult

    fun getCardData(): PlugPagCardInfoResult

    fun sendReceiptSMS(smsData: PlugPagReceiptSMSData): Boolean

    /**
     * unbindService and disposeSubscriber are separate calls.
     */
    fun unbindService()

    fun setEventListener(listener: PlugPagEventListener)

    fun setPrinterListener(listener: PlugPagPrinterListener)

    fun setPlugPagCustomPrinterLayout(plugPagCustomPrinterLayout: PlugPagCustomPrinterLayout)

}
