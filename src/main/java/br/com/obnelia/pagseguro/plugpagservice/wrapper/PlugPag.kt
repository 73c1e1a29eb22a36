package br.com.obnelia.pagseguro.plugpagservice.wrapper

import br.com.obnelia.pagseguro.plugpag.PlugPagEventListener
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.asyncplugpag.PlugPagAsyncMethods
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
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.AbortServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.ActivationServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.CardDataServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.InstallmentCalculationServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.InvalidateAuthenticationServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.MockResultServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.NFCInfosServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.NFCServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.PaymentServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.PrinterServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.QueryTransactionServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SimpleServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.UserDataServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.VoidPaymentServiceConnection


/**
 * This deprecated primary constructor still holds all state. The context-only constructor
 * delegates here with a PlugPagAppIdentification built from the same context.
 */
open class PlugPag @Deprecated("PlugPag(Context, PlugPagAppIdentification) is deprecated. Please use PlugPag(Context) instead.")
constructor(val context: Context, val appIdentification: PlugPagAppIdentification) : IPlugPagWrapper {

    companion object {
        // Informacoes para Bind da intent
        const val SERVICE_PACKAGE_NAME = "br.com.obnelia.pagseguro.plugpagservice"
        /**
         * Every bind below uses an explicit ComponentName built from these pairs, because Android
         * refuses implicit intents in bindService. All four pairs point into one package; only the
         * service class differs.
         */
        const val SERVICE_CLASS_NAME = "$SERVICE_PACKAGE_NAME.payment.PlugPagService"
        const val NFC_SERVICE_PACKAGE_NAME = "br.com.obnelia.pagseguro.plugpagservice"
        const val NFC_SERVICE_CLASS_NAME = "$NFC_SERVICE_PACKAGE_NAME.nfc.NearFieldService"
        const val SMART_RECHARGE_SERVICE_PACKAGE_NAME = "br.com.obnelia.pagseguro.plugpagservice"
        const val SMART_RECHARGE_SERVICE_CLASS_NAME = "$SMART_RECHARGE_SERVICE_PACKAGE_NAME.mobilecarrier.SmartRechargeService"
        const val APN_SERVICE_PACKAGE_NAME = "br.com.obnelia.pagseguro.plugpagservice"
        const val APN_SERVICE_CLASS_NAME = "$APN_SERVICE_PACKAGE_NAME.apn.APNConfigService"

        // Constantes que identificam qual funcionalidade o SDK deve executar
        const val OPERATION_PAYMENT = 1
        /**
         * Each OPERATION_ code is sent as Message.what to PlugPagService and must match what that
         * service expects. The numbering has gaps and is not in order, so check every existing
         * value in this block before adding a new one.
         */
        const val OPERATION_REFUND = 2
        const val OPERATION_GET_USER_DATA = 3
        const val OPERATION_ACTIVATE = 4
        const val OPERATION_DEACTIVATE = 5
        const val OPERATION_GET_READER_INFOS = 6
        const val OPERATION_REPRINT_CUSTOMER_RECEIPT = 7
        const val OPERATION_INVALIDATE_AUTHENTICATION = 8
        const val OPERATION_CALCULATE_INSTALLMENTS = 9
        const val OPERATION_CHECK_AUTHENTICATION = 10
        const val OPERATION_GET_LIB_VERSION = 11
        const val OPERATION_GET_APPLICATION_CODE = 12
        const val OPERATION_ABORT = 13
        const val OPERATION_REPRINT_STABLISHMENT_RECEIPT = 15
        const val OPERATION_PRINT = 16
        const val OPERATION_QUERY_LAST_APPROVED_TRANSACTION = 17
        const val OPERATION_HAS_CAPABILITY = 18
        const val OPERATION_ENABLE_MOCK = 29
        const val OPERATION_CHECK_MOCK_STATE = 20
        const val OPERATION_SET_MOCK_RESULT = 21
        const val OPERATION_GET_MOCK_RESULT = 22
        const val OPERATION_SEND_SMS = 19
        const val OPERATION_GET_CARD_DATA = 25

        /**
         * These codes go to NearFieldService, not PlugPagService. That is why they can reuse 1
         * through 11 without clashing: the class in the intent decides how the number is read.
         */
        const val OPERATION_NFC_WRITE = 1
        const val OPERATION_NFC_READ = 2
        const val OPERATION_NFC_ABORT = 3
        const val OPERATION_NFC_WRITE_DIRECTLY = 4
        const val OPERATION_NFC_READ_DIRECTLY = 5
        const val OPERATION_NFC_AUTH_DIRECTLY = 6
        const val OPERATION_NFC_START_NFC_DIRECTLY = 7
        const val OPERATION_NFC_STOP_NFC_DIRECTLY = 8
        const val OPERATION_NFC_SHOW_LED = 9
        const val OPERATION_NFC_BEEP = 10
        const val OPERATION_NFC_GET_CARD_INFOS = 11

        // Constantes que identificam a acao que esta sendo executada pelo SDK
        const val ACTION_PRE_OPERATION = "br.com.obnelia.pagseguro.PLUG_PAG_PRE_OPERATION_ACTION"
        const val ACTION_UPDATE = "br.com.obnelia.pagseguro.PLUG_PAG_UPDATE_ACTION"
        const val ACTION_POST_OPERATION = "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION"

        // Tipos de operacoes tabeladas utilizadas na API e Intent.
        const val TYPE_CREDITO = 1
        const val TYPE_DEBITO = 2
        const val TYPE_VOUCHER = 3
        const val TYPE_QRCODE = 4

        // Tipos de installmentType tabeladas utilizadas na API e Intent.
        const val INSTALLMENT_TYPE_A_VISTA = 1
        const val INSTALLMENT_TYPE_PARC_VENDEDOR = 2
        const val INSTALLMENT_TYPE_PARC_COMPRADOR = 3

        //Codigos de retorno da transação
        const val RET_OK = 0
        /**
         * NFC success is 1, not 0 like RET_OK, so integer results from the NFC service are
         * compared against this value.
         */
        const val NFC_RET_OK = 1
        const val NO_TRANSACTION_DATA = -1018
        const val AUTHENTICATION_FAILED = -1033
        const val COMMUNICATION_ERROR = -1019
        const val OPERATION_ABORTED = -1028
        const val NO_PRINTER_DEVICE = -1040

        // Constantes de configuração da transação
        const val ERROR_CODE_OK = "0000"
        const val MIN_PRINTER_STEPS = 70

        /**
         * This intent targets every operation here except the NFC and APN ones. Each call builds a
         * new Intent, so extras added by one method never leak into another.
         */
        private fun createServiceIntent(): Intent {
            val serviceIntent = Intent()
            serviceIntent.component =
                ComponentName(SERVICE_PACKAGE_NAME, SERVICE_CLASS_NAME)
            return serviceIntent
        }

        /**
         * This is internal rather than private, so other classes in the module can build the same
         * explicit intent for the smart recharge service.
         */
        internal fun createSmartRechargeServiceIntent(): Intent {
            return Intent().apply {
                component = ComponentName(SMART_RECHARGE_SERVICE_PACKAGE_NAME, SMART_RECHARGE_SERVICE_CLASS_NAME)
            }
        }

        /**
         * Intents for the NFC service carry only the NFC payload. None of the NFC methods below
         * add appIdentification.
         */
        private fun createNFCServiceIntent(): Intent {
            val serviceIntent = Intent()
            serviceIntent.component =
                ComponentName(NFC_SERVICE_PACKAGE_NAME, NFC_SERVICE_CLASS_NAME)
            return serviceIntent
        }

        /**
         * Only setPreferedNetwork uses this.
         */
        private fun createAPNServiceIntent(): Intent {
            val serviceIntent = Intent()
            serviceIntent.component = ComponentName(APN_SERVICE_PACKAGE_NAME, APN_SERVICE_CLASS_NAME)
            return serviceIntent
        }
    }

    /**
     * The helper is created on first use. A PlugPag that never calls an async method does not
     * allocate it until disposeSubscriber asks for it.
     */
    val asyncMethods: PlugPagAsyncMethods by lazy { PlugPagAsyncMethodsFactory() }

    // Variaveis de controle do unbindService do getUserData
    // Remove a necessidade de capturar uma exception caso o usuário chame o método unbindService mais de uma vez
    private var connectionUserDataService: UserDataServiceConnection? = null
    /**
     * This is set right after bindService in getUserData and cleared before unbinding, so a
     * Context.unbindService call is made at most once per bind.
     */
    private var bindConnectionUserDataService = false

    // Listener para receber os callbacks das operacoes.
    internal var mListener: PlugPagEventListener? = null

    // Listener para receber os callbacks das operacoes de impressao
    internal var mPrinterListener: PlugPagPrinterListener? = null

    // Configurações personalizadas do plugpag printer
    internal var mPlugPagCustomPrinterLayout: PlugPagCustomPrinterLayout? = null

    constructor(context: Context) : this(context, PlugPagAppIdentification(context))

//  Interacoes de nivel mais baixo com PlugPag
    /**
     * Configura a rede de preferência que o POS irá utilizar
     * @param preferedNetwork rede preferida
     * @return se a configuração funcionou ou não
     */
    override fun setPreferedNetwork(@PreferredNetwork preferedNetwork: Int): Boolean {
        // The APN request is identified by the intent action, not by Message.what. That is why
        // what is left at 0 below.
        val serviceIntent =
            createAPNServiceIntent().put(appIdentification)
                .putPreferedNetwork(preferedNetwork).apply {
                    action = "br.com.obnelia.pagseguro.SET_PREFERED_NETWORK_OPERATOR"
                }

        val message = Message.obtain(
            null,
            0,
            0,
            0,
            serviceIntent
        )
        // The Boolean result is read only after await returns and the binding has been released.
        val connection = SimpleServiceConnection<Boolean>(message)
        // The service replies to the connection's incoming messenger. It is attached to the
        // message before the connection is handed to bindService.
        message.replyTo = connection.incoming

        // BIND_AUTO_CREATE starts the service if it is not running. Every method in this class
        // binds a fresh connection and unbinds it before returning, so no binding outlives the
        // call.
        context.bindService(
            serviceIntent,
            connection,
            Context.BIND_AUTO_CREATE
        )
        connection.await()
        context.unbindService(connection)

        return connection.result
    }

    /**
     * Realiza transacao de pagamento com os dados passados por parametro
     *
     * @param paymentData              Dados do pagamento que sera efetuado
     * @return                         <code>PlugPagTransactionResult</code> resultado da transacao.
     */
    override fun doPayment(paymentData: PlugPagPaymentData): PlugPagTransactionResult {
        // Passing null listeners makes the private overload fall back to mListener and
        // mPrinterListener, which are set through setEventListener and setPrinterListener.
        return this.doPayment(paymentData, null, null)
    }

    /**
     * Realiza a inicialização do pinpad, junto com a ativação do Pinpad, utilizando os dados informados pela instância de PlugPagActivationData.
     *
     * @param activationData   Informacoes para ativacao do Pinpad
     * @return                 PlugPagInitializationResult resultado da inicialização
     */
    override fun initializeAndActivatePinpad(activationData: PlugPagActivationData): PlugPagInitializationResult {
        // A null listener selects mListener inside the private overload.
        return initializeAndActivatePinpad(activationData, null)
    }

    /**
     * Realiza transacao de estorno com os dados passados por parametro
     *
     * @param voidData               Dados da transacao que sera estornada
     * @return                       <code>PlugPagTransactionResult</code> resultado da transacao.
     */
    override fun voidPayment(voidData: PlugPagVoidData): PlugPagTransactionResult {
        // A null event listener selects mListener, and a null printer listener selects
        // mPrinterListener.
        return voidPayment(voidData, null, null)
    }

    /**
     * Realiza o pagamento de forma assíncrona.
     */
    override fun doAsyncPayment(
        paymentData: PlugPagPaymentData,
        listener: PlugPagPaymentListener
    ) {
        // The request itself is this class's doPayment, passed as a function reference. The sync
        // and async paths therefore build the same intent and message.
        asyncMethods.doAsyncPayment(paymentData, listener, ::doPayment)
    }

    /**
     * Realiza a inicialização e ativação do Pinpad de forma assíncrona.
     */
    override fun doAsyncInitializeAndActivatePinpad(
        activationData: PlugPagActivationData,
        listener: PlugPagActivationListener
    ) {
        asyncMethods.doAsyncInitializeAndActivatePinpad(
            activationData,
            listener,
            ::initializeAndActivatePinpad
        )
    }

    /**
     * Desativa o Pinpad de forma assíncrona.
     */
    override fun asyncDeactivate(
        activationData: PlugPagActivationData,
        listener: PlugPagActivationListener
    ) {
        asyncMethods.asyncDeactivate(activationData, listener, ::deactivate)
    }

    /**
     * Verifica de forma assíncrona se o Pinpad está autenticado.
     */
    override fun asyncIsAuthenticated(listener: PlugPagIsActivatedListener) {
        asyncMethods.asyncIsAuthenticated(listener, ::isAuthenticated)
    }

    /**
     * Realiza o estorno de forma assíncrona.
     */
    override fun doAsyncVoidPayment(
        voidData: PlugPagVoidData,
        listener: PlugPagPaymentListener
    ) {
        asyncMethods.doAsyncVoidPayment(voidData, listener, ::voidPayment)
    }

    /**
     * Aborta de forma assíncrona a operação em andamento.
     */
    override fun asyncAbort(
        listener: PlugPagAbortListener
    ) {
        asyncMethods.asyncAbort(listener, ::abort)
    }

    /**
     * Retorna os dados da ultima transacao aprovada
     */
    override fun asyncGetLastApprovedTransaction(
        listener: PlugPagLastTransactionListener
    ) {
        asyncMethods.asyncGetLastApprovedTransaction(listener, ::getLastApprovedTransaction)
    }

    /**
     * Recebendo o valor retornamos as possíveis parcelas.
     */
    override fun asyncCalculateInstallments(
        saleValue: String,
        listener: PlugPagInstallmentsListener
    ) {
        asyncMethods.asyncCalculateInstallments(saleValue, listener) { calculateInstallments(it).requireNoNulls() }
    }

    /**
     * Realiza reimpressão da via do cliente da última transação.
     */
    override fun asyncReprintCustomerReceipt(listener: PlugPagPrinterListener) {
        asyncMethods.asyncReprintCustomerReceipt(listener, ::reprintCustomerReceipt)
    }

    /**
     * Realiza reimpressão da última transação do estabelecimento.
     */
    override fun asyncReprintEstablishmentReceipt(listener: PlugPagPrinterListener) {
        asyncMethods.asyncReprintCustomerReceipt(listener, ::reprintStablishmentReceipt)
    }

    /**
     * Realiza a leitura de um cartão NFC de forma assíncrona.
     */
    override fun asyncReadNFC(cardData: PlugPagNearFieldCardData, listener: PlugPagNFCListener) {
        asyncMethods.asyncReadNFC(cardData, listener, ::readFromNFCCard)
    }

    /**
     * Aborta o NFC, caso ele esteja pendente.
    */
    override fun asyncAbortNFC(listener: PlugPagAbortListener) {
        asyncMethods.asyncAbortNFC(listener, ::abortNFC)
    }

    /**
     * Escreve de forma assíncrona em um cartão NFC.
     */
    override fun asyncWriteNFC(cardData: PlugPagNearFieldCardData, listener: PlugPagNFCListener) {
        asyncMethods.asyncWriteNFC(cardData, listener, ::writeToNFCCard)
    }

    /**
     * Finaliza as requisições e desfaz as subscribes, baseado na técnica do RxJava.
     */
    override fun disposeSubscriber() {
        asyncMethods.disposeSubscriber()
    }

    @Deprecated("Function shall not be used to force authentication and table load")
    override fun invalidateAuthentication() {
        val serviceIntent = createServiceIntent()
            .put(appIdentification)

        // Only the operation code and app identification are sent. The method returns nothing, but
        // it still blocks on await before unbinding.
        val message = Message.obtain(null, OPERATION_INVALIDATE_AUTHENTICATION, 0, 0, serviceIntent)

        val connection = InvalidateAuthenticationServiceConnection(message)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()
        context.unbindService(connection)
    }

    /**
     * Faz o Bind com o PlugPagService para executar a parte de Mock.
     * @param mock define se o Mock ira ser habilitado.
     */
    override fun setMockState(mock: Boolean): Boolean {
        // OPERATION_ENABLE_MOCK is used both to enable and to disable the mock. The requested
        // state travels in the intent through putMockState.
        val serviceIntent = createServiceIntent()
            .put(appIdentification)
            .putMockState(mock)

        val message =
            Message.obtain(null, OPERATION_ENABLE_MOCK, 0, 0, serviceIntent)

        val connection = SimpleServiceConnection<Boolean>(message)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()

        context.unbindService(connection)
        return connection.result
    }

    /**
     * Verifica se o Mock está habilitado.
     * @return caso Falso, o Mock não vai ser utilizado
     *         caso Verdadeiro, o Mock poderá ser utilizado.
     */
    override fun getMockState(): Boolean {
        val serviceIntent = createServiceIntent()
            .put(appIdentification)

        val message =
            Message.obtain(null, OPERATION_CHECK_MOCK_STATE, 0, 0, serviceIntent)

        val connection = SimpleServiceConnection<Boolean>(message)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()
        context.unbindService(connection)
        return connection.result
    }

    /**
     * Obtém qual será o retorno do Mock.
     * @return resultado configurado para o Mock.
     */
    override fun getMockResult(): PlugPagMockResult {
        val serviceIntent = createServiceIntent()
            .put(appIdentification)

        val message =
            Message.obtain(null, OPERATION_GET_MOCK_RESULT, 0, 0, serviceIntent)
        val connection = MockResultServiceConnection(message)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()
        context.unbindService(connection)
        return connection.result
    }

    /**
     * Método para passar o parâmetro do Mock Result, para qual saída esperar do Mock.
     * @param typeMock tipo de resultado esperado do Mock.
     */
    override fun setMockResult(typeMock: Int): Boolean {
        // typeMock is passed to the service unchanged. The Boolean returned is the service's
        // answer.
        val serviceIntent = createServiceIntent()
            .put(appIdentification)
            .putTypeMock(typeMock)

        val message =
            Message.obtain(null, OPERATION_SET_MOCK_RESULT, 0, 0, serviceIntent)

        val connection = SimpleServiceConnection<Boolean>(message)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()
        context.unbindService(connection)
        return connection.result
    }

    /**
     * Verifica se o Pinpad conectado foi ativado com sucesso
     *
     * @return boolean indicando se esta ativado ou nao.
     */
    override fun isAuthenticated(): Boolean {
        val serviceIntent = createServiceIntent()
            .put(appIdentification)

        val message =
            Message.obtain(null, OPERATION_CHECK_AUTHENTICATION, 0, 0, serviceIntent)

        val connection = SimpleServiceConnection<Boolean>(message)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()
        context.unbindService(connection)
        return connection.result
    }

    /**
     * Realiza a desativacao do pinpad.
     */
    override fun deactivate(activationData: PlugPagActivationData): PlugPagInitializationResult {
        return deactivate(activationData, null)
    }

    /**
     * Faz o Bind com o PlugPagService para calcular as possiveis parcelas com base
     * no valor da venda.
     *
     * @param saleValue Valor total da venda.
     * @return parcelas array contendo as possiveis parcelas
     */
    override fun calculateInstallments(saleValue: String): Array<String?> {
        // The amount is sent as the raw string under PP_PAYMENT_AMOUNT. No parsing or validation
        // happens in this method.
        val serviceIntent = createServiceIntent()
            .put(appIdentification)
            .putExtra("PP_PAYMENT_AMOUNT", saleValue)

        val message = Message.obtain(
            null,
            OPERATION_CALCULATE_INSTALLMENTS, 0, 0, serviceIntent
        )

        val connection = InstallmentCalculationServiceConnection(message)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()
        context.unbindService(connection)
        // The array type allows null entries, so callers must handle nulls in the installment
        // list.
        return connection.result
    }

//  Interacoes internas da PlugPag

    /*
        Ativa o Pinpad usando o listener informado ou, na falta dele, o listener padrao.
    */
    private fun initializeAndActivatePinpad(
        activationData: PlugPagActivationData,
        eventListener: PlugPagEventListener? = null
    ): PlugPagInitializationResult {

        val serviceIntent = createServiceIntent()
            .put(appIdentification)
            .put(activationData)

        val message =
            Message.obtain(null, OPERATION_ACTIVATE, 0, 0, serviceIntent)

        // An explicit listener takes precedence. Otherwise the one set through setEventListener is
        // used, and it may still be null.
        val connection = ActivationServiceConnection(message, eventListener ?: mListener)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()
        context.unbindService(connection)
        return connection.result
    }

    private fun deactivate(
        activationData: PlugPagActivationData,
        eventListener: PlugPagEventListener? = null
    ): PlugPagInitializationResult {

        val serviceIntent = createServiceIntent()
            .put(appIdentification)
            .put(activationData)

        val message =
            Message.obtain(null, OPERATION_DEACTIVATE, 0, 0, serviceIntent)

        // This uses the same connection type as activation; only the operation code differs. The
        // listener fallback works the same way.
        val connection = ActivationServiceConnection(message, eventListener ?: mListener)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()
        context.unbindService(connection)
        return connection.result
    }

    /*
     * Realiza transacao de pagamento com os dados passados por parametro
     */
    private fun doPayment(
        paymentData: PlugPagPaymentData,
        eventListener: PlugPagEventListener? = null,
        printerListener: PlugPagPrinterListener? = null
    ): PlugPagTransactionResult {

        // A payment intent always carries a printer layout: the one set through
        // setPlugPagCustomPrinterLayout, or a default-constructed one when none was set.
        val serviceIntent = createServiceIntent()
            .put(appIdentification)
            .put(paymentData)
            .put(mPlugPagCustomPrinterLayout ?: PlugPagCustomPrinterLayout())

        val message =
            Message.obtain(null, OPERATION_PAYMENT, 0, 0, serviceIntent)

        // The listeners are captured when the connection is built. Changing mListener or
        // mPrinterListener later does not affect a payment already in progress.
        val connection = PaymentServiceConnection(
            message,
            eventListener ?: mListener,
            printerListener ?: mPrinterListener
        )
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()
        context.unbindService(connection)
        return connection.result
    }

    private fun voidPayment(
        voidData: PlugPagVoidData,
        eventListener: PlugPagEventListener? = null,
        printerListener: PlugPagPrinterListener? = null
    ): PlugPagTransactionResult {

        val serviceIntent = createServiceIntent()
            .put(appIdentification)
            .put(voidData)

        val message = Message.obtain(
            null,
            OPERATION_REFUND, 0, 0, serviceIntent
        )

        // Listener fallback matches doPayment: per-call listeners first, then the instance-wide
        // ones.
        val connection = VoidPaymentServiceConnection(
            message,
            eventListener ?: mListener,
            printerListener ?: mPrinterListener
        )
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()
        context.unbindService(connection)
        return connection.result
    }

    override fun getLastApprovedTransaction(): PlugPagTransactionResult {
        val serviceIntent = createServiceIntent()
            .put(appIdentification)

        val message = Message.obtain(
            null,
            OPERATION_QUERY_LAST_APPROVED_TRANSACTION, 0, 0, serviceIntent
        )

        val connection = QueryTransactionServiceConnection(message)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()
        context.unbindService(connection)
        return connection.result
    }

    /**
     * Faz o Bind com o PlugPagService para obter as informacoes do usuario
     *
     * @return PlugPagUserDataResult com as informacoes do usuario
     * @throws UninitializedPropertyAccessException quando nenhum resultado chegou
     */
    override fun getUserData(): PlugPagUserDataResult {
        val serviceIntent = createServiceIntent()
            .put(appIdentification)

        val message =
            Message.obtain(null, OPERATION_GET_USER_DATA, 0, 0, serviceIntent)

        // The connection is kept in a field rather than a local, so unbindService can release it
        // later, including when a caller invokes it directly.
        connectionUserDataService = UserDataServiceConnection(message)
        message.replyTo = connectionUserDataService?.incoming

        context.bindService(serviceIntent, connectionUserDataService, Context.BIND_AUTO_CREATE)
        // The flag is set only after bindService has been called. unbindService then knows a
        // binding exists to release.
        bindConnectionUserDataService = true

        // An interrupt while waiting is logged and swallowed. The method still unbinds and reads
        // the result.
        try {
            connectionUserDataService?.await()
        } catch (ex: InterruptedException ) {
            Logger.log("Erro ao interromper UserDataService ")
        }

        // This goes through unbindService instead of calling Context.unbindService directly, so
        // the bound flag is cleared as well.
        unbindService()

        // Reading result throws UninitializedPropertyAccessException when none was stored, as the
        // @throws in the KDoc says.
        return connectionUserDataService?.result!!
    }

    /**
     * Faz o Bind com o PlugPagService para obter as informacoes do cartao do cliente
     *
     * @return PlugPagCardInfoResult com as informacoes do cartao
     */
    override fun getCardData(): PlugPagCardInfoResult {
        val serviceIntent = createServiceIntent()
            .put(appIdentification)

        val message =
            Message.obtain(null, OPERATION_GET_CARD_DATA, 0, 0, serviceIntent)

        val connection = CardDataServiceConnection(message)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()

        context.unbindService(connection)
        return connection.result
    }

    /**
     * The flag is cleared before unbinding, so a failing unbind is never retried. Any exception is
     * logged and dropped. Calling this more than once, or before getUserData, does nothing.
     */
    override fun unbindService() {
        try {
            connectionUserDataService?.let { connection ->
                if (bindConnectionUserDataService) {
                    bindConnectionUserDataService = false
                    context.unbindService(connection)
                }
            }
        } catch (ex: Exception) {
            Logger.log("Erro ao remover unbindService UserDataService ")
        }
    }

    /**
     * Faz o Bind com o PlugPagService para obter a versao da biblioteca
     *
     * @return versao da biblioteca
     */
    override fun getLibVersion(): String {
        val serviceIntent = createServiceIntent()
            .put(appIdentification)

        val message =
            Message.obtain(null, OPERATION_GET_LIB_VERSION, 0, 0, serviceIntent)

        // The String type argument fixes how the connection's result is typed for this reply.
        val connection = SimpleServiceConnection<String>(message)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)

        connection.await()

        context.unbindService(connection)
        return connection.result
    }

    /**
     * Faz o Bind com o PlugPagService para obter o codigo da aplicacao
     *
     * @return codigo da aplicacao
     */
    override fun getApplicationCode(): String {
        val serviceIntent = createServiceIntent()
            .put(appIdentification)

        val message = Message.obtain(
            null,
            OPERATION_GET_APPLICATION_CODE, 0, 0, serviceIntent
        )

        val connection = SimpleServiceConnection<String>(message)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()

        context.unbindService(connection)
        return connection.result
    }

    /**
     * Faz o Bind com o PlugPagService para interromper operacao que esteja em andamento
     */
    override fun abort(): PlugPagAbortResult {
        val serviceIntent = createServiceIntent()
            .put(appIdentification)

        val message = Message.obtain(null, OPERATION_ABORT, 0, 0, serviceIntent)

        // Abort takes no per-call listener and reports only through mListener, which may be null.
        val connection = AbortServiceConnection(message, mListener)
        message.replyTo = connection.incoming
        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()

        context.unbindService(connection)
        return connection.result
    }

    /**
     * Realiza reimpressão da via do cliente da última transação.
     */
    override fun reprintCustomerReceipt(): PlugPagPrintResult {
        val serviceIntent = createServiceIntent()
            .put(appIdentification)

        val message = Message.obtain(
            null,
            OPERATION_REPRINT_CUSTOMER_RECEIPT, 0, 0, serviceIntent
        )

        // Reprints use whatever listeners are set on this instance at call time. No custom printer
        // layout is sent.
        val connection =
            PrinterServiceConnection(message, mListener, mPrinterListener)
        message.replyTo = connection.incoming
        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()

        context.unbindService(connection)
        return connection.result
  }

    /**
     * Faz o Bind com o servico de NFC para obter as informacoes do cartao
     *
     * @param cardType inteiro, representa o tipo do cartão.
     *
     * @return <code>PlugPagNFCInfosResult</code>
     */
    override fun getNFCInfos(cardType: Int): PlugPagNFCInfosResult {
        // The card type goes on the NFC intent. No app identification is added.
        val serviceIntent = createNFCServiceIntent()
            .putCardType(cardType)

        val message =
            Message.obtain(null, OPERATION_NFC_GET_CARD_INFOS, 0, 0, serviceIntent)

        val connection = NFCInfosServiceConnection(message)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()

        context.unbindService(connection)
        return connection.result
    }

    /**
     * Realiza reimpressão da última transação do estabelecimento.
     */
    override fun reprintStablishmentReceipt(): PlugPagPrintResult {
        val serviceIntent = createServiceIntent()
            .put(appIdentification)

        val message = Message.obtain(
            null,
            OPERATION_REPRINT_STABLISHMENT_RECEIPT, 0, 0, serviceIntent
        )

        val connection =
            PrinterServiceConnection(message, mListener, mPrinterListener)
        message.replyTo = connection.incoming
        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()

        context.unbindService(connection)
        return connection.result
    }

    /**
     * Realiza a leitura de um cartão NFC.
     *
     * @param cardData NFCData cards infos
     */
    override fun readFromNFCCard(cardData: PlugPagNearFieldCardData): PlugPagNFCResult {
        val serviceIntent = createNFCServiceIntent()
            .put(cardData)

        val message = Message.obtain(null, OPERATION_NFC_READ, 0, 0, serviceIntent)

        val connection = NFCServiceConnection(message)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()

        context.unbindService(connection)
        return connection.result
    }

    /**
     * Realiza a escrita em um cartão NFC diretamente. OBS: Esta função não possui callbacks.
     *
     * @param cardData PlugPagSimpleNFCData cards infos
     * @return inteiro representando o retorno da transação
     */
    override fun writeToNFCCardDirectly(cardData: PlugPagSimpleNFCData): Int {
        val serviceIntent = createNFCServiceIntent()
            .put(cardData)

        val message =
            Message.obtain(null, OPERATION_NFC_WRITE_DIRECTLY, 0, 0, serviceIntent)

        // The Int returned is the NFC service's raw return code. Compare it with NFC_RET_OK rather
        // than RET_OK.
        val connection = SimpleServiceConnection<Int>(message)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()

        context.unbindService(connection)
        return connection.result
    }

    /**
     * Realiza a leitura em um cartão NFC diretamente. OBS: Esta função não possui callbacks.
     *
     * @param cardData NFCData cards infos
     */
    override fun readNFCCardDirectly(cardData: PlugPagSimpleNFCData): PlugPagNFCResult {
        val serviceIntent = createNFCServiceIntent()
            .put(cardData)

        val message =
            Message.obtain(null, OPERATION_NFC_READ_DIRECTLY, 0, 0, serviceIntent)

        val connection = NFCServiceConnection(message)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()

        context.unbindService(connection)
        return connection.result
    }

    /**
     * Realiza a autenticação em um cartão NFC diretamente. OBS: Esta função não possui callbacks.
     *
     * @param authData NFCAuth auth card infos
     * @return inteiro representando o retorno da transação
     */
    override fun authNFCCardDirectly(authData: PlugPagNFCAuth): Int {
        val serviceIntent = createNFCServiceIntent()
            .put(authData)

        val message =
            Message.obtain(null, OPERATION_NFC_AUTH_DIRECTLY, 0, 0, serviceIntent)

        val connection = SimpleServiceConnection<Int>(message)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()

        context.unbindService(connection)
        return connection.result
    }

    /**
     * Realiza a finalização do modo de escuta NFC diretamente. OBS: Esta função não possui callbacks.
     *
     * @return inteiro representando o retorno da transação
     */
    override fun stopNFCCardDirectly(): Int {
        // No extras are added here. The operation code alone tells NearFieldService what to do.
        val serviceIntent = createNFCServiceIntent()
        val message =
            Message.obtain(null, OPERATION_NFC_STOP_NFC_DIRECTLY, 0, 0, serviceIntent)
        val connection = SimpleServiceConnection<Int>(message)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()

        context.unbindService(connection)
        return connection.result
    }

    /**
     * Realiza a inicialização do modo de escuta NFC diretamente. OBS: Esta função não possui callbacks.
     *
     * @return inteiro representando o retorno da transação
     */
    @Suppress("unused")
    override fun startNFCCardDirectly(): Int {
        // Start and stop are separate calls. Each binds and unbinds on its own, so no binding is
        // held open between them.
        val serviceIntent = createNFCServiceIntent()
        val message =
            Message.obtain(null, OPERATION_NFC_START_NFC_DIRECTLY, 0, 0, serviceIntent)
        val connection = SimpleServiceConnection<Int>(message)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()

        context.unbindService(connection)
        return connection.result
    }

    /**
     * Realiza o controle de leds do Pos diretamente. OBS: Esta função não possui callbacks.
     *
     * @param ledData Controllers for led
     * @return inteiro representando o retorno da transação
     */
    override fun setLed(ledData: PlugPagLedData): Int {
        // LED and beep requests go through the NFC service intent, not PlugPagService.
        val serviceIntent = createNFCServiceIntent()
            .put(ledData)

        val message =
            Message.obtain(null, OPERATION_NFC_SHOW_LED, 0, 0, serviceIntent)

        val connection = SimpleServiceConnection<Int>(message)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()

        context.unbindService(connection)
        return connection.result
    }

    /**
     * Realiza o controle de bip do Pos diretamente. OBS: Esta função não possui callbacks.
     *
     * @param beepData Beep infos
     * @return inteiro representando o retorno da transação
     */
    override fun beep(beepData: PlugPagBeepData): Int {
        val serviceIntent = createNFCServiceIntent()
            .put(beepData)

        val message =
            Message.obtain(null, OPERATION_NFC_BEEP, 0, 0, serviceIntent)

        val connection = SimpleServiceConnection<Int>(message)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()

        context.unbindService(connection)
        return connection.result
    }

    /**
     * Realiza a escrita de uma um cartão NFC.
     *
     * @param cardData NFCData cards infos
     */
    override fun writeToNFCCard(cardData: PlugPagNearFieldCardData): PlugPagNFCResult {
        val serviceIntent = createNFCServiceIntent()
            .put(cardData)

        val message = Message.obtain(null, OPERATION_NFC_WRITE, 0, 0, serviceIntent)

        val connection = NFCServiceConnection(message)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()

        context.unbindService(connection)
        return connection.result
    }

    /**
     * The abort request carries no payload. Its result comes back through the same connection type
     * used for NFC read and write.
     */
    override fun abortNFC(): PlugPagNFCResult {
      val serviceIntent = createNFCServiceIntent()

      val message =
          Message.obtain(null, OPERATION_NFC_ABORT, 0, 0, serviceIntent)

      val connection = NFCServiceConnection(message)
      message.replyTo = connection.incoming

      context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
      connection.await()

      context.unbindService(connection)
      return connection.result
    }

    /**
     * Seta o listener que sera utilizado para capturar os resultados que sera utilizado nas
     * chamadas que os listeners nao forem especificados
     */
    override fun setEventListener(listener: PlugPagEventListener) {
        // This replaces any previous listener. It is used only by later calls that pass no
        // listener of their own; connections already built keep the listener they were given.
        mListener = listener
    }

    /**
     * Seta o listener que sera utilizado para capturar os retornos e capturas de erros
     * de impressao
     */
    override fun setPrinterListener(listener: PlugPagPrinterListener) {
        // Printer operations and payments that pass no printer listener will read this field at
        // call time.
        mPrinterListener = listener
    }

    /**
     * Seta o layout customizado do plugpag printer
     * @param plugPagCustomPrinterLayout
     * */
    override fun setPlugPagCustomPrinterLayout(plugPagCustomPrinterLayout: PlugPagCustomPrinterLayout) {
        // doPayment reads this layout on each call. Reprints and printFromFile do not send it.
        this.mPlugPagCustomPrinterLayout = plugPagCustomPrinterLayout
    }

    /**
     * Imprime na impressora do terminal a partir de um arquivo
     */
    override fun printFromFile(printerData: PlugPagPrinterData): PlugPagPrintResult {
        // The printer data goes to PlugPagService along with the app identification, and results
        // are reported to the instance-wide listeners.
        val serviceIntent = createServiceIntent()
            .put(appIdentification)
            .put(printerData)

        val message =
            Message.obtain(null, OPERATION_PRINT, 0, 0, serviceIntent)

        val connection =
            PrinterServiceConnection(message, mListener, mPrinterListener)
        message.replyTo = connection.incoming
        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()

        context.unbindService(connection)
        return connection.result
    }

    /**
     * Verifica se um recurso existe no PlugPag
     */
    override fun hasCapability(capability: Int): Boolean {
        // The capability integer is put on the intent as is. The service answers with a Boolean.
        val serviceIntent = createServiceIntent()
            .put(appIdentification)
            .put(capability)

        val message = Message.obtain(
            null,
            OPERATION_HAS_CAPABILITY, 0, 0, serviceIntent
        )

        val connection = SimpleServiceConnection<Boolean>(message)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()

        context.unbindService(connection)
        return connection.result
    }

    /**
     * Envia um SMS com o comprovante a um cliente a partir do PlugPag.
     *
     * @param smsData Dados necessários para o envio do SMS.
     * @return Retorna `true` se o SMS foi enviado com sucesso; caso contrário, retorna `false`.
     */
    override fun sendReceiptSMS(smsData: PlugPagReceiptSMSData): Boolean {

        // The SMS data rides on the intent. The Boolean result is the service's report of whether
        // the send succeeded.
        val serviceIntent = createServiceIntent()
            .put(appIdentification)
            .put(smsData)

        val message = Message.obtain(
            null,
            OPERATION_SEND_SMS,
            0,
            0,
            serviceIntent
        )
        val connection = SimpleServiceConnection<Boolean>(message)
        message.replyTo = connection.incoming

        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        connection.await()
        context.unbindService(connection)

        return connection.result
    }
}
