/*
 * Uploads one file as a multipart form POST to the server's "upload" path and reports the outcome
 * in a Result that holds either a URL or an error message. The call blocks in OkHttp's execute.
 * Any network, parsing or missing-field failure becomes a fixed error message instead of an
 * exception, so callers only need to check getErrorMessage.
 */
package com.gartebex.app.common.util;

import com.gartebex.app.common.other.MyApplication;
import com.gartebex.app.common.tool.RequestTool;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传(阻塞, 在子线程调用)
 */
public class ObsUtil {

    /**
     * 上传文件到 "upload", 回应的data为文件地址
     *
     * @param file     文件
     * @param fileName 保存的文件名, null为文件本身的名称
     */
    public static Result uploadFile(File file, String fileName) {
        Result result = new Result();
        String name = fileName == null ? file.getName() : fileName;
        // The type is guessed from the extension of the saved name; an unknown extension falls
        // back to application/octet-stream.
        String contentType = URLConnection.guessContentTypeFromName(name);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(
                        MediaType.parse(contentType == null ? "application/octet-stream" : contentType), file))
                .build();
        Request request = new Request.Builder()
                .url(RequestTool.getBaseUrl(MyApplication.getInstances()) + "upload")
                .post(body)
                .build();
        // The try-with-resources closes the response whatever the outcome.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject json = new JsonParser().parse(response.body().string()).getAsJsonObject();
            // Only code 200 counts as success. A missing body or a missing code, data or message
            // field throws at runtime and is caught below.
            if (json.get("code").getAsInt() == 200) {
                result.url = json.get("data").getAsString();
            } else {
                result.errorMessage = json.get("message").getAsString();
            }
        } catch (IOException | RuntimeException e) {
            result.errorMessage = "上传失败";
        }
        return result;
    }

    /**
     * 上传结果
     */
    public static class Result {
        private String errorMessage;
        private String url;

        /**
         * 错误信息, 成功时为null
         */
        public String getErrorMessage() {
            return errorMessage;
        }

        public String getUrl() {
            return url;
        }
    }
}
