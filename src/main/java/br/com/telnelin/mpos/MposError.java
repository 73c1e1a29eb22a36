package br.com.telnelin.mpos;

/**
 * Error value with a code such as "POS-005", a path and a description. The setters make instances
 * mutable.
 */
public class MposError {

    private String code;
    private String path;
    private String description;

    public MposError(String code, String path, String description) {
        this.code = code;
        this.path = path;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Unexpected errors will be handled by sdk.
     * You can get more details on the exception description
     *
     * @param ex unexpected exception
     * @return mPOS error
     */
    public static MposError unexpectedError(Exception ex){
        // A copy, so the shared catalogue entry keeps its own description
        MposError unexpectedError = new MposError(MposErrorList.MOIP_UNEXPECTED_ERROR.getCode(),
                MposErrorList.MOIP_UNEXPECTED_ERROR.getPath(), MposErrorList.MOIP_UNEXPECTED_ERROR.getDescription());
        // getLocalizedMessage may return null for an exception built without a message, so the
        // description can end up null.
        unexpectedError.setDescription(ex.getLocalizedMessage());
        return unexpectedError;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // For example: MoipError{code='POS-005', path='', description='Valor da transação
        // inválido'}.
        final StringBuilder sb = new StringBuilder("MoipError{");
        sb.append("code='").append(code).append('\'');
        sb.append(", path='").append(path).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
