package app.imageload.init;

import com.didi.drouter.api.DRouter;

import java.util.List;

/**
 * Looks up every service registered with DRouter for a function type.
 */
public final class LoaderFacade<T> {
    private final Class<T> target;

    private LoaderFacade(Class<T> target) {
        this.target = target;
    }

    public static <T> LoaderFacade<T> newTarget(Class<T> target) {
        return new LoaderFacade<>(target);
    }

    public List<T> getInstances() {
        return DRouter.build(target).getAllService();
    }
}
