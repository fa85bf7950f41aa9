// Stands in for the backend's request object: method, path, query, form fields, uploaded files, caller.
package stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One parsed request. Parameters come from the query string, an urlencoded body or the plain
 * fields of a multipart body.
 */
public class Req {

    /** An uploaded multipart file. */
    public static class Part {
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    /** Path without the leading "/", e.g. "common/user/login". */
    public final String path;
    /** For a prefix route ("files/*"): the part of the path after the prefix. */
    public final String rest;
    public final Map<String, String> query;
    public final Map<String, String> form;
    public final Map<String, Part> files;
    public final Headers headers;
    /** The users row of the token's owner; null when the token is missing or unknown. */
    public final JsonObject user;

    Req(String method, String path, String rest, Map<String, String> query, Map<String, String> form,
        Map<String, Part> files, Headers headers, JsonObject user) {
        this.method = method;
        this.path = path;
        this.rest = rest;
        this.query = query;
        this.form = form;
        this.files = files;
        this.headers = headers;
        this.user = user;
    }

    /** A query parameter, else a form field; null when absent. */
    public String param(String name) {
        String value = query.get(name);
        return value != null ? value : form.get(name);
    }

    public int intParam(String name, int defaultValue) {
        String value = param(name);
        return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value);
    }

    /** The values of name[0], name[1], ... in index order (form keys like imgs[0]). */
    public List<String> indexed(String name) {
        List<String> values = new ArrayList<>();
        for (int i = 0; param(name + "[" + i + "]") != null; i++) {
            values.add(param(name + "[" + i + "]"));
        }
        return values;
    }

    /** The users row id of the caller (auth routes only). */
    public int userId() {
        return user.get("id").getAsInt();
    }
}
