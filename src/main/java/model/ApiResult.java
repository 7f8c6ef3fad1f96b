package model;

/**
 * The outcome of one API request as handed to api.callback.ResponseCallback: whether it
 * succeeded, the server's message, and the parsed reply (null when there is none).
 */
public class ApiResult {
    private final boolean success;
    private final String message;
    /**
     * Typed as Object, so a receiver casts it to the type its own request parses into.
     */
    private final Object data;

    public ApiResult(boolean success, String message, Object data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ApiResult{success=" + success + ", message=" + message + ", data=" + data + "}";
    }
}
