/*
 * Outcome of an API request, carrying the tag the request used.
 */
package app.wallpaper.model.callback;

public interface ApiCallback {
    void onSuccess(int tag, String json, Object entity);

    void onFailure(int tag, String msg);
}
