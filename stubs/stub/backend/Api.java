/*
 * Stand-in for the app's backend server: the base of one area's handlers (users, storage,
 * videos, members, recruitment, ...). An area loads its seed file into the Store and
 * registers its routes; BackendServer lists the areas.
 */
package stub.backend;

public abstract class Api {

    /** One route's handler. */
    public interface Handler {
        Reply handle(ApiRequest request);
    }

    /** Where an area registers its routes (paths without the leading '/'). */
    public interface Routes {
        void get(String path, Handler handler);

        void post(String path, Handler handler);

        /** Any method, every path that starts with the prefix (e.g. "qiniu/file/"). */
        void prefix(String pathPrefix, Handler handler);
    }

    protected final Store store;

    /** seedFile: a JSON resource beside the class, or null for none. */
    protected Api(Store store, String seedFile) {
        this.store = store;
        if (seedFile != null) {
            store.seed(seedFile);
        }
    }

    public abstract void routes(Routes routes);
}
