/*
 * Packs the outcome of a Retrofit call into one object, built either from an HTTP response or from
 * a thrown error. fromResponse fills the status code and error body and leaves message and error
 * null. fromThrowable fills message, localized message and error, leaving the code at zero and the
 * error body null. The error body is stored in two places, in details and at top level, and both
 * refer to the same object.
 */
package app.data.provider;

import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ApiResult {
    public final Details details = new Details();
    public Throwable error;
    public String message;
    public ErrorBody errorBody;

    public String localizedMessage;

    public static <T> ApiResult fromResponse(Response<T> response) {
        ApiResult result = new ApiResult();
        result.details.code = response.code();
        // Null when Retrofit supplies no error body, as on success; otherwise it wraps the body's
        // live byte stream.
        result.details.errorBody = ErrorBody.fromResponseBody(response.errorBody());
        result.errorBody = result.details.errorBody;

        return result;
    }

    public static ApiResult fromThrowable(Throwable error) {
        ApiResult result = new ApiResult();
        result.message = error.getMessage();
        result.localizedMessage = error.getLocalizedMessage();
        result.error = error;

        return result;
    }

    public Throwable getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public Details getDetails() {
        return details;
    }

    public static class Details {
        public ErrorBody errorBody;
        public int code;

        public ErrorBody getErrorBody() {
            return errorBody;
        }

        public int getCode() {
            return code;
        }
    }

    public static class ErrorBody {
        public InputStream stream;

        public static ErrorBody fromResponseBody(ResponseBody responseBody) {
            if (responseBody == null) {
                return null;
            }

            ErrorBody errorBody = new ErrorBody();
            errorBody.stream = responseBody.byteStream();

            return errorBody;
        }

        public InputStream getStream() {
            return stream;
        }
    }
}
