/*
 * Stand-in for the app's backend server: a refused call, answered as {code, message} with
 * HTTP 200, the way the app's BaseResponseBean reads failures (e.g. "Unauthorized").
 */
package stub.backend;

public class ApiError extends RuntimeException {

    public final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }

    public static ApiError unauthorized() {
        return new ApiError("Unauthorized", "请先登录");
    }

    public static ApiError notFound(String what) {
        return new ApiError("NotFound", what + "不存在");
    }

    public static ApiError badParam(String name) {
        return new ApiError("ParamError", "缺少参数 " + name);
    }
}
