package app.common.data.api.response;

/**
 * Envelope of every wallpaper-API answer: {"code":200,"msg":"..."}.
 */
public class ApiResponse {
    public int code;
    public String msg;

    public boolean success() {
        return code == 200;
    }
}
