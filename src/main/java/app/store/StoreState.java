package app.store;

public class StoreState {
    /**
     * What happened to an ItemStore entry.
     */
    public enum Event {
    }
}
