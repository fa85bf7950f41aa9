// Stands in for the backend's response writer: the {"code","message","data"} envelope, or raw bytes.
package stub.server;

import java.nio.charset.StandardCharsets;

/**
 * What a route answers: an envelope (HTTP 200, JSON {"code","message","data"}) or raw bytes.
 */
public class Reply {

    final int httpStatus;
    final String contentType;
    final byte[] body;
    final boolean envelope;
    final int code;
    final String message;
    final Object data;

    private Reply(int httpStatus, String contentType, byte[] body, boolean envelope, int code, String message, Object data) {
        this.httpStatus = httpStatus;
        this.contentType = contentType;
        this.body = body;
        this.envelope = envelope;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /** code 200 with the given message; data may be null, a JsonElement or any Gson-serializable object. */
    public static Reply ok(String message, Object data) {
        return new Reply(200, null, null, true, 200, message, data);
    }

    /** code 200, message "成功". */
    public static Reply ok(Object data) {
        return ok("成功", data);
    }

    /** A business error: HTTP 200 with another code, data null. */
    public static Reply fail(int code, String message) {
        return new Reply(200, null, null, true, code, message, null);
    }

    /** Raw bytes with their own HTTP status and content type. */
    public static Reply raw(int httpStatus, String contentType, byte[] body) {
        return new Reply(httpStatus, contentType, body, false, 0, null, null);
    }

    public static Reply html(String html) {
        return raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply notFound() {
        return raw(404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
    }
}
