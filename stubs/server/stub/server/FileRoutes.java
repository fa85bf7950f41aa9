// Stands in for the object storage that ObsUtil uploads to: upload (multipart "file") and files/<name>.
package stub.server;

import java.util.UUID;

/**
 * POST upload, GET files/<name>.
 */
public class FileRoutes implements Routes {

    @Override
    public void register(StandIn standIn) {
        State state = standIn.state();

        // Stores the part "file" under a new name; data = its absolute URL.
        standIn.route("POST", "upload", false, req -> {
            Req.Part part = req.files.get("file");
            if (part == null || part.bytes.length == 0) {
                return Reply.fail(400, "没有上传文件");
            }
            int dot = part.filename.lastIndexOf('.');
            String name = UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : part.filename.substring(dot));
            state.files.put(name, new State.StoredFile(part.contentType, part.bytes));
            return Reply.ok("上传成功", state.base + "files/" + name);
        });

        standIn.route("GET", "files/*", false, req -> {
            State.StoredFile file = state.files.get(req.rest);
            return file == null ? Reply.notFound() : Reply.raw(200, file.contentType, file.bytes);
        });
    }
}
