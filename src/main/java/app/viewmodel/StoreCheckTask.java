package app.viewmodel;

import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.SingleSource;

/**
 * The background part of a store check, for Single.defer. Kind 0 is the check behind the
 * developer options (ten taps on the version): it gives the store's answer code.
 */
public final class StoreCheckTask implements Callable<SingleSource<Integer>> {
    public final StoreCheckViewModel viewModel;
    public final int kind;

    public StoreCheckTask(StoreCheckViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final SingleSource<Integer> call() {
        switch (kind) {
            default:
                return Single.just(viewModel.checkUpdate());
        }
    }
}
