package de.valvidex.core;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

public class IDnowResult {

    public final ResultType resultType;
    public final String statusCode;

    // <editor-fold> Constructors

    /**
     * Creates a new {@link IDnowResult} object.
     *
     * @param resultType The {@link ResultType} of this result.
     * @param statusCode String status code describing the IdentificationState
     */
    public IDnowResult(ResultType resultType, String statusCode) {
        this.resultType = resultType;
        this.statusCode = statusCode;
    }

    // <editor-fold> Public API

    @Keep
    @NonNull
    public ResultType getResultType() { return resultType; }

    @Keep
    @NonNull
    public String getStatusCode() { return statusCode; }

    // <editor-fold> Object Methods

    @Override
    public final String toString() { return "IDnowResult{ResultType=" + resultType + ", StatusCode=" + statusCode + "}"; }

    // <editor-fold> Public Enum

    /**
     * The result type for the ident session.
     */
    @Keep
    public enum ResultType {
        FINISHED,
        ERROR,
        CANCELLED
    }
}
