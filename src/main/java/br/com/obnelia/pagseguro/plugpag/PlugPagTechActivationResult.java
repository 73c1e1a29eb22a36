/*
 * Carries the outcome of a technician activation: SIM card, communication type, operator,
 * technician, service order number and a date-time string, plus a numeric result with an error
 * code and message. All nine values are set once by the constructor and only read back through
 * getters, so an instance does not change after it is created.
 */
package br.com.obnelia.pagseguro.plugpag;

import java.io.Serializable;

public class PlugPagTechActivationResult implements Serializable {
    private String simCard;
    private String commType;
    private String operatorName;
    private String technicianName;
    private String serviceOrderNumber;
    private String dateTime;
    private int ppResult;
    private String errorCode;
    private String errorMessage;

    /**
     * No argument is checked, so any of the strings may be null. ppResult is read back through
     * getResult().
     */
    public PlugPagTechActivationResult(String simCard, String commType, String operatorName, String technicianName,
                                       String serviceOrderNumber, String dateTime, int ppResult,
                                       String errorCode, String errorMessage) {
        this.simCard = simCard;
        this.commType = commType;
        this.operatorName = operatorName;
        this.technicianName = technicianName;
        this.serviceOrderNumber = serviceOrderNumber;
        this.dateTime = dateTime;
        this.ppResult = ppResult;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getResult() {
        return ppResult;
    }

    public String getSimCard() {
        return simCard;
    }

    public String getCommType() {
        return commType;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getTechnicianName() {
        return technicianName;
    }

    public String getServiceOrderNumber() {
        return serviceOrderNumber;
    }

    public String getDateTime() {
        return dateTime;
    }
}
