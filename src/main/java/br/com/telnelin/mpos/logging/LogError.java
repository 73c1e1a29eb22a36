package br.com.telnelin.mpos.logging;

import br.com.telnelin.mpos.MposError;

/**
 * One error entry of the SDK's log: the error, the exception behind it and the pinpad involved,
 * each optional.
 */
public class LogError {

    /**
     * Each setter returns this, so an entry is built in one chain. Fields never set print as null
     * in toString.
     */
    private MposError mposError;
    private Exception exception;
    private String pinPadId;

    public LogError withMposError(MposError mposError) {
        this.mposError = mposError;
        return this;
    }

    public LogError withException(Exception exception) {
        this.exception = exception;
        return this;
    }

    public LogError withPinPadId(String pinPadId) {
        this.pinPadId = pinPadId;
        return this;
    }

    /**
     * Only the exception has a getter, because SegmentLog passes it to Log.e as the throwable.
     */
    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "LogError{mposError=" + mposError + ", exception=" + exception + ", pinPadId='" + pinPadId + "'}";
    }
}
