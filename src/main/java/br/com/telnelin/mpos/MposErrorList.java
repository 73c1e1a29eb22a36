/*
 * Holds the fixed catalogue of errors the SDK reports to the app, as public static MposError
 * constants built once when the class loads. Codes are grouped by prefix: APP for device
 * permissions, connectivity and Bluetooth, POS for the card reader and the card transaction, and
 * MOI for the payment API. Every entry has an empty path, and every non-empty description is a
 * Portuguese message meant for the end user.
 */
package br.com.telnelin.mpos;

/**
 * Only static fields and no methods; each constant is a single shared instance, and MposError
 * exposes setters, so changing a field through any reference changes what every later user of that
 * constant sees.
 */
public class MposErrorList {

    /* APPLICATION */
    public static final MposError APP_GEOLOCATION_PERMISSION_NOT_GRANTED =
            new MposError("APP-001", "", "É necessário habilitar as permissões de geolocalização no aplicativo");
    public static final MposError APP_GEOLOCATION_CONNECTION_FAILED =
            new MposError("APP-003", "","Falha para encontrar a geolocalização");
    public static final MposError APP_GEOLOCATION_NOT_FOUND =
            new MposError("APP-004", "","Certifique-se que o GPS do seu celular está ativo");
    /**
     * APP-005 is for a missing connection, while APP-006 below is for the app lacking the network
     * permission.
     */
    public static final MposError NO_INTERNET_CONNECTION =
            new MposError("APP-005", "","Sem conexão com a internet");
    public static final MposError ACCESS_NETWORK_PERMISSION_NOT_GRANTED =
            new MposError("APP-006", "", "É necessário habilitar as permissões de acesso a internet do aplicativo");
    public static final MposError BLUETOOTH_NOT_ENABLED =
            new MposError("APP-007", "", "Bluetooth não habilitado");

    /* POS */
    public static final MposError POS_GET_SETTINGS =
            new MposError("POS-001", "", "Ocorreu um erro ao inicializar a mPOS. Tente novamente");
    /**
     * POS-002 says the reader itself was not found, while POS-004 says the connection to it was
     * not found and POS-006 that a connection could not be created.
     */
    public static final MposError POS_CONNECTION_NOT_FOUND =
            new MposError("POS-002", "", "Maquininha não encontrada");
    public static final MposError POS_DEVICE_NOT_COMPATIBLE =
            new MposError("POS-003", "", "Maquininha não compatível");
    public static final MposError POS_PINPAD_CONNECTION_NOT_FOUND =
            new MposError("POS-004", "", "Conexão com a maquininha não encontrada");
    /**
     * POS-005 is the general invalid-amount error; POS-010 and POS-011 below name concrete limits,
     * a total of at least R$ 1,00 and an installment of at least R$ 5,00, but only in their text,
     * since this class compares no values.
     */
    public static final MposError POS_INVALID_AMOUNT =
            new MposError("POS-005", "", "Valor da transação inválido");
    public static final MposError POS_PINPAD_CONNECTION_FAILURE =
            new MposError("POS-006", "", "Não foi possível criar uma conexão com a maquininha");
    public static final MposError POS_ERROR_TRANSACTION_PAYMENT =
            new MposError("POS-007", "", "Ocorreu um erro ao realizar a transação");
    public static final MposError POS_ERROR_TRANSACTION_CANCELED =
            new MposError("POS-008", "", "Operação cancelada. Tente novamente");
    public static final MposError POS_ERROR_INVALID_CARD =
            new MposError("POS-009", "", "Cartão inválido ou vencido");
    public static final MposError POS_MIN_AMOUNT =
            new MposError("POS-010", "", "Valor deve ser maior ou igual a R$ 1,00");
    public static final MposError POS_MIN_INSTALLMENT_AMOUNT =
            new MposError("POS-011", "", "Valor da parcela deve ser maior ou igual a R$ 5,00");

    /**
     * From here the POS codes describe outcomes of a transaction the reader already started:
     * refusal, duplicate, wrong PIN, card restrictions, bad insertion, wrong debit or credit mode,
     * reader fault, refused contactless use and timeout.
     */
    public static final MposError POS_TRANSACTION_NOT_APPROVED =
            new MposError("POS-012", "", "Transação não autorizada");
    public static final MposError POS_DUPLICATE_TRANSACTION =
            new MposError("POS-013", "", "Transação duplicada");
    public static final MposError POS_INVALID_PASSWORD =
            new MposError("POS-014", "", "Senha inválida");
    public static final MposError POS_NOT_ALLOWED_FOR_CARD =
            new MposError("POS-015", "", "Transação não permitida para o cartão");
    public static final MposError POS_CARD_WITH_ERROR_OR_EVIL_INSERTED =
            new MposError("POS-016", "", "Cartão com erro ou mal inserido");
    public static final MposError POS_INVALID_MODE =
            new MposError("POS-017", "", "Modo inválido. Verifique se foi selecionado débito ou crédito corretamente");
    public static final MposError POS_ERROR_PINPAD =
            new MposError("POS-018", "", "Erro pinpad. Desconecte e conecte novamente a maquininha");
    public static final MposError POS_UNAUTHORIZED_CONTACTLESS_OPERATION =
            new MposError("POS-019", "", "Operação por aproximação não autorizada, utilize chip");

    public static final MposError POS_TIMEOUT =
            new MposError("POS-020", "", "Tempo esgotado, tente novamente");

    /* MOIP */
    public static final MposError MOIP_API_AUTHENTICATION_ERROR =
            new MposError("MOI-001", "", "Certifique-se que sua autenticação no Moip está correta");
    public static final MposError MOIP_API_ORDER_ERROR =
            new MposError("MOI-002", "", "Ocorreu um erro na criação do pedido. Tente novamente");
    public static final MposError MOIP_API_PAYMENT_ERROR =
            new MposError("MOI-003", "", "Ocorreu um erro na criação do pagamento. Tente novamente");
    public static final MposError MOIP_GENERIC_ERROR =
            new MposError("MOI-998", "", "");
    /**
     * MposError.unexpectedError returns a copy of it with the exception message as description.
     */
    public static final MposError MOIP_UNEXPECTED_ERROR =
            new MposError("MOI-999", "", "");

}
